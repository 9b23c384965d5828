/*
 * Serializes a DrugItem, whose graph nests a Drug, a DrugType, lists of GenericName and
 * DrugDirection, and a Duration, each through its own wrapper. One IdentityCollection passes
 * through every nested write and read. This lets the nested wrappers recognize an instance already
 * written earlier in the same parcel and send only its key. read walks the stream in exactly the
 * sequence write produced: drugId, drug, drugName, drugType, generic names, dosage, directions,
 * duration, instructions, the two foreign ids, then the entity id.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

/**
 * Parcelable wrapper for DrugItem. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class DrugItem$$Parcelable
    implements Parcelable, ParcelWrapper<DrugItem>
{

    public DrugItem drugItem;

    public DrugItem$$Parcelable(DrugItem drugItem) {
        this.drugItem = drugItem;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(drugItem, parcel, flags, new IdentityCollection());
    }

    public static void write(DrugItem drugItem, Parcel parcel, int flags, IdentityCollection reference) {
        // -1 means the item is new to this parcel; a repeat is written as its key alone.
        int identity = reference.getKey(drugItem);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(drugItem));
            parcel.writeString(InjectionUtil.getField(String.class, DrugItem.class, drugItem, "drugId"));
            // The nested Drug writes its whole record, including its own drugType and generic
            // names, before this item's drugName; with the shared collection, a Drug already
            // written in this parcel goes out as its key alone.
            Drug$$Parcelable.write(InjectionUtil.getField(Drug.class, DrugItem.class, drugItem, "drug"), parcel, flags, reference);
            parcel.writeString(InjectionUtil.getField(String.class, DrugItem.class, drugItem, "drugName"));
            DrugType$$Parcelable.write(InjectionUtil.getField(DrugType.class, DrugItem.class, drugItem, "drugType"), parcel, flags, reference);
            List<GenericName> genericNamesList = InjectionUtil.getField(new InjectionUtil.GenericType<List<GenericName>>(), DrugItem.class, drugItem, "genericNames");
            // A null list is written as -1, otherwise the size then the elements; two generic
            // names give 2 followed by two nested records.
            if (genericNamesList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(genericNamesList.size());
                for (GenericName item : genericNamesList) {
                    GenericName$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            parcel.writeString(InjectionUtil.getField(String.class, DrugItem.class, drugItem, "dosage"));
            List<DrugDirection> directionList = InjectionUtil.getField(new InjectionUtil.GenericType<List<DrugDirection>>(), DrugItem.class, drugItem, "direction");
            // directions use the same count scheme as genericNames: -1 for null, 0 for an empty
            // list.
            if (directionList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(directionList.size());
                for (DrugDirection item : directionList) {
                    DrugDirection$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            // duration is handed to Duration$$Parcelable as is, with no null check here.
            Duration$$Parcelable.write(InjectionUtil.getField(Duration.class, DrugItem.class, drugItem, "duration"), parcel, flags, reference);
            parcel.writeString(InjectionUtil.getField(String.class, DrugItem.class, drugItem, "instructions"));
            parcel.writeString(InjectionUtil.getField(String.class, DrugItem.class, drugItem, "foreignPrescriptionId"));
            parcel.writeString(InjectionUtil.getField(String.class, DrugItem.class, drugItem, "foreignTemplateId"));
            // The entity id closes the record: -1 for null, or 1 then the long.
            if (EntityIdAccessor.getId(drugItem) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(drugItem));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DrugItem getParcel() {
        return drugItem;
    }

    public static final Parcelable.Creator<DrugItem$$Parcelable> CREATOR = new Creator<DrugItem$$Parcelable>() {

        @Override
        public DrugItem$$Parcelable[] newArray(int size) {
            return new DrugItem$$Parcelable[size];
        }

        @Override
        public DrugItem$$Parcelable createFromParcel(Parcel parcel) {
            return new DrugItem$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static DrugItem read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // an instance already seen in this parcel is returned from the reference map
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DrugItem) reference.get(identity);
        }
        int reservation = reference.reserve();
        DrugItem drugItem = new DrugItem();
        reference.put(reservation, drugItem);
        InjectionUtil.setField(DrugItem.class, drugItem, "drugId", parcel.readString());
        // Drug$$Parcelable.read consumes the drug's full record, or just its key when the drug
        // already appeared, leaving the stream at drugName.
        InjectionUtil.setField(DrugItem.class, drugItem, "drug", Drug$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(DrugItem.class, drugItem, "drugName", parcel.readString());
        InjectionUtil.setField(DrugItem.class, drugItem, "drugType", DrugType$$Parcelable.read(parcel, reference));
        int genericNamesCount = parcel.readInt();
        ArrayList<GenericName> genericNamesList = null;
        // A negative count leaves genericNames null; 0 builds an empty ArrayList.
        if (genericNamesCount >= 0) {
            genericNamesList = new ArrayList<GenericName>(genericNamesCount);
            for (int i = 0; i < genericNamesCount; i++) {
                genericNamesList.add(GenericName$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(DrugItem.class, drugItem, "genericNames", genericNamesList);
        InjectionUtil.setField(DrugItem.class, drugItem, "dosage", parcel.readString());
        int directionCount = parcel.readInt();
        ArrayList<DrugDirection> directionList = null;
        // dosage is read just before this count, matching write, so the order of dosage and
        // directions must not change.
        if (directionCount >= 0) {
            directionList = new ArrayList<DrugDirection>(directionCount);
            for (int i = 0; i < directionCount; i++) {
                directionList.add(DrugDirection$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(DrugItem.class, drugItem, "direction", directionList);
        // duration, instructions and the two foreign ids follow in write's order.
        InjectionUtil.setField(DrugItem.class, drugItem, "duration", Duration$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(DrugItem.class, drugItem, "instructions", parcel.readString());
        InjectionUtil.setField(DrugItem.class, drugItem, "foreignPrescriptionId", parcel.readString());
        InjectionUtil.setField(DrugItem.class, drugItem, "foreignTemplateId", parcel.readString());
        // Marker, then the long only when the marker is not negative.
        EntityIdAccessor.setId(drugItem, parcel.readInt() < 0 ? null : parcel.readLong());
        // Binding the stream key after all nested reads lets later references in the same parcel
        // resolve to this item.
        reference.put(identity, drugItem);
        return drugItem;
    }

}
