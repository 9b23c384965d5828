/*
 * Converts a DentalDiagnosticService to and from an Android Parcel by carrying its discarded, name
 * and type fields, read and written by name through InjectionUtil, plus the id that
 * EntityIdAccessor exposes. writeToParcel and the CREATOR each start a fresh IdentityCollection
 * and pass it to the static write and read, which take the collection as an argument so a caller
 * holding one can share it. write and read must visit the values in the same order, because the
 * parcel holds no field names. An object already in the collection is written as just its key and
 * read back as the instance already built for that key.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class DentalDiagnosticService$$Parcelable implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.DentalDiagnosticService> {

  /**
   * The wrapped instance; getParcel returns it and writeToParcel serializes it.
   */
  public com.pelveren.healthcocoplus.bean.server.DentalDiagnosticService dentalDiagnosticService$$0;

  public DentalDiagnosticService$$Parcelable(com.pelveren.healthcocoplus.bean.server.DentalDiagnosticService dentalDiagnosticService$$2) {
    dentalDiagnosticService$$0 = dentalDiagnosticService$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(dentalDiagnosticService$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  /**
   * Writes an int key first: an object already in references gets only its existing key, otherwise
   * put assigns a new key and the four values follow it.
   */
  public static void write(com.pelveren.healthcocoplus.bean.server.DentalDiagnosticService dentalDiagnosticService$$0, Parcel parcel$$1, int flags, org.parceler.IdentityCollection references$$40) {
    // getKey returns -1 for an object not yet in the collection, which is the case that writes the
    // full record.
    int identity$$41 = references$$40.getKey(dentalDiagnosticService$$0);
    if (identity$$41 != -1) {
      parcel$$1.writeInt(identity$$41);
    } else {
      parcel$$1.writeInt(references$$40.put(dentalDiagnosticService$$0));
      // A nullable value is preceded by -1 when null, 1 otherwise.
      if (org.parceler.InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.DentalDiagnosticService.class, dentalDiagnosticService$$0, "discarded") == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        // Example: discarded = Boolean.FALSE writes 1 then 0, while null writes only -1 and no
        // second int.
        parcel$$1.writeInt(org.parceler.InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.DentalDiagnosticService.class, dentalDiagnosticService$$0, "discarded") ? 1 : 0);
      }
      // Parcel.writeString handles a null string itself, so the name needs no marker int.
      parcel$$1.writeString(org.parceler.InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.DentalDiagnosticService.class, dentalDiagnosticService$$0, "name"));
      com.pelveren.healthcocoplus.enums.DentalImagingServiceType type$$6 = org.parceler.InjectionUtil.getField(com.pelveren.healthcocoplus.enums.DentalImagingServiceType.class, com.pelveren.healthcocoplus.bean.server.DentalDiagnosticService.class, dentalDiagnosticService$$0, "type");
      // The enum travels as its constant name, so a parcel written before a
      // DentalImagingServiceType constant is renamed or removed fails in Enum.valueOf when read.
      parcel$$1.writeString(type$$6 == null ? null : type$$6.name());
      // The id uses the same -1 or 1 marker, followed by a long only when present.
      if (unnamed.EntityIdAccessor.getId(dentalDiagnosticService$$0) == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(unnamed.EntityIdAccessor.getId(dentalDiagnosticService$$0));
      }
    }
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so the contents flags are zero.
    return 0;
  }

  @Override
  public com.pelveren.healthcocoplus.bean.server.DentalDiagnosticService getParcel() {
    // Returns the wrapped field as it is, without copying.
    return dentalDiagnosticService$$0;
  }

  /**
   * Android rebuilds the wrapper through this creator, and every createFromParcel call starts a
   * new IdentityCollection, so keys only mean something within one parcel.
   */
  public static final Parcelable.Creator<DentalDiagnosticService$$Parcelable> CREATOR = new Creator<DentalDiagnosticService$$Parcelable>() {
    @Override
    public com.pelveren.healthcocoplus.bean.server.DentalDiagnosticService$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new com.pelveren.healthcocoplus.bean.server.DentalDiagnosticService$$Parcelable(read(parcel$$3, new org.parceler.IdentityCollection()));
    }

    @Override
    public com.pelveren.healthcocoplus.bean.server.DentalDiagnosticService$$Parcelable[] newArray(int size) {
      return new com.pelveren.healthcocoplus.bean.server.DentalDiagnosticService$$Parcelable[size];
    }
  };

  /**
   * Reads the key that write put first; a key already in the collection returns that instance
   * instead of reading fields again.
   */
  public static com.pelveren.healthcocoplus.bean.server.DentalDiagnosticService read(Parcel parcel$$4, org.parceler.IdentityCollection references$$42) {
    com.pelveren.healthcocoplus.bean.server.DentalDiagnosticService dentalDiagnosticService$$5;
    int identity$$43 = parcel$$4.readInt();
    if (references$$42.containsKey(identity$$43)) {
      // A reserved key belongs to an instance still being built, so meeting it again means the
      // data points back into an unfinished object, and reading stops with ParserException.
      if (references$$42.isReserved(identity$$43)) {
        throw new unnamed.ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.pelveren.healthcocoplus.bean.server.DentalDiagnosticService) references$$42.get(identity$$43);
    }
    // Reserve an identity while the fields are read, then register the finished instance.
    int identity$$44 = references$$42.reserve();
    // Needs a no-argument constructor; every field is filled in afterwards by name through
    // setField.
    dentalDiagnosticService$$5 = new com.pelveren.healthcocoplus.bean.server.DentalDiagnosticService();
    references$$42.put(identity$$44, dentalDiagnosticService$$5);
    Boolean discarded$$13;
    // A negative marker means null and no value int follows; otherwise the next int is 1 for true
    // and any other value for false.
    if (parcel$$4.readInt() < 0) {
      discarded$$13 = null;
    } else {
      discarded$$13 = parcel$$4.readInt() == 1;
    }
    org.parceler.InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DentalDiagnosticService.class, dentalDiagnosticService$$5, "discarded", discarded$$13);
    org.parceler.InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DentalDiagnosticService.class, dentalDiagnosticService$$5, "name", parcel$$4.readString());
    // A null string means type was null when written; otherwise Enum.valueOf turns the name back
    // into the constant and throws IllegalArgumentException for a name it does not know.
    String string$$8 = parcel$$4.readString();
    com.pelveren.healthcocoplus.enums.DentalImagingServiceType type$$9 = string$$8 == null ? null : (com.pelveren.healthcocoplus.enums.DentalImagingServiceType) Enum.valueOf(com.pelveren.healthcocoplus.enums.DentalImagingServiceType.class, string$$8);
    org.parceler.InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DentalDiagnosticService.class, dentalDiagnosticService$$5, "type", type$$9);
    // The marker is read before the long because the condition of the ternary is evaluated first,
    // which matches the order used by write.
    unnamed.EntityIdAccessor.setId(dentalDiagnosticService$$5, parcel$$4.readInt() < 0 ? null : parcel$$4.readLong());
    references$$42.put(identity$$43, dentalDiagnosticService$$5);
    return dentalDiagnosticService$$5;
  }
}
