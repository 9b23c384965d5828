/*
 * Carries a DaughterLabRateCardResponse through an Android Parcel, writing its list of rate card
 * test associations, its specimen string and its record id in that order and reading them back the
 * same way. Write and read share one IdentityCollection across the graph. Each object is preceded
 * by an integer identity, so an object met again is written as its key alone and read back as the
 * instance already built. Each list element goes to the RateCardTestAssociation wrapper with that
 * same collection, and the CREATOR and writeToParcel start a new collection per pass.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class DaughterLabRateCardResponse$$Parcelable implements Parcelable, ParcelWrapper<DaughterLabRateCardResponse>
{
    public static final Parcelable.Creator<DaughterLabRateCardResponse$$Parcelable> CREATOR;
    public DaughterLabRateCardResponse daughterLabRateCardResponse$$0;
    
    static {
        CREATOR = new Parcelable.Creator<DaughterLabRateCardResponse$$Parcelable>() {
            public DaughterLabRateCardResponse$$Parcelable createFromParcel(final Parcel parcel) {
                return new DaughterLabRateCardResponse$$Parcelable(read(parcel, new IdentityCollection()));
            }
            
            public DaughterLabRateCardResponse$$Parcelable[] newArray(final int size) {
                return new DaughterLabRateCardResponse$$Parcelable[size];
            }
        };
    }
    
    public DaughterLabRateCardResponse$$Parcelable(final DaughterLabRateCardResponse daughterLabRateCardResponse$$0) {
        this.daughterLabRateCardResponse$$0 = daughterLabRateCardResponse$$0;
    }
    
    /**
     * Reads the identity, then the list size and elements, then specimen, then the id flag and id,
     * matching write step for step.
     */
    public static DaughterLabRateCardResponse read(final Parcel parcel, final IdentityCollection parcelReferenceMap) {
        final int identity = parcel.readInt();
        // An identity seen before is returned as is; one still reserved means a construction loop
        if (parcelReferenceMap.containsKey(identity)) {
            if (parcelReferenceMap.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DaughterLabRateCardResponse) parcelReferenceMap.get(identity);
        }
        else {
            // The new instance holds a reserved slot before the list is read, so nested
            // association reads already see an entry for it.
            final int reservedIdentity = parcelReferenceMap.reserve();
            final DaughterLabRateCardResponse daughterLabRateCardResponse = new DaughterLabRateCardResponse();
            parcelReferenceMap.put(reservedIdentity, (Object)daughterLabRateCardResponse);
            // A negative size marks a null list
            final int size = parcel.readInt();
            // A size of 0 yields an empty list rather than null, so an empty list and a missing
            // one stay distinct after a round trip.
            ArrayList<RateCardTestAssociation> list;
            if (size < 0) {
                list = null;
            }
            else {
                // Sized to the count up front; with three associations written, exactly three
                // element reads follow.
                list = new ArrayList<RateCardTestAssociation>(size);
                for (int i = 0; i < size; ++i) {
                    // Each element read shares the collection, so one association appearing twice
                    // in the list comes back as a single instance.
                    list.add(RateCardTestAssociation$$Parcelable.read(parcel, parcelReferenceMap));
                }
            }
            InjectionUtil.setField(DaughterLabRateCardResponse.class, (Object)daughterLabRateCardResponse, "rateCards", (Object)list);
            InjectionUtil.setField(DaughterLabRateCardResponse.class, (Object)daughterLabRateCardResponse, "specimen", (Object)parcel.readString());
            // A negative flag means no id was written, so the long is read only when the flag is
            // non-negative.
            EntityIdAccessor.setId(daughterLabRateCardResponse, (parcel.readInt() < 0) ? null : Long.valueOf(parcel.readLong()));
            parcelReferenceMap.put(identity, (Object)daughterLabRateCardResponse);
            return daughterLabRateCardResponse;
        }
    }
    
    public static void write(final DaughterLabRateCardResponse daughterLabRateCardResponse, final Parcel parcel, final int flags, final IdentityCollection parcelReferenceMap) {
        // getKey gives -1 when this object has not yet been written in the current pass; otherwise
        // only its earlier key goes out.
        final int existingKey = parcelReferenceMap.getKey(daughterLabRateCardResponse);
        if (existingKey != -1) {
            parcel.writeInt(existingKey);
        }
        else {
            parcel.writeInt(parcelReferenceMap.put((Object)daughterLabRateCardResponse));
            // The list is fetched by reflection at each use; null is written as size -1, otherwise
            // the size is followed by each element, e.g. two associations give 2 and then two
            // element records.
            if (InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<RateCardTestAssociation>>(), DaughterLabRateCardResponse.class, (Object)daughterLabRateCardResponse, "rateCards") == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<RateCardTestAssociation>>(), DaughterLabRateCardResponse.class, (Object)daughterLabRateCardResponse, "rateCards").size());
                final Iterator<RateCardTestAssociation> iterator = InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<RateCardTestAssociation>>(), DaughterLabRateCardResponse.class, (Object)daughterLabRateCardResponse, "rateCards").iterator();
                while (iterator.hasNext()) {
                    RateCardTestAssociation$$Parcelable.write(iterator.next(), parcel, flags, parcelReferenceMap);
                }
            }
            parcel.writeString((String)InjectionUtil.getField(String.class, DaughterLabRateCardResponse.class, (Object)daughterLabRateCardResponse, "specimen"));
            // A null id writes only -1; a set id writes 1 and then the long.
            if (EntityIdAccessor.getId(daughterLabRateCardResponse) == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(1);
                parcel.writeLong((long)EntityIdAccessor.getId(daughterLabRateCardResponse));
            }
        }
    }
    
    public int describeContents() {
        return 0;
    }
    
    public DaughterLabRateCardResponse getParcel() {
        return this.daughterLabRateCardResponse$$0;
    }
    
    public void writeToParcel(final Parcel parcel, final int flags) {
        write(this.daughterLabRateCardResponse$$0, parcel, flags, new IdentityCollection());
    }
}
