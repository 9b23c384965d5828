/*
 * Parcels a TreatmentFields key-value pair. write emits an identity number, then key and value as
 * strings, then the entity id behind a presence flag, and read takes them back in exactly that
 * order. With a shared IdentityCollection, an instance that appears twice in one pass travels once
 * and comes back as one object. TreatmentItem$$Parcelable calls the static write and read
 * directly, so entries nested in an item's list share its collection.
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
 * Parcelable wrapper for TreatmentFields. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class TreatmentFields$$Parcelable
    implements Parcelable, ParcelWrapper<TreatmentFields>
{

    public TreatmentFields treatmentFields;

    public TreatmentFields$$Parcelable(TreatmentFields treatmentFields) {
        this.treatmentFields = treatmentFields;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(treatmentFields, parcel, flags, new IdentityCollection());
    }

    public static void write(TreatmentFields treatmentFields, Parcel parcel, int flags, IdentityCollection reference) {
        // A result of -1 means the object has not been written yet in this pass; any other key is
        // written alone as a back-reference.
        int identity = reference.getKey(treatmentFields);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(treatmentFields));
            // writeString keeps null, so a missing key or value comes back as null after the round
            // trip.
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentFields.class, treatmentFields, "key"));
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentFields.class, treatmentFields, "value"));
            if (EntityIdAccessor.getId(treatmentFields) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(treatmentFields));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public TreatmentFields getParcel() {
        return treatmentFields;
    }

    public static final Parcelable.Creator<TreatmentFields$$Parcelable> CREATOR = new Creator<TreatmentFields$$Parcelable>() {

        @Override
        public TreatmentFields$$Parcelable[] newArray(int size) {
            return new TreatmentFields$$Parcelable[size];
        }

        @Override
        public TreatmentFields$$Parcelable createFromParcel(Parcel parcel) {
            return new TreatmentFields$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    /**
     * An identity that is already registered returns the existing instance. A slot that is still
     * reserved means the object is being built and is referenced again, which cannot be resolved,
     * so the read stops with ParserException.
     */
    public static TreatmentFields read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TreatmentFields) reference.get(identity);
        }
        int reservation = reference.reserve();
        TreatmentFields treatmentFields = new TreatmentFields();
        reference.put(reservation, treatmentFields);
        InjectionUtil.setField(TreatmentFields.class, treatmentFields, "key", parcel.readString());
        InjectionUtil.setField(TreatmentFields.class, treatmentFields, "value", parcel.readString());
        // The presence flag is read first, and the long only when the flag is not negative, which
        // keeps the read in step with write.
        EntityIdAccessor.setId(treatmentFields, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, treatmentFields);
        return treatmentFields;
    }

}
