/*
 * Carries a DentalWorkCardValues across an Android Parcel: write emits quantity, the card type
 * name and the value string, then the EntityIdAccessor id, and read rebuilds a new object from
 * that same order. The IdentityCollection kept for one pass turns any object seen again into just
 * its integer identity, which read resolves back to the earlier instance.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class DentalWorkCardValues$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.DentalWorkCardValues>
{

  public com.pelveren.healthcocoplus.bean.server.DentalWorkCardValues dentalWorkCardValues;

  public DentalWorkCardValues$$Parcelable(com.pelveren.healthcocoplus.bean.server.DentalWorkCardValues dentalWorkCardValues) {
    this.dentalWorkCardValues = dentalWorkCardValues;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    write(dentalWorkCardValues, parcel, flags, new IdentityCollection());
  }

  public static void write(com.pelveren.healthcocoplus.bean.server.DentalWorkCardValues dentalWorkCardValues, android.os.Parcel parcel, int flags, IdentityCollection referenceMap) {
    // -1 from getKey marks a first occurrence, so the body follows the newly assigned identity.
    int identity = referenceMap.getKey(dentalWorkCardValues);
    if (identity != -1) {
      // already written: only store the back-reference
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(referenceMap.put(dentalWorkCardValues));
      // quantity is a primitive int, so it is written as a bare int with no null flag; a quantity
      // of 3 writes just 3.
      parcel.writeInt(((int) InjectionUtil.getField(int.class,com.pelveren.healthcocoplus.bean.server.DentalWorkCardValues.class,dentalWorkCardValues,"quantity")));
      // The enum in the field "name" is written as its constant name, or as a null string when
      // unset.
      com.pelveren.healthcocoplus.enums.DentalCardType type = (com.pelveren.healthcocoplus.enums.DentalCardType) InjectionUtil.getField(com.pelveren.healthcocoplus.enums.DentalCardType.class,com.pelveren.healthcocoplus.bean.server.DentalWorkCardValues.class,dentalWorkCardValues,"name");
      parcel.writeString(type == null ? null : type.name());
      parcel.writeString(((java.lang.String) InjectionUtil.getField(java.lang.String.class,com.pelveren.healthcocoplus.bean.server.DentalWorkCardValues.class,dentalWorkCardValues,"value")));
      // The id is written as -1 for null, else 1 then the long.
      if (EntityIdAccessor.getId(dentalWorkCardValues) == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(((java.lang.Long) EntityIdAccessor.getId(dentalWorkCardValues)));
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public com.pelveren.healthcocoplus.bean.server.DentalWorkCardValues getParcel() {
    return dentalWorkCardValues;
  }

  public static final android.os.Parcelable.Creator<DentalWorkCardValues$$Parcelable> CREATOR = new Creator<DentalWorkCardValues$$Parcelable>() {


    public DentalWorkCardValues$$Parcelable createFromParcel(android.os.Parcel parcel) {
      return new DentalWorkCardValues$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public DentalWorkCardValues$$Parcelable[] newArray(int size) {
      return new DentalWorkCardValues$$Parcelable[size];
    }

  };

  public static com.pelveren.healthcocoplus.bean.server.DentalWorkCardValues read(android.os.Parcel parcel, IdentityCollection referenceMap) {
    // Identity first; a known one returns the earlier instance without reading further data.
    int identity = parcel.readInt();
    if (referenceMap.containsKey(identity)) {
      if (referenceMap.isReserved(identity)) {
        throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.pelveren.healthcocoplus.bean.server.DentalWorkCardValues) referenceMap.get(identity));
    } else {
      // The new object is registered under a reserved id before any of its fields are read.
      int reservedId = referenceMap.reserve();
      com.pelveren.healthcocoplus.bean.server.DentalWorkCardValues dentalWorkCardValues = new com.pelveren.healthcocoplus.bean.server.DentalWorkCardValues();
      referenceMap.put(reservedId, dentalWorkCardValues);
      // The read order mirrors write: quantity, type name, value, id.
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DentalWorkCardValues.class,dentalWorkCardValues,"quantity",((int) parcel.readInt()));
      java.lang.String typeName = parcel.readString();
      // DentalCardType.valueOf throws IllegalArgumentException for a name that matches no
      // constant; a null string restores a null field.
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DentalWorkCardValues.class,dentalWorkCardValues,"name",typeName == null ? null : com.pelveren.healthcocoplus.enums.DentalCardType.valueOf(typeName));
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DentalWorkCardValues.class,dentalWorkCardValues,"value",parcel.readString());
      // Any negative flag gives null; otherwise the following long is the id.
      EntityIdAccessor.setId(dentalWorkCardValues,parcel.readInt() < 0 ? null : parcel.readLong());
      // Stored under the stream identity so later back-references in this parcel return this same
      // object.
      referenceMap.put(identity, dentalWorkCardValues);
      return dentalWorkCardValues;
    }
  }

}
