/*
 * Converts a PsSuggestions record to and from an Android Parcel so it can be passed in Intents and
 * Bundles. writeToParcel and CREATOR.createFromParcel are the entry points, and each one starts a
 * new IdentityCollection before calling the static write or read. The static methods also accept a
 * shared collection, which is used when this record is nested inside another parcelled object.
 * write emits an identity int and then each field in a fixed order, with a presence marker before
 * every nullable boxed value. read must consume exactly the same sequence, so a field added,
 * removed or moved in one method has to change the same way in the other.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

public class PsSuggestions$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.PsSuggestions>
{

  /**
   * The wrapped record, set by the constructor and returned unchanged by getParcel.
   */
  public com.pelveren.healthcocoplus.bean.server.PsSuggestions psSuggestions;

  public PsSuggestions$$Parcelable(com.pelveren.healthcocoplus.bean.server.PsSuggestions psSuggestions) {
    this.psSuggestions = psSuggestions;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh IdentityCollection limits identity keys to this one top-level write, matching the
    // fresh collection that createFromParcel passes to read.
    write(psSuggestions, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes an identity int first. If the record is already in reference, only its existing key is
   * written, so the same object reached twice in one parcel is stored once. Otherwise put assigns
   * a new key and all fields follow it.
   */
  public static void write(com.pelveren.healthcocoplus.bean.server.PsSuggestions psSuggestions, Parcel parcel, int flags, IdentityCollection reference) {
    int identity = reference.getKey(psSuggestions);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(reference.put(psSuggestions));
      // Nullable Long fields use a marker int. -1 means null and nothing follows it; 1 means a
      // long follows. For example, an updatedTime of 42 writes 1 then 42, and read checks the
      // marker with < 0.
      if( InjectionUtil.getField(Long.class, com.pelveren.healthcocoplus.bean.server.PsSuggestions.class, psSuggestions, "updatedTime") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(InjectionUtil.getField(Long.class, com.pelveren.healthcocoplus.bean.server.PsSuggestions.class, psSuggestions, "updatedTime").longValue());
      }
      // Boolean uses the same marker and then stores its value as the int 1 or 0. A null discarded
      // writes only -1, while true writes 1 then 1.
      if( InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.PsSuggestions.class, psSuggestions, "discarded") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.PsSuggestions.class, psSuggestions, "discarded").booleanValue() ?1:0);
      }
      // Strings need no marker because Parcel.writeString records null itself and readString gives
      // it back as null.
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.PsSuggestions.class, psSuggestions, "ps"));
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.PsSuggestions.class, psSuggestions, "doctorId"));
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.PsSuggestions.class, psSuggestions, "hospitalId"));
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.PsSuggestions.class, psSuggestions, "locationId"));
      if( InjectionUtil.getField(Long.class, com.pelveren.healthcocoplus.bean.server.PsSuggestions.class, psSuggestions, "createdTime") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(InjectionUtil.getField(Long.class, com.pelveren.healthcocoplus.bean.server.PsSuggestions.class, psSuggestions, "createdTime").longValue());
      }
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.PsSuggestions.class, psSuggestions, "uniqueId"));
      // The row id comes from EntityIdAccessor rather than from a field of this class. It is
      // written last with the same -1/1 marker, so read restores it after every other field.
      if( EntityIdAccessor.getId(psSuggestions) == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(EntityIdAccessor.getId(psSuggestions));
      }
    }
  }

  @Override
  public int describeContents() {
    // Nothing that needs special handling, such as a file descriptor, is written, so the content
    // flags are 0.
    return 0;
  }

  @Override
  public com.pelveren.healthcocoplus.bean.server.PsSuggestions getParcel() {
    return psSuggestions;
  }

  /**
   * Android looks up this public static CREATOR to rebuild the wrapper when unparcelling. Each
   * createFromParcel call starts its own IdentityCollection.
   */
  public static final Parcelable.Creator<PsSuggestions$$Parcelable> CREATOR = new Creator<PsSuggestions$$Parcelable>() {


    @Override
    public PsSuggestions$$Parcelable[] newArray(int size) {
      return new PsSuggestions$$Parcelable[size];
    }

    @Override
    public PsSuggestions$$Parcelable createFromParcel(Parcel parcel) {
      return new PsSuggestions$$Parcelable(read(parcel, new IdentityCollection()));
    }
  };

  /**
   * Rebuilds a record in the order that write produced it. If the identity int refers to a record
   * already read into reference, that existing instance is returned instead.
   */
  public static com.pelveren.healthcocoplus.bean.server.PsSuggestions read(Parcel parcel, IdentityCollection reference) {
    Long updatedTime;
    int identity = parcel.readInt();
        // an instance already seen in this parcel is returned from the reference map
        if (reference.containsKey(identity)) {
            // A key that is still only reserved belongs to a record that is being built further up
            // the call chain. Reaching it again means a cycle, so read stops with ParserException.
            if (reference.isReserved(identity)) {
                throw new ParserException(
                    "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.pelveren.healthcocoplus.bean.server.PsSuggestions) reference.get(identity);
        }
    // The empty record is stored under a reserved token before its fields are read, so the
    // isReserved check can detect if it is reached again during this read.
    com.pelveren.healthcocoplus.bean.server.PsSuggestions psSuggestions = new com.pelveren.healthcocoplus.bean.server.PsSuggestions();
    int currentToken = reference.reserve();
    reference.put(currentToken, psSuggestions);
    // This marker must match the -1/1 int emitted by write. Any negative value means null, and no
    // long is consumed.
    if (parcel.readInt() < 0) {
      updatedTime = null;
    } else {
      updatedTime = parcel.readLong();
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PsSuggestions.class, psSuggestions, "updatedTime", updatedTime);
    Boolean discarded;
    if (parcel.readInt() < 0) {
      discarded = null;
    } else {
      // Any stored int other than 1 gives false.
      discarded = parcel.readInt()==1;
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PsSuggestions.class, psSuggestions, "discarded", discarded);
    // These string reads follow write's order exactly. Swapping two of them would silently put one
    // value into the other field.
    String ps = parcel.readString();
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PsSuggestions.class, psSuggestions, "ps", ps);
    String doctorId = parcel.readString();
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PsSuggestions.class, psSuggestions, "doctorId", doctorId);
    String hospitalId = parcel.readString();
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PsSuggestions.class, psSuggestions, "hospitalId", hospitalId);
    String locationId = parcel.readString();
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PsSuggestions.class, psSuggestions, "locationId", locationId);
    Long createdTime;
    if (parcel.readInt() < 0) {
      createdTime = null;
    } else {
      createdTime = parcel.readLong();
    }
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PsSuggestions.class, psSuggestions, "createdTime", createdTime);
    String uniqueId = parcel.readString();
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PsSuggestions.class, psSuggestions, "uniqueId", uniqueId);
    Long id;
    if (parcel.readInt() < 0) {
      id = null;
    } else {
      id = parcel.readLong();
    }
    EntityIdAccessor.setId(psSuggestions, id);
        // Once every field is set, the record is stored under the identity the writer emitted.
        // Later references to that identity in the same parcel then resolve to this same object.
        reference.put(identity, psSuggestions);
    return psSuggestions;
  }

}
