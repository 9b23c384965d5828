/*
 * Lets a SessionWorkingHours cross an Android Parcel. writeToParcel and CREATOR each create a
 * fresh IdentityCollection and delegate to the static write and read, which other wrappers may
 * call with a shared collection. Both times are boxed Floats, so each is preceded by a presence
 * int, and the record id follows the same pattern. InjectionUtil reaches the fields by name, so
 * renaming fromTime or toTime on the bean breaks both sides at run time.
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
 * Parcelable wrapper for SessionWorkingHours. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class SessionWorkingHours$$Parcelable
    implements Parcelable, ParcelWrapper<SessionWorkingHours>
{

    public SessionWorkingHours sessionWorkingHours;

    public SessionWorkingHours$$Parcelable(SessionWorkingHours sessionWorkingHours) {
        this.sessionWorkingHours = sessionWorkingHours;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Key tracking starts empty for every top-level write.
        write(sessionWorkingHours, parcel, flags, new IdentityCollection());
    }

    /**
     * A repeat of an object already written with this collection costs only its key. A new object
     * gets a fresh key from put, then both times and the id.
     */
    public static void write(SessionWorkingHours sessionWorkingHours, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(sessionWorkingHours);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(sessionWorkingHours));
            // The time is written as a presence int, then the value. Example: fromTime 9.5 writes
            // 1, then 9.5, while null writes only -1. The getter runs twice, once for the check
            // and once for the value.
            if (InjectionUtil.getField(Float.class, SessionWorkingHours.class, sessionWorkingHours, "fromTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(InjectionUtil.getField(Float.class, SessionWorkingHours.class, sessionWorkingHours, "fromTime"));
            }
            if (InjectionUtil.getField(Float.class, SessionWorkingHours.class, sessionWorkingHours, "toTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(InjectionUtil.getField(Float.class, SessionWorkingHours.class, sessionWorkingHours, "toTime"));
            }
            // Same pattern for the id: -1 alone, or 1 and the long.
            if (EntityIdAccessor.getId(sessionWorkingHours) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(sessionWorkingHours));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public SessionWorkingHours getParcel() {
        return sessionWorkingHours;
    }

    public static final Parcelable.Creator<SessionWorkingHours$$Parcelable> CREATOR = new Creator<SessionWorkingHours$$Parcelable>() {

        @Override
        public SessionWorkingHours$$Parcelable[] newArray(int size) {
            return new SessionWorkingHours$$Parcelable[size];
        }

        @Override
        public SessionWorkingHours$$Parcelable createFromParcel(Parcel parcel) {
            // A new collection here matches the fresh one used by writeToParcel.
            return new SessionWorkingHours$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    /**
     * A known key returns the cached instance, and a reserved key throws ParserException.
     * Otherwise a new instance is registered under the reservation before its times and id are
     * read.
     */
    public static SessionWorkingHours read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SessionWorkingHours) reference.get(identity);
        }
        int reservation = reference.reserve();
        SessionWorkingHours sessionWorkingHours = new SessionWorkingHours();
        reference.put(reservation, sessionWorkingHours);
        // Each ternary reads the flag first. A negative flag yields null without touching the
        // float, so the next field's flag is read from the right position.
        InjectionUtil.setField(SessionWorkingHours.class, sessionWorkingHours, "fromTime", parcel.readInt() < 0 ? null : (Float) parcel.readFloat());
        InjectionUtil.setField(SessionWorkingHours.class, sessionWorkingHours, "toTime", parcel.readInt() < 0 ? null : (Float) parcel.readFloat());
        // The id is read the same way: the flag first, then the long only when the flag is
        // non-negative.
        EntityIdAccessor.setId(sessionWorkingHours, parcel.readInt() < 0 ? null : parcel.readLong());
        // Registering under the parcel's key lets later references to this key return this
        // instance.
        reference.put(identity, sessionWorkingHours);
        return sessionWorkingHours;
    }

}
