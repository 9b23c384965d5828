/*
 * Turns a DoctorOnlineConsultationFees into a flat run of ints, longs and strings in an Android
 * Parcel, and rebuilds it from one. write and read must walk the fields in exactly the same order,
 * because the parcel holds no field names. An IdentityCollection gives each instance a key, and
 * the same collection is passed to OnlineConsultationFees$$Parcelable for the nested list. So an
 * object met twice in one pass is written once and read back as one shared object. Fields are
 * reached by name through InjectionUtil, except consultationTypeJsonString, which is used
 * directly.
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
 * Holds one fees object; getParcel returns either the instance passed in or the one CREATOR
 * rebuilt.
 */
public class DoctorOnlineConsultationFees$$Parcelable implements Parcelable, ParcelWrapper<DoctorOnlineConsultationFees> {

  public DoctorOnlineConsultationFees doctorOnlineConsultationFees$$0;

  public DoctorOnlineConsultationFees$$Parcelable(DoctorOnlineConsultationFees doctorOnlineConsultationFees$$2) {
    doctorOnlineConsultationFees$$0 = doctorOnlineConsultationFees$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$3, int flags) {
    // Each top-level write starts a new IdentityCollection. Nested writes share the map passed in.
    write(doctorOnlineConsultationFees$$0, parcel$$3, flags, new IdentityCollection());
  }

