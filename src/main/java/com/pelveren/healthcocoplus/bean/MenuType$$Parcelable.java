/*
 * Wraps a MenuType so it can cross an Android Parcel, writing and reading its two fields by name
 * through InjectionUtil. Each object gets an integer key in an IdentityCollection: write emits
 * that key first, and read uses it to return an instance it has already rebuilt instead of making
 * a copy. read must consume values in the exact order write produces them: key, serialized item
 * list, then title.
 */
package com.pelveren.healthcocoplus.bean;

import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

public class MenuType$$Parcelable implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.MenuType>
{
  public com.pelveren.healthcocoplus.bean.MenuType menuType;
  public static final android.os.Parcelable.Creator<com.pelveren.healthcocoplus.bean.MenuType$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.pelveren.healthcocoplus.bean.MenuType$$Parcelable>() {
      @Override
      public com.pelveren.healthcocoplus.bean.MenuType$$Parcelable createFromParcel(android.os.Parcel parcel) {
        // A fresh IdentityCollection per parcel means back-references resolve only within one
        // parcel.
        return new com.pelveren.healthcocoplus.bean.MenuType$$Parcelable(read(parcel, new IdentityCollection()));
      }

      @Override
      public com.pelveren.healthcocoplus.bean.MenuType$$Parcelable[] newArray(int i) {
        return new com.pelveren.healthcocoplus.bean.MenuType$$Parcelable[i];
      } 
  };
  
  public MenuType$$Parcelable(com.pelveren.healthcocoplus.bean.MenuType menuType) {
    this.menuType = menuType;
  }
  
  @Override
  public int describeContents() {
    return 0;
  }
  
  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    write(menuType, parcel, flags, new IdentityCollection());
  }
  
  public static void write(com.pelveren.healthcocoplus.bean.MenuType menuType, android.os.Parcel parcel, int flags, IdentityCollection references) {
    int identity = references.getKey(menuType);
    // If the instance is already registered, say under key 3, only 3 is written and no fields
    // follow; read mirrors this by returning the cached object for that key.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(references.put(menuType));
      // The item list travels as one Java-serialized value, which needs MenuItem and everything it
      // holds to be serializable.
      parcel.writeSerializable(InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<MenuItem>>(), com.pelveren.healthcocoplus.bean.MenuType.class, menuType, "menuItemList"));
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.MenuType.class, menuType, "title"));
    }
  }
  
  public static com.pelveren.healthcocoplus.bean.MenuType read(android.os.Parcel parcel, IdentityCollection references) {
    int identity = parcel.readInt();
    if (references.containsKey(identity)) {
      if (references.isReserved(identity)) {
        throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.pelveren.healthcocoplus.bean.MenuType) references.get(identity);
    }
    // The new object is registered under a reserved key before its fields are read, so a nested
    // read that reaches the same key finds it reserved and throws above instead of recursing
    // forever.
    int reservation = references.reserve();
    com.pelveren.healthcocoplus.bean.MenuType menuType =  new com.pelveren.healthcocoplus.bean.MenuType();
    references.put(reservation, (menuType));
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.MenuType.class, menuType, "menuItemList", (ArrayList<MenuItem>)(ArrayList<MenuItem>) parcel.readSerializable());
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.MenuType.class, menuType, "title", (String) parcel.readString());
    references.put(identity, menuType);
    return menuType;
  }
  
  @Override
  public com.pelveren.healthcocoplus.bean.MenuType getParcel() {
    return menuType;
  }
}
