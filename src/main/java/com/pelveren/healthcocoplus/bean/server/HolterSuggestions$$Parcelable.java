/*
 * Wraps a HolterSuggestions record so Android can carry it through a Parcel. Fields are copied one
 * at a time by reflection through InjectionUtil, and the record id goes through EntityIdAccessor.
 * writeToParcel and CREATOR.createFromParcel each start a fresh IdentityCollection and hand off to
 * the static write and read. Those two can also be called with a shared collection when this
 * record sits inside a larger object graph. Each object starts with an int identity key, so a
 * repeated instance is written as only its key and read back as the same object. write and read
 * must keep the same field order and null markers, or every later value is misread.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

/**
 * Implementing ParcelWrapper lets callers unwrap the record with getParcel once it has crossed a
 * Parcel.
 */
public class HolterSuggestions$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.HolterSuggestions>
{

  /**
   * Holds the record passed to the constructor or rebuilt by read; writeToParcel serializes it and
   * getParcel returns it.
   */
  public com.pelveren.healthcocoplus.bean.server.HolterSuggestions holterSuggestions;

  public HolterSuggestions$$Parcelable(com.pelveren.healthcocoplus.bean.server.HolterSuggestions suggestions) {
    holterSuggestions = suggestions;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(holterSuggestions, parcel, flags, new IdentityCollection());
  }

  public static void write(com.pelveren.healthcocoplus.bean.server.HolterSuggestions suggestions, Parcel parcel, int flags, IdentityCollection references) {
    // getKey gives -1 for an instance not yet seen in this collection; any other value is the key
    // assigned to it earlier.
    int nextId = references.getKey(suggestions);
    if (nextId == -1) {
      // put assigns a new key to the instance, and that key is written before the fields so read
      // can match later references to it.
      parcel.writeInt(references.put(suggestions));
      // A nullable Long is written as a marker int, -1 for null with nothing after it, or 1
      // followed by the long; updatedTime 42 becomes 1, 42 while null becomes just -1.
      if (InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.HolterSuggestions.class, suggestions, "updatedTime") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(((java.lang.Long)InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.HolterSuggestions.class, suggestions, "updatedTime")).longValue());
      }
      if (InjectionUtil.getField(java.lang.Boolean.class, com.pelveren.healthcocoplus.bean.server.HolterSuggestions.class, suggestions, "discarded") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        // After its marker the Boolean is stored as an int, 1 for true and 0 for false.
        parcel.writeInt(((java.lang.Boolean)InjectionUtil.getField(java.lang.Boolean.class, com.pelveren.healthcocoplus.bean.server.HolterSuggestions.class, suggestions, "discarded")) ? 1 : 0);
      }
      // Strings need no marker because writeString records null on its own.
      parcel.writeString((java.lang.String)InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.HolterSuggestions.class, suggestions, "doctorId"));
      parcel.writeString((java.lang.String)InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.HolterSuggestions.class, suggestions, "hospitalId"));
      parcel.writeString((java.lang.String)InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.HolterSuggestions.class, suggestions, "locationId"));
      if (InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.HolterSuggestions.class, suggestions, "createdTime") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(((java.lang.Long)InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.HolterSuggestions.class, suggestions, "createdTime")).longValue());
      }
      parcel.writeString((java.lang.String)InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.HolterSuggestions.class, suggestions, "holter"));
      parcel.writeString((java.lang.String)InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.HolterSuggestions.class, suggestions, "uniqueId"));
      // The record id is not a field of HolterSuggestions here; it comes from EntityIdAccessor and
      // is written last with the same -1 or 1 marker.
      if (EntityIdAccessor.getId(suggestions) == null) {
        parcel.writeInt(-1);
      }
      else {
        parcel.writeInt(1);
        parcel.writeLong(EntityIdAccessor.getId(suggestions));
      }
    } else {
      // An instance already written costs only its key, which read turns back into the same
      // object.
      parcel.writeInt(nextId);
    }
  }

  @Override
  public int describeContents() {
    // No file descriptors or other special objects are written, so no content flags are reported.
    return 0;
  }

  @Override
  public com.pelveren.healthcocoplus.bean.server.HolterSuggestions getParcel() {
    return holterSuggestions;
  }

  public static final Parcelable.Creator<HolterSuggestions$$Parcelable> CREATOR = new Creator<HolterSuggestions$$Parcelable>() {
    @Override
    public HolterSuggestions$$Parcelable[] newArray(int size) {
      return new HolterSuggestions$$Parcelable[size];
    }

    @Override
    public HolterSuggestions$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level read starts with an empty collection, so keys only have meaning inside one
      // parcel.
      return new HolterSuggestions$$Parcelable(read(parcel, new IdentityCollection()));
    }
  };

  /**
   * Consumes values in exactly the order write produced them: key, updatedTime, discarded,
   * doctorId, hospitalId, locationId, createdTime, holter, uniqueId, id.
   */
  public static com.pelveren.healthcocoplus.bean.server.HolterSuggestions read(Parcel parcel, IdentityCollection references) {
    int id = parcel.readInt();
    if (references.containsKey(id)) {
      // If the key is marked reserved in the collection, read throws ParserException instead of
      // returning an object.
      if (references.isReserved(id)) {
        throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      // A key seen before returns the instance already built for it, so shared references survive
      // the round trip.
      return ((com.pelveren.healthcocoplus.bean.server.HolterSuggestions)references.get(id));
    } else {
      // Register the instance before reading fields so nested references resolve to it
      int mapId = references.reserve();
      com.pelveren.healthcocoplus.bean.server.HolterSuggestions suggestions = new com.pelveren.healthcocoplus.bean.server.HolterSuggestions();
      references.put(mapId, suggestions);
      java.lang.Long updatedTime;
      // Any negative marker means null, although write only ever uses -1.
      if (parcel.readInt() < 0) {
        updatedTime = null;
      } else {
        updatedTime = parcel.readLong();
      }
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.HolterSuggestions.class, suggestions, "updatedTime", updatedTime);
      java.lang.Boolean discarded;
      if (parcel.readInt() < 0) {
        discarded = null;
      } else {
        // Only 1 reads as true; 0 or any other value gives false.
        discarded = parcel.readInt() == 1;
      }
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.HolterSuggestions.class, suggestions, "discarded", discarded);
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.HolterSuggestions.class, suggestions, "doctorId", parcel.readString());
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.HolterSuggestions.class, suggestions, "hospitalId", parcel.readString());
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.HolterSuggestions.class, suggestions, "locationId", parcel.readString());
      java.lang.Long createdTime;
      if (parcel.readInt() < 0) {
        createdTime = null;
      } else {
        createdTime = parcel.readLong();
      }
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.HolterSuggestions.class, suggestions, "createdTime", createdTime);
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.HolterSuggestions.class, suggestions, "holter", parcel.readString());
      InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.HolterSuggestions.class, suggestions, "uniqueId", parcel.readString());
      // The id is restored last through EntityIdAccessor, mirroring write.
      if (parcel.readInt() < 0) {
        EntityIdAccessor.setId(suggestions, null);
      }
      else {
        EntityIdAccessor.setId(suggestions, parcel.readLong());
      }
      // Maps the key read from the parcel to the finished instance, so later occurrences of that
      // key resolve to it.
      references.put(id, suggestions);
      return suggestions;
    }
  }
}
