/*
 * Wraps an AppointmentSlot so it can travel through an Android Parcel, writing and reading its
 * fields in one fixed order that both sides must match: record identity id, foreignUniqueId, a
 * null flag plus time, the timeUnit constant name, then a null flag plus the record id. The static
 * write and read methods take an IdentityCollection so that an instance met twice in one parcel is
 * written once and then referred to by its id. On reading, this returns the same shared instance.
 * CREATOR and writeToParcel each start a fresh collection, so sharing holds only within a single
 * top-level write or read.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

public class AppointmentSlot$$Parcelable
        implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.AppointmentSlot> {

  public com.pelveren.healthcocoplus.bean.server.AppointmentSlot appointmentSlot;

  public AppointmentSlot$$Parcelable(com.pelveren.healthcocoplus.bean.server.AppointmentSlot slot) {
    appointmentSlot = slot;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A new IdentityCollection per call means identity ids are only meaningful inside this one
    // parcel.
    write(appointmentSlot, parcel, flags, new IdentityCollection());
  }

  public static void write(com.pelveren.healthcocoplus.bean.server.AppointmentSlot slot, android.os.Parcel parcel, int flags, IdentityCollection referenceMap) {
    // A slot already written in this parcel gets only its earlier id, so the reader can hand back
    // the same instance instead of a copy.
    int existingId = referenceMap.getKey(slot);
    if (existingId != -1) {
      parcel.writeInt(existingId);
    }
    else {
      int newId = referenceMap.put(slot);
      parcel.writeInt(newId);
      parcel.writeString(slot.foreignUniqueId);
      // Null time is written as flag -1 with no float after it; otherwise flag 1 is followed by
      // the float, and read treats any negative flag as null.
      if (InjectionUtil.getField(java.lang.Float.class, com.pelveren.healthcocoplus.bean.server.AppointmentSlot.class, slot, "time") == null) {
        parcel.writeInt(-1);
      }
      else {
        parcel.writeInt(1);
        parcel.writeFloat(InjectionUtil.getField(java.lang.Float.class, com.pelveren.healthcocoplus.bean.server.AppointmentSlot.class, slot, "time"));
      }

      com.pelveren.healthcocoplus.enums.TimeUnitType timeUnit = InjectionUtil.getField(com.pelveren.healthcocoplus.enums.TimeUnitType.class, com.pelveren.healthcocoplus.bean.server.AppointmentSlot.class, slot, "timeUnit");
      // The enum is stored by constant name, not ordinal, so reordering constants is harmless but
      // renaming one makes Enum.valueOf throw on read.
      parcel.writeString(timeUnit == null ? null : timeUnit.name());
      // The record id uses the same scheme: -1 for null, else 1 followed by the long.
      if (EntityIdAccessor.getId(slot) == null) {
        parcel.writeInt(-1);
      }
      else {
        parcel.writeInt(1);
        parcel.writeLong(EntityIdAccessor.getId(slot).longValue());
      }
    }
  }

  public int describeContents() {
    return 0;
  }

  public com.pelveren.healthcocoplus.bean.server.AppointmentSlot getParcel() {
    return appointmentSlot;
  }

  public static final android.os.Parcelable.Creator<com.pelveren.healthcocoplus.bean.server.AppointmentSlot$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.pelveren.healthcocoplus.bean.server.AppointmentSlot$$Parcelable>() {


    @Override
    public com.pelveren.healthcocoplus.bean.server.AppointmentSlot$$Parcelable[] newArray(int size) {
      return new com.pelveren.healthcocoplus.bean.server.AppointmentSlot$$Parcelable[size];
    }

    @Override
    public com.pelveren.healthcocoplus.bean.server.AppointmentSlot$$Parcelable createFromParcel(android.os.Parcel parcel) {
      return new com.pelveren.healthcocoplus.bean.server.AppointmentSlot$$Parcelable(read(parcel, new IdentityCollection()));
    }
  };

  public static com.pelveren.healthcocoplus.bean.server.AppointmentSlot read(android.os.Parcel parcel, IdentityCollection referenceMap) {
    int id = parcel.readInt();
    // An id seen before returns the already built instance, keeping shared references shared.
    if (referenceMap.containsKey(id)) {
      // A reserved id belongs to an instance still being built, so meeting it again is a reference
      // loop that cannot be resolved and aborts with ParserException.
      if (referenceMap.isReserved(id)) {
        throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.pelveren.healthcocoplus.bean.server.AppointmentSlot) referenceMap.get(id);
    }
    else {
      // The new instance is registered under a reserved id before its fields are read, and is
      // stored under the parcel's own id once it is complete.
      int reservedId = referenceMap.reserve();
      java.lang.Float time;
      com.pelveren.healthcocoplus.bean.server.AppointmentSlot slot = new com.pelveren.healthcocoplus.bean.server.AppointmentSlot();
      referenceMap.put(reservedId, slot);
      slot.foreignUniqueId = parcel.readString();
      if (parcel.readInt() < 0) {
        time = null;
      }
      else {
        time = parcel.readFloat();
      }
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.AppointmentSlot.class, slot, "time", time);
      java.lang.String timeUnitName = parcel.readString();
      // A null name gives a null unit; an unknown name throws IllegalArgumentException from
      // Enum.valueOf.
      com.pelveren.healthcocoplus.enums.TimeUnitType timeUnit = timeUnitName == null ? null : (com.pelveren.healthcocoplus.enums.TimeUnitType) Enum.valueOf(com.pelveren.healthcocoplus.enums.TimeUnitType.class, timeUnitName);
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.AppointmentSlot.class, slot, "timeUnit", timeUnit);
      if (parcel.readInt() < 0) {
        EntityIdAccessor.setId(slot, null);
      }
      else {
        EntityIdAccessor.setId(slot, parcel.readLong());
      }
      referenceMap.put(id, slot);
      return slot;
    }
  }

}
