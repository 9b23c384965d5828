/*
 * Lets a DentalStage travel through an Android Parcel: write emits its fields as a fixed run of
 * ints, longs and strings, and read builds a new DentalStage from that run in the same order
 * (pickup time, stage, delivery time, authorised person, then the EntityIdAccessor id). One
 * IdentityCollection per pass maps each object to an integer identity, so an object met again is
 * written and read as that number alone.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class DentalStage$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.DentalStage>
{

  public com.pelveren.healthcocoplus.bean.server.DentalStage dentalStage;

  public DentalStage$$Parcelable(com.pelveren.healthcocoplus.bean.server.DentalStage dentalStage) {
    this.dentalStage = dentalStage;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    // A new IdentityCollection per call means identities only refer to objects written within this
    // call.
    write(dentalStage, parcel, flags, new IdentityCollection());
  }

  public static void write(com.pelveren.healthcocoplus.bean.server.DentalStage dentalStage, android.os.Parcel parcel, int flags, IdentityCollection referenceMap) {
    // getKey gives -1 for an object not yet in referenceMap, otherwise the identity it received
    // earlier.
    int identity = referenceMap.getKey(dentalStage);
    if (identity != -1) {
      // already written: only store the back-reference
      parcel.writeInt(identity);
    } else {
      // put registers the object and returns its new identity, which is written first so read can
      // file the rebuilt object under the same number.
      parcel.writeInt(referenceMap.put(dentalStage));
      // Nullable Long fields use a flag int: a pickupTime of 5000 writes 1 then 5000, while null
      // writes only -1 and no long.
      if (InjectionUtil.getField(java.lang.Long.class,com.pelveren.healthcocoplus.bean.server.DentalStage.class,dentalStage,"pickupTime") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(((java.lang.Long) InjectionUtil.getField(java.lang.Long.class,com.pelveren.healthcocoplus.bean.server.DentalStage.class,dentalStage,"pickupTime")).longValue());
      }
      // Strings need no flag, since Parcel.writeString carries null itself.
      parcel.writeString(((java.lang.String) InjectionUtil.getField(java.lang.String.class,com.pelveren.healthcocoplus.bean.server.DentalStage.class,dentalStage,"stage")));
      if (InjectionUtil.getField(java.lang.Long.class,com.pelveren.healthcocoplus.bean.server.DentalStage.class,dentalStage,"deliveryTime") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(((java.lang.Long) InjectionUtil.getField(java.lang.Long.class,com.pelveren.healthcocoplus.bean.server.DentalStage.class,dentalStage,"deliveryTime")).longValue());
      }
      parcel.writeString(((java.lang.String) InjectionUtil.getField(java.lang.String.class,com.pelveren.healthcocoplus.bean.server.DentalStage.class,dentalStage,"authorisedPerson")));
      if (EntityIdAccessor.getId(dentalStage) == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(((java.lang.Long) EntityIdAccessor.getId(dentalStage)));
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public com.pelveren.healthcocoplus.bean.server.DentalStage getParcel() {
    return dentalStage;
  }

  public static final android.os.Parcelable.Creator<DentalStage$$Parcelable> CREATOR = new Creator<DentalStage$$Parcelable>() {


    public DentalStage$$Parcelable createFromParcel(android.os.Parcel parcel) {
      return new DentalStage$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public DentalStage$$Parcelable[] newArray(int size) {
      return new DentalStage$$Parcelable[size];
    }

  };

  public static com.pelveren.healthcocoplus.bean.server.DentalStage read(android.os.Parcel parcel, IdentityCollection referenceMap) {
    // An identity already in referenceMap is a back-reference, and no field data follows it.
    int identity = parcel.readInt();
    if (referenceMap.containsKey(identity)) {
      // If isReserved reports the identity as reserved, the object is not returned and reading
      // stops with ParserException.
      if (referenceMap.isReserved(identity)) {
        throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.pelveren.healthcocoplus.bean.server.DentalStage) referenceMap.get(identity));
    } else {
      // The new object is filed under a reserved id before its fields are read.
      int reservedId = referenceMap.reserve();
      com.pelveren.healthcocoplus.bean.server.DentalStage dentalStage = new com.pelveren.healthcocoplus.bean.server.DentalStage();
      referenceMap.put(reservedId, dentalStage);
      // Any negative flag restores null and skips readLong, so the next read starts at the right
      // place.
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DentalStage.class,dentalStage,"pickupTime",parcel.readInt() < 0 ? null : parcel.readLong());
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DentalStage.class,dentalStage,"stage",parcel.readString());
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DentalStage.class,dentalStage,"deliveryTime",parcel.readInt() < 0 ? null : parcel.readLong());
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DentalStage.class,dentalStage,"authorisedPerson",parcel.readString());
      EntityIdAccessor.setId(dentalStage,parcel.readInt() < 0 ? null : parcel.readLong());
      // Filing it under the stream identity lets later back-references in this parcel return this
      // same instance.
      referenceMap.put(identity, dentalStage);
      return dentalStage;
    }
  }

}
