/*
 * Carries a UnitValue across an Android Parcel by writing its unit, numeric value and record id,
 * then rebuilding a new bean from them. The instance methods and CREATOR open a fresh
 * IdentityCollection and delegate to the static write and read, which other wrappers can call with
 * a shared collection. An instance met again in the same pass is written as its key only and read
 * back as that same object. The reader must consume the key, unit name, value, id flag and id in
 * the writer's order.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.enums.UnitType;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

@SuppressWarnings("unchecked")
public class UnitValue$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.UnitValue> {

  public com.pelveren.healthcocoplus.bean.server.UnitValue unitValue$$0;

  public UnitValue$$Parcelable(com.pelveren.healthcocoplus.bean.server.UnitValue unitValue$$2) {
    unitValue$$0 = unitValue$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
    write(unitValue$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(com.pelveren.healthcocoplus.bean.server.UnitValue unitValue$$1, android.os.Parcel parcel$$3, int flags$$1, IdentityCollection map$$1) {
    int id$$1 = map$$1.getKey(unitValue$$1);
    if (id$$1 != -1) {
      parcel$$3.writeInt(id$$1);
    } else {
      parcel$$3.writeInt(map$$1.put(unitValue$$1));
      java.lang.Enum unit = InjectionUtil.getField(UnitType.class, UnitValue.class, unitValue$$1, "unit");
      // A null unit is written as a null string, and read maps it back to null. Otherwise the
      // constant's name is written rather than its ordinal.
      parcel$$3.writeString(unit == null ? null : unit.name());
      // A primitive double needs no null marker, so it is written as is.
      parcel$$3.writeDouble((InjectionUtil.getField(double.class, UnitValue.class, unitValue$$1, "value")));
      // base bean id; -1 marks a null id
      if (EntityIdAccessor.getId(unitValue$$1) == null) {
        parcel$$3.writeInt(-1);
      }
      else {
        parcel$$3.writeInt(1);
        parcel$$3.writeLong(EntityIdAccessor.getId(unitValue$$1));
      }
    }
  }

  public static com.pelveren.healthcocoplus.bean.server.UnitValue read(android.os.Parcel parcel$$4, IdentityCollection map$$2) {
    int id$$2 = parcel$$4.readInt();
    if (map$$2.containsKey(id$$2)) {
      // A reserved key means this object is still being built further up the call stack, so
      // reading stops instead of recursing.
      if (map$$2.isReserved(id$$2)) {
        throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most " +
        		"likely due to " + "using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.pelveren.healthcocoplus.bean.server.UnitValue) map$$2.get(id$$2);
    } else {
      int position$$0 = map$$2.reserve();
      com.pelveren.healthcocoplus.bean.server.UnitValue unitValue$$3;
      com.pelveren.healthcocoplus.bean.server.UnitValue unitValue$$4 = new com.pelveren.healthcocoplus.bean.server.UnitValue();
      unitValue$$3 = unitValue$$4;
      // The empty bean is registered in its reserved slot before its fields are read, matching the
      // point at which the writer assigned its key.
      map$$2.put(position$$0, unitValue$$4);
      java.lang.String string$$1	  = parcel$$4.readString();
      // Enum.valueOf throws IllegalArgumentException for a name that UnitType does not define, so
      // both sides need the same constants.
      java.lang.Enum unit$$1	  = string$$1 == null ? null : (java.lang.Enum) Enum.valueOf(UnitType.class, string$$1);
      InjectionUtil.setField(UnitValue.class, unitValue$$3, "unit", unit$$1);
      InjectionUtil.setField(UnitValue.class, unitValue$$3, "value", (parcel$$4.readDouble()));
      // A flag below zero means a null id with nothing after it. Otherwise the next long is the
      // id.
      EntityIdAccessor.setId(unitValue$$3, (parcel$$4.readInt() < 0	  ? null : parcel$$4.readLong()));
      // The finished bean is filed under the key read from the parcel, so later references to that
      // key return it.
      map$$2.put(id$$2, unitValue$$3);
      return unitValue$$3;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.pelveren.healthcocoplus.bean.server.UnitValue getParcel() {
    return unitValue$$0;
  }

  public static final android.os.Parcelable.Creator<UnitValue$$Parcelable> CREATOR = new Creator<UnitValue$$Parcelable>() {
    @Override
    public UnitValue$$Parcelable[] newArray(int size) {
      return new UnitValue$$Parcelable[size];
    }

    @Override
    public UnitValue$$Parcelable createFromParcel(android.os.Parcel parcel$$1) {
        com.pelveren.healthcocoplus.bean.server.UnitValue unitValue = read(parcel$$1, new IdentityCollection());
        return new UnitValue$$Parcelable(unitValue);
    }
  };
}
