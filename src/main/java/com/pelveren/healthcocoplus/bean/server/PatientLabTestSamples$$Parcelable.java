/*
 * Converts a PatientLabTestSamples to and from an Android Parcel as its Parceler wrapper. It
 * follows the same scheme as the lab report wrapper: an identity id first, then the fields, then
 * the inherited row id. The static write and read share one IdentityCollection per parcel and hand
 * it to LabTestSamples$$Parcelable for the nested sample list, so repeated objects are written
 * once and rebuilt as one instance. Fields without @Expose are accessed directly and the rest by
 * name through InjectionUtil, and read must take values in the exact order write emitted them.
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
 * Carries one bean through Android APIs that expect a Parcelable; getParcel returns it unchanged.
 */
public class PatientLabTestSamples$$Parcelable
        implements Parcelable, ParcelWrapper<PatientLabTestSamples> {

    public PatientLabTestSamples patientLabTestSamples$$0;
    /**
     * Unparceling always begins with a fresh identity collection, so shared references are
     * restored only within a single parcel.
     */
    public static final Parcelable.Creator<PatientLabTestSamples$$Parcelable> CREATOR = new Creator<PatientLabTestSamples$$Parcelable>() {
        @Override
        public PatientLabTestSamples$$Parcelable createFromParcel(Parcel parcel) {
            return new PatientLabTestSamples$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public PatientLabTestSamples$$Parcelable[] newArray(int size) {
            return new PatientLabTestSamples$$Parcelable[size];
        }
    }
            ;

    public PatientLabTestSamples$$Parcelable(PatientLabTestSamples patientLabTestSamples$$2) {
        patientLabTestSamples$$0 = patientLabTestSamples$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(patientLabTestSamples$$0, parcel, i, new IdentityCollection());
    }

    public static void write(PatientLabTestSamples record, Parcel parcel, int parcelFlags, IdentityCollection map) {
        // A value other than -1 means this record was already written into the current parcel, so
        // only its id is emitted.
        int obj = map.getKey(record);
        if (obj != -1) {
            parcel.writeInt(obj);
            return;
        }
        // The newly assigned id precedes the fields and is the id that read later checks against
        // map.
        parcel.writeInt(map.put(record));
        // Fields without @Expose are accessed directly. The rest go through InjectionUtil by name
        // string, which the compiler does not check.
        parcel.writeString((String) record.customUniqueId);
        parcel.writeString(InjectionUtil.getField(String.class, PatientLabTestSamples.class, record, "uid"));
        parcel.writeString(InjectionUtil.getField(String.class, PatientLabTestSamples.class, record, "patientName"));
        // A null time becomes a lone -1; otherwise the code writes 1 and then the long.
        if (record.updatedTime == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(record.updatedTime);
        }
        parcel.writeString((String) record.locationName);
        parcel.writeString(InjectionUtil.getField(String.class, PatientLabTestSamples.class, record, "gender"));
        parcel.writeString(InjectionUtil.getField(String.class, PatientLabTestSamples.class, record, "mobileNumber"));
        // A count of -1 stands for a null list and 0 for an empty one; each element is written
        // with the shared map.
        if (InjectionUtil.getField(new InjectionUtil.GenericType<List<LabTestSamples>>(),
                PatientLabTestSamples.class, record, "labTestSamples") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<LabTestSamples>>(),
                    PatientLabTestSamples.class, record, "labTestSamples").size());
            for (LabTestSamples item : InjectionUtil.getField(new InjectionUtil.GenericType<List<LabTestSamples>>(),
                    PatientLabTestSamples.class, record, "labTestSamples")) {
                LabTestSamples$$Parcelable.write(item, parcel, parcelFlags, map);
            }
        }
        // position is unboxed to int only after the null check, so a null position writes just the
        // -1 marker. Example: position 4 writes 1 and then 4.
        if (record.position == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt((int) record.position);
        }
        // age uses the same marker scheme as position but is read by name through InjectionUtil.
        if (InjectionUtil.getField(Integer.class, PatientLabTestSamples.class, record, "age") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Integer.class, PatientLabTestSamples.class, record, "age"));
        }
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
        return 0;
    }

    @Override
    public PatientLabTestSamples getParcel() {
        return patientLabTestSamples$$0;
    }

    /**
     * Returns the instance already rebuilt for a known id, and throws ParserException if that id
     * is only reserved because its build is still under way. Otherwise it creates, registers and
     * fills a new bean.
     */
    public static PatientLabTestSamples read(Parcel parcel, IdentityCollection map) {
        int nextId = parcel.readInt();
        if (map.containsKey(nextId)) {
            if (map.isReserved(nextId)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PatientLabTestSamples) map.get(nextId);
        }
        // The empty bean is registered before any field is read, so nested reads that point back
        // to it receive this object.
        int reservedId = map.reserve();
        PatientLabTestSamples patientLabTestSamples$$3 = new PatientLabTestSamples();
        map.put(reservedId, patientLabTestSamples$$3);
        patientLabTestSamples$$3.customUniqueId = parcel.readString();
        InjectionUtil.setField(PatientLabTestSamples.class, patientLabTestSamples$$3, "uid", parcel.readString());
        InjectionUtil.setField(PatientLabTestSamples.class, patientLabTestSamples$$3, "patientName", parcel.readString());
        patientLabTestSamples$$3.updatedTime = parcel.readInt() < 0 ? null : (Long) parcel.readLong();
        patientLabTestSamples$$3.locationName = parcel.readString();
        InjectionUtil.setField(PatientLabTestSamples.class, patientLabTestSamples$$3, "gender", parcel.readString());
        InjectionUtil.setField(PatientLabTestSamples.class, patientLabTestSamples$$3, "mobileNumber", parcel.readString());
        // A negative count leaves the list null and skips the loop. Example: count 2 reads two
        // LabTestSamples, each with the same map.
        int int2 = parcel.readInt();
        ArrayList<LabTestSamples> arrayList = int2 < 0 ? null : new ArrayList<LabTestSamples>(int2);
        for (int i = 0; i < int2; i++) {
            arrayList.add(LabTestSamples$$Parcelable.read(parcel, map));
        }
        InjectionUtil.setField(PatientLabTestSamples.class, patientLabTestSamples$$3, "labTestSamples", arrayList);
        // A marker below zero restores null; otherwise the following int is boxed.
        patientLabTestSamples$$3.position = parcel.readInt() < 0 ? null : (Integer) parcel.readInt();
        InjectionUtil.setField(PatientLabTestSamples.class, patientLabTestSamples$$3, "age", parcel.readInt() < 0 ? null : (Integer) parcel.readInt());
        EntityIdAccessor.setId(patientLabTestSamples$$3, parcel.readInt() < 0 ? null : (Long) parcel.readLong());
        // Stores the finished bean under the id from the parcel so that later references with that
        // id resolve to it.
        map.put(nextId, patientLabTestSamples$$3);
        return patientLabTestSamples$$3;
    }
}
