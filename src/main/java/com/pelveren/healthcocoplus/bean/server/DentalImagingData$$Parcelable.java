/*
 * Writes a DentalImagingData into an Android Parcel and rebuilds it. The object carries only a
 * name and its entity id. The shared IdentityCollection maps each instance to an integer key, so
 * an instance repeated within one parcel is sent as its key alone and read back as the same
 * object.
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
 * Parcelable wrapper for DentalImagingData. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class DentalImagingData$$Parcelable
    implements Parcelable, ParcelWrapper<DentalImagingData>
{

    public DentalImagingData dentalImagingData;

    public DentalImagingData$$Parcelable(DentalImagingData dentalImagingData) {
        this.dentalImagingData = dentalImagingData;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dentalImagingData, parcel, flags, new IdentityCollection());
    }

    public static void write(DentalImagingData dentalImagingData, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(dentalImagingData);
        // Already written in this parcel: only the existing key goes out, with none of the fields.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(dentalImagingData));
            // Parcel keeps a null string as null, so the name needs no presence flag, unlike the
            // id below.
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingData.class, dentalImagingData, "name"));
            // For example, id 42 is written as 1 followed by 42L, and a null id as -1 alone.
            if (EntityIdAccessor.getId(dentalImagingData) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(dentalImagingData));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DentalImagingData getParcel() {
        return dentalImagingData;
    }

    public static final Parcelable.Creator<DentalImagingData$$Parcelable> CREATOR = new Creator<DentalImagingData$$Parcelable>() {

        @Override
        public DentalImagingData$$Parcelable[] newArray(int size) {
            return new DentalImagingData$$Parcelable[size];
        }

        @Override
        public DentalImagingData$$Parcelable createFromParcel(Parcel parcel) {
            // Each createFromParcel gets its own IdentityCollection, so keys from one parcel never
            // resolve against another.
            return new DentalImagingData$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static DentalImagingData read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // an instance already seen in this parcel is returned from the reference map
        if (reference.containsKey(identity)) {
            // Present but only reserved means no usable instance exists yet for this key, so
            // reading aborts with ParserException.
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DentalImagingData) reference.get(identity);
        }
        // The instance is registered under a fresh reservation before its fields are read, as the
        // other read methods here also do.
        int reservation = reference.reserve();
        DentalImagingData dentalImagingData = new DentalImagingData();
        reference.put(reservation, dentalImagingData);
        InjectionUtil.setField(DentalImagingData.class, dentalImagingData, "name", parcel.readString());
        EntityIdAccessor.setId(dentalImagingData, parcel.readInt() < 0 ? null : parcel.readLong());
        // Records the instance under the key from the parcel for any later back-reference.
        reference.put(identity, dentalImagingData);
        return dentalImagingData;
    }

}
