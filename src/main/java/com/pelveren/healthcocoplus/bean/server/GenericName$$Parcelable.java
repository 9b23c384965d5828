/*
 * Moves a GenericName through an Android Parcel, reading and writing its uniqueId and name by
 * reflection through InjectionUtil and the Sugar entity id through EntityIdAccessor. writeToParcel
 * and CREATOR each start a fresh IdentityCollection, while the static write and read accept one,
 * so a larger wrapper can nest this object and share one instance table. Every object is led by an
 * int key, and a key already in the table stands for an instance written earlier in the same
 * parcel.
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
 * Parcelable wrapper for GenericName. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class GenericName$$Parcelable
    implements Parcelable, ParcelWrapper<GenericName>
{

    public GenericName genericName;

    public GenericName$$Parcelable(GenericName genericName) {
        this.genericName = genericName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(genericName, parcel, flags, new IdentityCollection());
    }

    public static void write(GenericName genericName, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(genericName);
        // Already written in this parcel: only its key goes out, so a shared instance is not
        // duplicated and reads back as the same object.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(genericName));
            parcel.writeString(InjectionUtil.getField(String.class, GenericName.class, genericName, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, GenericName.class, genericName, "name"));
            // The id is nullable, so a flag leads it: -1 alone for none, or 1 followed by the
            // long, e.g. 1 then 42.
            if (EntityIdAccessor.getId(genericName) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(genericName));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public GenericName getParcel() {
        return genericName;
    }

    public static final Parcelable.Creator<GenericName$$Parcelable> CREATOR = new Creator<GenericName$$Parcelable>() {

        @Override
        public GenericName$$Parcelable[] newArray(int size) {
            return new GenericName$$Parcelable[size];
        }

        @Override
        public GenericName$$Parcelable createFromParcel(Parcel parcel) {
            return new GenericName$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static GenericName read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // an instance already seen in this parcel is returned from the reference map
        if (reference.containsKey(identity)) {
            // A key that is only reserved marks an object whose construction has not finished;
            // reading stops with ParserException instead of returning it.
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (GenericName) reference.get(identity);
        }
        int reservation = reference.reserve();
        GenericName genericName = new GenericName();
        // Registering the new object before its fields are read lets a later reference to it
        // inside this parcel resolve to this instance.
        reference.put(reservation, genericName);
        InjectionUtil.setField(GenericName.class, genericName, "uniqueId", parcel.readString());
        InjectionUtil.setField(GenericName.class, genericName, "name", parcel.readString());
        EntityIdAccessor.setId(genericName, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, genericName);
        return genericName;
    }

}
