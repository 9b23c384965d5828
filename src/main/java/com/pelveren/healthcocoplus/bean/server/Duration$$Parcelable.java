/*
 * Copies a Duration into an Android Parcel and back. The record holds its value string, then its
 * unit written by DrugDurationUnit's wrapper with the same IdentityCollection, then its entity id.
 * A unit object used by several durations in one parcel is therefore written once and read back as
 * one shared instance.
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
 * Parcelable wrapper for Duration. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class Duration$$Parcelable
    implements Parcelable, ParcelWrapper<Duration>
{

    public Duration duration;

    public Duration$$Parcelable(Duration duration) {
        this.duration = duration;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(duration, parcel, flags, new IdentityCollection());
    }

    /**
     * A duration already in reference is written as its key alone. A new one gets a fresh key
     * followed by value, unit and id.
     */
    public static void write(Duration duration, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(duration);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(duration));
            parcel.writeString(InjectionUtil.getField(String.class, Duration.class, duration, "value"));
            // The unit sits in the middle of this record, so read must take it between value and
            // id.
            DrugDurationUnit$$Parcelable.write(InjectionUtil.getField(DrugDurationUnit.class, Duration.class, duration, "durationUnit"), parcel, flags, reference);
            // -1 marks a null id; 1 is followed by the long.
            if (EntityIdAccessor.getId(duration) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(duration));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Duration getParcel() {
        return duration;
    }

    public static final Parcelable.Creator<Duration$$Parcelable> CREATOR = new Creator<Duration$$Parcelable>() {

        @Override
        public Duration$$Parcelable[] newArray(int size) {
            return new Duration$$Parcelable[size];
        }

        @Override
        public Duration$$Parcelable createFromParcel(Parcel parcel) {
            return new Duration$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    /**
     * Returns the instance for the next record. That is an existing one for a known key, or a new
     * one filled from value, unit and id in write's order.
     */
    public static Duration read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // an instance already seen in this parcel is returned from the reference map
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Duration) reference.get(identity);
        }
        int reservation = reference.reserve();
        Duration duration = new Duration();
        // Mapping the empty duration before the nested unit is read means a reference back to it
        // from inside that read resolves to it.
        reference.put(reservation, duration);
        InjectionUtil.setField(Duration.class, duration, "value", parcel.readString());
        InjectionUtil.setField(Duration.class, duration, "durationUnit", DrugDurationUnit$$Parcelable.read(parcel, reference));
        EntityIdAccessor.setId(duration, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, duration);
        return duration;
    }

}
