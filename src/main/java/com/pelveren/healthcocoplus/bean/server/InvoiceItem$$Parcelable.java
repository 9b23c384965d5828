/*
 * Moves one InvoiceItem through an Android Parcel by reflection, in step with Invoice$$Parcelable,
 * which calls the static write and read for each line item with its own IdentityCollection.
 * Strings and enum names go out as strings, the four primitive double amounts go out bare,
 * quantity, discount and tax are handed to their own wrappers, and treatmentFields travels as a
 * count then each element. The Sugar entity id comes last.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.enums.InvoiceItemType;
import com.pelveren.healthcocoplus.enums.PatientTreatmentStatus;
import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable wrapper for InvoiceItem. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class InvoiceItem$$Parcelable
    implements Parcelable, ParcelWrapper<InvoiceItem>
{

    /**
     * The wrapped item; getParcel returns this reference.
     */
    public InvoiceItem invoiceItem;

    public InvoiceItem$$Parcelable(InvoiceItem invoiceItem) {
        this.invoiceItem = invoiceItem;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(invoiceItem, parcel, flags, new IdentityCollection());
    }

    public static void write(InvoiceItem invoiceItem, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(invoiceItem);
        // An item already written in this parcel is sent as its key alone, so a shared item reads
        // back as one instance.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(invoiceItem));
            parcel.writeString(InjectionUtil.getField(String.class, InvoiceItem.class, invoiceItem, "itemId"));
            parcel.writeString(InjectionUtil.getField(String.class, InvoiceItem.class, invoiceItem, "doctorId"));
            parcel.writeString(InjectionUtil.getField(String.class, InvoiceItem.class, invoiceItem, "doctorName"));
            parcel.writeString(InjectionUtil.getField(String.class, InvoiceItem.class, invoiceItem, "name"));
            // Enums travel by name(), with a null enum sent as a null string.
            InvoiceItemType typeValue = InjectionUtil.getField(InvoiceItemType.class, InvoiceItem.class, invoiceItem, "type");
            parcel.writeString(typeValue == null ? null : typeValue.name());
            PatientTreatmentStatus statusValue = InjectionUtil.getField(PatientTreatmentStatus.class, InvoiceItem.class, invoiceItem, "status");
            parcel.writeString(statusValue == null ? null : statusValue.name());
            Quantity$$Parcelable.write(InjectionUtil.getField(Quantity.class, InvoiceItem.class, invoiceItem, "quantity"), parcel, flags, reference);
            // cost is a primitive double, so it is written with no presence flag;
            // calculatedDiscount, calculatedTax and finalCost below are the same. Giving any of
            // them a flag means changing read too.
            parcel.writeDouble(InjectionUtil.getField(double.class, InvoiceItem.class, invoiceItem, "cost"));
            // discount and tax both use Discount$$Parcelable, so only their position keeps them
            // apart: discount before calculatedDiscount, tax before calculatedTax.
            Discount$$Parcelable.write(InjectionUtil.getField(Discount.class, InvoiceItem.class, invoiceItem, "discount"), parcel, flags, reference);
            parcel.writeDouble(InjectionUtil.getField(double.class, InvoiceItem.class, invoiceItem, "calculatedDiscount"));
            Discount$$Parcelable.write(InjectionUtil.getField(Discount.class, InvoiceItem.class, invoiceItem, "tax"), parcel, flags, reference);
            parcel.writeDouble(InjectionUtil.getField(double.class, InvoiceItem.class, invoiceItem, "calculatedTax"));
            parcel.writeDouble(InjectionUtil.getField(double.class, InvoiceItem.class, invoiceItem, "finalCost"));
            // A null list writes -1, an empty list 0, and a list of two writes 2 then both
            // elements through the shared reference.
            List<TreatmentFields> treatmentFields = InjectionUtil.getField(new InjectionUtil.GenericType<List<TreatmentFields>>(), InvoiceItem.class, invoiceItem, "treatmentFields");
            if (treatmentFields == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(treatmentFields.size());
                for (TreatmentFields item : treatmentFields) {
                    TreatmentFields$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            // The Sugar id closes the record; fields added later must be placed before it on both
            // sides.
            if (EntityIdAccessor.getId(invoiceItem) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(invoiceItem));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public InvoiceItem getParcel() {
        return invoiceItem;
    }

    public static final Parcelable.Creator<InvoiceItem$$Parcelable> CREATOR = new Creator<InvoiceItem$$Parcelable>() {

        @Override
        public InvoiceItem$$Parcelable[] newArray(int size) {
            return new InvoiceItem$$Parcelable[size];
        }

        @Override
        public InvoiceItem$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level parcel read starts with an empty table, so keys only match objects
            // from the same parcel.
            return new InvoiceItem$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static InvoiceItem read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // Key already known: the finished item is returned from the table and no fields are read.
        if (reference.containsKey(identity)) {
            // A key that is only reserved belongs to an object still being built, so reading stops
            // with ParserException.
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (InvoiceItem) reference.get(identity);
        }
        // Reserving and filling a slot before reading fields lets a nested reference back to this
        // item resolve to the same instance.
        int reservation = reference.reserve();
        InvoiceItem invoiceItem = new InvoiceItem();
        reference.put(reservation, invoiceItem);
        InjectionUtil.setField(InvoiceItem.class, invoiceItem, "itemId", parcel.readString());
        InjectionUtil.setField(InvoiceItem.class, invoiceItem, "doctorId", parcel.readString());
        InjectionUtil.setField(InvoiceItem.class, invoiceItem, "doctorName", parcel.readString());
        InjectionUtil.setField(InvoiceItem.class, invoiceItem, "name", parcel.readString());
        String typeName = parcel.readString();
        // A null name gives a null enum; Enum.valueOf throws IllegalArgumentException for a name
        // the enum does not define.
        InjectionUtil.setField(InvoiceItem.class, invoiceItem, "type", typeName == null ? null : Enum.valueOf(InvoiceItemType.class, typeName));
        String statusName = parcel.readString();
        InjectionUtil.setField(InvoiceItem.class, invoiceItem, "status", statusName == null ? null : Enum.valueOf(PatientTreatmentStatus.class, statusName));
        InjectionUtil.setField(InvoiceItem.class, invoiceItem, "quantity", Quantity$$Parcelable.read(parcel, reference));
        // Read bare, mirroring write: no flag precedes cost or the other three double amounts.
        InjectionUtil.setField(InvoiceItem.class, invoiceItem, "cost", parcel.readDouble());
        InjectionUtil.setField(InvoiceItem.class, invoiceItem, "discount", Discount$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(InvoiceItem.class, invoiceItem, "calculatedDiscount", parcel.readDouble());
        InjectionUtil.setField(InvoiceItem.class, invoiceItem, "tax", Discount$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(InvoiceItem.class, invoiceItem, "calculatedTax", parcel.readDouble());
        InjectionUtil.setField(InvoiceItem.class, invoiceItem, "finalCost", parcel.readDouble());
        // -1 restores a null list, 0 an empty one, and n reads n TreatmentFields in written order.
        int treatmentFieldsSize = parcel.readInt();
        List<TreatmentFields> treatmentFields = null;
        if (treatmentFieldsSize >= 0) {
            treatmentFields = new ArrayList<>(treatmentFieldsSize);
            for (int i = 0; i < treatmentFieldsSize; i++) {
                treatmentFields.add(TreatmentFields$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(InvoiceItem.class, invoiceItem, "treatmentFields", treatmentFields);
        EntityIdAccessor.setId(invoiceItem, parcel.readInt() < 0 ? null : parcel.readLong());
        // Stored under the parcel's own key so later repeats of that key in this parcel return
        // this item.
        reference.put(identity, invoiceItem);
        return invoiceItem;
    }

}