  /**
   * Appends one record: an int key first, and then all fields, but only when this instance is new
   * to the pass.
   */
  public static void write(DoctorOnlineConsultationFees doctorOnlineConsultationFees$$1, Parcel parcel$$5, int flags$$0, IdentityCollection parcelableMap$$0) {
    int identity$$0 = parcelableMap$$0.getKey(doctorOnlineConsultationFees$$1);
    // The instance was already written earlier in this pass, so only its key goes out; read finds
    // that key in its own map and returns the object it built then.
    if (identity$$0 != -1) {
      parcel$$5.writeInt(identity$$0);
    } else {
      // put assigns the next key and records the instance before its fields are written, so a
      // later reference to it inside the nested list takes the branch above.
      int identity$$1 = parcelableMap$$0.put(doctorOnlineConsultationFees$$1);
      parcel$$5.writeInt(identity$$1);
      // Nullable Longs use a marker int: -1 for null, else 1 followed by the long. For example,
      // updatedTime null and adminCreatedTime 500 write -1, then 1, 500.
      if (InjectionUtil.getField(Long.class, DoctorOnlineConsultationFees.class, doctorOnlineConsultationFees$$1, "updatedTime") == null) {
        parcel$$5.writeInt(-1);
      } else {
        parcel$$5.writeInt(1);
        parcel$$5.writeLong(InjectionUtil.getField(Long.class, DoctorOnlineConsultationFees.class, doctorOnlineConsultationFees$$1, "updatedTime").longValue());
      }
      if (InjectionUtil.getField(Long.class, DoctorOnlineConsultationFees.class, doctorOnlineConsultationFees$$1, "adminCreatedTime") == null) {
        parcel$$5.writeInt(-1);
      } else {
        parcel$$5.writeInt(1);
        parcel$$5.writeLong(InjectionUtil.getField(Long.class, DoctorOnlineConsultationFees.class, doctorOnlineConsultationFees$$1, "adminCreatedTime").longValue());
      }
      // Strings go out without a marker because writeString and readString carry null themselves.
      parcel$$5.writeString(InjectionUtil.getField(String.class, DoctorOnlineConsultationFees.class, doctorOnlineConsultationFees$$1, "createdBy"));
      parcel$$5.writeString(InjectionUtil.getField(String.class, DoctorOnlineConsultationFees.class, doctorOnlineConsultationFees$$1, "doctorId"));
      if (InjectionUtil.getField(Long.class, DoctorOnlineConsultationFees.class, doctorOnlineConsultationFees$$1, "createdTime") == null) {
        parcel$$5.writeInt(-1);
      } else {
        parcel$$5.writeInt(1);
        parcel$$5.writeLong(InjectionUtil.getField(Long.class, DoctorOnlineConsultationFees.class, doctorOnlineConsultationFees$$1, "createdTime").longValue());
      }
      parcel$$5.writeString(doctorOnlineConsultationFees$$1.consultationTypeJsonString);
      parcel$$5.writeString(InjectionUtil.getField(String.class, DoctorOnlineConsultationFees.class, doctorOnlineConsultationFees$$1, "uniqueId"));
      // A list writes -1 for null, or its size followed by each element; an empty list writes 0
      // and reads back as an empty list, not null.
      if (InjectionUtil.getField(new InjectionUtil.GenericType<List<OnlineConsultationFees>>(), DoctorOnlineConsultationFees.class, doctorOnlineConsultationFees$$1, "consultationType") == null) {
        parcel$$5.writeInt(-1);
      } else {
        parcel$$5.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<OnlineConsultationFees>>(), DoctorOnlineConsultationFees.class, doctorOnlineConsultationFees$$1, "consultationType").size());
        for (OnlineConsultationFees onlineConsultationFees : InjectionUtil.getField(new InjectionUtil.GenericType<List<OnlineConsultationFees>>(), DoctorOnlineConsultationFees.class, doctorOnlineConsultationFees$$1, "consultationType")) {
          // Each element shares this map, so an OnlineConsultationFees that appears twice in the
          // list is stored once.
          OnlineConsultationFees$$Parcelable.write(onlineConsultationFees, parcel$$5, flags$$0, parcelableMap$$0);
        }
      }
      // The value EntityIdAccessor.getId returns uses the same -1, or 1-then-long, marker as the
      // Long fields.
      if (EntityIdAccessor.getId(doctorOnlineConsultationFees$$1) == null) {
        parcel$$5.writeInt(-1);
      } else {
        parcel$$5.writeInt(1);
        parcel$$5.writeLong(EntityIdAccessor.getId(doctorOnlineConsultationFees$$1));
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public DoctorOnlineConsultationFees getParcel() {
    return doctorOnlineConsultationFees$$0;
  }

  /**
   * Each top-level read starts with an empty map, matching the fresh map writeToParcel uses.
   */
  public static final android.os.Parcelable.Creator<DoctorOnlineConsultationFees$$Parcelable> CREATOR = new android.os.Parcelable.Creator<DoctorOnlineConsultationFees$$Parcelable>() {
    @Override
    public DoctorOnlineConsultationFees$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new DoctorOnlineConsultationFees$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public DoctorOnlineConsultationFees$$Parcelable[] newArray(int size) {
      return new DoctorOnlineConsultationFees$$Parcelable[size];
    }
  };

  /**
   * Reads one record in the order write produced it; if one method's order changes without the
   * other, every later field is misread.
   */
  public static DoctorOnlineConsultationFees read(Parcel parcel$$6, IdentityCollection parcelableMap$$1) {
    int identity$$2 = parcel$$6.readInt();
    // If the key is in the map but still reported as reserved, reading stops with ParserException;
    // otherwise the stored object is returned.
    if (parcelableMap$$1.containsKey(identity$$2)) {
      if (parcelableMap$$1.isReserved(identity$$2)) {
        throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (DoctorOnlineConsultationFees) parcelableMap$$1.get(identity$$2);
    }
    // The empty instance is stored under a key from reserve before any field is read, so the map
    // already holds it while nested records are read.
    int identity$$1 = parcelableMap$$1.reserve();
    DoctorOnlineConsultationFees doctorOnlineConsultationFees$$3 = new DoctorOnlineConsultationFees();
    parcelableMap$$1.put(identity$$1, doctorOnlineConsultationFees$$3);
    int presence$$0 = parcel$$6.readInt();
    // A negative marker means null and no long follows; otherwise the next long is the value.
    InjectionUtil.setField(DoctorOnlineConsultationFees.class, doctorOnlineConsultationFees$$3, "updatedTime", presence$$0 < 0 ? null : parcel$$6.readLong());
    int presence$$1 = parcel$$6.readInt();
    InjectionUtil.setField(DoctorOnlineConsultationFees.class, doctorOnlineConsultationFees$$3, "adminCreatedTime", presence$$1 < 0 ? null : parcel$$6.readLong());
    InjectionUtil.setField(DoctorOnlineConsultationFees.class, doctorOnlineConsultationFees$$3, "createdBy", parcel$$6.readString());
    InjectionUtil.setField(DoctorOnlineConsultationFees.class, doctorOnlineConsultationFees$$3, "doctorId", parcel$$6.readString());
    int presence$$2 = parcel$$6.readInt();
    InjectionUtil.setField(DoctorOnlineConsultationFees.class, doctorOnlineConsultationFees$$3, "createdTime", presence$$2 < 0 ? null : parcel$$6.readLong());
    doctorOnlineConsultationFees$$3.consultationTypeJsonString = parcel$$6.readString();
    InjectionUtil.setField(DoctorOnlineConsultationFees.class, doctorOnlineConsultationFees$$3, "uniqueId", parcel$$6.readString());
    int size$$1 = parcel$$6.readInt();
    List<OnlineConsultationFees> list$$2;
    // A negative size restores null; otherwise the list is presized to the count read.
    if (size$$1 < 0) {
      list$$2 = null;
    } else {
      list$$2 = new ArrayList<OnlineConsultationFees>(size$$1);
      for (int i$$0 = 0; i$$0 < size$$1; i$$0++) {
        OnlineConsultationFees onlineConsultationFees$$1 = (OnlineConsultationFees) OnlineConsultationFees$$Parcelable.read(parcel$$6, parcelableMap$$1);
        list$$2.add(onlineConsultationFees$$1);
      }
    }
    InjectionUtil.setField(DoctorOnlineConsultationFees.class, doctorOnlineConsultationFees$$3, "consultationType", list$$2);
    // The condition reads the marker int before readLong runs, the same marker-then-long order
    // write used.
    EntityIdAccessor.setId(doctorOnlineConsultationFees$$3, parcel$$6.readInt() < 0 ? null : parcel$$6.readLong());
    // The finished object is also stored under the key read from the parcel, so later records that
    // carry only that key resolve to it.
    parcelableMap$$1.put(identity$$2, doctorOnlineConsultationFees$$3);
    return doctorOnlineConsultationFees$$3;
  }
}
