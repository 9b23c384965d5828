/*
 * Converts a DentalImagingLocationResponse to and from a Parcel; its only content is the location
 * field, which is handed to Location$$Parcelable's write and read. The parcel holds the response's
 * identity key first and then the nested location record, and read consumes them in that order.
 * The IdentityCollection passed in goes on to the Location wrapper, so the response and its
 * location take keys from one collection, while writeToParcel and the CREATOR each start a new
 * one.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class DentalImagingLocationResponse$$Parcelable implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.DentalImagingLocationResponse> {

  public com.pelveren.healthcocoplus.bean.server.DentalImagingLocationResponse dentalImagingLocationResponse$$0;

  public DentalImagingLocationResponse$$Parcelable(com.pelveren.healthcocoplus.bean.server.DentalImagingLocationResponse dentalImagingLocationResponse$$2) {
    dentalImagingLocationResponse$$0 = dentalImagingLocationResponse$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(dentalImagingLocationResponse$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  /**
   * An object already in references is written as its earlier key alone; otherwise put assigns a
   * new key and the location record follows.
   */
  public static void write(com.pelveren.healthcocoplus.bean.server.DentalImagingLocationResponse dentalImagingLocationResponse$$0, Parcel parcel$$1, int flags, org.parceler.IdentityCollection references$$40) {
    int identity$$41 = references$$40.getKey(dentalImagingLocationResponse$$0);
    if (identity$$41 != -1) {
      parcel$$1.writeInt(identity$$41);
    } else {
      parcel$$1.writeInt(references$$40.put(dentalImagingLocationResponse$$0));
      // No null marker is written here, so how a null location is encoded is up to
      // Location$$Parcelable.write.
      com.pelveren.healthcocoplus.bean.server.Location$$Parcelable.write(org.parceler.InjectionUtil.getField(com.pelveren.healthcocoplus.bean.server.Location.class, com.pelveren.healthcocoplus.bean.server.DentalImagingLocationResponse.class, dentalImagingLocationResponse$$0, "location"), parcel$$1, flags, references$$40);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.pelveren.healthcocoplus.bean.server.DentalImagingLocationResponse getParcel() {
    return dentalImagingLocationResponse$$0;
  }

  public static final Parcelable.Creator<DentalImagingLocationResponse$$Parcelable> CREATOR = new Creator<DentalImagingLocationResponse$$Parcelable>() {
    @Override
    public com.pelveren.healthcocoplus.bean.server.DentalImagingLocationResponse$$Parcelable createFromParcel(Parcel parcel$$3) {
      // A new IdentityCollection per rebuild keeps keys local to this parcel.
      return new com.pelveren.healthcocoplus.bean.server.DentalImagingLocationResponse$$Parcelable(read(parcel$$3, new org.parceler.IdentityCollection()));
    }

    @Override
    public com.pelveren.healthcocoplus.bean.server.DentalImagingLocationResponse$$Parcelable[] newArray(int size) {
      return new com.pelveren.healthcocoplus.bean.server.DentalImagingLocationResponse$$Parcelable[size];
    }
  };

  /**
   * A known key returns the instance already built, a reserved key whose object is still being
   * read throws ParserException, and otherwise a new response is created and its location read.
   */
  public static com.pelveren.healthcocoplus.bean.server.DentalImagingLocationResponse read(Parcel parcel$$4, org.parceler.IdentityCollection references$$42) {
    com.pelveren.healthcocoplus.bean.server.DentalImagingLocationResponse dentalImagingLocationResponse$$5;
    int identity$$43 = parcel$$4.readInt();
    if (references$$42.containsKey(identity$$43)) {
      if (references$$42.isReserved(identity$$43)) {
        throw new unnamed.ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.pelveren.healthcocoplus.bean.server.DentalImagingLocationResponse) references$$42.get(identity$$43);
    }
    // Reserve an identity while the fields are read, then register the finished instance.
    int identity$$44 = references$$42.reserve();
    dentalImagingLocationResponse$$5 = new com.pelveren.healthcocoplus.bean.server.DentalImagingLocationResponse();
    references$$42.put(identity$$44, dentalImagingLocationResponse$$5);
    // The location is set by field name after the nested read, so the field must keep the name
    // location.
    org.parceler.InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DentalImagingLocationResponse.class, dentalImagingLocationResponse$$5, "location", com.pelveren.healthcocoplus.bean.server.Location$$Parcelable.read(parcel$$4, references$$42));
    // Registering under the key read first makes any repeat of that key resolve to this instance.
    references$$42.put(identity$$43, dentalImagingLocationResponse$$5);
    return dentalImagingLocationResponse$$5;
  }
}
