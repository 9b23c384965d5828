/*
 * Converts a DentalImagingDataResponse to and from a Parcel by writing its three lists of
 * DentalImagingData, first fovs, then cbdtQuadrants, then cbdtArchs, each as a size followed by
 * its elements. Each element goes through DentalImagingData$$Parcelable's write or read together
 * with the same IdentityCollection that this wrapper uses, so all objects in one parcel take keys
 * from one collection. write and read must keep the lists in the same order, because the parcel
 * carries only sizes and element data with no field names. writeToParcel and createFromParcel each
 * create a fresh collection.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class DentalImagingDataResponse$$Parcelable implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse> {

  /**
   * The wrapped response, returned by getParcel and serialized by writeToParcel.
   */
  public com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse dentalImagingDataResponse$$0;

  public DentalImagingDataResponse$$Parcelable(com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse dentalImagingDataResponse$$2) {
    dentalImagingDataResponse$$0 = dentalImagingDataResponse$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A new IdentityCollection per call means an object that appears more than once is shared only
    // within this one parcel.
    write(dentalImagingDataResponse$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  /**
   * Writes the object's key first; the three lists follow only the first time references meets
   * this object, and any later meeting writes the key alone.
   */
  public static void write(com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse dentalImagingDataResponse$$0, Parcel parcel$$1, int flags, org.parceler.IdentityCollection references$$40) {
    int identity$$41 = references$$40.getKey(dentalImagingDataResponse$$0);
    if (identity$$41 != -1) {
      parcel$$1.writeInt(identity$$41);
    } else {
      // put registers the response and returns its new key, which goes into the parcel ahead of
      // all nested list data.
      parcel$$1.writeInt(references$$40.put(dentalImagingDataResponse$$0));
      // Each list is written as its size (-1 for null) followed by its elements.
      if (org.parceler.InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<ArrayList<com.pelveren.healthcocoplus.bean.server.DentalImagingData>>(), com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse.class, dentalImagingDataResponse$$0, "fovs") == null) {
        parcel$$1.writeInt(-1);
      } else {
        // A list of two elements writes 2 and then two element records; an empty list writes 0 and
        // no records, and read turns that back into an empty list rather than null.
        parcel$$1.writeInt(org.parceler.InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<ArrayList<com.pelveren.healthcocoplus.bean.server.DentalImagingData>>(), com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse.class, dentalImagingDataResponse$$0, "fovs").size());
        for (com.pelveren.healthcocoplus.bean.server.DentalImagingData dentalImagingData$$6 : org.parceler.InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<ArrayList<com.pelveren.healthcocoplus.bean.server.DentalImagingData>>(), com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse.class, dentalImagingDataResponse$$0, "fovs")) {
          // The shared references collection goes to each element write, so the elements take
          // their keys from the same collection as this response.
          com.pelveren.healthcocoplus.bean.server.DentalImagingData$$Parcelable.write(dentalImagingData$$6, parcel$$1, flags, references$$40);
        }
      }
      // cbdtQuadrants uses the same size-then-elements scheme; its place after fovs is part of the
      // layout that read relies on.
      if (org.parceler.InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<ArrayList<com.pelveren.healthcocoplus.bean.server.DentalImagingData>>(), com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse.class, dentalImagingDataResponse$$0, "cbdtQuadrants") == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(org.parceler.InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<ArrayList<com.pelveren.healthcocoplus.bean.server.DentalImagingData>>(), com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse.class, dentalImagingDataResponse$$0, "cbdtQuadrants").size());
        for (com.pelveren.healthcocoplus.bean.server.DentalImagingData dentalImagingData$$7 : org.parceler.InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<ArrayList<com.pelveren.healthcocoplus.bean.server.DentalImagingData>>(), com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse.class, dentalImagingDataResponse$$0, "cbdtQuadrants")) {
          com.pelveren.healthcocoplus.bean.server.DentalImagingData$$Parcelable.write(dentalImagingData$$7, parcel$$1, flags, references$$40);
        }
      }
      // cbdtArchs is written last, matching the last list that read consumes.
      if (org.parceler.InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<ArrayList<com.pelveren.healthcocoplus.bean.server.DentalImagingData>>(), com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse.class, dentalImagingDataResponse$$0, "cbdtArchs") == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(org.parceler.InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<ArrayList<com.pelveren.healthcocoplus.bean.server.DentalImagingData>>(), com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse.class, dentalImagingDataResponse$$0, "cbdtArchs").size());
        for (com.pelveren.healthcocoplus.bean.server.DentalImagingData dentalImagingData$$8 : org.parceler.InjectionUtil.getField(new org.parceler.InjectionUtil.GenericType<ArrayList<com.pelveren.healthcocoplus.bean.server.DentalImagingData>>(), com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse.class, dentalImagingDataResponse$$0, "cbdtArchs")) {
          com.pelveren.healthcocoplus.bean.server.DentalImagingData$$Parcelable.write(dentalImagingData$$8, parcel$$1, flags, references$$40);
        }
      }
    }
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so the contents flags are zero.
    return 0;
  }

  @Override
  public com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse getParcel() {
    return dentalImagingDataResponse$$0;
  }

  public static final Parcelable.Creator<DentalImagingDataResponse$$Parcelable> CREATOR = new Creator<DentalImagingDataResponse$$Parcelable>() {
    @Override
    public com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse$$Parcelable createFromParcel(Parcel parcel$$3) {
      // Each rebuild starts an empty IdentityCollection, so keys read here resolve only against
      // objects read from this parcel.
      return new com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse$$Parcelable(read(parcel$$3, new org.parceler.IdentityCollection()));
    }

    @Override
    public com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse$$Parcelable[] newArray(int size) {
      return new com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse$$Parcelable[size];
    }
  };

  /**
   * Returns the instance already built for a known key, throws ParserException when that key is
   * still reserved because its object is still being read, and otherwise creates a new response
   * and reads the three lists into it.
   */
  public static com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse read(Parcel parcel$$4, org.parceler.IdentityCollection references$$42) {
    com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse dentalImagingDataResponse$$5;
    int identity$$43 = parcel$$4.readInt();
    if (references$$42.containsKey(identity$$43)) {
      if (references$$42.isReserved(identity$$43)) {
        throw new unnamed.ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse) references$$42.get(identity$$43);
    }
    // Reserve an identity while the fields are read, then register the finished instance.
    int identity$$44 = references$$42.reserve();
    // Needs a no-argument constructor on DentalImagingDataResponse; the lists are set afterwards
    // by field name.
    dentalImagingDataResponse$$5 = new com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse();
    references$$42.put(identity$$44, dentalImagingDataResponse$$5);
    ArrayList<com.pelveren.healthcocoplus.bean.server.DentalImagingData> arrayList$$9;
    // Size marker for fovs: a negative value means null, otherwise it is the number of element
    // records that follow.
    int int$$9 = parcel$$4.readInt();
    if (int$$9 < 0) {
      arrayList$$9 = null;
    } else {
      // The size sets the initial capacity; a count of 0 gives an empty list and the loop does not
      // run.
      arrayList$$9 = new ArrayList<com.pelveren.healthcocoplus.bean.server.DentalImagingData>(int$$9);
      for (int int$$10 = 0; int$$10 < int$$9; int$$10++) {
        // Elements are read with the same references collection, in the order write emitted them.
        arrayList$$9.add(com.pelveren.healthcocoplus.bean.server.DentalImagingData$$Parcelable.read(parcel$$4, references$$42));
      }
    }
    // setField looks the field up by name, so renaming fovs in DentalImagingDataResponse breaks
    // this step.
    org.parceler.InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse.class, dentalImagingDataResponse$$5, "fovs", arrayList$$9);
    ArrayList<com.pelveren.healthcocoplus.bean.server.DentalImagingData> arrayList$$10;
    // The second size marker belongs to cbdtQuadrants and is decoded the same way.
    int int$$11 = parcel$$4.readInt();
    if (int$$11 < 0) {
      arrayList$$10 = null;
    } else {
      arrayList$$10 = new ArrayList<com.pelveren.healthcocoplus.bean.server.DentalImagingData>(int$$11);
      for (int int$$12 = 0; int$$12 < int$$11; int$$12++) {
        arrayList$$10.add(com.pelveren.healthcocoplus.bean.server.DentalImagingData$$Parcelable.read(parcel$$4, references$$42));
      }
    }
    org.parceler.InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse.class, dentalImagingDataResponse$$5, "cbdtQuadrants", arrayList$$10);
    ArrayList<com.pelveren.healthcocoplus.bean.server.DentalImagingData> arrayList$$11;
    // The third size marker belongs to cbdtArchs; its elements are the last data this object
    // reads.
    int int$$13 = parcel$$4.readInt();
    if (int$$13 < 0) {
      arrayList$$11 = null;
    } else {
      arrayList$$11 = new ArrayList<com.pelveren.healthcocoplus.bean.server.DentalImagingData>(int$$13);
      for (int int$$14 = 0; int$$14 < int$$13; int$$14++) {
        arrayList$$11.add(com.pelveren.healthcocoplus.bean.server.DentalImagingData$$Parcelable.read(parcel$$4, references$$42));
      }
    }
    org.parceler.InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse.class, dentalImagingDataResponse$$5, "cbdtArchs", arrayList$$11);
    // Putting the key read at the start means a later occurrence of that key returns this same
    // instance.
    references$$42.put(identity$$43, dentalImagingDataResponse$$5);
    return dentalImagingDataResponse$$5;
  }
}
