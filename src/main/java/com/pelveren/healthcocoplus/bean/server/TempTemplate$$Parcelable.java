/*
 * Flattens a TempTemplate, including its list of DrugItem entries, into an android.os.Parcel and
 * rebuilds it. writeToParcel and CREATOR.createFromParcel start fresh IdentityCollections and call
 * the static write and read, which take the collection as a parameter and pass it on to
 * DrugItem$$Parcelable for each list element. write and read must agree exactly on this field
 * order: three marker-prefixed values, four strings, createdTime, the items list, uniqueId, then
 * the row id. Nullable boxed values travel as a presence int (-1 for null, 1 for present) followed
 * by the value.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class TempTemplate$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.TempTemplate>
{

  /**
   * The wrapped template, set by the constructor and returned as is by getParcel.
   */
  public com.pelveren.healthcocoplus.bean.server.TempTemplate tempTemplate$$0;

  public TempTemplate$$Parcelable(com.pelveren.healthcocoplus.bean.server.TempTemplate tempTemplate$$2) {
    this.tempTemplate$$0 = tempTemplate$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags$$0) {
    // Numbering restarts for each top-level write because the collection is created here and not
    // shared with earlier calls.
    write(tempTemplate$$0, parcel$$0, flags$$0, new IdentityCollection());
  }

  /**
   * Writes the template in full once per collection; a template that is already registered is
   * written as its identity int only.
   */
  public static void write(com.pelveren.healthcocoplus.bean.server.TempTemplate tempTemplate$$1, android.os.Parcel parcel$$1, int flags$$1, IdentityCollection references$$0) {
    int identity$$0 = references$$0 .getKey(tempTemplate$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // Registers the template and writes its new identity, so read can later resolve repeat
      // references to the same instance.
      parcel$$1.writeInt(references$$0 .put(tempTemplate$$1));
      if (InjectionUtil .getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$1, "updatedTime") == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(InjectionUtil .getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$1, "updatedTime"));
      }
      if (InjectionUtil .getField(java.lang.Boolean.class, com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$1, "discarded") == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(((InjectionUtil .getField(java.lang.Boolean.class, com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$1, "discarded")) ? 1 : 0));
      }
      // isDefault uses the same Boolean pattern: -1 for null, otherwise 1 followed by 1 for true
      // or 0 for false.
      if (InjectionUtil .getField(java.lang.Boolean.class, com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$1, "isDefault") == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(((InjectionUtil .getField(java.lang.Boolean.class, com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$1, "isDefault")) ? 1 : 0));
      }
      parcel$$1.writeString(InjectionUtil .getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$1, "hospitalId"));
      parcel$$1.writeString(InjectionUtil .getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$1, "doctorId"));
      parcel$$1.writeString(InjectionUtil .getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$1, "locationId"));
      parcel$$1.writeString(InjectionUtil .getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$1, "name"));
      if (InjectionUtil .getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$1, "createdTime") == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(InjectionUtil .getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$1, "createdTime"));
      }
      // List encoding: -1 marks a null list; otherwise the size comes first and then each element
      // in iteration order, so an empty list becomes a single 0 and reads back as an empty list,
      // not null.
      if (InjectionUtil .getField(new InjectionUtil.GenericType<java.util.List<com.pelveren.healthcocoplus.bean.server.DrugItem>>(), com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$1, "items") == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(InjectionUtil .getField(new InjectionUtil.GenericType<java.util.List<com.pelveren.healthcocoplus.bean.server.DrugItem>>(), com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$1, "items") .size());
        for (Iterator iterator$$0 = InjectionUtil .getField(new InjectionUtil.GenericType<java.util.List<com.pelveren.healthcocoplus.bean.server.DrugItem>>(), com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$1, "items").iterator(); iterator$$0.hasNext();) {
          com.pelveren.healthcocoplus.bean.server.DrugItem item$$2 = (com.pelveren.healthcocoplus.bean.server.DrugItem) iterator$$0.next();
          // Each element is written through DrugItem$$Parcelable with this same collection, so
          // elements draw their identities from the numbering that the template uses.
          DrugItem$$Parcelable.write(item$$2, parcel$$1, flags$$1, references$$0);
        }
      }
      parcel$$1.writeString(InjectionUtil .getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$1, "uniqueId"));
      // The row id goes last through EntityIdAccessor, as a marker plus long, and read takes it
      // last as well.
      if (EntityIdAccessor .getId(tempTemplate$$1) == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(EntityIdAccessor .getId(tempTemplate$$1).longValue());
      }
    }
  }

  @Override
  public int describeContents() {
    // No file descriptors are carried, so no content flags are reported.
    return 0;
  }

  @Override
  public com.pelveren.healthcocoplus.bean.server.TempTemplate getParcel() {
    return tempTemplate$$0;
  }

  /**
   * Android finds this static field by the name CREATOR when it rebuilds the wrapper from a
   * Parcel.
   */
  public static final android.os.Parcelable.Creator<com.pelveren.healthcocoplus.bean.server.TempTemplate$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.pelveren.healthcocoplus.bean.server.TempTemplate$$Parcelable>() {


    @Override
    public com.pelveren.healthcocoplus.bean.server.TempTemplate$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
      return new com.pelveren.healthcocoplus.bean.server.TempTemplate$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public com.pelveren.healthcocoplus.bean.server.TempTemplate$$Parcelable[] newArray(int size) {
      return new com.pelveren.healthcocoplus.bean.server.TempTemplate$$Parcelable[size];
    }

  };

  /**
   * Reverses write: it reads the identity, returns the known instance if the collection has that
   * key, and otherwise builds a new template and reads its fields and list in write's order.
   */
  public static com.pelveren.healthcocoplus.bean.server.TempTemplate read(android.os.Parcel parcel$$4, IdentityCollection references$$1) {
    int identity$$1 = parcel$$4.readInt();
    if (references$$1.containsKey(identity$$1)) {
      // A key that is reserved but not yet filled means this template is still being built further
      // up the same read, so reading stops with ParserException rather than returning a half-built
      // object.
      if (references$$1.isReserved(identity$$1)) {
        throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.pelveren.healthcocoplus.bean.server.TempTemplate) references$$1.get(identity$$1);
    }
    // The reservation is made before any field or list element is read, so nested DrugItem reads
    // that share this collection see the slot as taken.
    int reservation$$0 = references$$1.reserve();
    com.pelveren.healthcocoplus.bean.server.TempTemplate tempTemplate$$3 = new com.pelveren.healthcocoplus.bean.server.TempTemplate();
    references$$1.put(reservation$$0, tempTemplate$$3);
    // readInt runs before readLong, and the long is read only when the marker is not negative,
    // which keeps the parcel position aligned with write.
    InjectionUtil .setField(com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$3, "updatedTime", ((parcel$$4.readInt() < 0) ? null : parcel$$4.readLong()));
    // The second int is compared to 1, so any value other than 1 becomes false; the same holds for
    // isDefault on the next line.
    InjectionUtil .setField(com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$3, "discarded", ((parcel$$4.readInt() < 0) ? null : parcel$$4.readInt() == 1));
    InjectionUtil .setField(com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$3, "isDefault", ((parcel$$4.readInt() < 0) ? null : parcel$$4.readInt() == 1));
    InjectionUtil .setField(com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$3, "hospitalId", parcel$$4.readString());
    InjectionUtil .setField(com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$3, "doctorId", parcel$$4.readString());
    InjectionUtil .setField(com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$3, "locationId", parcel$$4.readString());
    InjectionUtil .setField(com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$3, "name", parcel$$4.readString());
    InjectionUtil .setField(com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$3, "createdTime", ((parcel$$4.readInt() < 0) ? null : parcel$$4.readLong()));
    // This is the size write emitted; a negative value means the template's list was null when
    // written.
    int size$$0 = parcel$$4.readInt();
    java.util.List<com.pelveren.healthcocoplus.bean.server.DrugItem> list$$1;
    if (size$$0 < 0) {
      list$$1 = null;
    } else {
      // Capacity is set to the known size. For example, a size of 3 makes the loop read exactly
      // three DrugItems, consuming their data before uniqueId is read.
      list$$1 = new ArrayList<com.pelveren.healthcocoplus.bean.server.DrugItem>(size$$0);
      for (int i$$0 = 0;
 i$$0 < size$$0; i$$0++) {
        // DrugItem$$Parcelable.read receives the same collection, so an element written earlier as
        // a bare identity comes back as the instance already built.
        list$$1 .add((com.pelveren.healthcocoplus.bean.server.DrugItem) DrugItem$$Parcelable.read(parcel$$4, references$$1));
      }
    }
    InjectionUtil .setField(com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$3, "items", list$$1);
    InjectionUtil .setField(com.pelveren.healthcocoplus.bean.server.TempTemplate.class, tempTemplate$$3, "uniqueId", parcel$$4.readString());
    EntityIdAccessor .setId(tempTemplate$$3, ((parcel$$4.readInt() < 0) ? null : parcel$$4.readLong()));
    // Also stores the template under the identity read from the parcel, so later repeat references
    // to it resolve to this same object.
    references$$1.put(identity$$1, tempTemplate$$3);
    return tempTemplate$$3;
  }

}
