/*
 * Lets a DentalToothNumbers pass through an Android Parcel: write lays out the tooth-number list,
 * the type enum and the EntityIdAccessor id in a fixed order, and read rebuilds a new object in
 * that same order. An IdentityCollection shared for one pass records each object written or read,
 * so a repeat occurrence costs only its integer identity and reads back as the same instance.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class DentalToothNumbers$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.DentalToothNumbers>
{

  public com.pelveren.healthcocoplus.bean.server.DentalToothNumbers dentalToothNumbers;

  public DentalToothNumbers$$Parcelable(com.pelveren.healthcocoplus.bean.server.DentalToothNumbers dentalToothNumbers) {
    this.dentalToothNumbers = dentalToothNumbers;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    write(dentalToothNumbers, parcel, flags, new IdentityCollection());
  }

  public static void write(com.pelveren.healthcocoplus.bean.server.DentalToothNumbers dentalToothNumbers, android.os.Parcel parcel, int flags, IdentityCollection referenceMap) {
    // -1 means a first occurrence, so the full body follows; otherwise only the identity is
    // written.
    int identity = referenceMap.getKey(dentalToothNumbers);
    if (identity != -1) {
      // already written: only store the back-reference
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(referenceMap.put(dentalToothNumbers));
      // The list is written as its size followed by each string, or as -1 alone when null; for
      // example ["11", "12"] writes 2, "11", "12", and an empty list writes just 0.
      if (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<java.lang.String>>(),com.pelveren.healthcocoplus.bean.server.DentalToothNumbers.class,dentalToothNumbers,"toothNumber") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<java.lang.String>>(),com.pelveren.healthcocoplus.bean.server.DentalToothNumbers.class,dentalToothNumbers,"toothNumber").size());
        for (java.lang.String regionString : (java.util.List<java.lang.String>) InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<java.lang.String>>(),com.pelveren.healthcocoplus.bean.server.DentalToothNumbers.class,dentalToothNumbers,"toothNumber")) {
          parcel.writeString(regionString);
        }
      }
      com.pelveren.healthcocoplus.enums.DentalToothNumberType type = (com.pelveren.healthcocoplus.enums.DentalToothNumberType) InjectionUtil.getField(com.pelveren.healthcocoplus.enums.DentalToothNumberType.class,com.pelveren.healthcocoplus.bean.server.DentalToothNumbers.class,dentalToothNumbers,"type");
      // The enum travels as its constant name, with a null string standing for a null type.
      parcel.writeString(type == null ? null : type.name());
      if (EntityIdAccessor.getId(dentalToothNumbers) == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(((java.lang.Long) EntityIdAccessor.getId(dentalToothNumbers)));
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public com.pelveren.healthcocoplus.bean.server.DentalToothNumbers getParcel() {
    return dentalToothNumbers;
  }

  public static final android.os.Parcelable.Creator<DentalToothNumbers$$Parcelable> CREATOR = new Creator<DentalToothNumbers$$Parcelable>() {


    public DentalToothNumbers$$Parcelable createFromParcel(android.os.Parcel parcel) {
      return new DentalToothNumbers$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public DentalToothNumbers$$Parcelable[] newArray(int size) {
      return new DentalToothNumbers$$Parcelable[size];
    }

  };

  public static com.pelveren.healthcocoplus.bean.server.DentalToothNumbers read(android.os.Parcel parcel, IdentityCollection referenceMap) {
    // A known identity is a back-reference: nothing else follows it and the earlier object is
    // returned.
    int identity = parcel.readInt();
    if (referenceMap.containsKey(identity)) {
      if (referenceMap.isReserved(identity)) {
        throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.pelveren.healthcocoplus.bean.server.DentalToothNumbers) referenceMap.get(identity));
    } else {
      // The object is placed under a reserved id before its fields are read, and under the stream
      // identity once they are all set.
      int reservedId = referenceMap.reserve();
      com.pelveren.healthcocoplus.bean.server.DentalToothNumbers dentalToothNumbers = new com.pelveren.healthcocoplus.bean.server.DentalToothNumbers();
      referenceMap.put(reservedId, dentalToothNumbers);
      int size = parcel.readInt();
      java.util.ArrayList<java.lang.String> list;
      // A negative size restores null, while a size of 0 yields an empty ArrayList, so null and
      // empty survive the round trip as different values.
      if (size < 0) {
        list = null;
      } else {
        // Whatever List type was written, the field is refilled with a new ArrayList presized to
        // the read count.
        list = new java.util.ArrayList<java.lang.String>(size);
        for (int i = 0; i < size; i++)
        {
          java.lang.String regionString;
          regionString = parcel.readString();
          list.add(regionString);
        }
      }
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DentalToothNumbers.class,dentalToothNumbers,"toothNumber",list);
      java.lang.String typeName = parcel.readString();
      // valueOf throws IllegalArgumentException if the name matches no DentalToothNumberType
      // constant.
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DentalToothNumbers.class,dentalToothNumbers,"type",typeName == null ? null : com.pelveren.healthcocoplus.enums.DentalToothNumberType.valueOf(typeName));
      // The id flag is read as in write: negative means null, otherwise a long follows.
      EntityIdAccessor.setId(dentalToothNumbers,parcel.readInt() < 0 ? null : parcel.readLong());
      referenceMap.put(identity, dentalToothNumbers);
      return dentalToothNumbers;
    }
  }

}
