/*
 * Converts a DoctorClinicProfile to and from an Android Parcel under the Parceler library's
 * ParcelWrapper contract. writeToParcel and CREATOR.createFromParcel each start a new
 * IdentityCollection and pass it to the static write and read. Those two walk the profile's fields
 * in one fixed sequence and hand the same collection to the nested Role, DoctorWorkingSchedule,
 * OnlineConsultationFees, ClinicImage, AppointmentSlot and ConsultationFee wrappers. The
 * collection maps every object to an integer identity, so an instance met a second time is written
 * as that number alone and read back as the same object. Most fields are read and set by name
 * through InjectionUtil; selectedDoctorId, isParent, consultationTypeJsonString, isCallerIdOn,
 * isClinic, selectedParentLabId, isLab and selectedDaughterLabId are accessed as plain public
 * fields.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.enums.AccountPackageType;
import com.pelveren.healthcocoplus.enums.DoctorFacility;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

/**
 * Parcel wrapper for DoctorClinicProfile. write and read must handle the fields in exactly the
 * same order with the same markers. Adding, removing or moving a field on one side shifts every
 * later read and fills the profile with wrong values. Annotated fields go through InjectionUtil,
 * the others are accessed directly.
 */
public class DoctorClinicProfile$$Parcelable implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile> {

  /**
   * The wrapped profile: writeToParcel serializes it, the constructor and CREATOR set it, and
   * getParcel hands it back.
   */
  public com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile doctorClinicProfile;

  /**
   * Keeps the given reference without copying it, so any change made to the profile before
   * writeToParcel runs is what ends up in the parcel.
   */
  public DoctorClinicProfile$$Parcelable(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile profile) {
    doctorClinicProfile = profile;
  }

