/*
 * Converts a DoctorRegistrationDetail to a flat Parcel stream and back. writeToParcel and
 * createFromParcel each open a fresh IdentityCollection and delegate to the static write and read.
 * Those two take the collection as a parameter, so a caller already holding one can share it.
 * write emits an identity key first and the field values only the first time an instance is met,
 * and read mirrors that. Fields are reached by their names as strings through InjectionUtil, so
 * renaming a field in DoctorRegistrationDetail needs the matching string changed here.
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
 * Parcelable wrapper for DoctorRegistrationDetail. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class DoctorRegistrationDetail$$Parcelable
    implements Parcelable, ParcelWrapper<DoctorRegistrationDetail>
{

    public DoctorRegistrationDetail doctorRegistrationDetail;

    public DoctorRegistrationDetail$$Parcelable(DoctorRegistrationDetail doctorRegistrationDetail) {
        this.doctorRegistrationDetail = doctorRegistrationDetail;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(doctorRegistrationDetail, parcel, flags, new IdentityCollection());
    }

    public static void write(DoctorRegistrationDetail doctorRegistrationDetail, Parcel parcel, int flags, IdentityCollection reference) {
        // getKey gives -1 for an instance not yet written to this parcel; a known instance is
        // written as its key alone, with no fields after it.
        int identity = reference.getKey(doctorRegistrationDetail);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the instance and returns its new key, written ahead of the fields so
            // read can bind that key to the object it builds.
            parcel.writeInt(reference.put(doctorRegistrationDetail));
            parcel.writeString(InjectionUtil.getField(String.class, DoctorRegistrationDetail.class, doctorRegistrationDetail, "registrationId"));
            parcel.writeString(InjectionUtil.getField(String.class, DoctorRegistrationDetail.class, doctorRegistrationDetail, "medicalCouncil"));
            // A null Integer is written as the single marker -1, a set one as marker 1 then the
            // value; 2015 becomes the ints 1, 2015.
            if (InjectionUtil.getField(Integer.class, DoctorRegistrationDetail.class, doctorRegistrationDetail, "yearOfPassing") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Integer.class, DoctorRegistrationDetail.class, doctorRegistrationDetail, "yearOfPassing"));
            }
            if (EntityIdAccessor.getId(doctorRegistrationDetail) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(doctorRegistrationDetail));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DoctorRegistrationDetail getParcel() {
        return doctorRegistrationDetail;
    }

    public static final Parcelable.Creator<DoctorRegistrationDetail$$Parcelable> CREATOR = new Creator<DoctorRegistrationDetail$$Parcelable>() {

        @Override
        public DoctorRegistrationDetail$$Parcelable[] newArray(int size) {
            return new DoctorRegistrationDetail$$Parcelable[size];
        }

        @Override
        public DoctorRegistrationDetail$$Parcelable createFromParcel(Parcel parcel) {
            return new DoctorRegistrationDetail$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static DoctorRegistrationDetail read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // an instance already seen in this parcel is returned from the reference map
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DoctorRegistrationDetail) reference.get(identity);
        }
        // The new object is registered under a reserved key before any field is read, and under
        // the stream's identity key only once all fields are set.
        int reservation = reference.reserve();
        DoctorRegistrationDetail doctorRegistrationDetail = new DoctorRegistrationDetail();
        reference.put(reservation, doctorRegistrationDetail);
        InjectionUtil.setField(DoctorRegistrationDetail.class, doctorRegistrationDetail, "registrationId", parcel.readString());
        InjectionUtil.setField(DoctorRegistrationDetail.class, doctorRegistrationDetail, "medicalCouncil", parcel.readString());
        // The condition consumes the marker first, and the second readInt runs only when the
        // marker is not negative: 1, 2015 yields 2015, while -1 yields null and consumes one int.
        InjectionUtil.setField(DoctorRegistrationDetail.class, doctorRegistrationDetail, "yearOfPassing", parcel.readInt() < 0 ? null : parcel.readInt());
        EntityIdAccessor.setId(doctorRegistrationDetail, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, doctorRegistrationDetail);
        return doctorRegistrationDetail;
    }

}
