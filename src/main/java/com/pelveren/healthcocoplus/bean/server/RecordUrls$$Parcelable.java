/*
 * Wraps a RecordUrls so it can cross an Android Parcel, writing and reading its three strings and
 * its entity id in one fixed order. The static write and read methods share an IdentityCollection
 * registry: the first time an instance is seen, a new key and its fields are written, and a repeat
 * writes only the key. read turns a known key back into the same object. CREATOR rebuilds a
 * wrapper by calling read with a fresh registry.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RecordUrls$$Parcelable
    implements Parcelable, ParcelWrapper<RecordUrls>
{

    public RecordUrls recordUrls;
    public static final android.os.Parcelable.Creator<RecordUrls$$Parcelable> CREATOR = new Creator<RecordUrls$$Parcelable>() {

        @Override
        public RecordUrls$$Parcelable createFromParcel(Parcel parcel) {
            return new RecordUrls$$Parcelable(com.pelveren.healthcocoplus.bean.server.RecordUrls$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public RecordUrls$$Parcelable[] newArray(int size) {
            return new RecordUrls$$Parcelable[size];
        }

    }
;

    public RecordUrls$$Parcelable(RecordUrls recordUrls) {
        this.recordUrls = recordUrls;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a new registry, so identity keys begin again for every
        // parcel.
        write(recordUrls, parcel, flags, new IdentityCollection());
    }

    /**
     * The stream order here (key, three strings, id flag, id) must match read exactly, so change
     * both methods together.
     */
    public static void write(RecordUrls recordUrls, Parcel parcel, int flags, IdentityCollection registry) {
        int identity = registry.getKey(recordUrls);
        if(identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            parcel.writeInt(registry.put(recordUrls));
            parcel.writeString(InjectionUtil.getField(String.class, RecordUrls.class, recordUrls, "customUniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, RecordUrls.class, recordUrls, "recordsUrl"));
            parcel.writeString(InjectionUtil.getField(String.class, RecordUrls.class, recordUrls, "recordsThumbnailUrl"));
            // A -1 or 1 flag comes before the id because the id may be null; read treats any
            // negative flag as null and otherwise reads a long.
            if(EntityIdAccessor.getId(recordUrls) == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(recordUrls).longValue());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public RecordUrls getParcel() {
        return recordUrls;
    }

    public static RecordUrls read(Parcel parcel, IdentityCollection registry) {
        int identity = parcel.readInt();
        if(registry.containsKey(identity))
        {
            // A reserved key belongs to an instance that is still being built, so reading it again
            // stops with an exception instead of returning a half-filled object.
            if(registry.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RecordUrls)registry.get(identity);
        }
        int reservation = registry.reserve();
        RecordUrls recordUrls = new RecordUrls();
        registry.put(reservation, recordUrls);
        InjectionUtil.setField(RecordUrls.class, recordUrls, "customUniqueId", parcel.readString());
        InjectionUtil.setField(RecordUrls.class, recordUrls, "recordsUrl", parcel.readString());
        InjectionUtil.setField(RecordUrls.class, recordUrls, "recordsThumbnailUrl", parcel.readString());
        Long id;
        if(parcel.readInt() < 0)
        {
            id = null;
        } else
        {
            id = Long.valueOf(parcel.readLong());
        }
        EntityIdAccessor.setId(recordUrls, id);
        // Also stores the instance under the stream's key, so later repeats of that key return
        // this same object.
        registry.put(identity, recordUrls);
        return recordUrls;
    }

}
