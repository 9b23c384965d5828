/*
 * Writes an AccessModule into an Android Parcel and builds one back out of it. An
 * IdentityCollection is shared across the call, so an instance met again in the same parcel is
 * sent only as its key. write and read must handle the module string, the access permission type
 * string and the entity id in one order; changing one side without the other shifts every later
 * read. CREATOR is the static entry point Android uses to rebuild the wrapper.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

/**
 * Parcelable wrapper for AccessModule. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class AccessModule$$Parcelable
    implements Parcelable, ParcelWrapper<AccessModule>
{

    public AccessModule accessModule;

    public AccessModule$$Parcelable(AccessModule accessModule) {
        this.accessModule = accessModule;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection per top-level write means shared instances are only detected
        // within this one parcel.
        write(accessModule, parcel, flags, new IdentityCollection());
    }

    public static void write(AccessModule accessModule, Parcel parcel, int flags, IdentityCollection reference) {
        // getKey gives -1 for an instance not yet written. For one already written, only its key
        // goes out: writing the same module twice emits key k with its fields, then k alone.
        int identity = reference.getKey(accessModule);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(accessModule));
            parcel.writeString(InjectionUtil.getField(String.class, AccessModule.class, accessModule, "module"));
            parcel.writeString(InjectionUtil.getField(String.class, AccessModule.class, accessModule, "accessPermissionType"));
            // The id is sent behind a flag because writeLong cannot carry null: -1 means null, and
            // 1 is followed by the long.
            if (EntityIdAccessor.getId(accessModule) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(accessModule));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public AccessModule getParcel() {
        return accessModule;
    }

    public static final Parcelable.Creator<AccessModule$$Parcelable> CREATOR = new Creator<AccessModule$$Parcelable>() {

        @Override
        public AccessModule$$Parcelable[] newArray(int size) {
            return new AccessModule$$Parcelable[size];
        }

        @Override
        public AccessModule$$Parcelable createFromParcel(Parcel parcel) {
            return new AccessModule$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static AccessModule read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // an instance already seen in this parcel is returned from the reference map
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AccessModule) reference.get(identity);
        }
        // The new instance is registered under a reservation before its fields are read, and under
        // the parcel's key afterwards, so a later reference to that key returns this same object.
        int reservation = reference.reserve();
        AccessModule accessModule = new AccessModule();
        reference.put(reservation, accessModule);
        InjectionUtil.setField(AccessModule.class, accessModule, "module", parcel.readString());
        InjectionUtil.setField(AccessModule.class, accessModule, "accessPermissionType", parcel.readString());
        EntityIdAccessor.setId(accessModule, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, accessModule);
        return accessModule;
    }

}
