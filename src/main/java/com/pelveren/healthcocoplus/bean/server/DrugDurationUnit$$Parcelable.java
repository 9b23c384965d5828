/*
 * Parcels a DrugDurationUnit as its two strings followed by the optional entity id, and rebuilds
 * it from the same stream. writeToParcel and createFromParcel each start a new IdentityCollection,
 * so instance sharing spans one parcel only. The static write and read accept an outside
 * collection for use inside a larger graph. Fields are reached by name through InjectionUtil
 * rather than through the getters.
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
 * Parcelable wrapper for DrugDurationUnit. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class DrugDurationUnit$$Parcelable
    implements Parcelable, ParcelWrapper<DrugDurationUnit>
{

    public DrugDurationUnit drugDurationUnit;

    public DrugDurationUnit$$Parcelable(DrugDurationUnit drugDurationUnit) {
        this.drugDurationUnit = drugDurationUnit;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(drugDurationUnit, parcel, flags, new IdentityCollection());
    }

    public static void write(DrugDurationUnit drugDurationUnit, Parcel parcel, int flags, IdentityCollection reference) {
        // -1 means this unit is not yet in the parcel; a repeat is written as its key alone.
        int identity = reference.getKey(drugDurationUnit);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(drugDurationUnit));
            parcel.writeString(InjectionUtil.getField(String.class, DrugDurationUnit.class, drugDurationUnit, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, DrugDurationUnit.class, drugDurationUnit, "unit"));
            // A null id becomes the single int -1; a set id becomes 1 then the long, so id 7 gives
            // 1, 7.
            if (EntityIdAccessor.getId(drugDurationUnit) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(drugDurationUnit));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DrugDurationUnit getParcel() {
        return drugDurationUnit;
    }

    public static final Parcelable.Creator<DrugDurationUnit$$Parcelable> CREATOR = new Creator<DrugDurationUnit$$Parcelable>() {

        @Override
        public DrugDurationUnit$$Parcelable[] newArray(int size) {
            return new DrugDurationUnit$$Parcelable[size];
        }

        @Override
        public DrugDurationUnit$$Parcelable createFromParcel(Parcel parcel) {
            return new DrugDurationUnit$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static DrugDurationUnit read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // an instance already seen in this parcel is returned from the reference map
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DrugDurationUnit) reference.get(identity);
        }
        // A reservation registers the empty object before the strings are read; the stream key is
        // bound after them.
        int reservation = reference.reserve();
        DrugDurationUnit drugDurationUnit = new DrugDurationUnit();
        reference.put(reservation, drugDurationUnit);
        // uniqueId then unit, the order write used; swapping the two reads would silently exchange
        // the values.
        InjectionUtil.setField(DrugDurationUnit.class, drugDurationUnit, "uniqueId", parcel.readString());
        InjectionUtil.setField(DrugDurationUnit.class, drugDurationUnit, "unit", parcel.readString());
        // Reads the marker, then the long only if the marker is not negative, mirroring write's
        // last step.
        EntityIdAccessor.setId(drugDurationUnit, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, drugDurationUnit);
        return drugDurationUnit;
    }

}
