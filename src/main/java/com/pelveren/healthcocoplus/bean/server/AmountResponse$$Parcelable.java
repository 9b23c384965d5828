/*
 * Lets an AmountResponse travel through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel each start a fresh IdentityCollection and pass it to write or read. The
 * two must agree on field order: an identity key, totalDueAmount, totalRemainingAdvanceAmount, a
 * null marker, then an optional id. Fields are reached by name through InjectionUtil, so renaming
 * them in AmountResponse fails only at run time.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

public class AmountResponse$$Parcelable implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.AmountResponse> {

  public com.pelveren.healthcocoplus.bean.server.AmountResponse amountResponse$$0;

  public AmountResponse$$Parcelable(com.pelveren.healthcocoplus.bean.server.AmountResponse amountResponse$$0) {
    this.amountResponse$$0 = amountResponse$$0;
  }

  @Override
  public int describeContents() {
    // Zero means the parcel holds no special objects such as file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    write(amountResponse$$0, out, flags, new IdentityCollection());
  }

  public static void write(com.pelveren.healthcocoplus.bean.server.AmountResponse amountResponse, Parcel parcel, int flags, IdentityCollection identityMap) {
    // If this object was already written under this map, only its key is sent, so a shared
    // reference comes back as one object. For example, the same instance written twice produces
    // one full record, then just the first record's key.
    int id = identityMap.getKey(amountResponse);
    if (id != -1) {
      parcel.writeInt(id);
    } else {
      // put assigns a new key, which read later uses to recognise repeats of this object.
      parcel.writeInt(identityMap.put(amountResponse));
      parcel.writeDouble(InjectionUtil.getField(double.class, com.pelveren.healthcocoplus.bean.server.AmountResponse.class, amountResponse, "totalDueAmount").doubleValue()
);
      parcel.writeDouble(InjectionUtil.getField(double.class, com.pelveren.healthcocoplus.bean.server.AmountResponse.class, amountResponse, "totalRemainingAdvanceAmount").doubleValue()
);
      // -1 marks a null id; read tests for a negative value and then reads the long only when the
      // marker is not negative, so both sides stay in step.
      if (EntityIdAccessor.getId(amountResponse) == null) { parcel.writeInt(-1); } else { parcel.writeInt(1); parcel.writeLong(EntityIdAccessor.getId(amountResponse).longValue()); }
    }
  }

  @Override
  public com.pelveren.healthcocoplus.bean.server.AmountResponse getParcel() {
    return amountResponse$$0;
  }

  public static final Parcelable.Creator<AmountResponse$$Parcelable> CREATOR = new Parcelable.Creator<AmountResponse$$Parcelable>() {
    @Override
    public AmountResponse$$Parcelable createFromParcel(Parcel parcel) {
      return new AmountResponse$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public AmountResponse$$Parcelable[] newArray(int size) {
      // Required by the Parcelable.Creator contract and used for arrays of wrappers.
      return new AmountResponse$$Parcelable[size];
    }
  };

  public static com.pelveren.healthcocoplus.bean.server.AmountResponse read(Parcel parcel, IdentityCollection identityMap) {
    int readId = parcel.readInt();
    // A known key means the object was already rebuilt. If its slot is only reserved, it is still
    // under construction and cannot be returned, so reading stops with an exception.
    if(identityMap.containsKey(readId))
    {
      if(identityMap.isReserved(readId))
      {
        throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      else
      {
        return (com.pelveren.healthcocoplus.bean.server.AmountResponse)identityMap.get(readId);
      }
    }
    int id = identityMap.reserve();
    com.pelveren.healthcocoplus.bean.server.AmountResponse amountResponse = new com.pelveren.healthcocoplus.bean.server.AmountResponse();
    identityMap.put(id, amountResponse);
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.AmountResponse.class, amountResponse, "totalDueAmount", parcel.readDouble());
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.AmountResponse.class, amountResponse, "totalRemainingAdvanceAmount", parcel.readDouble());
    EntityIdAccessor.setId(amountResponse, parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
    // The object is also stored under the writer's key, so later records that carry only that key
    // resolve to this instance.
    identityMap.put(readId, amountResponse);
    return amountResponse;
  }

}
