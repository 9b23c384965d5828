/*
 * Moves a Patient across an Android Parcel and back, using the same scheme as
 * Location$$Parcelable. A key int comes first; for a first occurrence, each field follows and is
 * set by name through InjectionUtil, with -1 markers for a null list or id. Only seven String
 * fields, the notes list and the entity id are carried, so other state on a Patient is not
 * written. Notes go through NotesTable$$Parcelable with the shared IdentityCollection. As a
 * result, one notes object used twice in a parcel is written once and read back as one instance.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable wrapper for Patient. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class Patient$$Parcelable
    implements Parcelable, ParcelWrapper<Patient>
{

    /**
     * The wrapped patient. getParcel returns it, and writeToParcel serializes its current state.
     */
    public Patient patient;

    public Patient$$Parcelable(Patient patient) {
        this.patient = patient;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(patient, parcel, flags, new IdentityCollection());
    }

    /**
     * write and read below must change together. A field added to one and not the other shifts
     * every later value in the parcel.
     */
    public static void write(Patient patient, Parcel parcel, int flags, IdentityCollection reference) {
        // -1 means this patient has not been written in this pass. Any other key means it has, and
        // then only the key is written.
        int identity = reference.getKey(patient);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The patient gets its key before its notes are written, matching the reservation that
            // read makes before reading them.
            parcel.writeInt(reference.put(patient));
            // Nulls in these String fields need no marker, because writeString carries them.
            parcel.writeString(InjectionUtil.getField(String.class, Patient.class, patient, "emailAddress"));
            parcel.writeString(InjectionUtil.getField(String.class, Patient.class, patient, "secMobile"));
            parcel.writeString(InjectionUtil.getField(String.class, Patient.class, patient, "bloodGroup"));
            parcel.writeString(InjectionUtil.getField(String.class, Patient.class, patient, "profession"));
            parcel.writeString(InjectionUtil.getField(String.class, Patient.class, patient, "adhaarId"));
            parcel.writeString(InjectionUtil.getField(String.class, Patient.class, patient, "panCardNumber"));
            parcel.writeString(InjectionUtil.getField(String.class, Patient.class, patient, "drivingLicenseId"));
            List<NotesTable> notesTableList = InjectionUtil.getField(new InjectionUtil.GenericType<List<NotesTable>>(), Patient.class, patient, "notesTableList");
            // A null list writes -1 and no items, while an empty list writes 0. read returns null
            // or an empty list to match.
            if (notesTableList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(notesTableList.size());
                for (NotesTable item : notesTableList) {
                    // Each note is written with the same reference, so a note object listed twice
                    // is written in full once.
                    NotesTable$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            // The entity id comes last: -1 for null, or 1 followed by the long.
            if (EntityIdAccessor.getId(patient) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(patient));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Patient getParcel() {
        return patient;
    }

    public static final Parcelable.Creator<Patient$$Parcelable> CREATOR = new Creator<Patient$$Parcelable>() {

        @Override
        public Patient$$Parcelable[] newArray(int size) {
            return new Patient$$Parcelable[size];
        }

        @Override
        public Patient$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection per rebuild, just as writeToParcel uses a new one per
            // write.
            return new Patient$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static Patient read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // A known key returns the instance built earlier in this parcel. If that key is still
        // reserved, the instance is unfinished and read throws ParserException.
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Patient) reference.get(identity);
        }
        // Reserving before the notes are read keeps this patient's slot ahead of theirs, as on the
        // write side.
        int reservation = reference.reserve();
        Patient patient = new Patient();
        reference.put(reservation, patient);
        InjectionUtil.setField(Patient.class, patient, "emailAddress", parcel.readString());
        InjectionUtil.setField(Patient.class, patient, "secMobile", parcel.readString());
        InjectionUtil.setField(Patient.class, patient, "bloodGroup", parcel.readString());
        InjectionUtil.setField(Patient.class, patient, "profession", parcel.readString());
        InjectionUtil.setField(Patient.class, patient, "adhaarId", parcel.readString());
        InjectionUtil.setField(Patient.class, patient, "panCardNumber", parcel.readString());
        InjectionUtil.setField(Patient.class, patient, "drivingLicenseId", parcel.readString());
        int notesTableListSize = parcel.readInt();
        List<NotesTable> notesTableList = null;
        // Size -1 gives null and 0 gives an empty list. Each note is read with the same reference,
        // so shared notes stay shared.
        if (notesTableListSize >= 0) {
            notesTableList = new ArrayList<>(notesTableListSize);
            for (int i = 0; i < notesTableListSize; i++) {
                notesTableList.add(NotesTable$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(Patient.class, patient, "notesTableList", notesTableList);
        // The marker int comes first, and the long is read only when the marker is not negative.
        EntityIdAccessor.setId(patient, parcel.readInt() < 0 ? null : parcel.readLong());
        // Registers the patient under the key read first, so later occurrences of that key in the
        // parcel resolve to this instance.
        reference.put(identity, patient);
        return patient;
    }

}
