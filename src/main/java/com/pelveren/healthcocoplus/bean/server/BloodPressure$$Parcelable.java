/*
 * Turns a BloodPressure into a Parcel and back so it can pass between Android components.
 * writeToParcel and the CREATOR each start a fresh IdentityCollection and hand it to the static
 * write and read. Because write and read take that collection as a parameter, a caller serializing
 * a larger graph can share one, and an instance referenced twice is then sent once and afterwards
 * only by its number. Fields are reached by name through InjectionUtil, so renaming systolic or
 * diastolic breaks the string lookups here.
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
 * Parcelable wrapper for BloodPressure. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class BloodPressure$$Parcelable
    implements Parcelable, ParcelWrapper<BloodPressure>
{

    public BloodPressure bloodPressure;

    public BloodPressure$$Parcelable(BloodPressure bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(bloodPressure, parcel, flags, new IdentityCollection());
    }

    public static void write(BloodPressure bloodPressure, Parcel parcel, int flags, IdentityCollection reference) {
        // getKey returns -1 for an instance not yet written in this pass. A known instance puts
        // only its number into the parcel, and read then returns the object it built earlier.
        int identity = reference.getKey(bloodPressure);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(bloodPressure));
            parcel.writeString(InjectionUtil.getField(String.class, BloodPressure.class, bloodPressure, "systolic"));
            parcel.writeString(InjectionUtil.getField(String.class, BloodPressure.class, bloodPressure, "diastolic"));
            // The id goes behind a marker int: -1 means null, and 1 means a long follows. A record
            // with no id therefore comes back with a null id.
            if (EntityIdAccessor.getId(bloodPressure) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(bloodPressure));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public BloodPressure getParcel() {
        return bloodPressure;
    }

    public static final Parcelable.Creator<BloodPressure$$Parcelable> CREATOR = new Creator<BloodPressure$$Parcelable>() {

        @Override
        public BloodPressure$$Parcelable[] newArray(int size) {
            return new BloodPressure$$Parcelable[size];
        }

        @Override
        public BloodPressure$$Parcelable createFromParcel(Parcel parcel) {
            return new BloodPressure$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static BloodPressure read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BloodPressure) reference.get(identity);
        }
        // The new object is stored under a reservation before its fields are read, so a later
        // back-reference to it in the same parcel finds this instance.
        int reservation = reference.reserve();
        BloodPressure bloodPressure = new BloodPressure();
        reference.put(reservation, bloodPressure);
        InjectionUtil.setField(BloodPressure.class, bloodPressure, "systolic", parcel.readString());
        InjectionUtil.setField(BloodPressure.class, bloodPressure, "diastolic", parcel.readString());
        // The marker is read first, and the long is read only when the marker is not negative,
        // mirroring the branch in write.
        EntityIdAccessor.setId(bloodPressure, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, bloodPressure);
        return bloodPressure;
    }

}
