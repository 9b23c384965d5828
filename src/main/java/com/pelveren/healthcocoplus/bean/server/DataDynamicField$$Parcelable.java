/*
 * Turns a DataDynamicField into an Android Parcel and back by handing each of its four nested
 * settings objects to that type's own $$Parcelable write and read. The static write and read pass
 * one IdentityCollection through the whole nested walk, so an object met twice is written once and
 * afterwards only referenced by its integer key. writeToParcel and the CREATOR each start a fresh
 * collection, which limits those keys to a single parcel.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

/**
 * Parcelable wrapper for DataDynamicField. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class DataDynamicField$$Parcelable
    implements Parcelable, ParcelWrapper<DataDynamicField>
{

    /**
     * The wrapped object; getParcel returns it, and createFromParcel fills it with the rebuilt
     * instance.
     */
    public DataDynamicField dataDynamicField;

    public DataDynamicField$$Parcelable(DataDynamicField dataDynamicField) {
        this.dataDynamicField = dataDynamicField;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dataDynamicField, parcel, flags, new IdentityCollection());
    }

    public static void write(DataDynamicField dataDynamicField, Parcel parcel, int flags, IdentityCollection reference) {
        // getKey gives -1 for an object not yet written; any other value means this same instance
        // already went into this parcel, so only its key is written.
        int identity = reference.getKey(dataDynamicField);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the next key and returns it; read depends on this key coming first,
            // ahead of the fields.
            parcel.writeInt(reference.put(dataDynamicField));
            // Each nested settings object is written in full at this point by its own wrapper,
            // with the same reference map, so the four appear in exactly this order.
            PrescriptionDynamicField$$Parcelable.write(InjectionUtil.getField(PrescriptionDynamicField.class, DataDynamicField.class, dataDynamicField, "prescriptionDynamicField"), parcel, flags, reference);
            ClinicalNotesDynamicField$$Parcelable.write(InjectionUtil.getField(ClinicalNotesDynamicField.class, DataDynamicField.class, dataDynamicField, "clinicalNotesDynamicField"), parcel, flags, reference);
            TreatmentDynamicFields$$Parcelable.write(InjectionUtil.getField(TreatmentDynamicFields.class, DataDynamicField.class, dataDynamicField, "treatmentDynamicFields"), parcel, flags, reference);
            DischargeSummaryDynamicFields$$Parcelable.write(InjectionUtil.getField(DischargeSummaryDynamicFields.class, DataDynamicField.class, dataDynamicField, "dischargeSummaryDynamicFields"), parcel, flags, reference);
            // The id goes out as a presence flag followed by the long only when set: for example,
            // id 7 becomes 1 then 7L, while a null id is just -1.
            if (EntityIdAccessor.getId(dataDynamicField) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(dataDynamicField));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DataDynamicField getParcel() {
        return dataDynamicField;
    }

    public static final Parcelable.Creator<DataDynamicField$$Parcelable> CREATOR = new Creator<DataDynamicField$$Parcelable>() {

        @Override
        public DataDynamicField$$Parcelable[] newArray(int size) {
            return new DataDynamicField$$Parcelable[size];
        }

        @Override
        public DataDynamicField$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection per top-level read keeps back-reference keys from leaking
            // between parcels.
            return new DataDynamicField$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static DataDynamicField read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // an instance already seen in this parcel is returned from the reference map
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DataDynamicField) reference.get(identity);
        }
        // The empty instance is registered under a fresh reservation before any nested read, so a
        // nested object that points back to this one resolves to the instance being built.
        int reservation = reference.reserve();
        DataDynamicField dataDynamicField = new DataDynamicField();
        reference.put(reservation, dataDynamicField);
        InjectionUtil.setField(DataDynamicField.class, dataDynamicField, "prescriptionDynamicField", PrescriptionDynamicField$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(DataDynamicField.class, dataDynamicField, "clinicalNotesDynamicField", ClinicalNotesDynamicField$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(DataDynamicField.class, dataDynamicField, "treatmentDynamicFields", TreatmentDynamicFields$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(DataDynamicField.class, dataDynamicField, "dischargeSummaryDynamicFields", DischargeSummaryDynamicFields$$Parcelable.read(parcel, reference));
        // The condition reads the flag first, and readLong runs only when the flag is not
        // negative, which matches the two shapes write emits for the id.
        EntityIdAccessor.setId(dataDynamicField, parcel.readInt() < 0 ? null : parcel.readLong());
        // Stores the finished instance under the key read from the parcel, so later
        // back-references with that key in the same parcel return it.
        reference.put(identity, dataDynamicField);
        return dataDynamicField;
    }

}
