/*
 * Parcels a ClinicDetailResponse together with its nested objects. write emits the identity key,
 * then the doctors list as a size followed by each ClinicDoctorProfile, then the Location,
 * uniqueId and the marked id. read rebuilds them in that order. Nested objects go through their
 * own wrappers' static write and read with the same IdentityCollection, so a profile reached twice
 * in one parcel is written once and restored as one shared instance. writeToParcel and CREATOR
 * each start a new collection.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

/**
 * Parcel wrapper class for com.pelveren.healthcocoplus.bean.server.ClinicDetailResponse.
 */
public class ClinicDetailResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.ClinicDetailResponse>
{

    public com.pelveren.healthcocoplus.bean.server.ClinicDetailResponse clinicDetailResponse;

    public ClinicDetailResponse$$Parcelable(com.pelveren.healthcocoplus.bean.server.ClinicDetailResponse clinicDetailResponse) 
    {
        this.clinicDetailResponse = clinicDetailResponse;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) 
    {
        write(clinicDetailResponse, parcel, flags, new IdentityCollection());
    }

    /**
     * A seen instance is written as its key. A new one gets a key, then its list, nested location,
     * string and id.
     */
    public static void write(final ClinicDetailResponse clinicDetailResponse, final Parcel parcel, final int flags, final IdentityCollection identityMap) 
    {
        int identity = identityMap.getKey(clinicDetailResponse);
        if (identity != -1) 
        {
            parcel.writeInt(identity);
        } 
        else 
        {
            parcel.writeInt(identityMap.put(clinicDetailResponse));
            // A null list is written as -1. Otherwise its size is written and each element
            // follows. For example, two doctors produce 2, then the first profile's block, then
            // the second's.
            if (InjectionUtil.getField(new InjectionUtil.GenericType<List<com.pelveren.healthcocoplus.bean.server.ClinicDoctorProfile>>(), ClinicDetailResponse.class, clinicDetailResponse, "doctors") == null) 
            {
                parcel.writeInt(-1);
            }
             else 
            {
                parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<com.pelveren.healthcocoplus.bean.server.ClinicDoctorProfile>>(), ClinicDetailResponse.class, clinicDetailResponse, "doctors").size());
                for (com.pelveren.healthcocoplus.bean.server.ClinicDoctorProfile doctor : InjectionUtil.getField(new InjectionUtil.GenericType<List<com.pelveren.healthcocoplus.bean.server.ClinicDoctorProfile>>(), ClinicDetailResponse.class, clinicDetailResponse, "doctors")) 
                {
                    // Passing the shared identityMap down lets a profile that appears more than
                    // once be written in full only the first time and as its key after that.
                    ClinicDoctorProfile$$Parcelable.write(doctor, parcel, flags, identityMap);
                }
            }
            // Location is written after the whole doctors list, so read must finish the list
            // before reading the location.
            Location$$Parcelable.write(InjectionUtil.getField(Location.class, ClinicDetailResponse.class, clinicDetailResponse, "location"), parcel, flags, identityMap);
            parcel.writeString(InjectionUtil.getField(String.class, ClinicDetailResponse.class, clinicDetailResponse, "uniqueId"));
            if (EntityIdAccessor.getId(clinicDetailResponse) == null) 
            {
                parcel.writeInt(-1);
            } 
            else 
            {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(clinicDetailResponse).longValue());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.pelveren.healthcocoplus.bean.server.ClinicDetailResponse getParcel() {
        return clinicDetailResponse;
    }

    public static final Parcelable.Creator<ClinicDetailResponse$$Parcelable> CREATOR = new Parcelable.Creator<ClinicDetailResponse$$Parcelable>() {
        @Override
        public ClinicDetailResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new ClinicDetailResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ClinicDetailResponse$$Parcelable[] newArray(int size) {
            return new ClinicDetailResponse$$Parcelable[size];
        }
    };

    /**
     * A known key returns the existing instance. A still-reserved key means a loop inside
     * construction, and ParserException is thrown.
     */
    public static ClinicDetailResponse read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ClinicDetailResponse) identityMap.get(identity));
        }
        // Reserve an id first so that nested references resolve while this instance is being built
        int reservation = identityMap.reserve();
        ClinicDetailResponse clinicDetailResponse = new ClinicDetailResponse();
        identityMap.put(reservation, clinicDetailResponse);
        Location location = null;
        List<com.pelveren.healthcocoplus.bean.server.ClinicDoctorProfile> doctors = null;
        // A size of -1 restores null and 0 restores an empty list, so null and empty stay distinct
        // after the round trip.
        int size = parcel.readInt();
        if (size < 0) {
            doctors = null;
        } else {
            // The list is sized from the count read, and exactly that many profiles are read so
            // the stream stays aligned for the location that follows.
            doctors = new ArrayList<com.pelveren.healthcocoplus.bean.server.ClinicDoctorProfile>(size);
            for (int index = 0; index < size; index++) {
                // Reading with the shared identityMap makes a back-reference key return the same
                // ClinicDoctorProfile object that was read earlier.
                com.pelveren.healthcocoplus.bean.server.ClinicDoctorProfile doctor = ClinicDoctorProfile$$Parcelable.read(parcel, identityMap);
                doctors.add(doctor);
            }
        }
        InjectionUtil.setField(ClinicDetailResponse.class, clinicDetailResponse, "doctors", doctors);
        location = Location$$Parcelable.read(parcel, identityMap);
        InjectionUtil.setField(ClinicDetailResponse.class, clinicDetailResponse, "location", location);
        InjectionUtil.setField(ClinicDetailResponse.class, clinicDetailResponse, "uniqueId", parcel.readString());
        EntityIdAccessor.setId(clinicDetailResponse, (parcel.readInt() >= 0 ? Long.valueOf(parcel.readLong()) : ((Long) null)));
        // The object is registered under the parcel's key so later references to it resolve to
        // this instance.
        identityMap.put(identity, clinicDetailResponse);
        return clinicDetailResponse;
    }
}
