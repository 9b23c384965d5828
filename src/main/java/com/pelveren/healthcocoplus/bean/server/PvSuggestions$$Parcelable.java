/*
 * Converts a PvSuggestions record to and from an Android Parcel so it can be passed in Intents and
 * Bundles. writeToParcel and CREATOR.createFromParcel each start a new IdentityCollection and
 * delegate to the static write and read. Those static methods also accept a shared collection for
 * when the record sits inside another parcelled object. write emits an identity int followed by
 * the fields in a fixed order, putting a presence marker before each nullable boxed value. read
 * has to consume exactly that sequence, so any change to field order or membership must be made
 * identically in both methods.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

public class PvSuggestions$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.PvSuggestions>
{

  /**
   * The wrapped record, assigned by the constructor and returned as is by getParcel.
   */
  public com.pelveren.healthcocoplus.bean.server.PvSuggestions pvSuggestions;

  public PvSuggestions$$Parcelable(com.pelveren.healthcocoplus.bean.server.PvSuggestions pvSuggestions) {
    this.pvSuggestions = pvSuggestions;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // The new IdentityCollection keeps identity keys local to this top-level write, in line with
    // the fresh collection used by createFromParcel.
    write(pvSuggestions, parcel, flags, new IdentityCollection());
  }

  /**
   * An object already registered in reference is written only as its key, so a record reached
   * twice in one parcel is stored once. A new object receives a key from put, and its fields
   * follow that key.
   */
  public static void write(com.pelveren.healthcocoplus.bean.server.PvSuggestions pvSuggestions, Parcel parcel, int flags, IdentityCollection reference) {
    int identity = reference.getKey(pvSuggestions);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(reference.put(pvSuggestions));
      // Each nullable Long is preceded by an int marker. -1 means null with no payload; 1 means a
      // long follows. For example, an updatedTime of 7 writes 1 then 7.
      if( InjectionUtil.getField(Long.class, com.pelveren.healthcocoplus.bean.server.PvSuggestions.class, pvSuggestions, "updatedTime") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(InjectionUtil.getField(Long.class, com.pelveren.healthcocoplus.bean.server.PvSuggestions.class, pvSuggestions, "updatedTime").longValue());
      }
      // discarded uses the same marker and then an int, 1 for true and 0 for false. Null writes
      // only -1.
      if( InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.PvSuggestions.class, pvSuggestions, "discarded") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.PvSuggestions.class, pvSuggestions, "discarded").booleanValue() ?1:0);
      }
      // Unlike PsSuggestions, here pv comes after doctorId and hospitalId. read mirrors that
      // order, and the two must stay in step.
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.PvSuggestions.class, pvSuggestions, "doctorId"));
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.PvSuggestions.class, pvSuggestions, "hospitalId"));
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.PvSuggestions.class, pvSuggestions, "pv"));
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.PvSuggestions.class, pvSuggestions, "locationId"));
      if( InjectionUtil.getField(Long.class, com.pelveren.healthcocoplus.bean.server.PvSuggestions.class, pvSuggestions, "createdTime") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(InjectionUtil.getField(Long.class, com.pelveren.healthcocoplus.bean.server.PvSuggestions.class, pvSuggestions, "createdTime").longValue());
      }
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.PvSuggestions.class, pvSuggestions, "uniqueId"));
      // The row id is taken from EntityIdAccessor, not from a declared field, and is written last
      // behind a -1/1 marker.
      if( EntityIdAccessor.getId(pvSuggestions) == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(EntityIdAccessor.getId(pvSuggestions));
      }
    }
  }

  @Override
  public int describeContents() {
    // No special objects such as file descriptors are placed in the parcel, so no content flags
    // are set.
    return 0;
  }

  @Override
  public com.pelveren.healthcocoplus.bean.server.PvSuggestions getParcel() {
    return pvSuggestions;
  }

  /**
   * Android requires this public static CREATOR to recreate the wrapper from a Parcel. Every
   * createFromParcel call begins with an empty IdentityCollection.
   */
  public static final Parcelable.Creator<PvSuggestions$$Parcelable> CREATOR = new Creator<PvSuggestions$$Parcelable>() {


    @Override
    public PvSuggestions$$Parcelable[] newArray(int size) {
      return new PvSuggestions$$Parcelable[size];
    }

    @Override
    public PvSuggestions$$Parcelable createFromParcel(Parcel parcel) {
      return new PvSuggestions$$Parcelable(read(parcel, new IdentityCollection()));
    }
  };

  /**
   * Reads fields back in write's order. If the leading identity already maps to a finished record
   * in reference, that same instance is returned.
   */
  public static com.pelveren.healthcocoplus.bean.server.PvSuggestions read(Parcel parcel, IdentityCollection reference) {
    Long updatedTime;
    int identity = parcel.readInt();
            // an instance already seen in this parcel is returned from the reference map
            if (reference.containsKey(identity)) {
                // If the key is still only reserved, that record has not finished building higher
                // up the stack. Meeting it again signals a cycle, and read throws ParserException.
                if (reference.isReserved(identity)) {
                    throw new ParserException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
                }
                return (com.pelveren.healthcocoplus.bean.server.PvSuggestions) reference.get(identity);
            }
    // The new record is registered under a reserved token before any field is read, which is what
    // makes the isReserved cycle check possible.
    com.pelveren.healthcocoplus.bean.server.PvSuggestions pvSuggestions = new com.pelveren.healthcocoplus.bean.server.PvSuggestions();
    int currentToken = reference.reserve();
    reference.put(currentToken, pvSuggestions);
    // Reads the marker that write emitted. A negative value means null and the long is skipped;
    // anything else means a long follows.
    if (parcel.readInt() < 0) {
      updatedTime = null;
    } else {
      updatedTime = parcel.readLong();
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PvSuggestions.class, pvSuggestions, "updatedTime", updatedTime);
    Boolean discarded;
    if (parcel.readInt() < 0) {
      discarded = null;
    } else {
      // Only a stored 1 becomes true; any other int becomes false.
      discarded = parcel.readInt()==1;
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PvSuggestions.class, pvSuggestions, "discarded", discarded);
    String doctorId = parcel.readString();
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PvSuggestions.class, pvSuggestions, "doctorId", doctorId);
    String hospitalId = parcel.readString();
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PvSuggestions.class, pvSuggestions, "hospitalId", hospitalId);
    // pv is read third among the strings, matching its position in write.
    String pv = parcel.readString();
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PvSuggestions.class, pvSuggestions, "pv", pv);
    String locationId = parcel.readString();
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PvSuggestions.class, pvSuggestions, "locationId", locationId);
    Long createdTime;
    if (parcel.readInt() < 0) {
      createdTime = null;
    } else {
      createdTime = parcel.readLong();
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PvSuggestions.class, pvSuggestions, "createdTime", createdTime);
    String uniqueId = parcel.readString();
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PvSuggestions.class, pvSuggestions, "uniqueId", uniqueId);
    Long id;
    if (parcel.readInt() < 0) {
      id = null;
    } else {
      id = parcel.readLong();
    }
    EntityIdAccessor.setId(pvSuggestions, id);
            // After every field is populated, the record is filed under the writer's identity, so
            // later references to it within the same parcel share this instance.
            reference.put(identity, pvSuggestions);
    return pvSuggestions;
  }

}
