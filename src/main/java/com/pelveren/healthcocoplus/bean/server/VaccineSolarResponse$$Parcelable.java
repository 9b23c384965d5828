/*
 * Packs a VaccineSolarResponse into an Android Parcel and rebuilds it from one, wrapping the
 * object so it can travel as a Parcelable. writeToParcel and CREATOR.createFromParcel each start a
 * fresh IdentityCollection and pass it to the static write and read. Those two share one layout:
 * an identity key, then duration, a periodTime presence flag and value, name, uniqueId and
 * longName. InjectionUtil reaches the fields by name, so these strings must match the field names
 * of VaccineSolarResponse, and read must consume values in exactly the order write emits them.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

public class VaccineSolarResponse$$Parcelable
      implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse>
{

  public com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse vaccineSolarResponse$$0;

  public VaccineSolarResponse$$Parcelable(com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse response)
  {
    vaccineSolarResponse$$0 = response;
  }

  @Override
  public int describeContents()
  {
    // No file descriptors are written, so no special content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(vaccineSolarResponse$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse response, Parcel parcel, int flags, IdentityCollection referenceMap)
  {
    // getKey yields -1 for an instance not yet written into this IdentityCollection. Any other
    // value means the instance was already written, so only its key goes out as a back-reference
    // and its fields are skipped.
    int id = referenceMap.getKey(response);
    if (id != -1)
    {
      parcel.writeInt(id);
      return;
    }
    // put assigns the new key that read later uses to recognise repeats of this same instance.
    parcel.writeInt(referenceMap.put(response));
    parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse.class, response, "duration"));
    // -1 marks a null periodTime, 1 a present one
    if (InjectionUtil.getField(Integer.class, com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse.class, response, "periodTime") == null)
    {
      parcel.writeInt(-1);
    }
    else
    {
      parcel.writeInt(1);
      parcel.writeInt(InjectionUtil.getField(Integer.class, com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse.class, response, "periodTime"));
    }
    parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse.class, response, "name"));
    parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse.class, response, "uniqueId"));
    parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse.class, response, "longName"));
  }

  @Override
  public com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse getParcel()
  {
    return vaccineSolarResponse$$0;
  }

  public static final Parcelable.Creator<com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse$$Parcelable> CREATOR = new Parcelable.Creator<com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse$$Parcelable>()
  {
    @Override
    public com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse$$Parcelable createFromParcel(Parcel parcel)
    {
      // A new IdentityCollection for each top-level read keeps the keys of one parcel separate
      // from any other.
      return new com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse$$Parcelable[] newArray(int size)
    {
      return new com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse$$Parcelable[size];
    }
  };

  public static com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse read(Parcel parcel, IdentityCollection referenceMap)
  {
    int id = parcel.readInt();
    // A known key points either at an object still being built (reserved) or at a finished one,
    // which is shared rather than rebuilt.
    if (referenceMap.containsKey(id))
    {
      if (referenceMap.isReserved(id)) {
          throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse)referenceMap.get(id));
    }
    // Reserving a slot and registering the empty object before its fields are filled lets nested
    // references to it resolve to this instance.
    int reservedId = referenceMap.reserve();
    com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse response = new com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse();
    referenceMap.put(reservedId, response);
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse.class, (response), "duration", (parcel.readString()));
    Integer periodTime;
    // Any negative flag reads back as null, not just -1. A non-negative flag means a second int
    // holding the value follows.
    if ((parcel.readInt()) < 0)
    {
      periodTime = null;
    }
    else
    {
      periodTime = (parcel.readInt());
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse.class, (response), "periodTime", periodTime);
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse.class, (response), "name", (parcel.readString()));
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse.class, (response), "uniqueId", (parcel.readString()));
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.VaccineSolarResponse.class, (response), "longName", (parcel.readString()));
    // Stores the finished object under the key read from the parcel, so later back-references to
    // that key return it.
    referenceMap.put(id, response);
    return response;
  }
}
