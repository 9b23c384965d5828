/*
 * Converts a SettingType to and from an Android Parcel. writeToParcel passes the wrapped bean to
 * the static write, and CREATOR.createFromParcel passes a parcel to the static read and wraps the
 * result. Both sides use an IdentityCollection that maps objects to int ids, so an instance seen
 * again in the same parcel is stored as its id alone. Fields are reached by their name strings
 * through InjectionUtil. The parcel holds the id, the title, the list size, and then one enum name
 * per item, and read must take them in exactly that order.
 */
package com.pelveren.healthcocoplus.bean;

import android.os.Parcelable;

import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

public class SettingType$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.SettingType>
{

  public SettingType settingType$$0;

  public SettingType$$Parcelable(SettingType settingType$$0) {
    this.settingType$$0 = settingType$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    // A fresh IdentityCollection for each top-level write means ids and repeat detection cover
    // only this one parcel.
    write(settingType$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.pelveren.healthcocoplus.bean.SettingType settingType$$2, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection references$$0) {
    // getKey gives -1 for an object not yet written. Any other value means this instance is
    // already in the parcel, so only its id goes out and its fields are skipped.
    int identity$$0 = references$$0.getKey(settingType$$2);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
      return;
    }
    // put registers the object and returns its new id. The id is written before the fields so that
    // read can register the object before it reads them.
    parcel$$1.writeInt(references$$0.put(settingType$$2));
    parcel$$1.writeString(

        InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.SettingType.class, settingType$$2, "title")

    );
    // A null list is written as -1 and an empty one as 0, so read can tell them apart. For
    // example, a list of A and null writes 2, then "A", then a null string.
    if (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.ArrayList<com.pelveren.healthcocoplus.enums.SettingsItemType>>(), com.pelveren.healthcocoplus.bean.SettingType.class, settingType$$2, "settingList") == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.ArrayList<com.pelveren.healthcocoplus.enums.SettingsItemType>>(), com.pelveren.healthcocoplus.bean.SettingType.class, settingType$$2, "settingList")
          .size());
      for (com.pelveren.healthcocoplus.enums.SettingsItemType settingsItemType$$0 : InjectionUtil.getField(new InjectionUtil.GenericType<java.util.ArrayList<com.pelveren.healthcocoplus.enums.SettingsItemType>>(), com.pelveren.healthcocoplus.bean.SettingType.class, settingType$$2, "settingList")) {
        // Constants go in by name, not ordinal. Reordering the enum leaves parcels readable, but
        // renaming a constant makes Enum.valueOf in read throw IllegalArgumentException.
        parcel$$1.writeString(settingsItemType$$0 == null ? null : settingsItemType$$0.name());
      }
    }
  }

  @Override
  public com.pelveren.healthcocoplus.bean.SettingType getParcel() {
    return settingType$$0;
  }

  /**
   * Android looks up this static CREATOR to rebuild the wrapper. Each createFromParcel starts its
   * own IdentityCollection, just as writeToParcel does.
   */
  public static final Parcelable.Creator<com.pelveren.healthcocoplus.bean.SettingType$$Parcelable> CREATOR = new Parcelable.Creator<com.pelveren.healthcocoplus.bean.SettingType$$Parcelable>() {


    @Override
    public com.pelveren.healthcocoplus.bean.SettingType$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
      return new com.pelveren.healthcocoplus.bean.SettingType$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public com.pelveren.healthcocoplus.bean.SettingType$$Parcelable[] newArray(int size) {
      return new com.pelveren.healthcocoplus.bean.SettingType$$Parcelable[size];
    }
  };

  public static com.pelveren.healthcocoplus.bean.SettingType read(android.os.Parcel parcel$$4, IdentityCollection references$$1) {
    int identity$$1 = parcel$$4.readInt();
    if (references$$1.containsKey(identity$$1)) {
      // A known id that is still reserved belongs to an object whose read has not finished.
      // Returning it would hand out a half-built instance, so the read stops with ParserException.
      if (references$$1.isReserved(identity$$1)) {
        throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.pelveren.healthcocoplus.bean.SettingType) references$$1.get(identity$$1);
    }
    // The instance is registered under a fresh id while its fields are being read.
    int reservation$$0 = references$$1.reserve();
    com.pelveren.healthcocoplus.bean.SettingType settingType$$1 = new com.pelveren.healthcocoplus.bean.SettingType();
    references$$1.put(reservation$$0, settingType$$1);
    InjectionUtil.setField(
        com.pelveren.healthcocoplus.bean.SettingType.class, settingType$$1, "title", parcel$$4.readString()
    );
    int count$$3 = parcel$$4.readInt();
    java.util.ArrayList<com.pelveren.healthcocoplus.enums.SettingsItemType> list$$0;
    // Any negative count, not only -1, gives a null list, and a count of 0 gives an empty list.
    if (count$$3 < 0) {
      list$$0 = null;
    } else {
      list$$0 = new java.util.ArrayList<com.pelveren.healthcocoplus.enums.SettingsItemType>(count$$3);
      for (int i$$0 = 0; i$$0 < count$$3; i$$0++) {
        com.pelveren.healthcocoplus.enums.SettingsItemType settingsItemType$$1;
        java.lang.String string$$0 = parcel$$4.readString();
        settingsItemType$$1 = string$$0 == null ? null : (com.pelveren.healthcocoplus.enums.SettingsItemType) java.lang.Enum.valueOf(com.pelveren.healthcocoplus.enums.SettingsItemType.class, string$$0);
        list$$0.add(settingsItemType$$1);
      }
    }
    InjectionUtil.setField(
        com.pelveren.healthcocoplus.bean.SettingType.class, settingType$$1, "settingList", list$$0
    );
    // The object is also stored under the id read from the parcel, so later back-references to
    // that id return this instance.
    references$$1.put(identity$$1, settingType$$1);
    return settingType$$1;
  }
}
