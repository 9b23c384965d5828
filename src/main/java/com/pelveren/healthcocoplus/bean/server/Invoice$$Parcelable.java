/*
 * Moves an Invoice, with its nested discount, tax and line items, through an Android Parcel by
 * reflection. Strings are written directly, boxed numbers behind a presence flag, the two
 * UnitValue totals through UnitValue$$Parcelable, the item list as a count then each item through
 * InvoiceItem$$Parcelable, and the Sugar entity id last. The static write and read share one
 * IdentityCollection across all these nested calls, so an object reached twice is written once and
 * read back as a single instance; writeToParcel and CREATOR each begin with an empty one.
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
 * Parcelable wrapper for Invoice. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class Invoice$$Parcelable
    implements Parcelable, ParcelWrapper<Invoice>
{

    /**
     * Holds the wrapped invoice; getParcel returns this same reference.
     */
    public Invoice invoice;

    public Invoice$$Parcelable(Invoice invoice) {
        this.invoice = invoice;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(invoice, parcel, flags, new IdentityCollection());
    }

    public static void write(Invoice invoice, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(invoice);
        // Key already assigned in this parcel: only the key is written, standing in for the whole
        // invoice.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(invoice));
            parcel.writeString(InjectionUtil.getField(String.class, Invoice.class, invoice, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, Invoice.class, invoice, "uniqueInvoiceId"));
            parcel.writeString(InjectionUtil.getField(String.class, Invoice.class, invoice, "doctorId"));
            parcel.writeString(InjectionUtil.getField(String.class, Invoice.class, invoice, "locationId"));
            parcel.writeString(InjectionUtil.getField(String.class, Invoice.class, invoice, "hospitalId"));
            parcel.writeString(InjectionUtil.getField(String.class, Invoice.class, invoice, "patientId"));
            // Nullable number form: -1 alone for null, otherwise 1 and the value, e.g. a present
            // createdTime gives 1 then the long; the same form follows for totalCost and the three
            // later doubles.
            if (InjectionUtil.getField(Long.class, Invoice.class, invoice, "createdTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, Invoice.class, invoice, "createdTime"));
            }
            if (InjectionUtil.getField(Double.class, Invoice.class, invoice, "totalCost") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(InjectionUtil.getField(Double.class, Invoice.class, invoice, "totalCost"));
            }
            // totalDiscount and totalTax are both UnitValue, so swapping these two lines here or
            // in read would silently exchange their values rather than fail.
            UnitValue$$Parcelable.write(InjectionUtil.getField(UnitValue.class, Invoice.class, invoice, "totalDiscount"), parcel, flags, reference);
            UnitValue$$Parcelable.write(InjectionUtil.getField(UnitValue.class, Invoice.class, invoice, "totalTax"), parcel, flags, reference);
            if (InjectionUtil.getField(Double.class, Invoice.class, invoice, "grandTotal") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(InjectionUtil.getField(Double.class, Invoice.class, invoice, "grandTotal"));
            }
            if (InjectionUtil.getField(Double.class, Invoice.class, invoice, "usedAdvanceAmount") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(InjectionUtil.getField(Double.class, Invoice.class, invoice, "usedAdvanceAmount"));
            }
            if (InjectionUtil.getField(Double.class, Invoice.class, invoice, "balanceAmount") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(InjectionUtil.getField(Double.class, Invoice.class, invoice, "balanceAmount"));
            }
            // A null list writes -1 and an empty list writes 0, so read can tell them apart; a
            // list of three writes 3 then three items.
            List<InvoiceItem> invoiceItems = InjectionUtil.getField(new InjectionUtil.GenericType<List<InvoiceItem>>(), Invoice.class, invoice, "invoiceItems");
            if (invoiceItems == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(invoiceItems.size());
                for (InvoiceItem item : invoiceItems) {
                    // Each item goes through the shared reference, so the same item object
                    // appearing twice in the list is written once and keyed the second time.
                    InvoiceItem$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            // The Sugar id closes the record on both sides; anything added must go before it in
            // both methods.
            if (EntityIdAccessor.getId(invoice) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(invoice));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Invoice getParcel() {
        return invoice;
    }

    public static final Parcelable.Creator<Invoice$$Parcelable> CREATOR = new Creator<Invoice$$Parcelable>() {

        @Override
        public Invoice$$Parcelable[] newArray(int size) {
            return new Invoice$$Parcelable[size];
        }

        @Override
        public Invoice$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh table per parcel, so keys from another parcel never match.
            return new Invoice$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static Invoice read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // A key already in the table returns the stored invoice without reading any fields.
        if (reference.containsKey(identity)) {
            // Only reserved, not yet filled: the collection reports a loop and reading stops with
            // ParserException.
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Invoice) reference.get(identity);
        }
        // Reserving and filling the slot before the fields are read lets any nested reference back
        // to this invoice resolve to it.
        int reservation = reference.reserve();
        Invoice invoice = new Invoice();
        reference.put(reservation, invoice);
        InjectionUtil.setField(Invoice.class, invoice, "uniqueId", parcel.readString());
        InjectionUtil.setField(Invoice.class, invoice, "uniqueInvoiceId", parcel.readString());
        InjectionUtil.setField(Invoice.class, invoice, "doctorId", parcel.readString());
        InjectionUtil.setField(Invoice.class, invoice, "locationId", parcel.readString());
        InjectionUtil.setField(Invoice.class, invoice, "hospitalId", parcel.readString());
        InjectionUtil.setField(Invoice.class, invoice, "patientId", parcel.readString());
        // The ternary reads the flag before the value; with -1 it reads nothing more and stores
        // null.
        InjectionUtil.setField(Invoice.class, invoice, "createdTime", parcel.readInt() < 0 ? null : (Long) parcel.readLong());
        InjectionUtil.setField(Invoice.class, invoice, "totalCost", parcel.readInt() < 0 ? null : (Double) parcel.readDouble());
        InjectionUtil.setField(Invoice.class, invoice, "totalDiscount", UnitValue$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(Invoice.class, invoice, "totalTax", UnitValue$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(Invoice.class, invoice, "grandTotal", parcel.readInt() < 0 ? null : (Double) parcel.readDouble());
        InjectionUtil.setField(Invoice.class, invoice, "usedAdvanceAmount", parcel.readInt() < 0 ? null : (Double) parcel.readDouble());
        InjectionUtil.setField(Invoice.class, invoice, "balanceAmount", parcel.readInt() < 0 ? null : (Double) parcel.readDouble());
        // A negative count means the list was null; 0 gives an empty list; n reads exactly n items
        // in write order.
        int invoiceItemsSize = parcel.readInt();
        List<InvoiceItem> invoiceItems = null;
        if (invoiceItemsSize >= 0) {
            invoiceItems = new ArrayList<>(invoiceItemsSize);
            for (int i = 0; i < invoiceItemsSize; i++) {
                invoiceItems.add(InvoiceItem$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(Invoice.class, invoice, "invoiceItems", invoiceItems);
        EntityIdAccessor.setId(invoice, parcel.readInt() < 0 ? null : parcel.readLong());
        // Registering under the parcel's key lets later repeats of that key return this invoice.
        reference.put(identity, invoice);
        return invoice;
    }

}
