/*
 * Copies a DischargeSummaryDynamicFields into an Android Parcel and back through Parceler helpers.
 * Each of its six DataSettingType fields (operationNotes, labourNotes, babyNotes, cement, implant
 * and operationName) is fetched by name through InjectionUtil. Each is sent as its constant name,
 * or as a null string when unset, and read turns each name back into the constant with
 * Enum.valueOf. An identity key comes first and the id marker last. The IdentityCollection shared
 * by both sides maps keys to instances, so an object seen earlier in one parcel is sent and
 * restored as one.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.enums.DataSettingType;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

/**
 * Parcelable wrapper for DischargeSummaryDynamicFields. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class DischargeSummaryDynamicFields$$Parcelable
    implements Parcelable, ParcelWrapper<DischargeSummaryDynamicFields>
{

    public DischargeSummaryDynamicFields dischargeSummaryDynamicFields;

    public DischargeSummaryDynamicFields$$Parcelable(DischargeSummaryDynamicFields dischargeSummaryDynamicFields) {
        this.dischargeSummaryDynamicFields = dischargeSummaryDynamicFields;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write gets its own collection, so keys never refer across parcels.
        write(dischargeSummaryDynamicFields, parcel, flags, new IdentityCollection());
    }

    public static void write(DischargeSummaryDynamicFields dischargeSummaryDynamicFields, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(dischargeSummaryDynamicFields);
        // -1 from getKey means the instance is unseen; otherwise only the key is written and the
        // fields are skipped.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put hands out the next key, and writing it before the fields lets read file the
            // instance under the same number.
            parcel.writeInt(reference.put(dischargeSummaryDynamicFields));
            DataSettingType operationNotesValue = InjectionUtil.getField(DataSettingType.class, DischargeSummaryDynamicFields.class, dischargeSummaryDynamicFields, "operationNotes");
            // Enums go out as name(), not ordinal, so the stream depends on constant names; a null
            // field is written as a null string and read back as null.
            parcel.writeString(operationNotesValue == null ? null : operationNotesValue.name());
            DataSettingType labourNotesValue = InjectionUtil.getField(DataSettingType.class, DischargeSummaryDynamicFields.class, dischargeSummaryDynamicFields, "labourNotes");
            parcel.writeString(labourNotesValue == null ? null : labourNotesValue.name());
            DataSettingType babyNotesValue = InjectionUtil.getField(DataSettingType.class, DischargeSummaryDynamicFields.class, dischargeSummaryDynamicFields, "babyNotes");
            parcel.writeString(babyNotesValue == null ? null : babyNotesValue.name());
            DataSettingType cementValue = InjectionUtil.getField(DataSettingType.class, DischargeSummaryDynamicFields.class, dischargeSummaryDynamicFields, "cement");
            parcel.writeString(cementValue == null ? null : cementValue.name());
            DataSettingType implantValue = InjectionUtil.getField(DataSettingType.class, DischargeSummaryDynamicFields.class, dischargeSummaryDynamicFields, "implant");
            parcel.writeString(implantValue == null ? null : implantValue.name());
            DataSettingType operationNameValue = InjectionUtil.getField(DataSettingType.class, DischargeSummaryDynamicFields.class, dischargeSummaryDynamicFields, "operationName");
            parcel.writeString(operationNameValue == null ? null : operationNameValue.name());
            // Id marker: a null id writes -1 alone, while id 7 writes 1 followed by the long 7.
            if (EntityIdAccessor.getId(dischargeSummaryDynamicFields) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(dischargeSummaryDynamicFields));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DischargeSummaryDynamicFields getParcel() {
        return dischargeSummaryDynamicFields;
    }

    public static final Parcelable.Creator<DischargeSummaryDynamicFields$$Parcelable> CREATOR = new Creator<DischargeSummaryDynamicFields$$Parcelable>() {

        @Override
        public DischargeSummaryDynamicFields$$Parcelable[] newArray(int size) {
            return new DischargeSummaryDynamicFields$$Parcelable[size];
        }

        @Override
        public DischargeSummaryDynamicFields$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh collection here matches the fresh one that write started with, so the keys
            // line up.
            return new DischargeSummaryDynamicFields$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static DischargeSummaryDynamicFields read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // an instance already seen in this parcel is returned from the reference map
        if (reference.containsKey(identity)) {
            // A reserved key holds an instance whose fields are still being read, so read throws
            // ParserException rather than return it.
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DischargeSummaryDynamicFields) reference.get(identity);
        }
        // The slot is reserved and filled with the empty object before any field is read.
        int reservation = reference.reserve();
        DischargeSummaryDynamicFields dischargeSummaryDynamicFields = new DischargeSummaryDynamicFields();
        reference.put(reservation, dischargeSummaryDynamicFields);
        String operationNotesName = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException for a name that matches no DataSettingType
        // constant, so the reading side must know every name the writing side sent.
        InjectionUtil.setField(DischargeSummaryDynamicFields.class, dischargeSummaryDynamicFields, "operationNotes", operationNotesName == null ? null : Enum.valueOf(DataSettingType.class, operationNotesName));
        String labourNotesName = parcel.readString();
        InjectionUtil.setField(DischargeSummaryDynamicFields.class, dischargeSummaryDynamicFields, "labourNotes", labourNotesName == null ? null : Enum.valueOf(DataSettingType.class, labourNotesName));
        String babyNotesName = parcel.readString();
        InjectionUtil.setField(DischargeSummaryDynamicFields.class, dischargeSummaryDynamicFields, "babyNotes", babyNotesName == null ? null : Enum.valueOf(DataSettingType.class, babyNotesName));
        String cementName = parcel.readString();
        InjectionUtil.setField(DischargeSummaryDynamicFields.class, dischargeSummaryDynamicFields, "cement", cementName == null ? null : Enum.valueOf(DataSettingType.class, cementName));
        String implantName = parcel.readString();
        InjectionUtil.setField(DischargeSummaryDynamicFields.class, dischargeSummaryDynamicFields, "implant", implantName == null ? null : Enum.valueOf(DataSettingType.class, implantName));
        String operationNameName = parcel.readString();
        InjectionUtil.setField(DischargeSummaryDynamicFields.class, dischargeSummaryDynamicFields, "operationName", operationNameName == null ? null : Enum.valueOf(DataSettingType.class, operationNameName));
        // readInt runs before readLong; a value below zero gives a null id and leaves the long
        // unread, matching the -1-only case in write.
        EntityIdAccessor.setId(dischargeSummaryDynamicFields, parcel.readInt() < 0 ? null : parcel.readLong());
        // Put again under the stream's key, which is what later back-references in this parcel
        // look up.
        reference.put(identity, dischargeSummaryDynamicFields);
        return dischargeSummaryDynamicFields;
    }

}
