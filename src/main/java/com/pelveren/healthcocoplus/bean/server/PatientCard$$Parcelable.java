/*
 * Copies a PatientCard into an Android Parcel and back, getting and setting its fields by name
 * through Parceler's InjectionUtil. write puts an identity key first and, for an object not yet
 * seen in the same IdentityCollection, its five strings and its id; read consumes the same
 * sequence and returns the instance it already built when a key repeats. writeToParcel and the
 * CREATOR each start a fresh IdentityCollection, so shared instances are recognized only within
 * one top-level parcel operation.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

/**
 * Parcelable wrapper for PatientCard. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class PatientCard$$Parcelable
    implements Parcelable, ParcelWrapper<PatientCard>
{

    public PatientCard patientCard;

    public PatientCard$$Parcelable(PatientCard patientCard) {
        this.patientCard = patientCard;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(patientCard, parcel, flags, new IdentityCollection());
    }

    public static void write(PatientCard patientCard, Parcel parcel, int flags, IdentityCollection reference) {
        // getKey gives -1 for an object not yet written in this pass; any other key is written
        // alone, and the reader returns the instance it already built for it.
        int identity = reference.getKey(patientCard);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the object and returns its new key, which goes first so read can bind
            // the rebuilt instance to it.
            parcel.writeInt(reference.put(patientCard));
            parcel.writeString(InjectionUtil.getField(String.class, PatientCard.class, patientCard, "userId"));
            parcel.writeString(InjectionUtil.getField(String.class, PatientCard.class, patientCard, "firstName"));
            parcel.writeString(InjectionUtil.getField(String.class, PatientCard.class, patientCard, "localPatientName"));
            parcel.writeString(InjectionUtil.getField(String.class, PatientCard.class, patientCard, "mobileNumber"));
            parcel.writeString(InjectionUtil.getField(String.class, PatientCard.class, patientCard, "secMobile"));
            // A Parcel has no nullable long, so the id goes as a flag: -1 alone when absent, or 1
            // followed by the long.
            if (EntityIdAccessor.getId(patientCard) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(patientCard));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PatientCard getParcel() {
        return patientCard;
    }

    public static final Parcelable.Creator<PatientCard$$Parcelable> CREATOR = new Creator<PatientCard$$Parcelable>() {

        @Override
        public PatientCard$$Parcelable[] newArray(int size) {
            return new PatientCard$$Parcelable[size];
        }

        @Override
        public PatientCard$$Parcelable createFromParcel(Parcel parcel) {
            return new PatientCard$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static PatientCard read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        if (reference.containsKey(identity)) {
            // A key still marked reserved is taken as an instance loop, and reading stops with
            // ParserException instead of returning a partly built object.
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PatientCard) reference.get(identity);
        }
        int reservation = reference.reserve();
        PatientCard patientCard = new PatientCard();
        reference.put(reservation, patientCard);
        InjectionUtil.setField(PatientCard.class, patientCard, "userId", parcel.readString());
        InjectionUtil.setField(PatientCard.class, patientCard, "firstName", parcel.readString());
        InjectionUtil.setField(PatientCard.class, patientCard, "localPatientName", parcel.readString());
        InjectionUtil.setField(PatientCard.class, patientCard, "mobileNumber", parcel.readString());
        InjectionUtil.setField(PatientCard.class, patientCard, "secMobile", parcel.readString());
        // The flag is read first and readLong runs only when it is not negative; e.g. -1 gives a
        // null id and the next value belongs to whatever follows.
        EntityIdAccessor.setId(patientCard, parcel.readInt() < 0 ? null : parcel.readLong());
        // Binding under the writer's key lets later back-references in the same parcel resolve to
        // this instance.
        reference.put(identity, patientCard);
        return patientCard;
    }

}
