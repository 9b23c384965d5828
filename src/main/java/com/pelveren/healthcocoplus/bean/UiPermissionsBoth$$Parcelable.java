/*
 * Converts a UiPermissionsBoth to and from a Parcel. It writes an int id from an
 * IdentityCollection, then doctorId, then the two permission objects. Each permission object is
 * written and read by its own wrapper's static write and read. The references collection and flags
 * are handed down to those calls, so nested ids share one numbering with this object's id. read
 * consumes the same parts in the same order, and any change to one side must be made on the other.
 */
package com.pelveren.healthcocoplus.bean;

import android.os.Parcelable;

import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

public class UiPermissionsBoth$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.UiPermissionsBoth>
{

  public UiPermissionsBoth uiPermissionsBoth$$0;

  public UiPermissionsBoth$$Parcelable(UiPermissionsBoth uiPermissionsBoth$$0) {
    this.uiPermissionsBoth$$0 = uiPermissionsBoth$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(uiPermissionsBoth$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.pelveren.healthcocoplus.bean.UiPermissionsBoth uiPermissionsBoth$$2, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection references$$0) {
    // -1 means this instance is not yet in the parcel. Otherwise only its existing id is written.
    int identity$$0 = references$$0.getKey(uiPermissionsBoth$$2);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
      return;
    }
    // The id goes out before any field so that read can register the instance first.
    parcel$$1.writeInt(references$$0.put(uiPermissionsBoth$$2));
    parcel$$1.writeString(

        InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.UiPermissionsBoth.class, uiPermissionsBoth$$2, "doctorId")

    );
    // allPermissions is written before doctorPermissions, and read depends on that order. Swapping
    // them would feed each nested reader the other's bytes.
    com.pelveren.healthcocoplus.bean.server.UIPermissions$$Parcelable.write(InjectionUtil.getField(com.pelveren.healthcocoplus.bean.server.UIPermissions.class, com.pelveren.healthcocoplus.bean.UiPermissionsBoth.class, uiPermissionsBoth$$2, "allPermissions"), parcel$$1, flags$$0, references$$0);
    com.pelveren.healthcocoplus.bean.server.AssignedUserUiPermissions$$Parcelable.write(InjectionUtil.getField(com.pelveren.healthcocoplus.bean.server.AssignedUserUiPermissions.class, com.pelveren.healthcocoplus.bean.UiPermissionsBoth.class, uiPermissionsBoth$$2, "doctorPermissions"), parcel$$1, flags$$0, references$$0);
  }

  @Override
  public com.pelveren.healthcocoplus.bean.UiPermissionsBoth getParcel() {
    return uiPermissionsBoth$$0;
  }

  public static final Parcelable.Creator<com.pelveren.healthcocoplus.bean.UiPermissionsBoth$$Parcelable> CREATOR = new Parcelable.Creator<com.pelveren.healthcocoplus.bean.UiPermissionsBoth$$Parcelable>() {


    @Override
    public com.pelveren.healthcocoplus.bean.UiPermissionsBoth$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
      // The new IdentityCollection here matches the fresh one started by writeToParcel.
      return new com.pelveren.healthcocoplus.bean.UiPermissionsBoth$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public com.pelveren.healthcocoplus.bean.UiPermissionsBoth$$Parcelable[] newArray(int size) {
      return new com.pelveren.healthcocoplus.bean.UiPermissionsBoth$$Parcelable[size];
    }
  };

  public static com.pelveren.healthcocoplus.bean.UiPermissionsBoth read(android.os.Parcel parcel$$4, IdentityCollection references$$1) {
    int identity$$1 = parcel$$4.readInt();
    if (references$$1.containsKey(identity$$1)) {
      if (references$$1.isReserved(identity$$1)) {
        // A reserved id means the object is referenced while it is still being filled in. read
        // cannot resolve that, so it ends with ParserException.
        throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.pelveren.healthcocoplus.bean.UiPermissionsBoth) references$$1.get(identity$$1);
    }
    // The instance is registered under a fresh id while its fields are being read.
    int reservation$$0 = references$$1.reserve();
    com.pelveren.healthcocoplus.bean.UiPermissionsBoth uiPermissionsBoth$$1 = new com.pelveren.healthcocoplus.bean.UiPermissionsBoth();
    references$$1.put(reservation$$0, uiPermissionsBoth$$1);
    InjectionUtil.setField(
        com.pelveren.healthcocoplus.bean.UiPermissionsBoth.class, uiPermissionsBoth$$1, "doctorId", parcel$$4.readString()
    );
    // The nested read receives the same references collection as this read, so ids it registers
    // share one numbering with this object's.
    InjectionUtil.setField(
        com.pelveren.healthcocoplus.bean.UiPermissionsBoth.class, uiPermissionsBoth$$1, "allPermissions", com.pelveren.healthcocoplus.bean.server.UIPermissions$$Parcelable.read(parcel$$4, references$$1)
    );
    InjectionUtil.setField(
        com.pelveren.healthcocoplus.bean.UiPermissionsBoth.class, uiPermissionsBoth$$1, "doctorPermissions", com.pelveren.healthcocoplus.bean.server.AssignedUserUiPermissions$$Parcelable.read(parcel$$4, references$$1)
    );
    // The finished object is stored under the parcel's id, so later references to it resolve to
    // this instance.
    references$$1.put(identity$$1, uiPermissionsBoth$$1);
    return uiPermissionsBoth$$1;
  }
}
