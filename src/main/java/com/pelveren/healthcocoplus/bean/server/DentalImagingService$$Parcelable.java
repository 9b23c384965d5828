/*
 * Converts a DentalImagingService to and from an Android Parcel so it can be passed between
 * components. writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the
 * static write and read methods, which encode the fields in one fixed sequence. read must consume
 * exactly what write produced, so a field added, removed or reordered in one must change in the
 * other the same way. The IdentityCollection maps each instance to an integer id, so an instance
 * met twice in one pass is written once and restored as the same object.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

public class DentalImagingService$$Parcelable implements Parcelable, ParcelWrapper<DentalImagingService> {

  /**
   * The wrapped instance, set by the constructor and returned unchanged by getParcel.
   */
  public DentalImagingService dentalImagingService;

  public DentalImagingService$$Parcelable(DentalImagingService dentalImagingService$$2) {
    dentalImagingService = dentalImagingService$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // Each top-level write gets its own identity table, so instance sharing is tracked only within
    // one parcel write.
    write(dentalImagingService,parcel$$0, flags, new IdentityCollection());
  }

  public static void write(DentalImagingService dentalImagingService$$1, Parcel parcel$$1, int flags, IdentityCollection reference$$0) {
    // getKey returns -1 for an instance not yet seen in this pass, otherwise the id it was given
    // earlier.
    int identity$$0 = reference$$0.getKey(dentalImagingService$$1);
    if(identity$$0 != -1) {
        // Instance already written: store only its id
        parcel$$1.writeInt(identity$$0);
    } else {
        // put assigns the new id, which is written first so read can register the instance under
        // the same key.
        parcel$$1.writeInt(reference$$0.put(dentalImagingService$$1));
        parcel$$1.writeString(dentalImagingService$$1.customUniqueId);
        // These fields are reached through InjectionUtil by name, so the strings must match the
        // field names in DentalImagingService.
        parcel$$1.writeString(InjectionUtil.getField(String.class, DentalImagingService.class, dentalImagingService$$1, "cbctarch"));
        parcel$$1.writeString(dentalImagingService$$1.toothNumbersJsonString);
        // A null list is encoded as count -1 with no elements, while a list of "11" and "12"
        // becomes 2, "11", "12". read turns a negative count back into null and a count of 0 into
        // an empty list.
        if(InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), DentalImagingService.class, dentalImagingService$$1, "toothNumber") == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), DentalImagingService.class, dentalImagingService$$1, "toothNumber").size());
            for(String string$$0 : InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), DentalImagingService.class, dentalImagingService$$1, "toothNumber")) {
                parcel$$1.writeString(string$$0);
            }
        }
        parcel$$1.writeString(InjectionUtil.getField(String.class, DentalImagingService.class, dentalImagingService$$1, "dentalDiagnosticServiceId"));
        parcel$$1.writeString(InjectionUtil.getField(String.class, DentalImagingService.class, dentalImagingService$$1, "instruction"));
        parcel$$1.writeString(InjectionUtil.getField(String.class, DentalImagingService.class, dentalImagingService$$1, "type"));
        parcel$$1.writeString(InjectionUtil.getField(String.class, DentalImagingService.class, dentalImagingService$$1, "serviceName"));
        parcel$$1.writeString(InjectionUtil.getField(String.class, DentalImagingService.class, dentalImagingService$$1, "fov"));
        parcel$$1.writeString(dentalImagingService$$1.uniqueId);
        parcel$$1.writeString(InjectionUtil.getField(String.class, DentalImagingService.class, dentalImagingService$$1, "cbctquadrant"));
        // The SugarRecord id is written with a presence marker: -1 for null, or 1 followed by the
        // long value.
        if(EntityIdAccessor.getId(dentalImagingService$$1) == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            parcel$$1.writeLong(EntityIdAccessor.getId(dentalImagingService$$1));
        }
    }
  }

  @Override
  public int describeContents() {
    // No file descriptors are carried in this parcel.
    return 0;
  }

  @Override
  public DentalImagingService getParcel() {
    return dentalImagingService;
  }

  /**
   * Android uses this creator to rebuild the wrapper on the receiving side, and each call starts
   * its own identity table.
   */
  public static final Parcelable.Creator<DentalImagingService$$Parcelable> CREATOR = new Parcelable.Creator<DentalImagingService$$Parcelable>() {
    @Override
    public DentalImagingService$$Parcelable createFromParcel(Parcel parcel$$3) {
        return new DentalImagingService$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public DentalImagingService$$Parcelable[] newArray(int size) {
      return new DentalImagingService$$Parcelable[size];
    }
  };

  public static DentalImagingService read(Parcel parcel$$4, IdentityCollection reference$$3) {
    int identity$$1 = parcel$$4.readInt();
    // An id already in the table means the instance was restored earlier in this pass, so the same
    // object is returned to keep shared references shared.
    if(reference$$3.containsKey(identity$$1)) {
        // A reserved id that is not yet finished means the instance is referenced again while it
        // is still being built.
        if(reference$$3.isReserved(identity$$1)) {
            throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return (DentalImagingService)reference$$3.get(identity$$1);
    } else {
        // The fresh instance is registered before its fields are read, so it can be found during
        // the rest of this pass.
        int identityInner$$0 = reference$$3.reserve();
        DentalImagingService dentalImagingService$$4 = new DentalImagingService();
        reference$$3.put(identityInner$$0, dentalImagingService$$4);
        dentalImagingService$$4.customUniqueId = parcel$$4.readString();
        InjectionUtil.setField(DentalImagingService.class, dentalImagingService$$4, "cbctarch", parcel$$4.readString());
        dentalImagingService$$4.toothNumbersJsonString = parcel$$4.readString();
        List<String> list$$0;
        int count$$0 = parcel$$4.readInt();
        if(count$$0 < 0) {
            list$$0 = null;
        } else {
            list$$0 = new ArrayList<String>(count$$0);
            for(int i$$0 = 0; i$$0 < count$$0; i$$0++) {
                String string0$$0 = (String)parcel$$4.readString();
                list$$0.add(string0$$0);
            }
        }
        InjectionUtil.setField(DentalImagingService.class, dentalImagingService$$4, "toothNumber", list$$0);
        InjectionUtil.setField(DentalImagingService.class, dentalImagingService$$4, "dentalDiagnosticServiceId", parcel$$4.readString());
        InjectionUtil.setField(DentalImagingService.class, dentalImagingService$$4, "instruction", parcel$$4.readString());
        InjectionUtil.setField(DentalImagingService.class, dentalImagingService$$4, "type", parcel$$4.readString());
        InjectionUtil.setField(DentalImagingService.class, dentalImagingService$$4, "serviceName", parcel$$4.readString());
        InjectionUtil.setField(DentalImagingService.class, dentalImagingService$$4, "fov", parcel$$4.readString());
        dentalImagingService$$4.uniqueId = parcel$$4.readString();
        InjectionUtil.setField(DentalImagingService.class, dentalImagingService$$4, "cbctquadrant", parcel$$4.readString());
        // The marker is read first, and the long follows only when the marker is not negative,
        // matching the -1 or 1 that write produces.
        EntityIdAccessor.setId(dentalImagingService$$4, (Long)(parcel$$4.readInt()<0?null:parcel$$4.readLong()));
        // The instance is also stored under the id taken from the parcel, which is the key that
        // later references in this stream carry.
        reference$$3.put(identity$$1, dentalImagingService$$4);
        return dentalImagingService$$4;
    }
  }
}
