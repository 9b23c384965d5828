/*
 * Flattens a SystemicExaminationSuggestions into an android.os.Parcel and rebuilds it, so the
 * object can be passed between Android components. writeToParcel and CREATOR.createFromParcel each
 * start a fresh IdentityCollection and hand off to the static write and read, which other wrappers
 * can also call with a shared collection. write emits an identity int and then the fields in a
 * fixed order, and read consumes them in exactly that order, so adding, removing or moving a field
 * means changing both methods together. Boxed values travel as a presence int (-1 for null, 1 for
 * present) followed by the value, while strings go through writeString, which carries null itself.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class SystemicExaminationSuggestions$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions>
{

  /**
   * The wrapped instance, set by the constructor and handed back unchanged by getParcel.
   */
  public com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions systemicExaminationSuggestions$$0;

  public SystemicExaminationSuggestions$$Parcelable(com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions systemicExaminationSuggestions$$2) {
    this.systemicExaminationSuggestions$$0 = systemicExaminationSuggestions$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags$$0) {
    // A new collection per call means identity numbering starts over for each top-level write,
    // just as the matching read in CREATOR starts its own new collection.
    write(systemicExaminationSuggestions$$0, parcel$$0, flags$$0, new IdentityCollection());
  }

  /**
   * Writes the object in full at most once per collection; any later occurrence becomes just its
   * identity int, which read turns back into the same instance.
   */
  public static void write(com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions systemicExaminationSuggestions$$1, android.os.Parcel parcel$$1, int flags$$1, IdentityCollection references$$0) {
    // A result of -1 means this object has not yet been written through this collection, which
    // selects the full-write branch.
    int identity$$0 = references$$0 .getKey(systemicExaminationSuggestions$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // Registers the object and writes the identity that put returns, so the reader can map that
      // number to the instance it builds.
      parcel$$1.writeInt(references$$0 .put(systemicExaminationSuggestions$$1));
      // Presence marker for updatedTime: -1 tells the reader's readInt() < 0 test to produce null
      // and skip the long, while 1 means a long follows.
      if (InjectionUtil .getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions.class, systemicExaminationSuggestions$$1, "updatedTime") == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(InjectionUtil .getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions.class, systemicExaminationSuggestions$$1, "updatedTime"));
      }
      if (InjectionUtil .getField(java.lang.Boolean.class, com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions.class, systemicExaminationSuggestions$$1, "discarded") == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        // A Boolean goes out as an int after its marker, so discarded = true gives 1 then 1, false
        // gives 1 then 0, and null gives only -1.
        parcel$$1.writeInt(((InjectionUtil .getField(java.lang.Boolean.class, com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions.class, systemicExaminationSuggestions$$1, "discarded")) ? 1 : 0));
      }
      parcel$$1.writeString(InjectionUtil .getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions.class, systemicExaminationSuggestions$$1, "systemExam"));
      parcel$$1.writeString(InjectionUtil .getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions.class, systemicExaminationSuggestions$$1, "doctorId"));
      parcel$$1.writeString(InjectionUtil .getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions.class, systemicExaminationSuggestions$$1, "hospitalId"));
      parcel$$1.writeString(InjectionUtil .getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions.class, systemicExaminationSuggestions$$1, "locationId"));
      if (InjectionUtil .getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions.class, systemicExaminationSuggestions$$1, "createdTime") == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(InjectionUtil .getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions.class, systemicExaminationSuggestions$$1, "createdTime"));
      }
      parcel$$1.writeString(InjectionUtil .getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions.class, systemicExaminationSuggestions$$1, "uniqueId"));
      // The row id is not read through a named field here but through EntityIdAccessor, and it is
      // written last as the same marker-plus-long pair used for the other Long values.
      if (EntityIdAccessor .getId(systemicExaminationSuggestions$$1) == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(EntityIdAccessor .getId(systemicExaminationSuggestions$$1).longValue());
      }
    }
  }

  @Override
  public int describeContents() {
    // No file descriptors are carried, so no content flags are reported.
    return 0;
  }

  @Override
  public com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions getParcel() {
    return systemicExaminationSuggestions$$0;
  }

  /**
   * Android finds this static field by the name CREATOR when it rebuilds the wrapper from a
   * Parcel.
   */
  public static final android.os.Parcelable.Creator<com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions$$Parcelable>() {


    @Override
    public com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
      return new com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions$$Parcelable[] newArray(int size) {
      // Returns an array of the requested size holding only nulls, as Parcelable.Creator expects.
      return new com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions$$Parcelable[size];
    }

  };

  /**
   * Reverses write: it reads the identity, returns the already built instance if the collection
   * knows that key, and otherwise builds a new object field by field in write's order.
   */
  public static com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions read(android.os.Parcel parcel$$4, IdentityCollection references$$1) {
    int identity$$1 = parcel$$4.readInt();
    if (references$$1.containsKey(identity$$1)) {
      // A key that is reserved but not yet filled belongs to an object still being built further
      // up this same read, so it cannot be returned and reading stops with ParserException.
      if (references$$1.isReserved(identity$$1)) {
        throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions) references$$1.get(identity$$1);
    }
    // The new instance is registered under a reservation before any field is read, so its slot is
    // already taken while its fields are filled in.
    int reservation$$0 = references$$1.reserve();
    com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions systemicExaminationSuggestions$$3 = new com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions();
    references$$1.put(reservation$$0, systemicExaminationSuggestions$$3);
    // Each ternary calls readInt first and reads the long only when that marker is not negative,
    // which keeps the parcel position in step with what write emitted.
    InjectionUtil .setField(com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions.class, systemicExaminationSuggestions$$3, "updatedTime", ((parcel$$4.readInt() < 0) ? null : parcel$$4.readLong()));
    // After the marker, a second int is compared to 1, so any value other than 1 becomes false.
    InjectionUtil .setField(com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions.class, systemicExaminationSuggestions$$3, "discarded", ((parcel$$4.readInt() < 0) ? null : parcel$$4.readInt() == 1));
    InjectionUtil .setField(com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions.class, systemicExaminationSuggestions$$3, "systemExam", parcel$$4.readString());
    InjectionUtil .setField(com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions.class, systemicExaminationSuggestions$$3, "doctorId", parcel$$4.readString());
    InjectionUtil .setField(com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions.class, systemicExaminationSuggestions$$3, "hospitalId", parcel$$4.readString());
    InjectionUtil .setField(com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions.class, systemicExaminationSuggestions$$3, "locationId", parcel$$4.readString());
    InjectionUtil .setField(com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions.class, systemicExaminationSuggestions$$3, "createdTime", ((parcel$$4.readInt() < 0) ? null : parcel$$4.readLong()));
    InjectionUtil .setField(com.pelveren.healthcocoplus.bean.server.SystemicExaminationSuggestions.class, systemicExaminationSuggestions$$3, "uniqueId", parcel$$4.readString());
    EntityIdAccessor .setId(systemicExaminationSuggestions$$3, ((parcel$$4.readInt() < 0) ? null : parcel$$4.readLong()));
    // Also stores the instance under the identity taken from the parcel, so a later bare identity
    // int that repeats this object resolves to this same instance.
    references$$1.put(identity$$1, systemicExaminationSuggestions$$3);
    return systemicExaminationSuggestions$$3;
  }

}
