/*
 * Copies a DrugType into an Android Parcel and back. The record is an identity key, the uniqueId
 * and type strings, and then the entity id as a flag with an optional long. The static write and
 * read take an IdentityCollection from the caller, so several objects can be parcelled with one
 * key space and a shared instance travels once.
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
 * Parcelable wrapper for DrugType. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class DrugType$$Parcelable
    implements Parcelable, ParcelWrapper<DrugType>
{

    public DrugType drugType;

    public DrugType$$Parcelable(DrugType drugType) {
        this.drugType = drugType;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(drugType, parcel, flags, new IdentityCollection());
    }

    /**
     * An instance already in reference is written as its key alone. Otherwise a new key and both
     * strings follow, in the order read expects.
     */
    public static void write(DrugType drugType, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(drugType);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(drugType));
            parcel.writeString(InjectionUtil.getField(String.class, DrugType.class, drugType, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, DrugType.class, drugType, "type"));
            // A null id is written as -1 with no long after it; a set id is written as 1 and then
            // the long.
            if (EntityIdAccessor.getId(drugType) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(drugType));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DrugType getParcel() {
        return drugType;
    }

    public static final Parcelable.Creator<DrugType$$Parcelable> CREATOR = new Creator<DrugType$$Parcelable>() {

        @Override
        public DrugType$$Parcelable[] newArray(int size) {
            return new DrugType$$Parcelable[size];
        }

        @Override
        public DrugType$$Parcelable createFromParcel(Parcel parcel) {
            return new DrugType$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    /**
     * Must read exactly what write wrote: key, uniqueId, type, id flag, then id.
     */
    public static DrugType read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // an instance already seen in this parcel is returned from the reference map
        if (reference.containsKey(identity)) {
            // A reserved key belongs to an instance still being built, so reaching it again is a
            // loop and a ParserException stops the read.
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DrugType) reference.get(identity);
        }
        int reservation = reference.reserve();
        DrugType drugType = new DrugType();
        // Registering the empty object first lets a back-reference met while reading its fields
        // resolve to it.
        reference.put(reservation, drugType);
        InjectionUtil.setField(DrugType.class, drugType, "uniqueId", parcel.readString());
        InjectionUtil.setField(DrugType.class, drugType, "type", parcel.readString());
        EntityIdAccessor.setId(drugType, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, drugType);
        return drugType;
    }

}
