/*
 * Carries a DaughterLabResponse through an Android Parcel by writing its custom unique id,
 * location name and unique id strings, then its record id, and reading them back in the same
 * order. Write and read share one IdentityCollection per pass, started fresh by the CREATOR and by
 * writeToParcel. Each object is preceded by an integer identity, so an object written twice is
 * sent as its key alone and read back as the instance already built.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class DaughterLabResponse$$Parcelable implements Parcelable, ParcelWrapper<DaughterLabResponse>
{
    public static final Parcelable.Creator<DaughterLabResponse$$Parcelable> CREATOR;
    public DaughterLabResponse daughterLabResponse$$0;
    
    static {
        CREATOR = new Parcelable.Creator<DaughterLabResponse$$Parcelable>() {
            public DaughterLabResponse$$Parcelable createFromParcel(final Parcel parcel) {
                return new DaughterLabResponse$$Parcelable(read(parcel, new IdentityCollection()));
            }
            
            public DaughterLabResponse$$Parcelable[] newArray(final int size) {
                return new DaughterLabResponse$$Parcelable[size];
            }
        };
    }
    
    public DaughterLabResponse$$Parcelable(final DaughterLabResponse daughterLabResponse$$0) {
        this.daughterLabResponse$$0 = daughterLabResponse$$0;
    }
    
    /**
     * The three strings must be read in the order write emits them; swapping two would put one
     * value into another field with no error raised.
     */
    public static DaughterLabResponse read(final Parcel parcel, final IdentityCollection parcelReferenceMap) {
        final int identity = parcel.readInt();
        // An identity seen before is returned as is; one still reserved means a construction loop
        if (parcelReferenceMap.containsKey(identity)) {
            if (parcelReferenceMap.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DaughterLabResponse) parcelReferenceMap.get(identity);
        }
        else {
            // The fresh instance occupies a reserved slot in the collection before any field is
            // read.
            final int reservedIdentity = parcelReferenceMap.reserve();
            final DaughterLabResponse daughterLabResponse = new DaughterLabResponse();
            parcelReferenceMap.put(reservedIdentity, (Object)daughterLabResponse);
            InjectionUtil.setField(DaughterLabResponse.class, (Object)daughterLabResponse, "customUniqueId", (Object)parcel.readString());
            InjectionUtil.setField(DaughterLabResponse.class, (Object)daughterLabResponse, "locationName", (Object)parcel.readString());
            InjectionUtil.setField(DaughterLabResponse.class, (Object)daughterLabResponse, "uniqueId", (Object)parcel.readString());
            // The flag int decides whether a long follows: a negative flag means the id was null,
            // and nothing more is read.
            EntityIdAccessor.setId(daughterLabResponse, (parcel.readInt() < 0) ? null : Long.valueOf(parcel.readLong()));
            // Registering under the written identity lets later references to this object in the
            // same parcel reuse it.
            parcelReferenceMap.put(identity, (Object)daughterLabResponse);
            return daughterLabResponse;
        }
    }
    
    public static void write(final DaughterLabResponse daughterLabResponse, final Parcel parcel, final int flags, final IdentityCollection parcelReferenceMap) {
        // getKey returns -1 for an object not seen in this pass; a repeat writes its earlier key
        // and nothing else.
        final int existingKey = parcelReferenceMap.getKey(daughterLabResponse);
        if (existingKey != -1) {
            parcel.writeInt(existingKey);
        }
        else {
            parcel.writeInt(parcelReferenceMap.put((Object)daughterLabResponse));
            parcel.writeString((String)InjectionUtil.getField(String.class, DaughterLabResponse.class, (Object)daughterLabResponse, "customUniqueId"));
            parcel.writeString((String)InjectionUtil.getField(String.class, DaughterLabResponse.class, (Object)daughterLabResponse, "locationName"));
            parcel.writeString((String)InjectionUtil.getField(String.class, DaughterLabResponse.class, (Object)daughterLabResponse, "uniqueId"));
            // A null id becomes -1 alone; a set id becomes 1 followed by the long, e.g. id 42
            // writes 1 and then 42.
            if (EntityIdAccessor.getId(daughterLabResponse) == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(1);
                parcel.writeLong((long)EntityIdAccessor.getId(daughterLabResponse));
            }
        }
    }
    
    public int describeContents() {
        return 0;
    }
    
    public DaughterLabResponse getParcel() {
        return this.daughterLabResponse$$0;
    }
    
    public void writeToParcel(final Parcel parcel, final int flags) {
        write(this.daughterLabResponse$$0, parcel, flags, new IdentityCollection());
    }
}
