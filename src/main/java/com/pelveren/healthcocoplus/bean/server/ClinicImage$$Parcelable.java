/*
 * Turns a ClinicImage into a Parcel and back so it can pass between Android components.
 * writeToParcel and the CREATOR each create one IdentityCollection, which the static write and
 * read use to number instances. A repeated instance is sent once and after that only by its
 * number. Values are read and set by field name through InjectionUtil, followed by the entity id.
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
 * Parcelable wrapper for ClinicImage. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class ClinicImage$$Parcelable
    implements Parcelable, ParcelWrapper<ClinicImage>
{

    public ClinicImage clinicImage;

    public ClinicImage$$Parcelable(ClinicImage clinicImage) {
        this.clinicImage = clinicImage;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(clinicImage, parcel, flags, new IdentityCollection());
    }

    public static void write(ClinicImage clinicImage, Parcel parcel, int flags, IdentityCollection reference) {
        // A known instance (getKey is not -1) is written as its number alone, and read returns the
        // object it built earlier in the same parcel.
        int identity = reference.getKey(clinicImage);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(clinicImage));
            parcel.writeString(InjectionUtil.getField(String.class, ClinicImage.class, clinicImage, "imageUrl"));
            parcel.writeString(InjectionUtil.getField(String.class, ClinicImage.class, clinicImage, "thumbnailUrl"));
            // counter is a boxed Integer, so it goes as a marker and then the value. Null writes
            // only -1, while 7 writes 1 and then 7.
            if (InjectionUtil.getField(Integer.class, ClinicImage.class, clinicImage, "counter") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Integer.class, ClinicImage.class, clinicImage, "counter"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, ClinicImage.class, clinicImage, "uniqueId"));
            if (EntityIdAccessor.getId(clinicImage) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(clinicImage));
            }
        }
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ClinicImage getParcel() {
        return clinicImage;
    }

    public static final Parcelable.Creator<ClinicImage$$Parcelable> CREATOR = new Creator<ClinicImage$$Parcelable>() {

        @Override
        public ClinicImage$$Parcelable[] newArray(int size) {
            return new ClinicImage$$Parcelable[size];
        }

        @Override
        public ClinicImage$$Parcelable createFromParcel(Parcel parcel) {
            return new ClinicImage$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static ClinicImage read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // an instance already seen in this parcel is returned from the reference map
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ClinicImage) reference.get(identity);
        }
        int reservation = reference.reserve();
        ClinicImage clinicImage = new ClinicImage();
        reference.put(reservation, clinicImage);
        InjectionUtil.setField(ClinicImage.class, clinicImage, "imageUrl", parcel.readString());
        InjectionUtil.setField(ClinicImage.class, clinicImage, "thumbnailUrl", parcel.readString());
        // The marker is read first, and the value only when the marker is not negative. Reading
        // both unconditionally would shift every later field by one int.
        InjectionUtil.setField(ClinicImage.class, clinicImage, "counter", parcel.readInt() < 0 ? null : parcel.readInt());
        InjectionUtil.setField(ClinicImage.class, clinicImage, "uniqueId", parcel.readString());
        // The id is restored through EntityIdAccessor, and a -1 marker leaves it null, the same as
        // on the writing side.
        EntityIdAccessor.setId(clinicImage, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, clinicImage);
        return clinicImage;
    }

}
