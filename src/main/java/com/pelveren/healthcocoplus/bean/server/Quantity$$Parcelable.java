/*
 * Parcels a Quantity record. write emits an identity int, then the type enum by name, then the int
 * value and the EntityIdAccessor id, and read consumes them in that same order. writeToParcel and
 * CREATOR each start a fresh IdentityCollection. The static write and read accept a shared one, so
 * a Quantity nested in another parcelled object is written once and restored as a single shared
 * instance.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.enums.QuantityEnum;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

public class Quantity$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.Quantity>
{

  public com.pelveren.healthcocoplus.bean.server.Quantity quantity;

  public Quantity$$Parcelable(com.pelveren.healthcocoplus.bean.server.Quantity quantity) {
    this.quantity = quantity;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(quantity, parcel, flags, new IdentityCollection());
  }

  public static void write(com.pelveren.healthcocoplus.bean.server.Quantity quantity, Parcel parcel, int flags, IdentityCollection reference) {
    // A Quantity already written in this parcel is emitted only as its key. Otherwise put assigns
    // a new key and the fields follow.
    int identity = reference.getKey(quantity);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(reference.put(quantity));
      // The enum is sent as its name() string, and a null string stands for a null type. read
      // converts it back with Enum.valueOf, which throws IllegalArgumentException if the name is
      // not a QuantityEnum constant.
      QuantityEnum type = InjectionUtil.getField(QuantityEnum.class, com.pelveren.healthcocoplus.bean.server.Quantity.class, quantity, "type");
      if( type == null) {
        parcel.writeString(null);
      } else {
        parcel.writeString(type.name());
      }
      // value is a primitive int, so it is written directly with no null marker.
      parcel.writeInt(InjectionUtil.getField(int.class, com.pelveren.healthcocoplus.bean.server.Quantity.class, quantity, "value").intValue());
      // The id is written as -1 alone for null, or as 1 followed by the long.
      if( EntityIdAccessor.getId(quantity) == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(EntityIdAccessor.getId(quantity));
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.pelveren.healthcocoplus.bean.server.Quantity getParcel() {
    return quantity;
  }

  public static final Parcelable.Creator<Quantity$$Parcelable> CREATOR = new Creator<Quantity$$Parcelable>() {


    @Override
    public Quantity$$Parcelable[] newArray(int size) {
      return new Quantity$$Parcelable[size];
    }

    @Override
    public Quantity$$Parcelable createFromParcel(Parcel parcel) {
      return new Quantity$$Parcelable(read(parcel, new IdentityCollection()));
    }
  };

  public static com.pelveren.healthcocoplus.bean.server.Quantity read(Parcel parcel, IdentityCollection reference) {
    Long id;
    int identity = parcel.readInt();
            // an instance already seen in this parcel is returned from the reference map
            if (reference.containsKey(identity)) {
                // A key that is only reserved means this Quantity is still being built further up
                // the stack, so reaching it again is a cycle and ParserException is thrown.
                if (reference.isReserved(identity)) {
                    throw new ParserException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
                }
                return (com.pelveren.healthcocoplus.bean.server.Quantity) reference.get(identity);
            }
    com.pelveren.healthcocoplus.bean.server.Quantity quantity = new com.pelveren.healthcocoplus.bean.server.Quantity();
    // Registering the empty instance under a reserved token before reading its fields is what lets
    // the isReserved check catch a cycle.
    int currentToken = reference.reserve();
    reference.put(currentToken, quantity);
    String enumName = parcel.readString();
    QuantityEnum type = enumName == null ? null : (QuantityEnum) Enum.valueOf(QuantityEnum.class, enumName);
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.Quantity.class, quantity, "type", type);
    // The value int is read before the id marker on this same line. This order matches write and
    // must stay that way.
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.Quantity.class, quantity, "value", parcel.readInt()); if (parcel.readInt() < 0) {
      id = null;
    } else {
      id = parcel.readLong();
    }
    EntityIdAccessor.setId(quantity, id);
            // The finished instance is stored under the writer's identity, so later references to
            // that key in this parcel return it.
            reference.put(identity, quantity);
    return quantity;
  }

}
