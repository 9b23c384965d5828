/*
 * Parcels a Strength as its value string and record id, behind an identity key. That key lets an
 * instance repeated in one parcel pass be written once and read back as the same object. CREATOR
 * and writeToParcel each start a new IdentityCollection and delegate to the static read and write,
 * whose field order must match.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class Strength$$Parcelable
   implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.Strength>
{

    public static final Parcelable.Creator<Strength$$Parcelable> CREATOR = new Creator<Strength$$Parcelable>() {


        @Override
        public Strength$$Parcelable createFromParcel(Parcel parcel) {
            return new Strength$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Strength$$Parcelable[] newArray(int size) {
            return new Strength$$Parcelable[size] ;
        }

    };
    public Strength strength;

    public Strength$$Parcelable(Strength strength) {
        this.strength = strength;
    }

    /**
     * A known key returns the stored Strength. A key that is still reserved signals a loop, and
     * ParserException is thrown.
     */
    public static Strength read(Parcel parcel, IdentityCollection references) {
        int identity = parcel .readInt();
        if (references .containsKey(identity)) {
            if (references .isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Strength) references .get(identity));
        } else {
            // Registered under a reservation before its fields are read, and under the parcel's
            // identity key once it is complete.
            int reservation = references .reserve();
            Strength strength = new Strength();
            references .put(reservation, strength);
            InjectionUtil.setField(Strength.class, strength, "value", parcel .readString());
            // Reads an int marker, then a long. -1 gives a null id, and 1 followed by 42 gives id
            // 42.
            EntityIdAccessor.setId(strength, parcel .readInt() < 0 ? null : parcel .readLong());
            references .put(identity, strength);
            return strength;
        }
    }

    /**
     * Writes only the key when the object was already written in this pass. Otherwise it writes a
     * fresh key, then the value, then the id.
     */
    public static void write(Strength strength, Parcel parcel, int flags, IdentityCollection references) {
        int identity = references .getKey(strength);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(references .put(strength));
            parcel .writeString(InjectionUtil.getField(String.class, Strength. class, strength, "value"));
            if (EntityIdAccessor.getId(strength) == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeLong(EntityIdAccessor.getId(strength));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(strength, parcel, flags, new IdentityCollection());
    }

    @Override
    public Strength getParcel() {
        return strength;
    }

}
