/*
 * Lets a RecordsFiles instance cross Android Parcel boundaries through Parceler's wrapper
 * contract. write emits an identity key, then seven strings, then an optional numeric id. read
 * consumes them in that same order. The IdentityCollection used for one pass maps keys to
 * instances, so an object already seen is written or returned by its key alone. Any change to the
 * field order must be made in both methods.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

public class RecordsFiles$$Parcelable
    implements Parcelable, ParcelWrapper<RecordsFiles>
{

    /**
     * Android calls this to rebuild a wrapper from a parcel; each call starts a fresh
     * IdentityCollection, so keys resolve only within that one read.
     */
    public static final android.os.Parcelable.Creator<RecordsFiles$$Parcelable> CREATOR = new android.os.Parcelable.Creator<RecordsFiles$$Parcelable>() {

        @Override
        public RecordsFiles$$Parcelable createFromParcel(Parcel parcel)
        {
            return new RecordsFiles$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RecordsFiles$$Parcelable[] newArray(int i)
        {
            return new RecordsFiles$$Parcelable[i];
        }

    }
;
    public RecordsFiles recordsFiles$$0;

    public RecordsFiles$$Parcelable(RecordsFiles recordsfiles)
    {
        recordsFiles$$0 = recordsfiles;
    }

    public static RecordsFiles read(Parcel parcel, IdentityCollection parcelreferencemap)
    {
        int i = parcel.readInt();
        // A known key means this object was read earlier in the same pass. A key that is reserved
        // but has no instance yet means the object refers back to itself while still being built,
        // which cannot be resolved.
        if (parcelreferencemap.containsKey(i))
        {
            if (parcelreferencemap.isReserved(i))
            {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (RecordsFiles)parcelreferencemap.get(i);
            }
        }
        // The new instance is stored under a reserved key before any field is read, and under the
        // key taken from the parcel once all fields are set.
        int j = parcelreferencemap.reserve();
        RecordsFiles recordsfiles = new RecordsFiles();
        parcelreferencemap.put(j, recordsfiles);
        // Fields are set by name through InjectionUtil, in exactly the order write emits them.
        InjectionUtil.setField(RecordsFiles.class, recordsfiles, "customUniqueId", parcel.readString());
        InjectionUtil.setField(RecordsFiles.class, recordsfiles, "recordsFileLabel", parcel.readString());
        InjectionUtil.setField(RecordsFiles.class, recordsfiles, "recordsUrl", parcel.readString());
        InjectionUtil.setField(RecordsFiles.class, recordsfiles, "fileSizeInMB", parcel.readString());
        InjectionUtil.setField(RecordsFiles.class, recordsfiles, "recordsPath", parcel.readString());
        InjectionUtil.setField(RecordsFiles.class, recordsfiles, "fileId", parcel.readString());
        InjectionUtil.setField(RecordsFiles.class, recordsfiles, "thumbnailUrl", parcel.readString());
        // A marker int precedes the id: a negative marker (write uses -1) means null and no long
        // follows; otherwise the next long is the id, so marker 1 then 42 gives id 42.
        EntityIdAccessor.setId(recordsfiles, parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
        parcelreferencemap.put(i, recordsfiles);
        return recordsfiles;
    }

    public static void write(RecordsFiles recordsfiles, Parcel parcel, int i, IdentityCollection parcelreferencemap)
    {
        // A key of -1 means this instance has not yet been written with this collection; any other
        // key is written alone, and the reader returns the instance it built under that key.
        int j = parcelreferencemap.getKey(recordsfiles);
        if (j != -1)
        {
            parcel.writeInt(j);
            return;
        } else
        {
            // put assigns the key that read will later look up, and that key is written before the
            // fields.
            parcel.writeInt(parcelreferencemap.put(recordsfiles));
            parcel.writeString(InjectionUtil.getField(String.class, RecordsFiles.class, recordsfiles, "customUniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, RecordsFiles.class, recordsfiles, "recordsFileLabel"));
            parcel.writeString(InjectionUtil.getField(String.class, RecordsFiles.class, recordsfiles, "recordsUrl"));
            parcel.writeString(InjectionUtil.getField(String.class, RecordsFiles.class, recordsfiles, "fileSizeInMB"));
            parcel.writeString(InjectionUtil.getField(String.class, RecordsFiles.class, recordsfiles, "recordsPath"));
            parcel.writeString(InjectionUtil.getField(String.class, RecordsFiles.class, recordsfiles, "fileId"));
            parcel.writeString(InjectionUtil.getField(String.class, RecordsFiles.class, recordsfiles, "thumbnailUrl"));
            if (EntityIdAccessor.getId(recordsfiles) == null)
            {
                parcel.writeInt(-1);
                return;
            } else
            {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(recordsfiles).longValue());
                return;
            }
        }
    }

    @Override
    public int describeContents()
    {
        // 0 means the parcel contents hold no file descriptors.
        return 0;
    }

    @Override
    public RecordsFiles getParcel()
    {
        return recordsFiles$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // A fresh collection per call means repeated references are shared only within this single
        // write.
        write(recordsFiles$$0, parcel, i, new IdentityCollection());
    }
}
