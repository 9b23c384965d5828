/*
 * Copies a DrugItemRecentlyPrescribed into an Android Parcel and back. writeToParcel and the
 * CREATOR each start a fresh IdentityCollection and pass it to the static write or read. Nested
 * GenericName entries share that collection, so an instance met twice in one parcel is written
 * once and after that only by its key. Fields are reached by name through InjectionUtil, so
 * renaming a bean field without changing these strings breaks the copy at run time, not at compile
 * time.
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
 * Parcelable wrapper for DrugItemRecentlyPrescribed. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class DrugItemRecentlyPrescribed$$Parcelable
    implements Parcelable, ParcelWrapper<DrugItemRecentlyPrescribed>
{

    public DrugItemRecentlyPrescribed drugItemRecentlyPrescribed;

    public DrugItemRecentlyPrescribed$$Parcelable(DrugItemRecentlyPrescribed drugItemRecentlyPrescribed) {
        this.drugItemRecentlyPrescribed = drugItemRecentlyPrescribed;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(drugItemRecentlyPrescribed, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes one int first. That is either the existing key alone for a known instance, or a new
     * key followed by every field. A null genericNames list is written as size -1, so it comes
     * back null rather than empty.
     */
    public static void write(DrugItemRecentlyPrescribed drugItemRecentlyPrescribed, Parcel parcel, int flags, IdentityCollection reference) {
        // getKey gives -1 for an instance not yet written through this collection.
        int identity = reference.getKey(drugItemRecentlyPrescribed);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the instance and returns its new key, which is written ahead of the
            // fields.
            parcel.writeInt(reference.put(drugItemRecentlyPrescribed));
            parcel.writeString(InjectionUtil.getField(String.class, DrugItemRecentlyPrescribed.class, drugItemRecentlyPrescribed, "drugId"));
            parcel.writeString(InjectionUtil.getField(String.class, DrugItemRecentlyPrescribed.class, drugItemRecentlyPrescribed, "drugName"));
            parcel.writeString(InjectionUtil.getField(String.class, DrugItemRecentlyPrescribed.class, drugItemRecentlyPrescribed, "drugType"));
            parcel.writeString(InjectionUtil.getField(String.class, DrugItemRecentlyPrescribed.class, drugItemRecentlyPrescribed, "drugTypeId"));
            List<GenericName> genericNames = InjectionUtil.getField(new InjectionUtil.GenericType<List<GenericName>>(), DrugItemRecentlyPrescribed.class, drugItemRecentlyPrescribed, "genericNames");
            if (genericNames == null) {
                parcel.writeInt(-1);
            } else {
                // A list of two names writes 2 and then two GenericName records. Each of those may
                // itself be only a key if that name was already written.
                parcel.writeInt(genericNames.size());
                for (GenericName item : genericNames) {
                    GenericName$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            parcel.writeString(InjectionUtil.getField(String.class, DrugItemRecentlyPrescribed.class, drugItemRecentlyPrescribed, "directionsId"));
            parcel.writeString(InjectionUtil.getField(String.class, DrugItemRecentlyPrescribed.class, drugItemRecentlyPrescribed, "durationText"));
            parcel.writeString(InjectionUtil.getField(String.class, DrugItemRecentlyPrescribed.class, drugItemRecentlyPrescribed, "durationUnitId"));
            parcel.writeString(InjectionUtil.getField(String.class, DrugItemRecentlyPrescribed.class, drugItemRecentlyPrescribed, "dosageText"));
            parcel.writeString(InjectionUtil.getField(String.class, DrugItemRecentlyPrescribed.class, drugItemRecentlyPrescribed, "instructions"));
            // The entity id is a flag and then the value: -1 alone for null, or 1 followed by the
            // long.
            if (EntityIdAccessor.getId(drugItemRecentlyPrescribed) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(drugItemRecentlyPrescribed));
            }
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so the content flags are 0.
        return 0;
    }

    @Override
    public DrugItemRecentlyPrescribed getParcel() {
        return drugItemRecentlyPrescribed;
    }

    public static final Parcelable.Creator<DrugItemRecentlyPrescribed$$Parcelable> CREATOR = new Creator<DrugItemRecentlyPrescribed$$Parcelable>() {

        @Override
        public DrugItemRecentlyPrescribed$$Parcelable[] newArray(int size) {
            return new DrugItemRecentlyPrescribed$$Parcelable[size];
        }

        @Override
        public DrugItemRecentlyPrescribed$$Parcelable createFromParcel(Parcel parcel) {
            return new DrugItemRecentlyPrescribed$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    /**
     * Rebuilds an instance from the layout write produced and returns it, reading the fields in
     * exactly the order they were written.
     */
    public static DrugItemRecentlyPrescribed read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // A key already in the map means the instance was built earlier in this parcel, and it is
        // returned as is. A key that is still reserved belongs to an instance mid-build, a loop
        // that cannot be resolved, so a ParserException is thrown.
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DrugItemRecentlyPrescribed) reference.get(identity);
        }
        // The empty instance is registered before its fields are read, so a later reference to it
        // inside those fields can be found in the map.
        int reservation = reference.reserve();
        DrugItemRecentlyPrescribed drugItemRecentlyPrescribed = new DrugItemRecentlyPrescribed();
        reference.put(reservation, drugItemRecentlyPrescribed);
        InjectionUtil.setField(DrugItemRecentlyPrescribed.class, drugItemRecentlyPrescribed, "drugId", parcel.readString());
        InjectionUtil.setField(DrugItemRecentlyPrescribed.class, drugItemRecentlyPrescribed, "drugName", parcel.readString());
        InjectionUtil.setField(DrugItemRecentlyPrescribed.class, drugItemRecentlyPrescribed, "drugType", parcel.readString());
        InjectionUtil.setField(DrugItemRecentlyPrescribed.class, drugItemRecentlyPrescribed, "drugTypeId", parcel.readString());
        int genericNamesSize = parcel.readInt();
        List<GenericName> genericNames = null;
        // A size of -1 leaves the list null; 0 gives an empty list.
        if (genericNamesSize >= 0) {
            genericNames = new ArrayList<>(genericNamesSize);
            for (int i = 0; i < genericNamesSize; i++) {
                genericNames.add(GenericName$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(DrugItemRecentlyPrescribed.class, drugItemRecentlyPrescribed, "genericNames", genericNames);
        InjectionUtil.setField(DrugItemRecentlyPrescribed.class, drugItemRecentlyPrescribed, "directionsId", parcel.readString());
        InjectionUtil.setField(DrugItemRecentlyPrescribed.class, drugItemRecentlyPrescribed, "durationText", parcel.readString());
        InjectionUtil.setField(DrugItemRecentlyPrescribed.class, drugItemRecentlyPrescribed, "durationUnitId", parcel.readString());
        InjectionUtil.setField(DrugItemRecentlyPrescribed.class, drugItemRecentlyPrescribed, "dosageText", parcel.readString());
        InjectionUtil.setField(DrugItemRecentlyPrescribed.class, drugItemRecentlyPrescribed, "instructions", parcel.readString());
        // The ternary reads the flag int first and only then the long, matching the order write
        // used.
        EntityIdAccessor.setId(drugItemRecentlyPrescribed, parcel.readInt() < 0 ? null : parcel.readLong());
        // Storing it under the key read from the parcel lets later back-references with that key
        // return this same instance.
        reference.put(identity, drugItemRecentlyPrescribed);
        return drugItemRecentlyPrescribed;
    }

}
