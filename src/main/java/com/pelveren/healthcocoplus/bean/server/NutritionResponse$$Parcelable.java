/*
 * Copies a NutritionResponse into an Android Parcel and rebuilds it field by field, for the
 * Parceler library. writeToParcel and CREATOR each start a fresh IdentityCollection and hand it to
 * the static write and read. Those pass the same collection on to the MultipartImages,
 * SubscriptionPlan, RegisteredPatientDetailsUpdated and NutritionPlans wrappers, so one object
 * reached twice is written once. Most fields are reached by name through InjectionUtil;
 * reportsJsonString and the entity id are not. read must consume values in exactly the order write
 * emits them, so adding, removing or reordering a field means changing both methods together.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class NutritionResponse$$Parcelable implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.NutritionResponse> {
	/**
	 * The wrapped instance, kept as the reference passed to the constructor and returned unchanged
	 * by getParcel; writeToParcel serialises whatever state it has at that moment.
	 */
	public NutritionResponse nutritionResponse$$0;

	/**
	 * Android finds this public static field by the name CREATOR when it rebuilds the wrapper on
	 * the receiving side, so the name must not change.
	 */
	public static final Parcelable.Creator<NutritionResponse$$Parcelable> CREATOR = new Parcelable.Creator<NutritionResponse$$Parcelable>() {
    public NutritionResponse$$Parcelable createFromParcel(Parcel parcel) {
      // A fresh IdentityCollection per parcel, matching writeToParcel.
      return new NutritionResponse$$Parcelable(read(parcel, new IdentityCollection()));
    }

    // Returns an array of the requested length with every slot null, as the Parcelable.Creator
    // contract expects.
    public NutritionResponse$$Parcelable[] newArray(int size) {
      return new NutritionResponse$$Parcelable[size];
    }
  };

	public NutritionResponse$$Parcelable(com.pelveren.healthcocoplus.bean.server.NutritionResponse nutritionResponse$$1) {
    nutritionResponse$$0 = nutritionResponse$$1;
	}

  @Override
	public void writeToParcel(Parcel parcel, int flags) {
    // Each top-level write starts its own IdentityCollection, so tokens never span separate parcels.
    write(nutritionResponse$$0, parcel, flags, new IdentityCollection());
	}
	/**
	 * Writes one NutritionResponse and records it in refs, so later references to the same
	 * instance become a single int. Nullable boxed fields use a marker int, -1 for null or 1
	 * followed by the value. Strings and enum names go through writeString, which carries null by
	 * itself. For example, updatedTime 1500 writes 1 then 1500, while a null updatedTime writes
	 * only -1.
	 */
	public static void write(com.pelveren.healthcocoplus.bean.server.NutritionResponse nutritionResponse$$1, Parcel parcel$$0, int flags, IdentityCollection refs$$0) {
    // getKey yields -1 for an instance not yet seen in this refs, and otherwise the key it was
    // given when first written.
    int id$$0 = refs$$0.getKey(nutritionResponse$$1);
    // An instance already written, such as the same object reached again through a nested record,
    // is emitted only as its key, which also ends recursion through cycles.
    if (id$$0 != -1) {			parcel$$0.writeInt(id$$0);
    } else {      parcel$$0.writeInt(refs$$0.put(nutritionResponse$$1));
      // The key from refs.put goes out before any field, so read meets it first and can register
      // the instance before it reads nested records.
      if (((Long) org.parceler.InjectionUtil.getField(Long.class, com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$1, "updatedTime")) == null) {      parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(1);
      parcel$$0.writeLong((((Long) org.parceler.InjectionUtil.getField(Long.class, com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$1, "updatedTime"))).longValue());
          }
          parcel$$0.writeString(((String) org.parceler.InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$1, "localPatientName")));
      // reports is written as its size followed by each element through the MultipartImages
      // wrapper with the shared refs. A null list is only -1 and an empty list is 0, so read can
      // tell them apart; three images write 3 then three nested records.
      if (((java.util.ArrayList<com.pelveren.healthcocoplus.bean.server.MultipartImages>) org.parceler.InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<java.util.ArrayList<com.pelveren.healthcocoplus.bean.server.MultipartImages>>(), com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$1, "reports")) == null) {      parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(((java.util.ArrayList<com.pelveren.healthcocoplus.bean.server.MultipartImages>) org.parceler.InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<java.util.ArrayList<com.pelveren.healthcocoplus.bean.server.MultipartImages>>(), com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$1, "reports")).size());
          for (com.pelveren.healthcocoplus.bean.server.MultipartImages obj$$1 : ((java.util.ArrayList<com.pelveren.healthcocoplus.bean.server.MultipartImages>) org.parceler.InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<java.util.ArrayList<com.pelveren.healthcocoplus.bean.server.MultipartImages>>(), com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$1, "reports"))) {
            com.pelveren.healthcocoplus.bean.server.MultipartImages$$Parcelable.write(obj$$1, parcel$$0, flags, refs$$0);
        }
          }
          parcel$$0.writeString(((String) org.parceler.InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$1, "locationName")));
      // durationInMonths uses the same -1/1 marker, but an int follows it instead of a long.
      if (((Integer) org.parceler.InjectionUtil.getField(Integer.class, com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$1, "durationInMonths")) == null) {      parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(1);
      parcel$$0.writeInt((((Integer) org.parceler.InjectionUtil.getField(Integer.class, com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$1, "durationInMonths"))).intValue());
          }
          parcel$$0.writeString(((String) org.parceler.InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$1, "patientId")));
          // Nested records are written inline by their own wrapper with the same refs and flags;
          // how null is encoded for them is decided in that wrapper.
          com.pelveren.healthcocoplus.bean.server.SubscriptionPlan$$Parcelable.write(((com.pelveren.healthcocoplus.bean.server.SubscriptionPlan) org.parceler.InjectionUtil.getField(com.pelveren.healthcocoplus.bean.server.SubscriptionPlan.class, com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$1, "subscriptionPlan")), parcel$$0, flags, refs$$0);
      // reportsJsonString is read from the public field directly, not through InjectionUtil.
      parcel$$0.writeString(nutritionResponse$$1.reportsJsonString);
      parcel$$0.writeString(((String) org.parceler.InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$1, "doctorName")));
      // Enums travel as their constant name, or as a null string when unset; read turns the name
      // back with Enum.valueOf.
      com.pelveren.healthcocoplus.enums.NutritionRegularityStatusType regularityStatus$$0 = (com.pelveren.healthcocoplus.enums.NutritionRegularityStatusType) org.parceler.InjectionUtil.getField(com.pelveren.healthcocoplus.enums.NutritionRegularityStatusType.class, com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$1, "regularityStatus");
      parcel$$0.writeString(regularityStatus$$0 == null ? null : regularityStatus$$0.name());
      parcel$$0.writeString(((String) org.parceler.InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$1, "doctorId")));
      parcel$$0.writeString(((String) org.parceler.InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$1, "hospitalId")));
      parcel$$0.writeString(((String) org.parceler.InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$1, "locationId")));
          com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated$$Parcelable.write(((com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated) org.parceler.InjectionUtil.getField(com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated.class, com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$1, "patient")), parcel$$0, flags, refs$$0);
      if (((Long) org.parceler.InjectionUtil.getField(Long.class, com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$1, "createdTime")) == null) {      parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(1);
      parcel$$0.writeLong((((Long) org.parceler.InjectionUtil.getField(Long.class, com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$1, "createdTime"))).longValue());
          }
          com.pelveren.healthcocoplus.bean.server.NutritionPlans$$Parcelable.write(((com.pelveren.healthcocoplus.bean.server.NutritionPlans) org.parceler.InjectionUtil.getField(com.pelveren.healthcocoplus.bean.server.NutritionPlans.class, com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$1, "nutritionPlan")), parcel$$0, flags, refs$$0);
          parcel$$0.writeString(((String) org.parceler.InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$1, "details")));
      com.pelveren.healthcocoplus.enums.NutritionGoalStatusType goalStatus$$0 = (com.pelveren.healthcocoplus.enums.NutritionGoalStatusType) org.parceler.InjectionUtil.getField(com.pelveren.healthcocoplus.enums.NutritionGoalStatusType.class, com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$1, "goalStatus");
      parcel$$0.writeString(goalStatus$$0 != null ? goalStatus$$0.name() : null);
      parcel$$0.writeString(((String) org.parceler.InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$1, "uniqueId")));
      // The record id comes through EntityIdAccessor rather than a named field and uses the same
      // null marker, so a null id writes only -1.
      if (unnamed.EntityIdAccessor.getId(nutritionResponse$$1) == null) {      parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(1);
      parcel$$0.writeLong(unnamed.EntityIdAccessor.getId(nutritionResponse$$1));
          }
      }
	}

  /**
   * Gives back the wrapped instance itself, not a copy.
   */
  @Override
	public com.pelveren.healthcocoplus.bean.server.NutritionResponse getParcel() {
    return nutritionResponse$$0;
	}

  /**
   * 0 declares that the flattened object holds no file descriptors.
   */
  @Override
	public int describeContents() {
    return 0;
	}public static com.pelveren.healthcocoplus.bean.server.NutritionResponse read(Parcel parcel$$1, IdentityCollection refs$$1) {
    // read mirrors write step by step. It takes the leading token and returns an instance refs
    // already holds for it. Otherwise it creates an empty NutritionResponse and fills each field
    // in write's order, pulling nested records through their wrappers with the same refs.
    com.pelveren.healthcocoplus.bean.server.NutritionResponse nutritionResponse$$2;
    int token$$0 = parcel$$1.readInt();
    // A token refs already holds returns without reading fields. If refs.isReserved holds for it, ParcelerRuntimeException is
    // thrown instead of returning.
    if (refs$$1.containsKey(token$$0)) {      if (refs$$1.isReserved(token$$0)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      // A token seen earlier in this parcel yields the same object, so shared references stay
      // shared after reading instead of becoming copies.
      return (com.pelveren.healthcocoplus.bean.server.NutritionResponse) refs$$1.get(token$$0);
    }
    // The empty instance is stored under a freshly reserved id before any field is read, so nested
    // records that point back to it can get it from refs. Building it this way needs a no-argument
    // constructor on NutritionResponse.
    int id$$1 = refs$$1.reserve();nutritionResponse$$2 = new com.pelveren.healthcocoplus.bean.server.NutritionResponse();
    refs$$1.put(id$$1, nutritionResponse$$2);
    // The marker is read first: a negative value leaves updatedTime null without reading a long,
    // otherwise the following long is consumed.
    org.parceler.InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$2, "updatedTime", (parcel$$1.readInt() < 0
                                                ? null : Long.valueOf(parcel$$1.readLong())));

    org.parceler.InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$2, "localPatientName", parcel$$1.readString());
    java.util.ArrayList<com.pelveren.healthcocoplus.bean.server.MultipartImages> list$$0;
    // A negative count restores a null list and 0 restores an empty ArrayList; each element is
    // read through the MultipartImages wrapper with the shared refs.
    int count$$0 = parcel$$1.readInt();
    if(count$$0<0)
    {
        list$$0 = null;
    }
    else
    {
        list$$0 = new java.util.ArrayList<com.pelveren.healthcocoplus.bean.server.MultipartImages> (count$$0);
        for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
            list$$0.add(com.pelveren.healthcocoplus.bean.server.MultipartImages$$Parcelable.read(parcel$$1, refs$$1));
        }
    }
    org.parceler.InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$2, "reports", list$$0);
    org.parceler.InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$2, "locationName", parcel$$1.readString());

    org.parceler.InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$2, "durationInMonths", (parcel$$1.readInt() < 0
                                                ? null : Integer.valueOf(parcel$$1.readInt())));

    org.parceler.InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$2, "patientId", parcel$$1.readString());

    org.parceler.InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$2, "subscriptionPlan", (com.pelveren.healthcocoplus.bean.server.SubscriptionPlan) com.pelveren.healthcocoplus.bean.server.SubscriptionPlan$$Parcelable.read(parcel$$1, refs$$1));
    nutritionResponse$$2.reportsJsonString = parcel$$1.readString();
    org.parceler.InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$2, "doctorName", parcel$$1.readString());

    // A null string restores a null enum; any other string must equal a constant name, or
    // Enum.valueOf throws IllegalArgumentException.
    String regularityStatus$$1 = parcel$$1.readString();
    org.parceler.InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$2, "regularityStatus", (regularityStatus$$1==null?null:Enum.valueOf(com.pelveren.healthcocoplus.enums.NutritionRegularityStatusType.class, regularityStatus$$1)));

    org.parceler.InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$2, "doctorId", parcel$$1.readString());

    org.parceler.InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$2, "hospitalId", parcel$$1.readString());

    org.parceler.InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$2, "locationId", parcel$$1.readString());

    org.parceler.InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$2, "patient", (com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated) com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated$$Parcelable.read(parcel$$1, refs$$1));
    org.parceler.InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$2, "createdTime", (parcel$$1.readInt() < 0
                                                ? null : Long.valueOf(parcel$$1.readLong())));

    org.parceler.InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$2, "nutritionPlan", (com.pelveren.healthcocoplus.bean.server.NutritionPlans) com.pelveren.healthcocoplus.bean.server.NutritionPlans$$Parcelable.read(parcel$$1, refs$$1));

    org.parceler.InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$2, "details", parcel$$1.readString());

    String goalStatus$$1 = parcel$$1.readString();
    org.parceler.InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$2, "goalStatus", (goalStatus$$1==null?null:Enum.valueOf(com.pelveren.healthcocoplus.enums.NutritionGoalStatusType.class, goalStatus$$1)));

    org.parceler.InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.NutritionResponse.class, nutritionResponse$$2, "uniqueId", parcel$$1.readString());
    Long entityId$$0;
        // The id is read last because write emits it last, and it is set through EntityIdAccessor;
        // a -1 marker gives a null id.
        entityId$$0 = parcel$$1.readInt() < 0 ? null : parcel$$1.readLong();unnamed.EntityIdAccessor.setId(nutritionResponse$$2, entityId$$0);
    // Also files the finished instance under the token read at the top, so later uses of that
    // token in this parcel return it.
    refs$$1.put(token$$0, nutritionResponse$$2);
    return nutritionResponse$$2;
    }
  }
