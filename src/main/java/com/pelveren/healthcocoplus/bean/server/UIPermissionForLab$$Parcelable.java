/*
 * Lets a UIPermissionForLab travel through an Android Parcel by writing it out field by field and
 * rebuilding it on the other side. writeToParcel and CREATOR each open a fresh IdentityCollection
 * and pass it to the static write and read. The nested DentalLabDynamicField wrapper uses the same
 * collection, so each instance is keyed once per pass. read must take values in the same order
 * that write emits them: the key, the nested dynamic field, dentalLabId, then the id flag and the
 * id.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class UIPermissionForLab$$Parcelable
        implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.UIPermissionForLab> {

  /**
   * The wrapped bean, handed back unchanged by getParcel.
   */
  public com.pelveren.healthcocoplus.bean.server.UIPermissionForLab uIPermissionForLab$$0;

  public UIPermissionForLab$$Parcelable(com.pelveren.healthcocoplus.bean.server.UIPermissionForLab permissionForLab$$2) {
    uIPermissionForLab$$0 = permissionForLab$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
    write(uIPermissionForLab$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(com.pelveren.healthcocoplus.bean.server.UIPermissionForLab permissionForLab$$1, android.os.Parcel parcel$$3, int flags$$1, IdentityCollection map$$1) {
    // getKey gives -1 for an instance not yet written in this pass. Otherwise only its key is
    // written, so a second reference costs one int and reads back as the same object.
    int id$$1 = map$$1.getKey(permissionForLab$$1);
    if (id$$1 != -1) {
      parcel$$3.writeInt(id$$1);
    } else {
      // put assigns the new key, which goes out ahead of the fields so read can register the
      // instance before it reads them.
      parcel$$3.writeInt(map$$1.put(permissionForLab$$1));
      // The nested object gets the same collection, so its duplicates are also collapsed across
      // the whole parcel.
      DentalLabDynamicField$$Parcelable.write(InjectionUtil.getField(DentalLabDynamicField.class, UIPermissionForLab.class, permissionForLab$$1, "dentalLabDynamicField")		    , parcel$$3, flags$$1, map$$1);
      parcel$$3.writeString(InjectionUtil.getField(String.class, UIPermissionForLab.class, permissionForLab$$1, "dentalLabId"));
      // base bean id; -1 marks a null id
      if (EntityIdAccessor.getId(permissionForLab$$1) == null) {
        parcel$$3.writeInt(-1);
      }
      else {
        parcel$$3.writeInt(1);
        parcel$$3.writeLong(EntityIdAccessor.getId(permissionForLab$$1));
      }
    }
  }

  public static com.pelveren.healthcocoplus.bean.server.UIPermissionForLab read(android.os.Parcel parcel$$4, IdentityCollection map$$2) {
    int id$$2 = parcel$$4.readInt();
    // A known key means the instance was already built earlier in this pass. A key that is still
    // only reserved means its construction is in progress, which is treated as a cycle that cannot
    // be resolved.
    if (map$$2.containsKey(id$$2)) {
      if (map$$2.isReserved(id$$2)) {
        throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is " +
        		"most likely due to " + "using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.pelveren.healthcocoplus.bean.server.UIPermissionForLab) map$$2.get(id$$2);
    } else {
      // The empty instance fills the reserved slot before any field is read, so a back-reference
      // inside the nested dynamic field finds this object instead of looping.
      int position$$0 = map$$2.reserve();
      com.pelveren.healthcocoplus.bean.server.UIPermissionForLab permissionForLab$$3;
      com.pelveren.healthcocoplus.bean.server.UIPermissionForLab permissionForLab$$4 = new com.pelveren.healthcocoplus.bean.server.UIPermissionForLab();
      permissionForLab$$3 = permissionForLab$$4;
      map$$2.put(position$$0, permissionForLab$$4);
      com.pelveren.healthcocoplus.bean.server.DentalLabDynamicField dentalLabDynamicField$$1	  = DentalLabDynamicField$$Parcelable.read(parcel$$4, map$$2);
      InjectionUtil.setField(UIPermissionForLab.class, permissionForLab$$3, "dentalLabDynamicField", dentalLabDynamicField$$1	   );
      InjectionUtil.setField(UIPermissionForLab.class, permissionForLab$$3, "dentalLabId",	  parcel$$4.readString());
      // A negative flag means no long follows. Reading one anyway would shift every later value in
      // the parcel.
      EntityIdAccessor.setId(permissionForLab$$3, (parcel$$4.readInt() < 0	  ? null : parcel$$4.readLong()));
      map$$2.put(id$$2, permissionForLab$$3);
      return permissionForLab$$3;
    }
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no special content flags are reported.
    return 0;
  }

  @Override
  public com.pelveren.healthcocoplus.bean.server.UIPermissionForLab getParcel() {
    return uIPermissionForLab$$0;
  }

  public static final android.os.Parcelable.Creator<UIPermissionForLab$$Parcelable> CREATOR =
		  new Creator<UIPermissionForLab$$Parcelable>() {
    @Override
    public UIPermissionForLab$$Parcelable[] newArray(int size) {
      return new UIPermissionForLab$$Parcelable[size];
    }

    @Override
    public UIPermissionForLab$$Parcelable createFromParcel(android.os.Parcel parcel$$1) {
        // A fresh collection per parcel means identity sharing only holds within one write and its
        // matching read.
        com.pelveren.healthcocoplus.bean.server.UIPermissionForLab permissionForLab = read(parcel$$1, new IdentityCollection());
        return new UIPermissionForLab$$Parcelable(permissionForLab);
    }
  };
}
