/*
 * Moves a Discount through an Android Parcel. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection and hand it to the static write and read. Every object is prefixed with an
 * identity key, so an instance met twice in one parcel is sent once and comes back as the same
 * object.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.enums.UnitType;
import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

/**
 * Parcelable wrapper for Discount. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class Discount$$Parcelable
    implements Parcelable, ParcelWrapper<Discount>
{

    public Discount discount;

    public Discount$$Parcelable(Discount discount) {
        this.discount = discount;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(discount, parcel, flags, new IdentityCollection());
    }

    public static void write(Discount discount, Parcel parcel, int flags, IdentityCollection reference) {
        // getKey gives -1 for an object not yet in this collection. Any other result means the
        // object was already written, so only its key goes out and read looks it up.
        int identity = reference.getKey(discount);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(discount));
            UnitType unitValue = InjectionUtil.getField(UnitType.class, Discount.class, discount, "unit");
            // The enum travels by name, and a null unit as a null string. Read turns the name back
            // with Enum.valueOf, which throws IllegalArgumentException if the name is no longer a
            // UnitType constant.
            parcel.writeString(unitValue == null ? null : unitValue.name());
            // value is a primitive double, so it needs no null marker and is written as is, 0.0
            // when never set.
            parcel.writeDouble(InjectionUtil.getField(double.class, Discount.class, discount, "value"));
            if (EntityIdAccessor.getId(discount) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(discount));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Discount getParcel() {
        return discount;
    }

    public static final Parcelable.Creator<Discount$$Parcelable> CREATOR = new Creator<Discount$$Parcelable>() {

        @Override
        public Discount$$Parcelable[] newArray(int size) {
            return new Discount$$Parcelable[size];
        }

        @Override
        public Discount$$Parcelable createFromParcel(Parcel parcel) {
            return new Discount$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static Discount read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Discount) reference.get(identity);
        }
        // The slot is reserved and filled with the empty Discount before any field is read, so the
        // instance is registered while its fields are still being filled.
        int reservation = reference.reserve();
        Discount discount = new Discount();
        reference.put(reservation, discount);
        String unitName = parcel.readString();
        InjectionUtil.setField(Discount.class, discount, "unit", unitName == null ? null : Enum.valueOf(UnitType.class, unitName));
        InjectionUtil.setField(Discount.class, discount, "value", parcel.readDouble());
        EntityIdAccessor.setId(discount, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, discount);
        return discount;
    }

}
