/*
 * Moves a SessionCommitteResponce through an Android Parcel in Parceler's wrapper form. The
 * instance write and the CREATOR each begin a new IdentityCollection and hand off to the static
 * write and read. These record each object's key, so a repeated reference within one parcel is
 * written once and restored as the same instance. Six strings and the nullable record id make up
 * the whole payload, and InjectionUtil reads and sets each field by its name.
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
 * Parcelable wrapper for SessionCommitteResponce. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class SessionCommitteResponce$$Parcelable
    implements Parcelable, ParcelWrapper<SessionCommitteResponce>
{

    public SessionCommitteResponce sessionCommitteResponce;

    public SessionCommitteResponce$$Parcelable(SessionCommitteResponce sessionCommitteResponce) {
        this.sessionCommitteResponce = sessionCommitteResponce;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection per top-level write keeps key numbering local to this parcel.
        write(sessionCommitteResponce, parcel, flags, new IdentityCollection());
    }

    /**
     * If the collection already knows this object, only its key is written. Otherwise put issues a
     * new key, and the six strings and the id follow it.
     */
    public static void write(SessionCommitteResponce sessionCommitteResponce, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(sessionCommitteResponce);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(sessionCommitteResponce));
            // The strings go out as uniqueId, speakerId, firstName, role, profileImage,
            // description. Null values survive because writeString and readString handle null, and
            // read must take them back in this same sequence.
            parcel.writeString(InjectionUtil.getField(String.class, SessionCommitteResponce.class, sessionCommitteResponce, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, SessionCommitteResponce.class, sessionCommitteResponce, "speakerId"));
            parcel.writeString(InjectionUtil.getField(String.class, SessionCommitteResponce.class, sessionCommitteResponce, "firstName"));
            parcel.writeString(InjectionUtil.getField(String.class, SessionCommitteResponce.class, sessionCommitteResponce, "role"));
            parcel.writeString(InjectionUtil.getField(String.class, SessionCommitteResponce.class, sessionCommitteResponce, "profileImage"));
            parcel.writeString(InjectionUtil.getField(String.class, SessionCommitteResponce.class, sessionCommitteResponce, "description"));
            // Id flag: -1 for null, otherwise 1 followed by the long.
            if (EntityIdAccessor.getId(sessionCommitteResponce) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(sessionCommitteResponce));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public SessionCommitteResponce getParcel() {
        return sessionCommitteResponce;
    }

    public static final Parcelable.Creator<SessionCommitteResponce$$Parcelable> CREATOR = new Creator<SessionCommitteResponce$$Parcelable>() {

        @Override
        public SessionCommitteResponce$$Parcelable[] newArray(int size) {
            return new SessionCommitteResponce$$Parcelable[size];
        }

        @Override
        public SessionCommitteResponce$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read begins with an empty collection, just as writeToParcel began
            // with one.
            return new SessionCommitteResponce$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    /**
     * Returns the cached instance when the key was seen earlier in this parcel. Throws
     * ParserException when the key is only reserved. Otherwise it builds a new object from the
     * stream.
     */
    public static SessionCommitteResponce read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SessionCommitteResponce) reference.get(identity);
        }
        int reservation = reference.reserve();
        SessionCommitteResponce sessionCommitteResponce = new SessionCommitteResponce();
        // The empty instance is registered under the reservation before any field is read, and
        // again under the written key at the end.
        reference.put(reservation, sessionCommitteResponce);
        InjectionUtil.setField(SessionCommitteResponce.class, sessionCommitteResponce, "uniqueId", parcel.readString());
        InjectionUtil.setField(SessionCommitteResponce.class, sessionCommitteResponce, "speakerId", parcel.readString());
        InjectionUtil.setField(SessionCommitteResponce.class, sessionCommitteResponce, "firstName", parcel.readString());
        InjectionUtil.setField(SessionCommitteResponce.class, sessionCommitteResponce, "role", parcel.readString());
        InjectionUtil.setField(SessionCommitteResponce.class, sessionCommitteResponce, "profileImage", parcel.readString());
        InjectionUtil.setField(SessionCommitteResponce.class, sessionCommitteResponce, "description", parcel.readString());
        // The flag int is consumed first, and the long is read only when the flag is non-negative.
        EntityIdAccessor.setId(sessionCommitteResponce, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, sessionCommitteResponce);
        return sessionCommitteResponce;
    }

}
