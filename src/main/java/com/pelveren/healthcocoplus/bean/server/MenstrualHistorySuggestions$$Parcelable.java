/*
 * Wraps a MenstrualHistorySuggestions so Android can pass it through a Parcel. Fields are read and
 * set by name through InjectionUtil, not through the getters. write emits an identity int and then
 * every field in a fixed order, and read must consume that same order. An IdentityCollection maps
 * each instance to an int, so an object seen again in the same parcel is written and read as that
 * int alone. Nullable numbers and booleans carry a -1 or 1 marker first, while strings go through
 * writeString directly.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class MenstrualHistorySuggestions$$Parcelable implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions> {

  public com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions menstrualHistorySuggestions;

  public MenstrualHistorySuggestions$$Parcelable(com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions suggestions) {
    menstrualHistorySuggestions = suggestions;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Each top-level write starts a fresh IdentityCollection, so identities are numbered per
    // parcel.
    write(menstrualHistorySuggestions, parcel, flags, new IdentityCollection());
  }

  public static void write(com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions suggestions, Parcel parcel, int flags, IdentityCollection referenceMap) {
    // getKey gives -1 for an instance not yet seen; for a known instance only its identity is
    // written, and no fields follow.
    int identity = referenceMap.getKey(suggestions);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The new identity is written before the fields so read can register the instance under the
      // same number.
      parcel.writeInt(referenceMap.put(suggestions));
      // For a null Long only -1 is written; for updatedTime 42 the output is the int 1 followed by
      // the long 42.
      if (InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions.class, suggestions, "updatedTime") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions.class, suggestions, "updatedTime"));
      }
      if (InjectionUtil.getField(java.lang.Boolean.class, com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions.class, suggestions, "discarded") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        // After the marker the Boolean is stored as the int 1 for true and 0 for false.
        parcel.writeInt(InjectionUtil.getField(java.lang.Boolean.class, com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions.class, suggestions, "discarded") ? 1 : 0);
      }
      // No marker is needed because Parcel.writeString records a null string itself.
      parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions.class, suggestions, "doctorId"));
      parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions.class, suggestions, "hospitalId"));
      parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions.class, suggestions, "locationId"));
      if (InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions.class, suggestions, "createdTime") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions.class, suggestions, "createdTime"));
      }
      // The field order is updatedTime, discarded, doctorId, hospitalId, locationId, createdTime,
      // uniqueId, menstrualHistory and then the id; changing it here without changing read shifts
      // every later value.
      parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions.class, suggestions, "uniqueId"));
      parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions.class, suggestions, "menstrualHistory"));
      // The id that EntityIdAccessor.getId returns goes last, with the same null marker as the
      // other Long fields.
      if (EntityIdAccessor.getId(suggestions) == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(EntityIdAccessor.getId(suggestions));
      }
    }
  }

  @Override
  public int describeContents() {
    // Zero declares that the parcel holds no special objects such as file descriptors.
    return 0;
  }

  @Override
  public com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions getParcel() {
    return menstrualHistorySuggestions;
  }

  public static final Parcelable.Creator<com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions$$Parcelable> CREATOR = new Parcelable.Creator<com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions$$Parcelable>() {
    @Override
    public com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level read also gets its own IdentityCollection, matching the one used by
      // writeToParcel.
      return new com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions$$Parcelable[] newArray(int size) {
      return new com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions$$Parcelable[size];
    }
  };

  public static com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions read(Parcel parcel, IdentityCollection referenceMap) {
    // The first int is the identity the writer assigned.
    int identity = parcel.readInt();
    // An identity seen before returns the instance already built. If isReserved reports a
    // loop, a ParserException ends reading.
    if (referenceMap.containsKey(identity)) {
      if (referenceMap.isReserved(identity)) {
        throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
          "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions) referenceMap.get(identity);
    }
    // The slot is reserved and filled right after the no-argument constructor runs, so the
    // instance is registered before any of its fields are read.
    int id = referenceMap.reserve();
    com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions suggestions = new com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions();
    referenceMap.put(id, suggestions);
    // The writer emits only -1 or 1 as a marker, so a negative value means null and no long
    // follows.
    if (parcel.readInt() < 0) {
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions.class, suggestions, "updatedTime", null);
    } else {
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions.class, suggestions, "updatedTime", parcel.readLong());
    }
    if (parcel.readInt() < 0) {
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions.class, suggestions, "discarded", null);
    } else {
      // Only the int 1 gives true; 0 gives false.
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions.class, suggestions, "discarded", parcel.readInt() == 1);
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions.class, suggestions, "doctorId", parcel.readString());
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions.class, suggestions, "hospitalId", parcel.readString());
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions.class, suggestions, "locationId", parcel.readString());
    if (parcel.readInt() < 0) {
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions.class, suggestions, "createdTime", null);
    } else {
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions.class, suggestions, "createdTime", parcel.readLong());
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions.class, suggestions, "uniqueId", parcel.readString());
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.MenstrualHistorySuggestions.class, suggestions, "menstrualHistory", parcel.readString());
    // The id is restored last, matching its place in write.
    if (parcel.readInt() < 0) {
      EntityIdAccessor.setId(suggestions, null);
    } else {
      EntityIdAccessor.setId(suggestions, parcel.readLong());
    }
    // Storing the instance under the writer's identity lets a later repeat of that int in the same
    // parcel resolve to this instance.
    referenceMap.put(identity, suggestions);
    return suggestions;
  }
}
