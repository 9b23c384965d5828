/*
 * Moves an Address through an Android Parcel. write emits a key from the IdentityCollection; for
 * an address not yet written, it then emits street address, locality, city, country and postal
 * code, followed by the entity id. read consumes the same values in the same order. Because the
 * strings go through writeString and readString, a null part comes back null. The shared
 * collection lets one Address referenced twice in a parcel be rebuilt as a single instance.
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
 * Parcelable wrapper for Address. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class Address$$Parcelable
    implements Parcelable, ParcelWrapper<Address>
{

    public Address address;

    public Address$$Parcelable(Address address) {
        this.address = address;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts an empty collection, so only repeats inside this one parcel
        // are collapsed.
        write(address, parcel, flags, new IdentityCollection());
    }

    public static void write(Address address, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(address);
        // A known address is written as its key alone. The reader then finds that key in its own
        // map and skips the field reads.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(address));
            parcel.writeString(InjectionUtil.getField(String.class, Address.class, address, "streetAddress"));
            parcel.writeString(InjectionUtil.getField(String.class, Address.class, address, "locality"));
            parcel.writeString(InjectionUtil.getField(String.class, Address.class, address, "city"));
            parcel.writeString(InjectionUtil.getField(String.class, Address.class, address, "country"));
            parcel.writeString(InjectionUtil.getField(String.class, Address.class, address, "postalCode"));
            // A null id becomes the flag -1, and a set id becomes 1 followed by the long. At the
            // matching step, read treats any negative flag as null.
            if (EntityIdAccessor.getId(address) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(address));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Address getParcel() {
        return address;
    }

    public static final Parcelable.Creator<Address$$Parcelable> CREATOR = new Creator<Address$$Parcelable>() {

        @Override
        public Address$$Parcelable[] newArray(int size) {
            return new Address$$Parcelable[size];
        }

        @Override
        public Address$$Parcelable createFromParcel(Parcel parcel) {
            // createFromParcel also starts a fresh collection, matching the one writeToParcel
            // used, so the writer's keys line up with the reader's.
            return new Address$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static Address read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        if (reference.containsKey(identity)) {
            // If the key is only reserved, read throws ParserException rather than return an
            // instance whose fields have not all been read.
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Address) reference.get(identity);
        }
        int reservation = reference.reserve();
        Address address = new Address();
        reference.put(reservation, address);
        InjectionUtil.setField(Address.class, address, "streetAddress", parcel.readString());
        InjectionUtil.setField(Address.class, address, "locality", parcel.readString());
        InjectionUtil.setField(Address.class, address, "city", parcel.readString());
        InjectionUtil.setField(Address.class, address, "country", parcel.readString());
        InjectionUtil.setField(Address.class, address, "postalCode", parcel.readString());
        EntityIdAccessor.setId(address, parcel.readInt() < 0 ? null : parcel.readLong());
        // Maps the key read from the parcel to the finished address, so later references to that
        // key resolve to this instance.
        reference.put(identity, address);
        return address;
    }

}
