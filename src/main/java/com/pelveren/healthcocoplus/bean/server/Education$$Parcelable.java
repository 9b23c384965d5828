/*
 * Copies an Education into an Android Parcel and back. The record is an identity key, the
 * qualification and college strings, the optional year and then the optional entity id. Both
 * optional numbers use the same form, a flag int followed by the value only when present, so write
 * and read must agree on every step.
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
 * Parcelable wrapper for Education. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class Education$$Parcelable
    implements Parcelable, ParcelWrapper<Education>
{

    public Education education;

    public Education$$Parcelable(Education education) {
        this.education = education;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(education, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the existing key alone for an instance already in reference. Otherwise it writes a
     * new key and then each field.
     */
    public static void write(Education education, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(education);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(education));
            parcel.writeString(InjectionUtil.getField(String.class, Education.class, education, "qualification"));
            parcel.writeString(InjectionUtil.getField(String.class, Education.class, education, "collegeUniversity"));
            // A null year is written as -1 alone; a set year is written as 1 and then the year,
            // unboxed by writeInt.
            if (InjectionUtil.getField(Integer.class, Education.class, education, "yearOfPassing") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Integer.class, Education.class, education, "yearOfPassing"));
            }
            if (EntityIdAccessor.getId(education) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(education));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Education getParcel() {
        return education;
    }

    public static final Parcelable.Creator<Education$$Parcelable> CREATOR = new Creator<Education$$Parcelable>() {

        @Override
        public Education$$Parcelable[] newArray(int size) {
            return new Education$$Parcelable[size];
        }

        @Override
        public Education$$Parcelable createFromParcel(Parcel parcel) {
            return new Education$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    /**
     * Reads a record in write's order and returns the instance, reusing one already built for the
     * same key in this parcel.
     */
    public static Education read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // an instance already seen in this parcel is returned from the reference map
        if (reference.containsKey(identity)) {
            // A key still reserved means that instance is being built, so reaching it again is a
            // loop and a ParserException is raised.
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Education) reference.get(identity);
        }
        int reservation = reference.reserve();
        Education education = new Education();
        // The blank object is mapped before its fields are filled, so back-references met during
        // the read can resolve to it.
        reference.put(reservation, education);
        InjectionUtil.setField(Education.class, education, "qualification", parcel.readString());
        InjectionUtil.setField(Education.class, education, "collegeUniversity", parcel.readString());
        // The flag is read first. A negative flag yields null with no second int; otherwise the
        // next int is the year, boxed into the field.
        InjectionUtil.setField(Education.class, education, "yearOfPassing", parcel.readInt() < 0 ? null : parcel.readInt());
        EntityIdAccessor.setId(education, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, education);
        return education;
    }

}
