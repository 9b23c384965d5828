/*
 * Flattens a PatientLabReports into an Android Parcel and rebuilds it, acting as the Parceler
 * wrapper for that bean. writeToParcel and the CREATOR each start a new IdentityCollection and
 * pass it to the static write or read. Those methods hand the same collection down to
 * RecordsFiles$$Parcelable, so an object met twice in one parcel is written once and afterwards
 * referenced by its id. Each field is reached by its name through InjectionUtil. read must consume
 * values in exactly the order write produced them, so any field added, removed or moved has to
 * change in both methods together.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

/**
 * Holds one bean for passing through Android APIs that take a Parcelable; getParcel hands the same
 * instance back.
 */
public class PatientLabReports$$Parcelable
        implements Parcelable, ParcelWrapper<PatientLabReports> {

    /**
     * Bean carried by this wrapper; it is set by the constructor and serialized by writeToParcel.
     */
    public PatientLabReports patientLabReports$$0;
    /**
     * Each top-level unparcel starts a fresh IdentityCollection, so a shared instance is rebuilt
     * as one object only within a single parcel.
     */
    public static final Parcelable.Creator<PatientLabReports$$Parcelable> CREATOR = new Creator<PatientLabReports$$Parcelable>() {
        @Override
        public PatientLabReports$$Parcelable createFromParcel(Parcel parcel) {
            return new PatientLabReports$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public PatientLabReports$$Parcelable[] newArray(int size) {
            return new PatientLabReports$$Parcelable[size];
        }
    }
            ;

    public PatientLabReports$$Parcelable(PatientLabReports patientLabReports$$2) {
        patientLabReports$$0 = patientLabReports$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is passed through to the nested writes, and a fresh collection means
        // identity sharing is tracked only inside this one parcel.
        write(patientLabReports$$0, parcel, i, new IdentityCollection());
    }

    /**
     * Writes the record's identity id followed by its fields, or only the id when the same record
     * was already written into map earlier in this parcel. Example: a report holding two files
     * writes its new id, the flat fields, the count 2, and then each file through
     * RecordsFiles$$Parcelable.write with the same map.
     */
    public static void write(PatientLabReports record, Parcel parcel, int parcelFlags, IdentityCollection map) {
        // getKey yields -1 for a record that map has not seen yet; any other value is the id
        // assigned on its first write.
        int obj = map.getKey(record);
        if (obj != -1) {
            parcel.writeInt(obj);
            return;
        }
        // On first write the newly assigned id goes ahead of the fields; read consumes it as
        // reserve.
        parcel.writeInt(map.put(record));
        // Booleans travel as ints, 1 for true and 0 for false, and read treats only 1 as true.
        parcel.writeInt(InjectionUtil.getField(boolean.class, PatientLabReports.class, record, "discarded") ? 1 : 0);
        parcel.writeInt(InjectionUtil.getField(boolean.class, PatientLabReports.class, record, "shareWithPatient") ? 1 : 0);
        // writeString accepts null as is, so null strings need no marker here, unlike the Long and
        // list fields.
        parcel.writeString(InjectionUtil.getField(String.class, PatientLabReports.class, record, "patientId"));
        parcel.writeString(InjectionUtil.getField(String.class, PatientLabReports.class, record, "mobileNumber"));
        parcel.writeString(InjectionUtil.getField(String.class, PatientLabReports.class, record, "explanation"));
        parcel.writeString(InjectionUtil.getField(String.class, PatientLabReports.class, record, "uniqueReportId"));
        parcel.writeString(InjectionUtil.getField(String.class, PatientLabReports.class, record, "doctorName"));
        parcel.writeString(InjectionUtil.getField(String.class, PatientLabReports.class, record, "doctorId"));
        parcel.writeString(InjectionUtil.getField(String.class, PatientLabReports.class, record, "hospitalId"));
        parcel.writeString(InjectionUtil.getField(String.class, PatientLabReports.class, record, "locationId"));
        parcel.writeInt(InjectionUtil.getField(boolean.class, PatientLabReports.class, record, "shareWithDoctor") ? 1 : 0);
        // A nullable Long is encoded as a lone -1 marker when null, or as a 1 marker followed by
        // the long value; read checks for a negative marker, so the two sides must stay paired.
        if (InjectionUtil.getField(Long.class, PatientLabReports.class, record, "createdTime") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(InjectionUtil.getField(Long.class, PatientLabReports.class, record, "createdTime"));
        }
        parcel.writeInt(InjectionUtil.getField(boolean.class, PatientLabReports.class, record, "patientRegistered") ? 1 : 0);
        parcel.writeString(InjectionUtil.getField(String.class, PatientLabReports.class, record, "uploadedByHospitalId"));
        parcel.writeString(InjectionUtil.getField(String.class, PatientLabReports.class, record, "uploadedByLocationId"));
        if (InjectionUtil.getField(Long.class, PatientLabReports.class, record, "updatedTime") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(InjectionUtil.getField(Long.class, PatientLabReports.class, record, "updatedTime"));
        }
        parcel.writeString(InjectionUtil.getField(String.class, PatientLabReports.class, record, "patientName"));
        parcel.writeString(InjectionUtil.getField(String.class, PatientLabReports.class, record, "locationName"));
        parcel.writeString(InjectionUtil.getField(String.class, PatientLabReports.class, record, "uploadedByLocationName"));
        parcel.writeString(InjectionUtil.getField(String.class, PatientLabReports.class, record, "recordsLabel"));
        parcel.writeString(InjectionUtil.getField(String.class, PatientLabReports.class, record, "uploadedByDoctorName"));
        parcel.writeString(InjectionUtil.getField(String.class, PatientLabReports.class, record, "uploadedByDoctorId"));
        // A null list is written as count -1 and an empty one as 0, so read can tell them apart
        // and restore null rather than an empty list.
        if (InjectionUtil.getField(new InjectionUtil.GenericType<List<RecordsFiles>>(),
                PatientLabReports.class, record, "recordsFiles") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<RecordsFiles>>(),
                    PatientLabReports.class, record, "recordsFiles").size());
            for (RecordsFiles item : InjectionUtil.getField(new InjectionUtil.GenericType<List<RecordsFiles>>(),
                    PatientLabReports.class, record, "recordsFiles")) {
                // Each file shares map with this report, so a file reached twice within the parcel
                // is written in full only once.
                RecordsFiles$$Parcelable.write(item, parcel, parcelFlags, map);
            }
        }
        parcel.writeString(InjectionUtil.getField(String.class, PatientLabReports.class, record, "createdBy"));
        parcel.writeString(InjectionUtil.getField(String.class, PatientLabReports.class, record, "uniqueId"));
        // row id held by the base bean
        if (EntityIdAccessor.getId(record) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(EntityIdAccessor.getId(record));
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public PatientLabReports getParcel() {
        return patientLabReports$$0;
    }

    /**
     * Returns the already rebuilt instance when the leading id is known. Otherwise it creates a
     * new bean, registers it under a reserved id before reading any fields, and fills the fields
     * in write's order.
     */
    public static PatientLabReports read(Parcel parcel, IdentityCollection map) {
        int nextId = parcel.readInt();
        // A known id that is still only reserved means this instance is being built further up the
        // call stack, and this reader reports that as a loop by throwing ParserException.
        if (map.containsKey(nextId)) {
            if (map.isReserved(nextId)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PatientLabReports) map.get(nextId);
        }
        // Registering the empty bean before its fields are read lets nested reads that refer back
        // to it receive this same object.
        int reservedId = map.reserve();
        PatientLabReports patientLabReports$$3 = new PatientLabReports();
        map.put(reservedId, patientLabReports$$3);
        InjectionUtil.setField(PatientLabReports.class, patientLabReports$$3, "discarded", parcel.readInt() == 1);
        InjectionUtil.setField(PatientLabReports.class, patientLabReports$$3, "shareWithPatient", parcel.readInt() == 1);
        InjectionUtil.setField(PatientLabReports.class, patientLabReports$$3, "patientId", parcel.readString());
        InjectionUtil.setField(PatientLabReports.class, patientLabReports$$3, "mobileNumber", parcel.readString());
        InjectionUtil.setField(PatientLabReports.class, patientLabReports$$3, "explanation", parcel.readString());
        InjectionUtil.setField(PatientLabReports.class, patientLabReports$$3, "uniqueReportId", parcel.readString());
        InjectionUtil.setField(PatientLabReports.class, patientLabReports$$3, "doctorName", parcel.readString());
        InjectionUtil.setField(PatientLabReports.class, patientLabReports$$3, "doctorId", parcel.readString());
        InjectionUtil.setField(PatientLabReports.class, patientLabReports$$3, "hospitalId", parcel.readString());
        InjectionUtil.setField(PatientLabReports.class, patientLabReports$$3, "locationId", parcel.readString());
        InjectionUtil.setField(PatientLabReports.class, patientLabReports$$3, "shareWithDoctor", parcel.readInt() == 1);
        // A marker below zero means null and no long follows; otherwise the value is read and
        // boxed. Example: marker -1 gives null, while marker 1 followed by 1700 gives 1700L.
        InjectionUtil.setField(PatientLabReports.class, patientLabReports$$3, "createdTime", parcel.readInt() < 0 ? null : (Long) parcel.readLong());
        InjectionUtil.setField(PatientLabReports.class, patientLabReports$$3, "patientRegistered", parcel.readInt() == 1);
        InjectionUtil.setField(PatientLabReports.class, patientLabReports$$3, "uploadedByHospitalId", parcel.readString());
        InjectionUtil.setField(PatientLabReports.class, patientLabReports$$3, "uploadedByLocationId", parcel.readString());
        InjectionUtil.setField(PatientLabReports.class, patientLabReports$$3, "updatedTime", parcel.readInt() < 0 ? null : (Long) parcel.readLong());
        InjectionUtil.setField(PatientLabReports.class, patientLabReports$$3, "patientName", parcel.readString());
        InjectionUtil.setField(PatientLabReports.class, patientLabReports$$3, "locationName", parcel.readString());
        InjectionUtil.setField(PatientLabReports.class, patientLabReports$$3, "uploadedByLocationName", parcel.readString());
        InjectionUtil.setField(PatientLabReports.class, patientLabReports$$3, "recordsLabel", parcel.readString());
        InjectionUtil.setField(PatientLabReports.class, patientLabReports$$3, "uploadedByDoctorName", parcel.readString());
        InjectionUtil.setField(PatientLabReports.class, patientLabReports$$3, "uploadedByDoctorId", parcel.readString());
        // A count of -1 yields a null list, and with a negative count the loop body never runs, so
        // the null list is never dereferenced. Example: count 3 gives a list presized to 3 holding
        // three RecordsFiles read with the shared map.
        int int2 = parcel.readInt();
        ArrayList<RecordsFiles> arrayList = int2 < 0 ? null : new ArrayList<RecordsFiles>(int2);
        for (int i = 0; i < int2; i++) {
            arrayList.add(RecordsFiles$$Parcelable.read(parcel, map));
        }
        InjectionUtil.setField(PatientLabReports.class, patientLabReports$$3, "recordsFiles", arrayList);
        InjectionUtil.setField(PatientLabReports.class, patientLabReports$$3, "createdBy", parcel.readString());
        InjectionUtil.setField(PatientLabReports.class, patientLabReports$$3, "uniqueId", parcel.readString());
        // The row id comes last, matching its position at the end of write.
        EntityIdAccessor.setId(patientLabReports$$3, parcel.readInt() < 0 ? null : (Long) parcel.readLong());
        // Re-registers the finished bean under the id read from the parcel, so later references
        // carrying that id resolve to it.
        map.put(nextId, patientLabReports$$3);
        return patientLabReports$$3;
    }
}
