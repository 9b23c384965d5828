/*
 * Flattens a TreatmentItem into an Android Parcel and rebuilds it, along with its nested service,
 * service list, quantity, discount and extra fields. write emits an identity number, then each
 * field in declaration order, and hands nested objects to the matching $$Parcelable class with the
 * same IdentityCollection; read mirrors that sequence value for value. The stream has no field
 * tags, so both methods must list the same fields in the same order and types, or every later
 * value is misread. Because the collection is shared, a TreatmentService that is both
 * treatmentService and a list element is written once and read back as one instance.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.enums.PatientTreatmentStatus;
import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable wrapper for TreatmentItem. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class TreatmentItem$$Parcelable
    implements Parcelable, ParcelWrapper<TreatmentItem>
{

    public TreatmentItem treatmentItem;

    public TreatmentItem$$Parcelable(TreatmentItem treatmentItem) {
        this.treatmentItem = treatmentItem;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(treatmentItem, parcel, flags, new IdentityCollection());
    }

    public static void write(TreatmentItem treatmentItem, Parcel parcel, int flags, IdentityCollection reference) {
        // A key other than -1 means this item already went out earlier in the same pass, so only
        // that number is written.
        int identity = reference.getKey(treatmentItem);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(treatmentItem));
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentItem.class, treatmentItem, "customUniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentItem.class, treatmentItem, "treatmentServiceId"));
            // Nested objects are written inline here, so their values sit between
            // treatmentServiceId and the list size in the stream.
            TreatmentService$$Parcelable.write(InjectionUtil.getField(TreatmentService.class, TreatmentItem.class, treatmentItem, "treatmentService"), parcel, flags, reference);
            List<TreatmentService> treatmentServices = InjectionUtil.getField(new InjectionUtil.GenericType<List<TreatmentService>>(), TreatmentItem.class, treatmentItem, "treatmentServices");
            // Size -1 marks a null list, kept apart from 0 for an empty one; read uses the sign to
            // restore either null or an empty ArrayList.
            if (treatmentServices == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(treatmentServices.size());
                for (TreatmentService item : treatmentServices) {
                    TreatmentService$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            PatientTreatmentStatus statusValue = InjectionUtil.getField(PatientTreatmentStatus.class, TreatmentItem.class, treatmentItem, "status");
            parcel.writeString(statusValue == null ? null : statusValue.name());
            Quantity$$Parcelable.write(InjectionUtil.getField(Quantity.class, TreatmentItem.class, treatmentItem, "quantity"), parcel, flags, reference);
            // cost, calculatedDiscount and finalCost are primitive doubles, so they are always
            // written, with no null marker, and default to 0.0.
            parcel.writeDouble(InjectionUtil.getField(double.class, TreatmentItem.class, treatmentItem, "cost"));
            Discount$$Parcelable.write(InjectionUtil.getField(Discount.class, TreatmentItem.class, treatmentItem, "discount"), parcel, flags, reference);
            parcel.writeDouble(InjectionUtil.getField(double.class, TreatmentItem.class, treatmentItem, "calculatedDiscount"));
            parcel.writeDouble(InjectionUtil.getField(double.class, TreatmentItem.class, treatmentItem, "finalCost"));
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentItem.class, treatmentItem, "note"));
            List<TreatmentFields> treatmentFields = InjectionUtil.getField(new InjectionUtil.GenericType<List<TreatmentFields>>(), TreatmentItem.class, treatmentItem, "treatmentFields");
            if (treatmentFields == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(treatmentFields.size());
                for (TreatmentFields item : treatmentFields) {
                    TreatmentFields$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            // The entity id comes last, behind a flag: -1 for null, or 1 followed by the long.
            if (EntityIdAccessor.getId(treatmentItem) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(treatmentItem));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public TreatmentItem getParcel() {
        return treatmentItem;
    }

    public static final Parcelable.Creator<TreatmentItem$$Parcelable> CREATOR = new Creator<TreatmentItem$$Parcelable>() {

        @Override
        public TreatmentItem$$Parcelable[] newArray(int size) {
            return new TreatmentItem$$Parcelable[size];
        }

        @Override
        public TreatmentItem$$Parcelable createFromParcel(Parcel parcel) {
            return new TreatmentItem$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static TreatmentItem read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // A known identity returns the stored instance. If its slot is only reserved, the object
        // is still being built, which cannot be resolved, so ParserException ends the read.
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TreatmentItem) reference.get(identity);
        }
        int reservation = reference.reserve();
        TreatmentItem treatmentItem = new TreatmentItem();
        // The item is registered under a reserved key before any nested reads, so a nested
        // structure that points back to this item gets this instance.
        reference.put(reservation, treatmentItem);
        InjectionUtil.setField(TreatmentItem.class, treatmentItem, "customUniqueId", parcel.readString());
        InjectionUtil.setField(TreatmentItem.class, treatmentItem, "treatmentServiceId", parcel.readString());
        InjectionUtil.setField(TreatmentItem.class, treatmentItem, "treatmentService", TreatmentService$$Parcelable.read(parcel, reference));
        int treatmentServicesSize = parcel.readInt();
        List<TreatmentService> treatmentServices = null;
        // A negative size restores a null list and size 0 gives an empty one; size 3 reads exactly
        // three services before status.
        if (treatmentServicesSize >= 0) {
            treatmentServices = new ArrayList<>(treatmentServicesSize);
            for (int i = 0; i < treatmentServicesSize; i++) {
                treatmentServices.add(TreatmentService$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(TreatmentItem.class, treatmentItem, "treatmentServices", treatmentServices);
        String statusName = parcel.readString();
        // status travels as the enum's name; a name with no PatientTreatmentStatus constant makes
        // Enum.valueOf throw IllegalArgumentException.
        InjectionUtil.setField(TreatmentItem.class, treatmentItem, "status", statusName == null ? null : Enum.valueOf(PatientTreatmentStatus.class, statusName));
        InjectionUtil.setField(TreatmentItem.class, treatmentItem, "quantity", Quantity$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(TreatmentItem.class, treatmentItem, "cost", parcel.readDouble());
        InjectionUtil.setField(TreatmentItem.class, treatmentItem, "discount", Discount$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(TreatmentItem.class, treatmentItem, "calculatedDiscount", parcel.readDouble());
        InjectionUtil.setField(TreatmentItem.class, treatmentItem, "finalCost", parcel.readDouble());
        InjectionUtil.setField(TreatmentItem.class, treatmentItem, "note", parcel.readString());
        int treatmentFieldsSize = parcel.readInt();
        List<TreatmentFields> treatmentFields = null;
        if (treatmentFieldsSize >= 0) {
            treatmentFields = new ArrayList<>(treatmentFieldsSize);
            for (int i = 0; i < treatmentFieldsSize; i++) {
                treatmentFields.add(TreatmentFields$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(TreatmentItem.class, treatmentItem, "treatmentFields", treatmentFields);
        EntityIdAccessor.setId(treatmentItem, parcel.readInt() < 0 ? null : parcel.readLong());
        // Recording the item under the writer's identity lets later back-references in the same
        // parcel resolve to it.
        reference.put(identity, treatmentItem);
        return treatmentItem;
    }

}
