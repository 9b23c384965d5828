/*
 * Writes a DoctorOnlineWorkingTime into an Android Parcel as ints, longs and strings and rebuilds
 * it, in one fixed field order shared by write and read. It carries two nested lists. Schedule
 * items go to DoctorWorkingSchedule$$Parcelable and fee items go to
 * OnlineConsultationFees$$Parcelable, both with the same IdentityCollection. So an instance
 * referenced more than once in one pass is written once and read back as one shared object. Fields
 * are reached by name through InjectionUtil, except consultationTypeJsonString.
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
 * Wrapper that Android can parcel; getParcel yields the held object.
 */
public class DoctorOnlineWorkingTime$$Parcelable implements Parcelable, ParcelWrapper<DoctorOnlineWorkingTime> {

  public DoctorOnlineWorkingTime doctorOnlineWorkingTime$$0;

  public DoctorOnlineWorkingTime$$Parcelable(DoctorOnlineWorkingTime doctorOnlineWorkingTime$$2) {
    doctorOnlineWorkingTime$$0 = doctorOnlineWorkingTime$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$3, int flags) {
    // A new IdentityCollection per call keeps the keys of one parcel apart from any other.
    write(doctorOnlineWorkingTime$$0, parcel$$3, flags, new IdentityCollection());
  }

