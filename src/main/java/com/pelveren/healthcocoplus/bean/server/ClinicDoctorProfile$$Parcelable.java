/*
 * Flattens a ClinicDoctorProfile, including its nested DoctorClinicProfile, into a Parcel and
 * rebuilds it. writeToParcel and CREATOR.createFromParcel each open one IdentityCollection and
 * pass it down through write and read and into DoctorClinicProfile$$Parcelable. The whole object
 * graph therefore shares one numbering, and an instance met twice is encoded once. Fields are
 * reached by name through InjectionUtil, so the strings here must match the field names of
 * ClinicDoctorProfile.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

/**
 * Parcelable wrapper for ClinicDoctorProfile. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class ClinicDoctorProfile$$Parcelable
    implements Parcelable, ParcelWrapper<ClinicDoctorProfile>
{

    public ClinicDoctorProfile clinicDoctorProfile;

    public ClinicDoctorProfile$$Parcelable(ClinicDoctorProfile clinicDoctorProfile) {
        this.clinicDoctorProfile = clinicDoctorProfile;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(clinicDoctorProfile, parcel, flags, new IdentityCollection());
    }

    public static void write(ClinicDoctorProfile clinicDoctorProfile, Parcel parcel, int flags, IdentityCollection reference) {
        // -1 marks an instance not yet seen in this pass. An instance already seen is written as
        // just its number, and no fields follow it.
        int identity = reference.getKey(clinicDoctorProfile);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(clinicDoctorProfile));
            parcel.writeString(InjectionUtil.getField(String.class, ClinicDoctorProfile.class, clinicDoctorProfile, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, ClinicDoctorProfile.class, clinicDoctorProfile, "title"));
            parcel.writeString(InjectionUtil.getField(String.class, ClinicDoctorProfile.class, clinicDoctorProfile, "firstName"));
            parcel.writeString(InjectionUtil.getField(String.class, ClinicDoctorProfile.class, clinicDoctorProfile, "emailAddress"));
            // The list goes as a count and then each string. A null list is written as count -1 so
            // that read restores null rather than an empty list. For example, ["A", "B"] becomes
            // 2, "A", "B", and an empty list becomes 0.
            List<String> specialitiesList = InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), ClinicDoctorProfile.class, clinicDoctorProfile, "specialities");
            if (specialitiesList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(specialitiesList.size());
                for (String item : specialitiesList) {
                    parcel.writeString(item);
                }
            }
            // The nullable Boolean takes two ints: a presence marker (-1 for null, 1 for present)
            // and then 1 or 0. This keeps null, false and true distinct.
            if (InjectionUtil.getField(Boolean.class, ClinicDoctorProfile.class, clinicDoctorProfile, "isShowDoctorInCalender") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, ClinicDoctorProfile.class, clinicDoctorProfile, "isShowDoctorInCalender") ? 1 : 0);
            }
            // The nested profile is written in place using the same reference collection. Read
            // must therefore call DoctorClinicProfile$$Parcelable.read at the same position,
            // between isShowDoctorInCalender and locationId.
            DoctorClinicProfile$$Parcelable.write(InjectionUtil.getField(DoctorClinicProfile.class, ClinicDoctorProfile.class, clinicDoctorProfile, "doctorClinicProfile"), parcel, flags, reference);
            parcel.writeString(InjectionUtil.getField(String.class, ClinicDoctorProfile.class, clinicDoctorProfile, "locationId"));
            parcel.writeString(InjectionUtil.getField(String.class, ClinicDoctorProfile.class, clinicDoctorProfile, "imageUrl"));
            if (EntityIdAccessor.getId(clinicDoctorProfile) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(clinicDoctorProfile));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ClinicDoctorProfile getParcel() {
        return clinicDoctorProfile;
    }

    /**
     * Android rebuilds the wrapper through this static CREATOR field. Each top-level unparcel
     * starts a new IdentityCollection, matching the one writeToParcel began with.
     */
    public static final Parcelable.Creator<ClinicDoctorProfile$$Parcelable> CREATOR = new Creator<ClinicDoctorProfile$$Parcelable>() {

        @Override
        public ClinicDoctorProfile$$Parcelable[] newArray(int size) {
            return new ClinicDoctorProfile$$Parcelable[size];
        }

        @Override
        public ClinicDoctorProfile$$Parcelable createFromParcel(Parcel parcel) {
            return new ClinicDoctorProfile$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static ClinicDoctorProfile read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // an instance already seen in this parcel is returned from the reference map
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ClinicDoctorProfile) reference.get(identity);
        }
        // The instance goes into the map before any field is read, so a nested DoctorClinicProfile
        // that refers back to this profile resolves to this same object.
        int reservation = reference.reserve();
        ClinicDoctorProfile clinicDoctorProfile = new ClinicDoctorProfile();
        reference.put(reservation, clinicDoctorProfile);
        InjectionUtil.setField(ClinicDoctorProfile.class, clinicDoctorProfile, "uniqueId", parcel.readString());
        InjectionUtil.setField(ClinicDoctorProfile.class, clinicDoctorProfile, "title", parcel.readString());
        InjectionUtil.setField(ClinicDoctorProfile.class, clinicDoctorProfile, "firstName", parcel.readString());
        InjectionUtil.setField(ClinicDoctorProfile.class, clinicDoctorProfile, "emailAddress", parcel.readString());
        // A count of -1 leaves the list null, 0 gives an empty list, and any other count reads
        // exactly that many strings, matching the write side.
        int specialitiesCount = parcel.readInt();
        ArrayList<String> specialitiesList = null;
        if (specialitiesCount >= 0) {
            specialitiesList = new ArrayList<String>(specialitiesCount);
            for (int i = 0; i < specialitiesCount; i++) {
                specialitiesList.add(parcel.readString());
            }
        }
        InjectionUtil.setField(ClinicDoctorProfile.class, clinicDoctorProfile, "specialities", specialitiesList);
        // The first readInt is the presence marker, and the second runs only when the marker is
        // not negative. For example, a marker of -1 gives null, while 1 followed by 0 gives false.
        InjectionUtil.setField(ClinicDoctorProfile.class, clinicDoctorProfile, "isShowDoctorInCalender", parcel.readInt() < 0 ? null : parcel.readInt() == 1);
        InjectionUtil.setField(ClinicDoctorProfile.class, clinicDoctorProfile, "doctorClinicProfile", DoctorClinicProfile$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(ClinicDoctorProfile.class, clinicDoctorProfile, "locationId", parcel.readString());
        InjectionUtil.setField(ClinicDoctorProfile.class, clinicDoctorProfile, "imageUrl", parcel.readString());
        // The id comes last. The instance is then also stored under the identity read at the
        // start, which is the key that later back-references in the parcel use.
        EntityIdAccessor.setId(clinicDoctorProfile, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, clinicDoctorProfile);
        return clinicDoctorProfile;
    }

}
