/*
 * Moves a PaSuggestions record in and out of an Android Parcel. The CREATOR and writeToParcel each
 * start a fresh IdentityCollection and call the static read and write. These share one sequence:
 * identity key, pa, updatedTime, discarded, doctorId, hospitalId, locationId, createdTime,
 * uniqueId, then the entity id. Each boxed field is preceded by a marker int so that null survives
 * the round trip, while strings rely on the parcel's own null handling.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

public class PaSuggestions$$Parcelable
implements Parcelable, ParcelWrapper<PaSuggestions> {
    public PaSuggestions paSuggestions;
    public static final Parcelable.Creator<PaSuggestions$$Parcelable> CREATOR = new Parcelable.Creator<PaSuggestions$$Parcelable>(){

        @Override
        public PaSuggestions$$Parcelable createFromParcel(Parcel parcel) {
            return new PaSuggestions$$Parcelable(PaSuggestions$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public PaSuggestions$$Parcelable[] newArray(int size) {
            return new PaSuggestions$$Parcelable[size];
        }
    };

    public PaSuggestions$$Parcelable(PaSuggestions paSuggestions) {
        this.paSuggestions = paSuggestions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PaSuggestions getParcel() {
        return this.paSuggestions;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        PaSuggestions$$Parcelable.write(this.paSuggestions, parcel, flags, new IdentityCollection());
    }

    /**
     * Reads one instance. A known key returns the earlier object without reading further, and a
     * key still reserved throws ParserException.
     */
    public static PaSuggestions read(Parcel parcel, IdentityCollection parcelReferenceMap) {
        Long id;
        int identity = parcel.readInt();
        // an already known identity refers back to an instance read earlier
        if (parcelReferenceMap.containsKey(identity)) {
            if (parcelReferenceMap.isReserved(identity)) throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (PaSuggestions)parcelReferenceMap.get(identity);
        }
        // The empty object is registered under a reserved key before its fields are read.
        int reservedIdentity = parcelReferenceMap.reserve();
        PaSuggestions paSuggestions = new PaSuggestions();
        parcelReferenceMap.put(reservedIdentity, paSuggestions);
        InjectionUtil.setField(PaSuggestions.class, paSuggestions, "pa", parcel.readString());
        // Example: an updatedTime of 1500 is written as 1 then 1500 and read back as Long 1500,
        // while null is a lone -1 with no long after it.
        InjectionUtil.setField(PaSuggestions.class, paSuggestions, "updatedTime", (parcel.readInt() < 0) ? null : Long.valueOf(parcel.readLong()));
        // discarded has three states. A negative marker gives null; otherwise a second int gives
        // TRUE only when it is 1 and FALSE for any other value.
        InjectionUtil.setField(PaSuggestions.class, paSuggestions, "discarded", (parcel.readInt() < 0) ? null : parcel.readInt() == 1 ? Boolean.TRUE : Boolean.FALSE);
        InjectionUtil.setField(PaSuggestions.class, paSuggestions, "doctorId", parcel.readString());
        InjectionUtil.setField(PaSuggestions.class, paSuggestions, "hospitalId", parcel.readString());
        InjectionUtil.setField(PaSuggestions.class, paSuggestions, "locationId", parcel.readString());
        // createdTime comes after the three id strings, not beside updatedTime; this read must
        // stay at the same position as in write, or every later value shifts.
        InjectionUtil.setField(PaSuggestions.class, paSuggestions, "createdTime", (parcel.readInt() < 0) ? null : Long.valueOf(parcel.readLong()));
        InjectionUtil.setField(PaSuggestions.class, paSuggestions, "uniqueId", parcel.readString());
        if (parcel.readInt() < 0) {
            id = null;
        } else {
            id = parcel.readLong();
        }
        EntityIdAccessor.setId(paSuggestions, id);
        // The object is filed under the parcel's identity only after every field and the id are
        // set, so a later back-reference to this key gets a complete object.
        parcelReferenceMap.put(identity, paSuggestions);
        return paSuggestions;
    }

    public static void write(PaSuggestions paSuggestions, Parcel parcel, int flags, IdentityCollection parcelReferenceMap) {
        Long id;
        // A result of -1 from getKey means the instance is not yet written with this collection;
        // any other key alone stands in for the whole object.
        int identity = parcelReferenceMap.getKey(paSuggestions);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(parcelReferenceMap.put(paSuggestions));
        parcel.writeString(InjectionUtil.getField(String.class, PaSuggestions.class, paSuggestions, "pa"));
        if (InjectionUtil.getField(Long.class, PaSuggestions.class, paSuggestions, "updatedTime") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(InjectionUtil.getField(Long.class, PaSuggestions.class, paSuggestions, "updatedTime"));
        }
        // Example: a null discarded writes -1, TRUE writes 1 then 1, and FALSE writes 1 then 0, so
        // read takes two ints for a non-null value and one for null.
        if (InjectionUtil.getField(Boolean.class, PaSuggestions.class, paSuggestions, "discarded") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // The Boolean from getField is unboxed by the conditional, which is reached only after
            // the null case above.
            parcel.writeInt(InjectionUtil.getField(Boolean.class, PaSuggestions.class, paSuggestions, "discarded") ? 1 : 0);
        }
        parcel.writeString(InjectionUtil.getField(String.class, PaSuggestions.class, paSuggestions, "doctorId"));
        parcel.writeString(InjectionUtil.getField(String.class, PaSuggestions.class, paSuggestions, "hospitalId"));
        parcel.writeString(InjectionUtil.getField(String.class, PaSuggestions.class, paSuggestions, "locationId"));
        if (InjectionUtil.getField(Long.class, PaSuggestions.class, paSuggestions, "createdTime") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(InjectionUtil.getField(Long.class, PaSuggestions.class, paSuggestions, "createdTime"));
        }
        parcel.writeString(InjectionUtil.getField(String.class, PaSuggestions.class, paSuggestions, "uniqueId"));
        // A null id ends the data with -1; otherwise 1 and the long id follow.
        if (EntityIdAccessor.getId(paSuggestions) == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        id = EntityIdAccessor.getId(paSuggestions);
        parcel.writeLong(id.longValue());
    }
}
