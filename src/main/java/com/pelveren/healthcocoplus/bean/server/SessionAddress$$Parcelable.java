/*
 * Carries a SessionAddress across an Android Parcel. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and call the static write and read, which other wrappers can also call with a
 * shared collection. Only the city string and the record id travel. InjectionUtil reaches city by
 * name, so renaming that field on the bean breaks both sides at run time.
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
 * Parcelable wrapper for SessionAddress. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class SessionAddress$$Parcelable
    implements Parcelable, ParcelWrapper<SessionAddress>
{

    public SessionAddress sessionAddress;

    public SessionAddress$$Parcelable(SessionAddress sessionAddress) {
        this.sessionAddress = sessionAddress;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The fresh collection limits shared-reference tracking to this one parcel.
        write(sessionAddress, parcel, flags, new IdentityCollection());
    }

    /**
     * Sends only the key when this object was already written with the same collection; otherwise
     * it sends a new key, the city, and then the id.
     */
    public static void write(SessionAddress sessionAddress, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(sessionAddress);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(sessionAddress));
            parcel.writeString(InjectionUtil.getField(String.class, SessionAddress.class, sessionAddress, "city"));
            // -1 marks a null id; 1 is followed by the long, which read consumes only when the
            // flag is non-negative.
            if (EntityIdAccessor.getId(sessionAddress) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(sessionAddress));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public SessionAddress getParcel() {
        return sessionAddress;
    }

    public static final Parcelable.Creator<SessionAddress$$Parcelable> CREATOR = new Creator<SessionAddress$$Parcelable>() {

        @Override
        public SessionAddress$$Parcelable[] newArray(int size) {
            return new SessionAddress$$Parcelable[size];
        }

        @Override
        public SessionAddress$$Parcelable createFromParcel(Parcel parcel) {
            // Starts a new collection to match the one that writeToParcel began.
            return new SessionAddress$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    /**
     * A key seen before returns the same instance, and a key that is only reserved throws
     * ParserException. Otherwise a new SessionAddress is registered under the reservation, city
     * and id are read in write's order, and the instance is put under the parcel's key.
     */
    public static SessionAddress read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SessionAddress) reference.get(identity);
        }
        int reservation = reference.reserve();
        SessionAddress sessionAddress = new SessionAddress();
        reference.put(reservation, sessionAddress);
        InjectionUtil.setField(SessionAddress.class, sessionAddress, "city", parcel.readString());
        EntityIdAccessor.setId(sessionAddress, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, sessionAddress);
        return sessionAddress;
    }

}
