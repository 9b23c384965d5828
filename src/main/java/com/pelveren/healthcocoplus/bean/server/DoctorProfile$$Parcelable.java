/*
 * Moves a DoctorProfile through an Android Parcel, together with its nested date of birth,
 * experience, education, registration details, clinic profiles and bulk SMS credits. writeToParcel
 * and the CREATOR each start a fresh IdentityCollection. The static write and read pass that same
 * collection down to every nested wrapper, so identity keys are numbered across the whole object
 * graph and an object referenced twice in it is written once and read back as one shared instance.
 * Strings go out as is, enums by name, nullable values behind a -1 marker, and lists as a count
 * followed by their items.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.enums.UserState;

import java.util.ArrayList;
import java.util.List;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

/**
 * Parcelable wrapper for DoctorProfile. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class DoctorProfile$$Parcelable
    implements Parcelable, ParcelWrapper<DoctorProfile>
{

    /**
     * The wrapped profile; for a wrapper built by the CREATOR, it is the freshly read instance.
     */
    public DoctorProfile doctorProfile;

    public DoctorProfile$$Parcelable(DoctorProfile doctorProfile) {
        this.doctorProfile = doctorProfile;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection per call means keys start over for every top-level parcel, so the same
        // profile written into two parcels is written in full each time.
        write(doctorProfile, parcel, flags, new IdentityCollection());
    }

    public static void write(DoctorProfile doctorProfile, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(doctorProfile);
        // -1 means this profile has not yet been written through this collection. Any other key
        // means it already went out earlier in this parcel, so only the key is written.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the next key and registers the profile before any nested object is
            // written. A nested wrapper that reaches this profile again therefore writes just the
            // key instead of recursing without end.
            parcel.writeInt(reference.put(doctorProfile));
            // Each plain String is written with writeString, which also carries null, so these
            // fields need no marker.
            parcel.writeString(InjectionUtil.getField(String.class, DoctorProfile.class, doctorProfile, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, DoctorProfile.class, doctorProfile, "doctorId"));
            parcel.writeString(InjectionUtil.getField(String.class, DoctorProfile.class, doctorProfile, "userId"));
            parcel.writeString(InjectionUtil.getField(String.class, DoctorProfile.class, doctorProfile, "title"));
            parcel.writeString(InjectionUtil.getField(String.class, DoctorProfile.class, doctorProfile, "firstName"));
            parcel.writeString(InjectionUtil.getField(String.class, DoctorProfile.class, doctorProfile, "gender"));
            // Nested objects are written inline at this point through their own wrapper, with the
            // same flags and collection. Read must call the matching wrapper at the same position.
            DOB$$Parcelable.write(InjectionUtil.getField(DOB.class, DoctorProfile.class, doctorProfile, "dob"), parcel, flags, reference);
            parcel.writeString(InjectionUtil.getField(String.class, DoctorProfile.class, doctorProfile, "emailAddress"));
            parcel.writeString(InjectionUtil.getField(String.class, DoctorProfile.class, doctorProfile, "mobileNumber"));
            List<String> additionalNumbersList = InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), DoctorProfile.class, doctorProfile, "additionalNumbers");
            // A null list is written as the single int -1 and an empty list as 0. A list of two
            // numbers is written as 2 followed by both strings, and read uses that count to
            // rebuild it.
            if (additionalNumbersList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(additionalNumbersList.size());
                for (String item : additionalNumbersList) {
                    parcel.writeString(item);
                }
            }
            List<String> otherEmailAddressesList = InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), DoctorProfile.class, doctorProfile, "otherEmailAddresses");
            if (otherEmailAddressesList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(otherEmailAddressesList.size());
                for (String item : otherEmailAddressesList) {
                    parcel.writeString(item);
                }
            }
            parcel.writeString(InjectionUtil.getField(String.class, DoctorProfile.class, doctorProfile, "imageUrl"));
            parcel.writeString(InjectionUtil.getField(String.class, DoctorProfile.class, doctorProfile, "thumbnailUrl"));
            parcel.writeString(InjectionUtil.getField(String.class, DoctorProfile.class, doctorProfile, "coverImageUrl"));
            parcel.writeString(InjectionUtil.getField(String.class, DoctorProfile.class, doctorProfile, "coverThumbnailImageUrl"));
            // profileImagePath and coverImagePath lack @Expose in DoctorProfile but are still
            // parceled, since this wrapper copies fields by name whatever their Gson annotations.
            parcel.writeString(InjectionUtil.getField(String.class, DoctorProfile.class, doctorProfile, "profileImagePath"));
            parcel.writeString(InjectionUtil.getField(String.class, DoctorProfile.class, doctorProfile, "coverImagePath"));
            parcel.writeString(InjectionUtil.getField(String.class, DoctorProfile.class, doctorProfile, "photoIdImageUrl"));
            parcel.writeString(InjectionUtil.getField(String.class, DoctorProfile.class, doctorProfile, "registrationImageUrl"));
            List<String> specialitiesList = InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), DoctorProfile.class, doctorProfile, "specialities");
            if (specialitiesList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(specialitiesList.size());
                for (String item : specialitiesList) {
                    parcel.writeString(item);
                }
            }
            List<String> parentSpecialitiesList = InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), DoctorProfile.class, doctorProfile, "parentSpecialities");
            if (parentSpecialitiesList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(parentSpecialitiesList.size());
                for (String item : parentSpecialitiesList) {
                    parcel.writeString(item);
                }
            }
            // The experience object goes through DoctorExperience$$Parcelable.write, which shares
            // this collection, so its key is numbered in the same sequence as this profile's.
            DoctorExperience$$Parcelable.write(InjectionUtil.getField(DoctorExperience.class, DoctorProfile.class, doctorProfile, "experience"), parcel, flags, reference);
            List<Education> educationList = InjectionUtil.getField(new InjectionUtil.GenericType<List<Education>>(), DoctorProfile.class, doctorProfile, "education");
            if (educationList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(educationList.size());
                for (Education item : educationList) {
                    // Each element gets its own identity key through its wrapper, so an Education
                    // that appears twice in the list is written once and the second entry carries
                    // only its key.
                    Education$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            List<DoctorRegistrationDetail> registrationDetailsList = InjectionUtil.getField(new InjectionUtil.GenericType<List<DoctorRegistrationDetail>>(), DoctorProfile.class, doctorProfile, "registrationDetails");
            if (registrationDetailsList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(registrationDetailsList.size());
                for (DoctorRegistrationDetail item : registrationDetailsList) {
                    DoctorRegistrationDetail$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            List<DoctorClinicProfile> clinicProfileList = InjectionUtil.getField(new InjectionUtil.GenericType<List<DoctorClinicProfile>>(), DoctorProfile.class, doctorProfile, "clinicProfile");
            if (clinicProfileList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(clinicProfileList.size());
                for (DoctorClinicProfile item : clinicProfileList) {
                    DoctorClinicProfile$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            // bulkSmsCredit is a single nested object, not a list, so no count precedes it; its
            // wrapper writes its own key first.
            BulkSmsCredits$$Parcelable.write(InjectionUtil.getField(BulkSmsCredits.class, DoctorProfile.class, doctorProfile, "bulkSmsCredit"), parcel, flags, reference);
            UserState userStateValue = InjectionUtil.getField(UserState.class, DoctorProfile.class, doctorProfile, "userState");
            // userState travels by name, and a null state becomes a null string.
            parcel.writeString(userStateValue == null ? null : userStateValue.name());
            // The primitive boolean is written as 1 or 0, and read treats only 1 as true.
            parcel.writeInt(InjectionUtil.getField(boolean.class, DoctorProfile.class, doctorProfile, "userStateDeactivate") ? 1 : 0);
            parcel.writeString(InjectionUtil.getField(String.class, DoctorProfile.class, doctorProfile, "freshchatRestoreId"));
            // The record id comes last, behind a marker: -1 for a null id, or 1 followed by the
            // long.
            if (EntityIdAccessor.getId(doctorProfile) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(doctorProfile));
            }
        }
    }

    @Override
    public int describeContents() {
        // 0 tells Android that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public DoctorProfile getParcel() {
        return doctorProfile;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild the wrapper when the
     * parcel is unmarshalled.
     */
    public static final Parcelable.Creator<DoctorProfile$$Parcelable> CREATOR = new Creator<DoctorProfile$$Parcelable>() {

        @Override
        public DoctorProfile$$Parcelable[] newArray(int size) {
            return new DoctorProfile$$Parcelable[size];
        }

        @Override
        public DoctorProfile$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts its own collection, matching the fresh one writeToParcel
            // used, so the keys read here match those assigned on the write side.
            return new DoctorProfile$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static DoctorProfile read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // an instance already seen in this parcel is returned from the reference map
        if (reference.containsKey(identity)) {
            // A key that is only reserved belongs to an object still being built. Reaching it
            // again means a construction loop, and reading stops with ParserException.
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DoctorProfile) reference.get(identity);
        }
        // The slot is reserved and the empty profile put into it before any field or nested object
        // is read, so nested reads that meet the profile's key receive this same instance.
        int reservation = reference.reserve();
        DoctorProfile doctorProfile = new DoctorProfile();
        reference.put(reservation, doctorProfile);
        // Field reads follow write exactly: uniqueId, doctorId, userId, title, firstName and
        // gender, then dob. Reading one value too many or too few shifts every later field onto
        // the wrong bytes.
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "uniqueId", parcel.readString());
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "doctorId", parcel.readString());
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "userId", parcel.readString());
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "title", parcel.readString());
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "firstName", parcel.readString());
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "gender", parcel.readString());
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "dob", DOB$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "emailAddress", parcel.readString());
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "mobileNumber", parcel.readString());
        // A count of -1 restores null, 0 gives an empty list, and for 3 the loop reads three
        // strings. Any count of zero or more is also used as the ArrayList capacity.
        int additionalNumbersCount = parcel.readInt();
        ArrayList<String> additionalNumbersList = null;
        if (additionalNumbersCount >= 0) {
            // The list is rebuilt as an ArrayList, whatever List type was written.
            additionalNumbersList = new ArrayList<String>(additionalNumbersCount);
            for (int i = 0; i < additionalNumbersCount; i++) {
                additionalNumbersList.add(parcel.readString());
            }
        }
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "additionalNumbers", additionalNumbersList);
        int otherEmailAddressesCount = parcel.readInt();
        ArrayList<String> otherEmailAddressesList = null;
        if (otherEmailAddressesCount >= 0) {
            otherEmailAddressesList = new ArrayList<String>(otherEmailAddressesCount);
            for (int i = 0; i < otherEmailAddressesCount; i++) {
                otherEmailAddressesList.add(parcel.readString());
            }
        }
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "otherEmailAddresses", otherEmailAddressesList);
        // Eight strings follow in write order: imageUrl, thumbnailUrl, coverImageUrl,
        // coverThumbnailImageUrl, profileImagePath, coverImagePath, photoIdImageUrl,
        // registrationImageUrl.
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "imageUrl", parcel.readString());
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "thumbnailUrl", parcel.readString());
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "coverImageUrl", parcel.readString());
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "coverThumbnailImageUrl", parcel.readString());
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "profileImagePath", parcel.readString());
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "coverImagePath", parcel.readString());
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "photoIdImageUrl", parcel.readString());
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "registrationImageUrl", parcel.readString());
        int specialitiesCount = parcel.readInt();
        ArrayList<String> specialitiesList = null;
        if (specialitiesCount >= 0) {
            specialitiesList = new ArrayList<String>(specialitiesCount);
            for (int i = 0; i < specialitiesCount; i++) {
                specialitiesList.add(parcel.readString());
            }
        }
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "specialities", specialitiesList);
        int parentSpecialitiesCount = parcel.readInt();
        ArrayList<String> parentSpecialitiesList = null;
        if (parentSpecialitiesCount >= 0) {
            parentSpecialitiesList = new ArrayList<String>(parentSpecialitiesCount);
            for (int i = 0; i < parentSpecialitiesCount; i++) {
                parentSpecialitiesList.add(parcel.readString());
            }
        }
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "parentSpecialities", parentSpecialitiesList);
        // experience is read through DoctorExperience$$Parcelable.read at the same point write
        // emitted it, between parentSpecialities and education.
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "experience", DoctorExperience$$Parcelable.read(parcel, reference));
        int educationCount = parcel.readInt();
        ArrayList<Education> educationList = null;
        if (educationCount >= 0) {
            educationList = new ArrayList<Education>(educationCount);
            for (int i = 0; i < educationCount; i++) {
                // Each element read may return an Education already built earlier in this parcel,
                // when write had sent only its key.
                educationList.add(Education$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "education", educationList);
        int registrationDetailsCount = parcel.readInt();
        ArrayList<DoctorRegistrationDetail> registrationDetailsList = null;
        if (registrationDetailsCount >= 0) {
            registrationDetailsList = new ArrayList<DoctorRegistrationDetail>(registrationDetailsCount);
            for (int i = 0; i < registrationDetailsCount; i++) {
                registrationDetailsList.add(DoctorRegistrationDetail$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "registrationDetails", registrationDetailsList);
        int clinicProfileCount = parcel.readInt();
        ArrayList<DoctorClinicProfile> clinicProfileList = null;
        if (clinicProfileCount >= 0) {
            clinicProfileList = new ArrayList<DoctorClinicProfile>(clinicProfileCount);
            for (int i = 0; i < clinicProfileCount; i++) {
                clinicProfileList.add(DoctorClinicProfile$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "clinicProfile", clinicProfileList);
        // bulkSmsCredit comes straight from its wrapper, with no count before it.
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "bulkSmsCredit", BulkSmsCredits$$Parcelable.read(parcel, reference));
        String userStateName = parcel.readString();
        // Enum.valueOf turns the name back into a UserState and throws IllegalArgumentException if
        // the name is not a constant of the reading app's enum. A null name stays null.
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "userState", userStateName == null ? null : Enum.valueOf(UserState.class, userStateName));
        // Only 1 maps to true, and write produces nothing but 1 or 0.
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "userStateDeactivate", parcel.readInt() == 1);
        InjectionUtil.setField(DoctorProfile.class, doctorProfile, "freshchatRestoreId", parcel.readString());
        // The marker is read before the long. A negative marker leaves the id null and consumes no
        // long.
        EntityIdAccessor.setId(doctorProfile, parcel.readInt() < 0 ? null : parcel.readLong());
        // The finished profile is stored under the key that write assigned, so later occurrences
        // of this key in the parcel resolve to it.
        reference.put(identity, doctorProfile);
        return doctorProfile;
    }

}