  /**
   * Called by the Android Parcelable machinery; flags go unchanged to every nested write.
   */
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh IdentityCollection per call means identities are shared only inside this one write,
    // not across separate parcels.
    write(doctorClinicProfile, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes either the full profile or only its identity number, depending on whether this
   * collection has already recorded the instance. A caller embedding a profile in a larger parcel
   * passes its own shared collection, so repeats anywhere in that graph collapse to one copy.
   * Example: if the same profile appears twice, the first call writes the identity from put and
   * then every field, and the second call writes only that identity.
   */
  public static void write(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile profile, Parcel parcel, int flags, IdentityCollection reference) {
    // getKey gives -1 for an instance this collection has not yet recorded.
    int identity = reference.getKey(profile);
    if (identity != -1) {
      // The instance was already written earlier in this parcel, so no fields follow; read depends
      // on this and returns its cached instance without consuming anything more.
      parcel.writeInt(identity);
    } else {
      // The identity from put goes out before the fields, so the reader can register the instance
      // before reading them.
      parcel.writeInt(reference.put(profile));
      // Nullable wrapper types use a presence marker: -1 for null, otherwise 1 followed by the
      // value. A Boolean true costs two ints (1, then 1), a Boolean false costs 1 then 0, and null
      // costs a single -1.
      if (InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "isOnlineConsultationAvailable") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        // This line runs only after the null check above, so unboxing here cannot meet null; true
        // becomes 1 and false becomes 0.
        parcel.writeInt(InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "isOnlineConsultationAvailable") ? 1 : 0);
      }
      // Strings need no marker because Parcel.writeString records null itself and readString
      // returns it as null.
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "country"));
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "patientInitial"));
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "clinicAddress"));
      // The Integer count follows the same marker layout as the Booleans: -1 alone, or 1 and then
      // the int value.
      if (InjectionUtil.getField(Integer.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "patientCounter") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        // Example: a patientCounter of 42 is written as 1 and then 42; read reads the 1, sees it
        // is not negative, and reads 42.
        parcel.writeInt(InjectionUtil.getField(Integer.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "patientCounter"));
      }
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "city"));
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "postalCode"));
      // For a Double the marker is an int and the payload is a double, so read must pair readInt
      // with readDouble here or every later field shifts.
      if (InjectionUtil.getField(Double.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "latitude") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(InjectionUtil.getField(Double.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "latitude"));
      }
      // Lists use their size as the marker: -1 for null, 0 for an empty list, otherwise the size
      // followed by each element. Example: two roles produce 2, then the first and second Role as
      // written by Role$$Parcelable.
      if (InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<com.pelveren.healthcocoplus.bean.server.Role>>(), com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "roles") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<com.pelveren.healthcocoplus.bean.server.Role>>(), com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "roles").size());
        for (com.pelveren.healthcocoplus.bean.server.Role role : InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<com.pelveren.healthcocoplus.bean.server.Role>>(), com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "roles")) {
          // Sharing the reference collection means a Role instance that appears elsewhere in the
          // same graph is written once and referenced by identity afterwards.
          com.pelveren.healthcocoplus.bean.server.Role$$Parcelable.write(role, parcel, flags, reference);
        }
      }
      if (InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "isShowDoctorInCalender") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "isShowDoctorInCalender") ? 1 : 0);
      }
      // Enums are stored by name(), with null written as a null string. read rebuilds them with
      // valueOf, so both sides must see the same constant names or reading throws
      // IllegalArgumentException.
      AccountPackageType accountpackagetype = InjectionUtil.getField(AccountPackageType.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "packageType");
      parcel.writeString(accountpackagetype == null ? null : accountpackagetype.name());
      // Same size-then-elements layout as roles, with each schedule delegated to
      // DoctorWorkingSchedule$$Parcelable.
      if (InjectionUtil.getField(new InjectionUtil.GenericType<List<com.pelveren.healthcocoplus.bean.server.DoctorWorkingSchedule>>(), com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "workingSchedules") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<com.pelveren.healthcocoplus.bean.server.DoctorWorkingSchedule>>(), com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "workingSchedules").size());
        for (com.pelveren.healthcocoplus.bean.server.DoctorWorkingSchedule schedule : InjectionUtil.getField(new InjectionUtil.GenericType<List<com.pelveren.healthcocoplus.bean.server.DoctorWorkingSchedule>>(), com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "workingSchedules")) {
          com.pelveren.healthcocoplus.bean.server.DoctorWorkingSchedule$$Parcelable.write(schedule, parcel, flags, reference);
        }
      }
      // The field named consultationType holds OnlineConsultationFees objects; it is written with
      // the same size-then-elements layout.
      if (InjectionUtil.getField(new InjectionUtil.GenericType<List<com.pelveren.healthcocoplus.bean.server.OnlineConsultationFees>>(), com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "consultationType") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<com.pelveren.healthcocoplus.bean.server.OnlineConsultationFees>>(), com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "consultationType").size());
        for (com.pelveren.healthcocoplus.bean.server.OnlineConsultationFees fees : InjectionUtil.getField(new InjectionUtil.GenericType<List<com.pelveren.healthcocoplus.bean.server.OnlineConsultationFees>>(), com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "consultationType")) {
          com.pelveren.healthcocoplus.bean.server.OnlineConsultationFees$$Parcelable.write(fees, parcel, flags, reference);
        }
      }
      // The four id strings follow one after another; read must restore them in exactly this
      // order.
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "foreignUniqueId"));
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "doctorId"));
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "hospitalId"));
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "locationId"));
      // Fields without @Expose are read straight from the profile instead of through
      // InjectionUtil.
      parcel.writeString(profile.selectedDoctorId);
      // state comes after selectedDoctorId in the stream, and read keeps that same position.
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "state"));
      // Same marker-then-double layout as latitude.
      if (InjectionUtil.getField(Double.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "longitude") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeDouble(InjectionUtil.getField(Double.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "longitude"));
      }
      // Images follow the size-then-elements layout, each written by ClinicImage$$Parcelable with
      // the shared collection.
      if (InjectionUtil.getField(new InjectionUtil.GenericType<List<com.pelveren.healthcocoplus.bean.server.ClinicImage>>(), com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "images") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<com.pelveren.healthcocoplus.bean.server.ClinicImage>>(), com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "images").size());
        for (com.pelveren.healthcocoplus.bean.server.ClinicImage image : InjectionUtil.getField(new InjectionUtil.GenericType<List<com.pelveren.healthcocoplus.bean.server.ClinicImage>>(), com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "images")) {
          com.pelveren.healthcocoplus.bean.server.ClinicImage$$Parcelable.write(image, parcel, flags, reference);
        }
      }
      // locationName is a plain string written with writeString, so null carries through.
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "locationName"));
      // A primitive boolean cannot be null, so it takes a single int, 1 or 0, with no presence
      // marker; read treats only 1 as true.
      parcel.writeInt(profile.isParent ? 1 : 0);
      // Uses the same DoctorWorkingSchedule writer and collection as workingSchedules, so a
      // schedule object present in both lists is written in full once and only as its identity the
      // second time.
      if (InjectionUtil.getField(new InjectionUtil.GenericType<List<com.pelveren.healthcocoplus.bean.server.DoctorWorkingSchedule>>(), com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "onlineWorkingSchedules") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<com.pelveren.healthcocoplus.bean.server.DoctorWorkingSchedule>>(), com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "onlineWorkingSchedules").size());
        for (com.pelveren.healthcocoplus.bean.server.DoctorWorkingSchedule schedule : InjectionUtil.getField(new InjectionUtil.GenericType<List<com.pelveren.healthcocoplus.bean.server.DoctorWorkingSchedule>>(), com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "onlineWorkingSchedules")) {
          com.pelveren.healthcocoplus.bean.server.DoctorWorkingSchedule$$Parcelable.write(schedule, parcel, flags, reference);
        }
      }
      // The three nullable flags that follow all use the same two-int marker layout as
      // isOnlineConsultationAvailable.
      if (InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "isVaccinationModuleOn") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "isVaccinationModuleOn") ? 1 : 0);
      }
      if (InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "isPidHasDate") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "isPidHasDate") ? 1 : 0);
      }
      if (InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "isShowPatientNumber") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "isShowPatientNumber") ? 1 : 0);
      }
      // A single nested object is written with no marker at this level. Whatever
      // AppointmentSlot$$Parcelable.write emits, including for a null slot, must be consumed by
      // AppointmentSlot$$Parcelable.read at the same position.
      com.pelveren.healthcocoplus.bean.server.AppointmentSlot$$Parcelable.write(InjectionUtil.getField(com.pelveren.healthcocoplus.bean.server.AppointmentSlot.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "appointmentSlot"), parcel, flags, reference);
      if (InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "isMobileNumberOptional") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "isMobileNumberOptional") ? 1 : 0);
      }
      // Taken directly from the public field, not through InjectionUtil.
      parcel.writeString(profile.consultationTypeJsonString);
      // A primitive boolean written as one int, with no null marker.
      parcel.writeInt(profile.isCallerIdOn ? 1 : 0);
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "logoUrl"));
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "logoThumbnailUrl"));
      // A list of strings: the size comes first, then each element through writeString, so null
      // entries inside the list survive the round trip.
      if (InjectionUtil.getField(new InjectionUtil.GenericType<List<java.lang.String>>(), com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "appointmentBookingNumber") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<java.lang.String>>(), com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "appointmentBookingNumber").size());
        for (java.lang.String bookingNumber : InjectionUtil.getField(new InjectionUtil.GenericType<List<java.lang.String>>(), com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "appointmentBookingNumber")) {
          parcel.writeString(bookingNumber);
        }
      }
      // isClinic is read straight from the field as one int, the same way as isParent.
      parcel.writeInt(profile.isClinic ? 1 : 0);
      parcel.writeString(profile.selectedParentLabId);
      // The nullable counts noOfReviews and noOfRecommenations bracket isDentalChain. Each uses
      // the marker layout, and read mirrors this interleaving.
      if (InjectionUtil.getField(Integer.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "noOfReviews") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(InjectionUtil.getField(Integer.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "noOfReviews"));
      }
      if (InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "isDentalChain") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "isDentalChain") ? 1 : 0);
      }
      if (InjectionUtil.getField(Integer.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "noOfRecommenations") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(InjectionUtil.getField(Integer.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "noOfRecommenations"));
      }
      // facility uses the same name-or-null encoding as packageType.
      DoctorFacility doctorfacility = InjectionUtil.getField(DoctorFacility.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "facility");
      parcel.writeString(doctorfacility == null ? null : doctorfacility.name());
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "uniqueId"));
      // ConsultationFee is delegated like AppointmentSlot: there is no marker here, and the nested
      // wrapper decides the layout.
      com.pelveren.healthcocoplus.bean.server.ConsultationFee$$Parcelable.write(InjectionUtil.getField(com.pelveren.healthcocoplus.bean.server.ConsultationFee.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "consultationFee"), parcel, flags, reference);
      // isLab is a primitive boolean written as a single int.
      parcel.writeInt(profile.isLab ? 1 : 0);
      // twentyFourSevenOpen is the last nullable flag, written with the marker layout.
      if (InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "twentyFourSevenOpen") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "twentyFourSevenOpen") ? 1 : 0);
      }
      // selectedDaughterLabId is the last plain field before the id.
      parcel.writeString(profile.selectedDaughterLabId);
      // The id is written last and outside the field list, obtained through EntityIdAccessor: -1
      // for null, otherwise 1 followed by the value as a long.
      if (EntityIdAccessor.getId(profile) == null) {
        parcel.writeInt(-1);
      } else { 
        parcel.writeInt(1);
        parcel.writeLong(EntityIdAccessor.getId(profile));
      }
    }
  }

  /**
   * Returns no special-object flags, because nothing in the stream is a file descriptor.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Gives back the wrapped profile, which is how callers unwrap the result after CREATOR has
   * rebuilt it.
   */
  @Override
  public com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile getParcel() {
    return doctorClinicProfile;
  }

  /**
   * Required static creator through which Android rebuilds the wrapper from a parcel.
   */
  public static final Parcelable.Creator<DoctorClinicProfile$$Parcelable> CREATOR = new Parcelable.Creator<DoctorClinicProfile$$Parcelable>() {
    @Override
    public DoctorClinicProfile$$Parcelable createFromParcel(Parcel parcel) {
      // A new collection per unparcel mirrors writeToParcel, so identity numbers line up with what
      // one write call produced.
      return new DoctorClinicProfile$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public DoctorClinicProfile$$Parcelable[] newArray(int size) {
      // Array factory required by Parcelable.Creator; the slots start as null.
      return new DoctorClinicProfile$$Parcelable[size];
    }
  };

  /**
   * Rebuilds a profile by consuming exactly what write produced, in the same order. The leading
   * int is the identity write emitted. If the collection already knows that identity, the cached
   * instance is returned and nothing more is read, matching write's identity-only branch.
   */
  public static com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile read(Parcel parcel, IdentityCollection reference) {
    com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile profile;
    int identity = parcel.readInt();
    if (reference.containsKey(identity)) {
      // isReserved marks a key handed out by reserve that has no instance yet. Meeting one means
      // the stream refers back to an object still under construction that cannot be supplied, so
      // reading stops with ParserException.
      if (reference.isReserved(identity)) {
        throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      // The instance was fully read earlier in this parcel, so it is reused as-is and no field
      // data follows it in the stream.
      return (com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile) reference.get(identity);
    }
    // The empty profile is registered right after reserving and before any field is read. A later
    // reference to this key inside the nested reads can then resolve to this same, partly filled
    // instance.
    int key = reference.reserve();
    profile = new com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile();
    reference.put(key, profile);
    // One local per field, declared up front; each is filled below in stream order and then pushed
    // into the profile.
    Boolean isOnlineConsultationAvailable;
    boolean isClinic;
    boolean isLab;
    boolean isParent;
    String selectedDoctorId;
    String selectedParentLabId;
    String selectedDaughterLabId;
    boolean isCallerIdOn;
    ArrayList<com.pelveren.healthcocoplus.bean.server.Role> roles;
    String consultationTypeJsonString;
    Boolean twentyFourSevenOpen;
    Boolean isMobileNumberOptional;
    String country;
    String patientInitial;
    String clinicAddress;
    AppointmentSlot appointmentSlot;
    DoctorFacility facility;
    String locationName;
    ConsultationFee consultationFee;
    Long id;
    Boolean isVaccinationModuleOn;
    Integer noOfReviews;
    Boolean isDentalChain;
    Boolean isPidHasDate;
    String city;
    String postalCode;
    Integer patientCounter;
    Boolean isShowDoctorInCalender;
    Boolean isShowPatientNumber;
    String logoThumbnailUrl;
    Double latitude;
    Integer noOfRecommenations;
    List<com.pelveren.healthcocoplus.bean.server.DoctorWorkingSchedule> onlineWorkingSchedules;
    List<com.pelveren.healthcocoplus.bean.server.OnlineConsultationFees> consultationType;
    List<java.lang.String> appointmentBookingNumber;
    String foreignUniqueId;
    String doctorId;
    String hospitalId;
    String locationId;
    String state;
    Double longitude;
    String logoUrl;
    List<com.pelveren.healthcocoplus.bean.server.DoctorWorkingSchedule> workingSchedules;
    AccountPackageType packageType;
    List<com.pelveren.healthcocoplus.bean.server.ClinicImage> images;
    String uniqueId;
    // A negative marker stands for a null value, a negative size for a null list
    int onlineConsultationMarker = parcel.readInt();
    // Only a marker of 0 or more leads to a value int being read; the value counts as true only
    // when it is exactly 1.
    if (onlineConsultationMarker < 0) {
      isOnlineConsultationAvailable = null;
    } else {
      isOnlineConsultationAvailable = parcel.readInt() == 1;
    }
    // InjectionUtil.setField assigns by field name, so renaming a profile field means updating
    // this string and the matching one in write.
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "isOnlineConsultationAvailable", isOnlineConsultationAvailable);
    // readString returns null for a string that write stored as null.
    country = parcel.readString();
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "country", country);
    patientInitial = parcel.readString();
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "patientInitial", patientInitial);
    clinicAddress = parcel.readString();
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "clinicAddress", clinicAddress);
    int patientCounterMarker = parcel.readInt();
    if (patientCounterMarker < 0) {
      patientCounter = null;
    } else {
      // The Integer is rebuilt by autoboxing the int that follows a non-negative marker.
      patientCounter = parcel.readInt();
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "patientCounter", patientCounter);
    city = parcel.readString();
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "city", city);
    postalCode = parcel.readString();
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "postalCode", postalCode);
    int latitudeMarker = parcel.readInt();
    if (latitudeMarker < 0) {
      latitude = null;
    } else {
      // readDouble must pair with write's writeDouble; reading an int here would misalign every
      // later field.
      latitude = parcel.readDouble();
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "latitude", latitude);
    // A size of 0 gives an empty list, which stays distinct from the null that a negative size
    // gives.
    int rolesSize = parcel.readInt();
    ArrayList<com.pelveren.healthcocoplus.bean.server.Role> roleList;
    if (rolesSize < 0) {
      roles = null;
    } else {
      // Sized to the stored count. Each Role$$Parcelable.read consumes exactly what its write
      // produced, so the loop count has to match the size written.
      roles = new ArrayList<com.pelveren.healthcocoplus.bean.server.Role>(rolesSize);
      for (int i = 0; i < rolesSize; i++) {
        com.pelveren.healthcocoplus.bean.server.Role role;
        role = com.pelveren.healthcocoplus.bean.server.Role$$Parcelable.read(parcel, reference);
        roleList = roles;
        roleList.add(role);
      }
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "roles", roles);
    int showDoctorInCalenderMarker = parcel.readInt();
    if (showDoctorInCalenderMarker < 0) {
      isShowDoctorInCalender = null;
    } else {
      isShowDoctorInCalender = parcel.readInt() == 1;
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "isShowDoctorInCalender", isShowDoctorInCalender);
    // A null name gives a null enum; any other string goes through valueOf, which throws
    // IllegalArgumentException if no constant has that name.
    String packageTypeName = parcel.readString();
    if (packageTypeName == null) {
      packageType = null;
    } else {
      packageType = AccountPackageType.valueOf(packageTypeName);
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "packageType", packageType);
    // workingSchedules is the third field in the stream that is a list, coming after roles and
    // before consultationType.
    int workingSchedulesSize = parcel.readInt();
    List<com.pelveren.healthcocoplus.bean.server.DoctorWorkingSchedule> scheduleList;
    if (workingSchedulesSize < 0) {
      workingSchedules = null;
    } else {
      workingSchedules = new ArrayList<com.pelveren.healthcocoplus.bean.server.DoctorWorkingSchedule>(workingSchedulesSize);
      for (int i = 0; i < workingSchedulesSize; i++) {
        com.pelveren.healthcocoplus.bean.server.DoctorWorkingSchedule schedule;
        schedule = com.pelveren.healthcocoplus.bean.server.DoctorWorkingSchedule$$Parcelable.read(parcel, reference);
        scheduleList = workingSchedules;
        scheduleList.add(schedule);
      }
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "workingSchedules", workingSchedules);
    int consultationTypeSize = parcel.readInt();
    List<com.pelveren.healthcocoplus.bean.server.OnlineConsultationFees> feesList;
    if (consultationTypeSize < 0) {
      consultationType = null;
    } else {
      consultationType = new ArrayList<com.pelveren.healthcocoplus.bean.server.OnlineConsultationFees>(consultationTypeSize);
      for (int i = 0; i < consultationTypeSize; i++) {
        com.pelveren.healthcocoplus.bean.server.OnlineConsultationFees fees;
        fees = com.pelveren.healthcocoplus.bean.server.OnlineConsultationFees$$Parcelable.read(parcel, reference);
        feesList = consultationType;
        feesList.add(fees);
      }
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "consultationType", consultationType);
    foreignUniqueId = parcel.readString();
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "foreignUniqueId", foreignUniqueId);
    doctorId = parcel.readString();
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "doctorId", doctorId);
    hospitalId = parcel.readString();
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "hospitalId", hospitalId);
    locationId = parcel.readString();
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "locationId", locationId);
    // Assigned directly to the public field, the same way write read it.
    selectedDoctorId = parcel.readString();
    profile.selectedDoctorId = selectedDoctorId;
    state = parcel.readString();
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "state", state);
    // The longitude marker sits after state, matching its position in write.
    int longitudeMarker = parcel.readInt();
    if (longitudeMarker < 0) {
      longitude = null;
    } else {
      longitude = parcel.readDouble();
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "longitude", longitude);
    // Images are rebuilt in stored order through ClinicImage$$Parcelable with the shared
    // collection.
    int imagesSize = parcel.readInt();
    List<com.pelveren.healthcocoplus.bean.server.ClinicImage> imageList;
    if (imagesSize < 0) {
      images = null;
    } else {
      images = new ArrayList<com.pelveren.healthcocoplus.bean.server.ClinicImage>(imagesSize);
      for (int i = 0; i < imagesSize; i++) {
        com.pelveren.healthcocoplus.bean.server.ClinicImage image;
        image = com.pelveren.healthcocoplus.bean.server.ClinicImage$$Parcelable.read(parcel, reference);
        imageList = images;
        imageList.add(image);
      }
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "images", images);
    locationName = parcel.readString();
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "locationName", locationName);
    // A single int with no marker; any value other than 1 gives false.
    isParent = parcel.readInt() == 1;
    profile.isParent = isParent;
    // Uses the same schedule reader and collection as workingSchedules, so a schedule shared by
    // both lists is the same object after reading.
    int onlineWorkingSchedulesSize = parcel.readInt();
    List<com.pelveren.healthcocoplus.bean.server.DoctorWorkingSchedule> onlineScheduleList;
    if (onlineWorkingSchedulesSize < 0) {
      onlineWorkingSchedules = null;
    } else {
      onlineWorkingSchedules = new ArrayList<com.pelveren.healthcocoplus.bean.server.DoctorWorkingSchedule>(onlineWorkingSchedulesSize);
      for (int i = 0; i < onlineWorkingSchedulesSize; i++) {
        com.pelveren.healthcocoplus.bean.server.DoctorWorkingSchedule onlineSchedule;
        onlineSchedule = com.pelveren.healthcocoplus.bean.server.DoctorWorkingSchedule$$Parcelable.read(parcel, reference);
        onlineScheduleList = onlineWorkingSchedules;
        onlineScheduleList.add(onlineSchedule);
      }
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "onlineWorkingSchedules", onlineWorkingSchedules);
    int vaccinationModuleMarker = parcel.readInt();
    if (vaccinationModuleMarker < 0) {
      isVaccinationModuleOn = null;
    } else {
      isVaccinationModuleOn = parcel.readInt() == 1;
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "isVaccinationModuleOn", isVaccinationModuleOn);
    int pidHasDateMarker = parcel.readInt();
    if (pidHasDateMarker < 0) {
      isPidHasDate = null;
    } else {
      isPidHasDate = parcel.readInt() == 1;
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "isPidHasDate", isPidHasDate);
    int showPatientNumberMarker = parcel.readInt();
    if (showPatientNumberMarker < 0) {
      isShowPatientNumber = null;
    } else {
      isShowPatientNumber = parcel.readInt() == 1;
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "isShowPatientNumber", isShowPatientNumber);
    // Consumes whatever AppointmentSlot$$Parcelable.write left at this position, with no marker
    // read here.
    appointmentSlot = com.pelveren.healthcocoplus.bean.server.AppointmentSlot$$Parcelable.read(parcel, reference);
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "appointmentSlot", appointmentSlot);
    int mobileNumberOptionalMarker = parcel.readInt();
    if (mobileNumberOptionalMarker < 0) {
      isMobileNumberOptional = null;
    } else {
      isMobileNumberOptional = parcel.readInt() == 1;
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "isMobileNumberOptional", isMobileNumberOptional);
    consultationTypeJsonString = parcel.readString();
    profile.consultationTypeJsonString = consultationTypeJsonString;
    // isCallerIdOn is a single int assigned directly to the field.
    isCallerIdOn = parcel.readInt() == 1;
    profile.isCallerIdOn = isCallerIdOn;
    logoUrl = parcel.readString();
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "logoUrl", logoUrl);
    logoThumbnailUrl = parcel.readString();
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "logoThumbnailUrl", logoThumbnailUrl);
    // The size is read first, then that many strings, each possibly null.
    int bookingNumbersSize = parcel.readInt();
    List<java.lang.String> bookingNumberList;
    if (bookingNumbersSize < 0) {
      appointmentBookingNumber = null;
    } else {
      appointmentBookingNumber = new ArrayList<java.lang.String>(bookingNumbersSize);
      for (int i = 0; i < bookingNumbersSize; i++) {
        java.lang.String bookingNumber;
        bookingNumber = parcel.readString();
        bookingNumberList = appointmentBookingNumber;
        bookingNumberList.add(bookingNumber);
      }
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "appointmentBookingNumber", appointmentBookingNumber);
    // isClinic is the primitive flag, assigned directly.
    isClinic = parcel.readInt() == 1;
    profile.isClinic = isClinic;
    selectedParentLabId = parcel.readString();
    profile.selectedParentLabId = selectedParentLabId;
    int noOfReviewsMarker = parcel.readInt();
    if (noOfReviewsMarker < 0) {
      noOfReviews = null;
    } else {
      noOfReviews = parcel.readInt();
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "noOfReviews", noOfReviews);
    int dentalChainMarker = parcel.readInt();
    if (dentalChainMarker < 0) {
      isDentalChain = null;
    } else {
      isDentalChain = parcel.readInt() == 1;
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "isDentalChain", isDentalChain);
    int noOfRecommenationsMarker = parcel.readInt();
    if (noOfRecommenationsMarker < 0) {
      noOfRecommenations = null;
    } else {
      noOfRecommenations = parcel.readInt();
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "noOfRecommenations", noOfRecommenations);
    // facility is rebuilt from its name the same way as packageType.
    String facilityName = parcel.readString();
    if (facilityName == null) {
      facility = null;
    } else {
      facility = DoctorFacility.valueOf(facilityName);
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "facility", facility);
    uniqueId = parcel.readString();
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "uniqueId", uniqueId);
    // ConsultationFee is read by its own wrapper at the same position where write delegated to it.
    consultationFee = com.pelveren.healthcocoplus.bean.server.ConsultationFee$$Parcelable.read(parcel, reference);
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "consultationFee", consultationFee);
    // isLab is a primitive flag assigned directly.
    isLab = parcel.readInt() == 1;
    profile.isLab = isLab;
    int twentyFourSevenOpenMarker = parcel.readInt();
    if (twentyFourSevenOpenMarker < 0) {
      twentyFourSevenOpen = null;
    } else {
      twentyFourSevenOpen = parcel.readInt() == 1;
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile.class, profile, "twentyFourSevenOpen", twentyFourSevenOpen);
    selectedDaughterLabId = parcel.readString();
    profile.selectedDaughterLabId = selectedDaughterLabId;
    // Java evaluates readInt first; the long is read only when that marker is not negative, which
    // mirrors write's -1 or 1-then-long layout.
    id = (parcel.readInt() < 0)? null : parcel.readLong();
    // The id may be null here, and it is passed as-is to EntityIdAccessor.setId.
    EntityIdAccessor.setId(profile, id);
    // Also records the profile under the identity taken from the stream, so later identity-only
    // entries with that number return this instance.
    reference.put(identity, profile);
    return profile;
  }
}