  /**
   * Every record opens with an int key; the fields follow only the first time this instance is met
   * in the pass.
   */
  public static void write(DoctorOnlineWorkingTime doctorOnlineWorkingTime$$1, Parcel parcel$$5, int flags$$0, IdentityCollection parcelableMap$$0) {
    int identity$$0 = parcelableMap$$0.getKey(doctorOnlineWorkingTime$$1);
    // On a repeat reference only the key is written, and read resolves it from its own map.
    if (identity$$0 != -1) {
      parcel$$5.writeInt(identity$$0);
    } else {
      // Registering the instance before its fields means a nested list that points back here
      // writes only the key.
      int identity$$1 = parcelableMap$$0.put(doctorOnlineWorkingTime$$1);
      parcel$$5.writeInt(identity$$1);
      // A nullable Boolean takes up to two ints: -1 alone for null, else 1 followed by 1 for true
      // or 0 for false. FALSE therefore writes 1, 0.
      if (InjectionUtil.getField(Boolean.class, DoctorOnlineWorkingTime.class, doctorOnlineWorkingTime$$1, "isOnlineConsultationAvailable") == null) {
        parcel$$5.writeInt(-1);
      } else {
        parcel$$5.writeInt(1);
        parcel$$5.writeInt(InjectionUtil.getField(Boolean.class, DoctorOnlineWorkingTime.class, doctorOnlineWorkingTime$$1, "isOnlineConsultationAvailable") ? 1 : 0);
      }
      // Schedules write -1 for a null list, or the size and then each schedule record. They come
      // before doctorId, and read must keep that order.
      if (InjectionUtil.getField(new InjectionUtil.GenericType<List<DoctorWorkingSchedule>>(), DoctorOnlineWorkingTime.class, doctorOnlineWorkingTime$$1, "onlineWorkingSchedules") == null) {
        parcel$$5.writeInt(-1);
      } else {
        parcel$$5.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<DoctorWorkingSchedule>>(), DoctorOnlineWorkingTime.class, doctorOnlineWorkingTime$$1, "onlineWorkingSchedules").size());
        for (DoctorWorkingSchedule doctorWorkingSchedule : InjectionUtil.getField(new InjectionUtil.GenericType<List<DoctorWorkingSchedule>>(), DoctorOnlineWorkingTime.class, doctorOnlineWorkingTime$$1, "onlineWorkingSchedules")) {
          DoctorWorkingSchedule$$Parcelable.write(doctorWorkingSchedule, parcel$$5, flags$$0, parcelableMap$$0);
        }
      }
      parcel$$5.writeString(InjectionUtil.getField(String.class, DoctorOnlineWorkingTime.class, doctorOnlineWorkingTime$$1, "doctorId"));
      // Strings need no marker, since writeString encodes null itself.
      parcel$$5.writeString(doctorOnlineWorkingTime$$1.consultationTypeJsonString);
      parcel$$5.writeString(InjectionUtil.getField(String.class, DoctorOnlineWorkingTime.class, doctorOnlineWorkingTime$$1, "uniqueId"));
      if (InjectionUtil.getField(new InjectionUtil.GenericType<List<OnlineConsultationFees>>(), DoctorOnlineWorkingTime.class, doctorOnlineWorkingTime$$1, "consultationType") == null) {
        parcel$$5.writeInt(-1);
      } else {
        parcel$$5.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<OnlineConsultationFees>>(), DoctorOnlineWorkingTime.class, doctorOnlineWorkingTime$$1, "consultationType").size());
        // Fee items use the same key map, so a fee object already sent within this pass costs only
        // its key.
        for (OnlineConsultationFees onlineConsultationFees : InjectionUtil.getField(new InjectionUtil.GenericType<List<OnlineConsultationFees>>(), DoctorOnlineWorkingTime.class, doctorOnlineWorkingTime$$1, "consultationType")) {
          OnlineConsultationFees$$Parcelable.write(onlineConsultationFees, parcel$$5, flags$$0, parcelableMap$$0);
        }
      }
      // The id from EntityIdAccessor is written as -1 for null, else 1 then the long.
      if (EntityIdAccessor.getId(doctorOnlineWorkingTime$$1) == null) {
        parcel$$5.writeInt(-1);
      } else {
        parcel$$5.writeInt(1);
        parcel$$5.writeLong(EntityIdAccessor.getId(doctorOnlineWorkingTime$$1));
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public DoctorOnlineWorkingTime getParcel() {
    return doctorOnlineWorkingTime$$0;
  }

  public static final android.os.Parcelable.Creator<DoctorOnlineWorkingTime$$Parcelable> CREATOR = new android.os.Parcelable.Creator<DoctorOnlineWorkingTime$$Parcelable>() {
    @Override
    public DoctorOnlineWorkingTime$$Parcelable createFromParcel(Parcel parcel$$2) {
      // Reading starts a new map, paired with the fresh one writeToParcel uses.
      return new DoctorOnlineWorkingTime$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public DoctorOnlineWorkingTime$$Parcelable[] newArray(int size) {
      return new DoctorOnlineWorkingTime$$Parcelable[size];
    }
  };

  /**
   * Mirrors write field by field; a mismatch in order shifts every value that follows.
   */
  public static DoctorOnlineWorkingTime read(Parcel parcel$$6, IdentityCollection parcelableMap$$1) {
    int identity$$2 = parcel$$6.readInt();
    // A known key returns the stored object, but a key still reported as reserved ends reading
    // with ParserException.
    if (parcelableMap$$1.containsKey(identity$$2)) {
      if (parcelableMap$$1.isReserved(identity$$2)) {
        throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (DoctorOnlineWorkingTime) parcelableMap$$1.get(identity$$2);
    }
    // The blank instance is put under a reserved key before its fields are read, so it is in the
    // map while the nested lists are read.
    int identity$$1 = parcelableMap$$1.reserve();
    DoctorOnlineWorkingTime doctorOnlineWorkingTime$$3 = new DoctorOnlineWorkingTime();
    parcelableMap$$1.put(identity$$1, doctorOnlineWorkingTime$$3);
    int presence$$0 = parcel$$6.readInt();
    // After a non-negative marker, any int other than 1 reads as false.
    InjectionUtil.setField(DoctorOnlineWorkingTime.class, doctorOnlineWorkingTime$$3, "isOnlineConsultationAvailable", presence$$0 < 0 ? null : parcel$$6.readInt() == 1);
    int size$$1 = parcel$$6.readInt();
    List<DoctorWorkingSchedule> list$$2;
    // A negative size means the list was null; a size of 0 gives an empty list.
    if (size$$1 < 0) {
      list$$2 = null;
    } else {
      list$$2 = new ArrayList<DoctorWorkingSchedule>(size$$1);
      for (int i$$0 = 0; i$$0 < size$$1; i$$0++) {
        DoctorWorkingSchedule doctorWorkingSchedule$$1 = (DoctorWorkingSchedule) DoctorWorkingSchedule$$Parcelable.read(parcel$$6, parcelableMap$$1);
        list$$2.add(doctorWorkingSchedule$$1);
      }
    }
    InjectionUtil.setField(DoctorOnlineWorkingTime.class, doctorOnlineWorkingTime$$3, "onlineWorkingSchedules", list$$2);
    InjectionUtil.setField(DoctorOnlineWorkingTime.class, doctorOnlineWorkingTime$$3, "doctorId", parcel$$6.readString());
    doctorOnlineWorkingTime$$3.consultationTypeJsonString = parcel$$6.readString();
    InjectionUtil.setField(DoctorOnlineWorkingTime.class, doctorOnlineWorkingTime$$3, "uniqueId", parcel$$6.readString());
    int size$$2 = parcel$$6.readInt();
    List<OnlineConsultationFees> list$$3;
    if (size$$2 < 0) {
      list$$3 = null;
    } else {
      list$$3 = new ArrayList<OnlineConsultationFees>(size$$2);
      for (int i$$1 = 0; i$$1 < size$$2; i$$1++) {
        OnlineConsultationFees onlineConsultationFees$$1 = (OnlineConsultationFees) OnlineConsultationFees$$Parcelable.read(parcel$$6, parcelableMap$$1);
        list$$3.add(onlineConsultationFees$$1);
      }
    }
    InjectionUtil.setField(DoctorOnlineWorkingTime.class, doctorOnlineWorkingTime$$3, "consultationType", list$$3);
    // The condition reads the marker first, and readLong runs only when the marker is not
    // negative.
    EntityIdAccessor.setId(doctorOnlineWorkingTime$$3, parcel$$6.readInt() < 0 ? null : parcel$$6.readLong());
    // The object is also stored under the key from the parcel, so later key-only records map to
    // it.
    parcelableMap$$1.put(identity$$2, doctorOnlineWorkingTime$$3);
    return doctorOnlineWorkingTime$$3;
  }
}
