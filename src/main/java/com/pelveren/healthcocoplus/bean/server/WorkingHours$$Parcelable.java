/*
 * Carries a WorkingHours session through an Android Parcel. write puts out an identity int, then
 * fromTime, toTime and the entity id, each nullable value behind a -1 or 1 marker. read takes them
 * back in the same order into a fresh object. The IdentityCollection handed down from
 * writeToParcel or CREATOR lets an instance met twice in one pass travel as its identity int
 * alone.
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
 * Parcelable wrapper for WorkingHours. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class WorkingHours$$Parcelable
    implements Parcelable, ParcelWrapper<WorkingHours>
{

    /**
     * The wrapped session, which getParcel returns.
     */
    public WorkingHours workingHours;

    public WorkingHours$$Parcelable(WorkingHours workingHours) {
        this.workingHours = workingHours;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(workingHours, parcel, flags, new IdentityCollection());
    }

    public static void write(WorkingHours workingHours, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(workingHours);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(workingHours));
            // The floats are boxed, so null needs its own marker: a session from 9.5 to 13 writes
            // 1, 9.5, 1, 13, then the id slot.
            if (InjectionUtil.getField(Float.class, WorkingHours.class, workingHours, "fromTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(InjectionUtil.getField(Float.class, WorkingHours.class, workingHours, "fromTime"));
            }
            if (InjectionUtil.getField(Float.class, WorkingHours.class, workingHours, "toTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(InjectionUtil.getField(Float.class, WorkingHours.class, workingHours, "toTime"));
            }
            // Id marker: -1 with nothing after it, or 1 and then the long.
            if (EntityIdAccessor.getId(workingHours) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(workingHours));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public WorkingHours getParcel() {
        return workingHours;
    }

    public static final Parcelable.Creator<WorkingHours$$Parcelable> CREATOR = new Creator<WorkingHours$$Parcelable>() {

        @Override
        public WorkingHours$$Parcelable[] newArray(int size) {
            return new WorkingHours$$Parcelable[size];
        }

        @Override
        public WorkingHours$$Parcelable createFromParcel(Parcel parcel) {
            return new WorkingHours$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    /**
     * Reads the identity, then two float slots and the id slot. Each marker is read before its
     * value, so marker and value must stay paired.
     */
    public static WorkingHours read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // For an already-known identity, returns that object, or throws ParserException while the
        // key is only reserved.
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (WorkingHours) reference.get(identity);
        }
        // The new session is entered under a reserved key first, and under the written identity
        // once its fields are set.
        int reservation = reference.reserve();
        WorkingHours workingHours = new WorkingHours();
        reference.put(reservation, workingHours);
        // A negative marker leaves fromTime null without reading a float; otherwise the float
        // follows, so 1 and then 9.5 gives 9.5f.
        InjectionUtil.setField(WorkingHours.class, workingHours, "fromTime", parcel.readInt() < 0 ? null : (Float) parcel.readFloat());
        InjectionUtil.setField(WorkingHours.class, workingHours, "toTime", parcel.readInt() < 0 ? null : (Float) parcel.readFloat());
        EntityIdAccessor.setId(workingHours, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, workingHours);
        return workingHours;
    }

}
