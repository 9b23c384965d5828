/*
 * Moves a DoctorExperience through an Android Parcel as an identity key, then a flagged nullable
 * experience count, then a flagged record id. DoctorProfile$$Parcelable calls the static write and
 * read with its shared IdentityCollection, so an experience object met twice in one profile graph
 * is written once.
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
 * Parcelable wrapper for DoctorExperience. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class DoctorExperience$$Parcelable
    implements Parcelable, ParcelWrapper<DoctorExperience>
{

    public DoctorExperience doctorExperience;

    public DoctorExperience$$Parcelable(DoctorExperience doctorExperience) {
        this.doctorExperience = doctorExperience;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(doctorExperience, parcel, flags, new IdentityCollection());
    }

    public static void write(DoctorExperience doctorExperience, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(doctorExperience);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(doctorExperience));
            // The boxed Integer may be null, so a marker goes first. Experience 5 writes 1 then 5;
            // null writes only -1.
            if (InjectionUtil.getField(Integer.class, DoctorExperience.class, doctorExperience, "experience") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // The fetched Integer is unboxed into writeInt only on this branch, where the
                // check above has shown it is not null.
                parcel.writeInt(InjectionUtil.getField(Integer.class, DoctorExperience.class, doctorExperience, "experience"));
            }
            // The record id is a nullable Long flagged the same way. A null id gives -1 alone;
            // otherwise the marker is 1, followed by the long.
            if (EntityIdAccessor.getId(doctorExperience) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(doctorExperience));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DoctorExperience getParcel() {
        return doctorExperience;
    }

    public static final Parcelable.Creator<DoctorExperience$$Parcelable> CREATOR = new Creator<DoctorExperience$$Parcelable>() {

        @Override
        public DoctorExperience$$Parcelable[] newArray(int size) {
            return new DoctorExperience$$Parcelable[size];
        }

        @Override
        public DoctorExperience$$Parcelable createFromParcel(Parcel parcel) {
            return new DoctorExperience$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static DoctorExperience read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // an instance already seen in this parcel is returned from the reference map
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DoctorExperience) reference.get(identity);
        }
        // The slot is reserved and filled before any field is read, so the instance is registered
        // early, in the same order write used when it assigned keys.
        int reservation = reference.reserve();
        DoctorExperience doctorExperience = new DoctorExperience();
        reference.put(reservation, doctorExperience);
        // Java evaluates the condition first, so the first readInt consumes the marker. The second
        // readInt consumes the value, and runs only when the marker is not negative. Swapping them
        // would misalign every later read.
        InjectionUtil.setField(DoctorExperience.class, doctorExperience, "experience", parcel.readInt() < 0 ? null : parcel.readInt());
        EntityIdAccessor.setId(doctorExperience, parcel.readInt() < 0 ? null : parcel.readLong());
        // After the fields are read, the object is also stored under the key taken from the
        // parcel, which is what later reads of that key look up.
        reference.put(identity, doctorExperience);
        return doctorExperience;
    }

}
