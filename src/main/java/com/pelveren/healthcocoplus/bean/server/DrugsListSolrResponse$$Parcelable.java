/*
 * Copies a DrugsListSolrResponse into an Android Parcel and back, including its generic names,
 * directions and duration. Those three are passed to their own wrappers' static write and read
 * with the same IdentityCollection. Sharing the collection means any object met twice within one
 * parcel is written once and then referred to by key, and read returns the same instance for each
 * reference. Fields are read and set by name through InjectionUtil, so these strings must follow
 * any rename of the bean's fields.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable wrapper for DrugsListSolrResponse. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class DrugsListSolrResponse$$Parcelable
    implements Parcelable, ParcelWrapper<DrugsListSolrResponse>
{

    public DrugsListSolrResponse drugsListSolrResponse;

    public DrugsListSolrResponse$$Parcelable(DrugsListSolrResponse drugsListSolrResponse) {
        this.drugsListSolrResponse = drugsListSolrResponse;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(drugsListSolrResponse, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes a key first. Only a newly registered instance is followed by its fields, in this
     * order: uniqueId, drugName, drugType, drugTypeId, generic names, directions, duration,
     * dosage, id.
     */
    public static void write(DrugsListSolrResponse drugsListSolrResponse, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(drugsListSolrResponse);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(drugsListSolrResponse));
            parcel.writeString(InjectionUtil.getField(String.class, DrugsListSolrResponse.class, drugsListSolrResponse, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, DrugsListSolrResponse.class, drugsListSolrResponse, "drugName"));
            parcel.writeString(InjectionUtil.getField(String.class, DrugsListSolrResponse.class, drugsListSolrResponse, "drugType"));
            parcel.writeString(InjectionUtil.getField(String.class, DrugsListSolrResponse.class, drugsListSolrResponse, "drugTypeId"));
            List<GenericName> genericNames = InjectionUtil.getField(new InjectionUtil.GenericType<List<GenericName>>(), DrugsListSolrResponse.class, drugsListSolrResponse, "genericNames");
            // Each list is written as a size and then each element, with -1 standing for a null
            // list. For example, a null genericNames and three directions give -1, then 3 and
            // three DrugDirection records.
            if (genericNames == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(genericNames.size());
                for (GenericName item : genericNames) {
                    GenericName$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            List<DrugDirection> direction = InjectionUtil.getField(new InjectionUtil.GenericType<List<DrugDirection>>(), DrugsListSolrResponse.class, drugsListSolrResponse, "direction");
            if (direction == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(direction.size());
                for (DrugDirection item : direction) {
                    DrugDirection$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            // Duration goes through its own wrapper, which writes either a back-reference key or a
            // fresh key with its value and unit.
            Duration$$Parcelable.write(InjectionUtil.getField(Duration.class, DrugsListSolrResponse.class, drugsListSolrResponse, "duration"), parcel, flags, reference);
            parcel.writeString(InjectionUtil.getField(String.class, DrugsListSolrResponse.class, drugsListSolrResponse, "dosage"));
            // The id comes last, as -1 when null or as 1 and the long.
            if (EntityIdAccessor.getId(drugsListSolrResponse) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(drugsListSolrResponse));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DrugsListSolrResponse getParcel() {
        return drugsListSolrResponse;
    }

    public static final Parcelable.Creator<DrugsListSolrResponse$$Parcelable> CREATOR = new Creator<DrugsListSolrResponse$$Parcelable>() {

        @Override
        public DrugsListSolrResponse$$Parcelable[] newArray(int size) {
            return new DrugsListSolrResponse$$Parcelable[size];
        }

        @Override
        public DrugsListSolrResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new DrugsListSolrResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    /**
     * Reads back in the order write used. Any change to the order in one method must be made in
     * the other, or later fields get the wrong values.
     */
    public static DrugsListSolrResponse read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // A key already mapped is returned as the existing instance. A reserved key means the
        // object is still being built, which is a loop and ends in a ParserException.
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DrugsListSolrResponse) reference.get(identity);
        }
        int reservation = reference.reserve();
        DrugsListSolrResponse drugsListSolrResponse = new DrugsListSolrResponse();
        // The empty instance is mapped before its fields are read, so nested reads that share this
        // collection can resolve back to it.
        reference.put(reservation, drugsListSolrResponse);
        InjectionUtil.setField(DrugsListSolrResponse.class, drugsListSolrResponse, "uniqueId", parcel.readString());
        InjectionUtil.setField(DrugsListSolrResponse.class, drugsListSolrResponse, "drugName", parcel.readString());
        InjectionUtil.setField(DrugsListSolrResponse.class, drugsListSolrResponse, "drugType", parcel.readString());
        InjectionUtil.setField(DrugsListSolrResponse.class, drugsListSolrResponse, "drugTypeId", parcel.readString());
        int genericNamesSize = parcel.readInt();
        List<GenericName> genericNames = null;
        // Size -1 leaves the field null, 0 gives an empty list, and a positive size reads that
        // many GenericName records.
        if (genericNamesSize >= 0) {
            genericNames = new ArrayList<>(genericNamesSize);
            for (int i = 0; i < genericNamesSize; i++) {
                genericNames.add(GenericName$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(DrugsListSolrResponse.class, drugsListSolrResponse, "genericNames", genericNames);
        int directionSize = parcel.readInt();
        List<DrugDirection> direction = null;
        // The directions list follows the same size rule as genericNames.
        if (directionSize >= 0) {
            direction = new ArrayList<>(directionSize);
            for (int i = 0; i < directionSize; i++) {
                direction.add(DrugDirection$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(DrugsListSolrResponse.class, drugsListSolrResponse, "direction", direction);
        InjectionUtil.setField(DrugsListSolrResponse.class, drugsListSolrResponse, "duration", Duration$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(DrugsListSolrResponse.class, drugsListSolrResponse, "dosage", parcel.readString());
        // The flag int is read before the long because the ternary evaluates its condition first.
        EntityIdAccessor.setId(drugsListSolrResponse, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, drugsListSolrResponse);
        return drugsListSolrResponse;
    }

}
