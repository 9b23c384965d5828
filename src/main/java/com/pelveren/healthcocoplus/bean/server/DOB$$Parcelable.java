/*
 * Converts a DOB to and from an Android Parcel. writeToParcel and CREATOR start a fresh
 * IdentityCollection and call the static write and read. Those key each instance, so a repeat is
 * written once and read back as the same object. read and write share the order key, months,
 * foreignUniqueId, days, years, then id. The three counts are primitive ints and carry no null
 * marker.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class DOB$$Parcelable implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.DOB> {
    public static final Parcelable.Creator<DOB$$Parcelable> CREATOR = new Parcelable.Creator<DOB$$Parcelable>() {
        @Override
        public DOB$$Parcelable createFromParcel(Parcel parcel) {
            return new DOB$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DOB$$Parcelable[] newArray(int size) {
            return new DOB$$Parcelable[size];
        }
    };
    public DOB dOB$$0;

    public DOB$$Parcelable(com.pelveren.healthcocoplus.bean.server.DOB dOB$$2) {
        this.dOB$$0 = dOB$$2;
    }

    public static com.pelveren.healthcocoplus.bean.server.DOB read(Parcel parcel, IdentityCollection parcelReferenceMap) {
        int int$$1 = parcel.readInt();
        // A new key means the fields follow; a known key returns the object already read.
        if (!parcelReferenceMap.containsKey(int$$1)) {
            // The empty DOB is registered under a reserved key before its fields are read, so a
            // reference loop can be detected.
            int int$$2 = parcelReferenceMap.reserve();
            com.pelveren.healthcocoplus.bean.server.DOB dOB$$3 = new com.pelveren.healthcocoplus.bean.server.DOB();
            parcelReferenceMap.put(int$$2, dOB$$3);
            // The counts are read straight, with no marker. For example, 3, a null string, 12 and
            // 30 set months 3, no foreignUniqueId, days 12 and years 30.
            InjectionUtil.setField(DOB.class, dOB$$3, "months", parcel.readInt());
            dOB$$3.foreignUniqueId = parcel.readString();
            InjectionUtil.setField(DOB.class, dOB$$3, "days", parcel.readInt());
            InjectionUtil.setField(DOB.class, dOB$$3, "years", parcel.readInt());
            Long Long$$2;
            if (parcel.readInt() < 0) {
                Long$$2 = null;
            } else {
                Long$$2 = parcel.readLong();
            }
            EntityIdAccessor.setId(dOB$$3, Long$$2);
            parcelReferenceMap.put(int$$1, dOB$$3);
            return dOB$$3;
        }
        // A key that is only reserved belongs to an unfinished object, so reading cannot continue.
        if (parcelReferenceMap.isReserved(int$$1))
            throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        return (DOB) parcelReferenceMap.get(int$$1);
    }

    public static void write(com.pelveren.healthcocoplus.bean.server.DOB dOB$$4, Parcel parcel, int flags, IdentityCollection parcelReferenceMap) {
        // -1 means this DOB is new in this pass; otherwise only its key is written.
        int int$$6 = parcelReferenceMap.getKey(dOB$$4);
        if (int$$6 != -1) {
            parcel.writeInt(int$$6);
        } else {
            int$$6 = parcelReferenceMap.put(dOB$$4);
            parcel.writeInt(int$$6);
            parcel.writeInt(InjectionUtil.getField(int.class, DOB.class, dOB$$4, "months"));
            parcel.writeString(dOB$$4.foreignUniqueId);
            parcel.writeInt(InjectionUtil.getField(int.class, DOB.class, dOB$$4, "days"));
            parcel.writeInt(InjectionUtil.getField(int.class, DOB.class, dOB$$4, "years"));
            // The id gets a -1 marker when null, or 1 followed by the long.
            if (EntityIdAccessor.getId(dOB$$4) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(dOB$$4));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection per call limits key sharing to the graph reached from this
        // DOB.
        write(dOB$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public com.pelveren.healthcocoplus.bean.server.DOB getParcel() {
        return dOB$$0;
    }
}
