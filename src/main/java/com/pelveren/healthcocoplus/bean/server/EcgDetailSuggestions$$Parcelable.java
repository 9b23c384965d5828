/*
 * Converts an EcgDetailSuggestions record to and from an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel each start a fresh IdentityCollection and hand off to the static write
 * and read. Other wrappers can call those two methods with a shared collection, so an object
 * reached twice is written once and read back as the same instance. Fields are reached by name
 * through InjectionUtil, not through the accessors. read must consume values in exactly the order
 * write emits them: updatedTime, ecgDetails, discarded, doctorId, hospitalId, locationId,
 * createdTime, uniqueId, then the entity id.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

public class EcgDetailSuggestions$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions>
{

  /**
   * Wrapped record, set by the constructor and handed back unchanged by getParcel.
   */
  public com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions ecgDetailSuggestions;

  public EcgDetailSuggestions$$Parcelable(com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions suggestions) {
    ecgDetailSuggestions = suggestions;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A new IdentityCollection per top-level write means identity sharing spans only this one
    // parcel.
    write(ecgDetailSuggestions, parcel, flags, new IdentityCollection());
  }

  // Nullable values are preceded by -1 (null) or 1 (present).
  public static void write(com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions suggestions, Parcel parcel, int flags, IdentityCollection referenceMap) {
    // An id other than -1 means this instance was already written earlier in the same pass. Only
    // its id is emitted, and the reader resolves it from its own map, which keeps shared
    // references shared and stops cycles from recursing.
    int existingId = referenceMap.getKey(suggestions);
    if ( existingId != -1 ) {
      parcel.writeInt(existingId);
    } else {
      // First sighting: register the instance and write its new id, which read uses as the key to
      // file the rebuilt object under.
      parcel.writeInt(referenceMap.put(suggestions));
      if (InjectionUtil.getField(Long.class, com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions.class, suggestions, "updatedTime") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(InjectionUtil.getField(Long.class, com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions.class, suggestions, "updatedTime").longValue());
      }
      // Strings go straight to writeString with no presence flag, since Parcel encodes a null
      // String itself.
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions.class, suggestions, "ecgDetails"));
      if (InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions.class, suggestions, "discarded") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        // A present Boolean takes two ints: TRUE writes 1 then 1, FALSE writes 1 then 0, and null
        // writes only -1.
        parcel.writeInt(InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions.class, suggestions, "discarded") ? 1 : 0);
      }
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions.class, suggestions, "doctorId"));
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions.class, suggestions, "hospitalId"));
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions.class, suggestions, "locationId"));
      if (InjectionUtil.getField(Long.class, com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions.class, suggestions, "createdTime") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(InjectionUtil.getField(Long.class, com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions.class, suggestions, "createdTime").longValue());
      }
      parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions.class, suggestions, "uniqueId"));
            // The entity id comes from EntityIdAccessor rather than InjectionUtil and is written
            // last, so read must restore it last.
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
    // No file descriptors or other special objects are written, so no content flags are reported.
    return 0;
  }

  @Override
  public com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions getParcel() {
    return ecgDetailSuggestions;
  }

  public static final Parcelable.Creator<com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions$$Parcelable> CREATOR = new Parcelable.Creator<com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions$$Parcelable>() {


    @Override
    public com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions$$Parcelable createFromParcel(Parcel parcel) {
      return new com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions$$Parcelable[] newArray(int size) {
      return new com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions$$Parcelable[size];
    }
  };

  public static com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions read(Parcel parcel, IdentityCollection referenceMap) {
    int id = parcel.readInt();
    // An id already in the map refers back to an instance read earlier in this pass.
    if (referenceMap.containsKey(id)) {
      // If the id is only reserved, its instance is still being built, so the read stops with
      // ParserException instead of returning a partial object.
      if (referenceMap.isReserved(id)) {
        throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions) referenceMap.get(id);
    }
    // The object is created and stored under a reserved id before any field is read, so nested
    // references back to it can resolve to this same instance.
    int reservedId = referenceMap.reserve();
    com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions suggestions = new com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions();
    referenceMap.put(reservedId, suggestions);
    // A flag below 0 means null and skips the value that would follow. For example, the int -1
    // gives a null updatedTime, while 1 followed by a long gives that long.
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions.class, suggestions, "updatedTime", parcel.readInt() < 0
? null
: parcel.readLong());
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions.class, suggestions, "ecgDetails", parcel.readString());
    // discarded becomes true only when the second int is exactly 1; any other present value reads
    // as false.
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions.class, suggestions, "discarded", parcel.readInt() < 0
? null
: parcel.readInt() == 1);
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions.class, suggestions, "doctorId", parcel.readString());
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions.class, suggestions, "hospitalId", parcel.readString());
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions.class, suggestions, "locationId", parcel.readString());
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions.class, suggestions, "createdTime", parcel.readInt() < 0
? null
: parcel.readLong());
    InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.EcgDetailSuggestions.class, suggestions, "uniqueId", parcel.readString());
        // Restores the entity id last, mirroring write, using the same flag-then-long layout.
        EntityIdAccessor.setId(suggestions, parcel.readInt() < 0 ? null : parcel.readLong());
    // The object is also filed under the id read from the stream, which is the id that later
    // back-references in the parcel carry.
    referenceMap.put(id, suggestions);
    return suggestions;
  }

}
