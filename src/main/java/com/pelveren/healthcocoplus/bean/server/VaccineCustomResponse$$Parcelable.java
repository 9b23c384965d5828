/*
 * Converts a VaccineCustomResponse to and from an Android Parcel, and wraps one instance so it can
 * be passed through Parcelable APIs. Fields are read and set by name through InjectionUtil. write
 * and read must handle fields in the same order: the identity, duration, the dueDate flag and
 * value, then the list count and each VaccineResponse. A shared IdentityCollection lets an object
 * that was already written be stored as just its identity, and lets read return that same
 * instance.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

public class VaccineCustomResponse$$Parcelable implements Parcelable, ParcelWrapper<VaccineCustomResponse> {
    /**
     * The wrapped instance. writeToParcel serializes it and getParcel returns it.
     */
    public VaccineCustomResponse vaccineCustomResponse$$0;
    public static final Creator<VaccineCustomResponse$$Parcelable> CREATOR = new Creator<VaccineCustomResponse$$Parcelable>() {
        @Override
        public VaccineCustomResponse$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts a fresh IdentityCollection, so identity numbers only
            // resolve within this one parcel.
            return new VaccineCustomResponse$$Parcelable(VaccineCustomResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public VaccineCustomResponse$$Parcelable[] newArray(int size) {
            return new VaccineCustomResponse$$Parcelable[size];
        }
    };

    public VaccineCustomResponse$$Parcelable(VaccineCustomResponse response) {
        vaccineCustomResponse$$0 = response;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh map per top-level write mirrors createFromParcel, which also starts empty.
        write(vaccineCustomResponse$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(VaccineCustomResponse response, Parcel parcel, int flags, IdentityCollection map) {
        // getKey gives -1 for an object not yet in the map. Otherwise only the earlier identity is
        // written and the fields are skipped, so a repeated instance is stored once.
        int identity = map.getKey(response);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(map.put(response));
                // Duration is written first, so read must take the string before the dueDate flag.
                parcel.writeString(InjectionUtil.getField(String.class, VaccineCustomResponse.class, response, "duration"));
            // -1 marks a null value, 1 a present one
            if (InjectionUtil.getField(Long.class, VaccineCustomResponse.class, response, "dueDate") == null) {
                parcel.writeInt(-1);
            } else {
               parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, VaccineCustomResponse.class, response, "dueDate").longValue());
            }
            // A null list writes -1. Otherwise the size is written, then each element; a list of 3
            // writes 3 and then three VaccineResponse records, and an empty list writes 0 with no
            // elements.
            if (InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<VaccineResponse>>(), VaccineCustomResponse.class, response, "vaccineResponse") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<VaccineResponse>>(), VaccineCustomResponse.class, response, "vaccineResponse").size());
                for (VaccineResponse responseCHildVacc:InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<VaccineResponse>>(), VaccineCustomResponse.class, response, "vaccineResponse")) {
                    // Passing the same map lets elements that were already written elsewhere be
                    // stored by identity only.
                    VaccineResponse$$Parcelable.write(responseCHildVacc, parcel, flags, map);
                }
            }
        }
    }

    public static VaccineCustomResponse read(Parcel parcel, IdentityCollection map) {
        int relIdentity = parcel.readInt();
        // A known identity is either a reserved slot whose object is still being built, which
        // throws, or a finished object, which is returned without reading any fields.
        if (map.containsKey(relIdentity)) {
            if (map.isReserved(relIdentity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VaccineCustomResponse) map.get(relIdentity);
        }
        // The new instance is registered before its fields are read, so nested reads that point
        // back to it get this same object.
        int reservedIdentity = map.reserve();
        VaccineCustomResponse response = new VaccineCustomResponse();
        map.put(reservedIdentity, response);
        InjectionUtil.setField(VaccineCustomResponse.class, response, "duration", parcel.readString());
        Long readDueDate = null;
        // Any non-negative flag means a long follows. The -1 written for null skips the readLong.
        if (parcel.readInt() >= 0) {
            readDueDate = Long.valueOf(parcel.readLong());
        }
                InjectionUtil.setField(VaccineCustomResponse.class, response, "dueDate", readDueDate);

        ArrayList<VaccineResponse> list = null;
        int count = parcel.readInt();
        // A negative count restores null, and 0 restores an empty list rather than null.
        if (count >= 0) {
            list = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                list.add(VaccineResponse$$Parcelable.read(parcel, map));
            }
        }
        InjectionUtil.setField(VaccineCustomResponse.class, response, "vaccineResponse", list);

        // The object is also stored under the identity read from the stream, so later
        // back-references to that number return it.
        map.put(relIdentity, response);
        return response;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public VaccineCustomResponse getParcel() {
        return vaccineCustomResponse$$0;
    }
}
