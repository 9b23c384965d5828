/*
 * Moves a DentalWork through an Android Parcel by writing its eleven fields and its
 * EntityIdAccessor id as a flat sequence, then rebuilding a new DentalWork by reading that
 * sequence in the same order. The order is customUniqueId, updatedTime, discarded, doctorId,
 * hospitalId, createdBy, locationId, createdTime, isShadeRequired, workName, uniqueId and finally
 * the id. An IdentityCollection per parcel pass maps objects to integer identities, so repeats are
 * written and read as references.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class DentalWork$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.DentalWork>
{

  /**
   * The wrapped object: CREATOR fills it from read, and getParcel hands it back.
   */
  public com.pelveren.healthcocoplus.bean.server.DentalWork dentalWork;

  public DentalWork$$Parcelable(com.pelveren.healthcocoplus.bean.server.DentalWork dentalWork) {
    this.dentalWork = dentalWork;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    // A new IdentityCollection per call means identities only refer to objects written within this
    // call.
    write(dentalWork, parcel, flags, new IdentityCollection());
  }

  public static void write(com.pelveren.healthcocoplus.bean.server.DentalWork dentalWork, android.os.Parcel parcel, int flags, IdentityCollection referenceMap) {
    // -1 means not yet written; otherwise only the saved identity is emitted and the object's
    // fields are not written again.
    int identity = referenceMap.getKey(dentalWork);
    if (identity != -1) {
      // already written: only store the back-reference
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(referenceMap.put(dentalWork));
      // Only customUniqueId, updatedTime, createdBy and createdTime are read directly. The other
      // fields are reached through InjectionUtil by name, so renaming one of them also means
      // changing its string here and in read.
      parcel.writeString(((java.lang.String) dentalWork.customUniqueId));
      // Long fields use a flag: -1 alone for null, or 1 then the long value.
      if (dentalWork.updatedTime == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(((java.lang.Long) dentalWork.updatedTime));
      }
      // Boolean fields use two ints, a presence flag and then 1 for true or 0 for false; for
      // example discarded false writes 1, 0 and null writes only -1.
      if (InjectionUtil.getField(java.lang.Boolean.class,com.pelveren.healthcocoplus.bean.server.DentalWork.class,dentalWork,"discarded") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(((((java.lang.Boolean) InjectionUtil.getField(java.lang.Boolean.class,com.pelveren.healthcocoplus.bean.server.DentalWork.class,dentalWork,"discarded")).booleanValue()) ? 1 : 0));
      }
      // Strings are written with no flag, since Parcel.writeString carries null itself.
      parcel.writeString(((java.lang.String) InjectionUtil.getField(java.lang.String.class,com.pelveren.healthcocoplus.bean.server.DentalWork.class,dentalWork,"doctorId")));
      parcel.writeString(((java.lang.String) InjectionUtil.getField(java.lang.String.class,com.pelveren.healthcocoplus.bean.server.DentalWork.class,dentalWork,"hospitalId")));
      parcel.writeString(((java.lang.String) dentalWork.createdBy));
      parcel.writeString(((java.lang.String) InjectionUtil.getField(java.lang.String.class,com.pelveren.healthcocoplus.bean.server.DentalWork.class,dentalWork,"locationId")));
      if (dentalWork.createdTime == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(((java.lang.Long) dentalWork.createdTime));
      }
      // The string "isShadeRequired" must match the field name, not the getShadeRequired and
      // setShadeRequired accessor names.
      if (InjectionUtil.getField(java.lang.Boolean.class,com.pelveren.healthcocoplus.bean.server.DentalWork.class,dentalWork,"isShadeRequired") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(((((java.lang.Boolean) InjectionUtil.getField(java.lang.Boolean.class,com.pelveren.healthcocoplus.bean.server.DentalWork.class,dentalWork,"isShadeRequired")).booleanValue()) ? 1 : 0));
      }
      parcel.writeString(((java.lang.String) InjectionUtil.getField(java.lang.String.class,com.pelveren.healthcocoplus.bean.server.DentalWork.class,dentalWork,"workName")));
      parcel.writeString(((java.lang.String) InjectionUtil.getField(java.lang.String.class,com.pelveren.healthcocoplus.bean.server.DentalWork.class,dentalWork,"uniqueId")));
      if (EntityIdAccessor.getId(dentalWork) == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(((java.lang.Long) EntityIdAccessor.getId(dentalWork)));
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public com.pelveren.healthcocoplus.bean.server.DentalWork getParcel() {
    return dentalWork;
  }

  public static final android.os.Parcelable.Creator<DentalWork$$Parcelable> CREATOR = new Creator<DentalWork$$Parcelable>() {


    public DentalWork$$Parcelable createFromParcel(android.os.Parcel parcel) {
      return new DentalWork$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public DentalWork$$Parcelable[] newArray(int size) {
      return new DentalWork$$Parcelable[size];
    }

  };

  public static com.pelveren.healthcocoplus.bean.server.DentalWork read(android.os.Parcel parcel, IdentityCollection referenceMap) {
    // The first int is the identity; one already in referenceMap returns the earlier instance with
    // no field data read.
    int identity = parcel.readInt();
    if (referenceMap.containsKey(identity)) {
      if (referenceMap.isReserved(identity)) {
        throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.pelveren.healthcocoplus.bean.server.DentalWork) referenceMap.get(identity));
    } else {
      // The empty DentalWork is put under a reserved id before any field is read, and under the
      // stream identity at the end.
      int reservedId = referenceMap.reserve();
      com.pelveren.healthcocoplus.bean.server.DentalWork dentalWork = new com.pelveren.healthcocoplus.bean.server.DentalWork();
      referenceMap.put(reservedId, dentalWork);
      dentalWork.customUniqueId = parcel.readString();
      // Reads mirror the write order exactly; reading one value too many or too few shifts every
      // later value onto the wrong field.
      dentalWork.updatedTime = parcel.readInt() < 0 ? null : parcel.readLong();
      // The second readInt runs only when the flag is not negative, and any value other than 1
      // reads as false: flag 1 then 0 gives Boolean.FALSE, flag -1 gives null.
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DentalWork.class,dentalWork,"discarded",parcel.readInt() < 0 ? null : parcel.readInt() == 1);
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DentalWork.class,dentalWork,"doctorId",parcel.readString());
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DentalWork.class,dentalWork,"hospitalId",parcel.readString());
      dentalWork.createdBy = parcel.readString();
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DentalWork.class,dentalWork,"locationId",parcel.readString());
      dentalWork.createdTime = parcel.readInt() < 0 ? null : parcel.readLong();
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DentalWork.class,dentalWork,"isShadeRequired",parcel.readInt() < 0 ? null : parcel.readInt() == 1);
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DentalWork.class,dentalWork,"workName",parcel.readString());
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DentalWork.class,dentalWork,"uniqueId",parcel.readString());
      // The id is read last, matching its position at the end of write.
      EntityIdAccessor.setId(dentalWork,parcel.readInt() < 0 ? null : parcel.readLong());
      // Storing under identity lets later back-references in the same parcel resolve to this
      // object.
      referenceMap.put(identity, dentalWork);
      return dentalWork;
    }
  }

}
