/*
 * Copies a RateCardTestAssociationReport into an Android Parcel and rebuilds it from one, field by
 * field. The static write and read methods must handle the same fields in the same order, since
 * the parcel holds no field names. A shared IdentityCollection gives each instance a key, so an
 * object seen again is written as its key only and read back as the same object. The nested
 * DiagnosticTestReports goes through its own write and read methods with that same collection.
 * Boxed values carry a leading int marker to tell null apart from a value.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import unnamed.EntityIdAccessor;

/**
 * Holds one report so Android can pass it through Parcelable, and getParcel hands the wrapped
 * instance back unchanged.
 */
public class RateCardTestAssociationReport$$Parcelable implements Parcelable, ParcelWrapper<RateCardTestAssociationReport> {

    public RateCardTestAssociationReport rateCardTestAssociationReport$$0;

    public RateCardTestAssociationReport$$Parcelable(RateCardTestAssociationReport rateCardTestAssociationReport$$2) {
        rateCardTestAssociationReport$$0 = rateCardTestAssociationReport$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$4, int flags) {
        // Each top-level write starts with a new IdentityCollection, so keys are valid only within
        // one parcel.
        write(rateCardTestAssociationReport$$0, parcel$$4, flags, new IdentityCollection());
    }

    /**
     * The order of fields here is the wire format, and read expects exactly this order; adding or
     * moving a field means changing both methods.
     */
    public static void write(RateCardTestAssociationReport rateCardTestAssociationReport$$1, Parcel parcel$$5, int flags$$0, IdentityCollection identityCollection$$2) {
        // A result of -1 means this instance has not been written yet; any other value means it
        // was written earlier, and only its key goes out.
        int id$$0 = identityCollection$$2.getKey(rateCardTestAssociationReport$$1);
        if (id$$0 != -1) {
            parcel$$5.writeInt(id$$0);
        } else {
            // The new key is written first so that read can register the instance before reading
            // its fields.
            parcel$$5.writeInt(identityCollection$$2.put(rateCardTestAssociationReport$$1));
            parcel$$5.writeString(rateCardTestAssociationReport$$1.customUniqueId);
            // Booleans go out as ints, 1 for true and 0 for false, and read treats only 1 as true.
            parcel$$5.writeInt(InjectionUtil.getField(boolean.class, RateCardTestAssociationReport.class, rateCardTestAssociationReport$$1, "isAvailable") ? 1 : 0);
            // A negative marker stands for a null value
            Double double$$0 = InjectionUtil.getField(Double.class, RateCardTestAssociationReport.class, rateCardTestAssociationReport$$1, "cost");
            // For example, a null cost writes just -1, while a cost of 12.5 writes 1 and then
            // 12.5.
            if (double$$0 == null) {
                parcel$$5.writeInt(-1);
            } else {
                parcel$$5.writeInt(1);
                parcel$$5.writeDouble(double$$0);
            }
            DiagnosticTestReports diagnosticTestReports = InjectionUtil.getField(DiagnosticTestReports.class, RateCardTestAssociationReport.class, rateCardTestAssociationReport$$1, "diagnosticTest");
            // The nested test is written inline with the same collection, so a
            // DiagnosticTestReports instance reached twice within this parcel is stored once.
            DiagnosticTestReports$$Parcelable.write(diagnosticTestReports, parcel$$5, flags$$0, identityCollection$$2);
            parcel$$5.writeString(InjectionUtil.getField(String.class, RateCardTestAssociationReport.class, rateCardTestAssociationReport$$1, "rateCardId"));
            parcel$$5.writeString(InjectionUtil.getField(String.class, RateCardTestAssociationReport.class, rateCardTestAssociationReport$$1, "diagnosticTestId"));
            parcel$$5.writeString(InjectionUtil.getField(String.class, RateCardTestAssociationReport.class, rateCardTestAssociationReport$$1, "hospitalId"));
            parcel$$5.writeString(InjectionUtil.getField(String.class, RateCardTestAssociationReport.class, rateCardTestAssociationReport$$1, "locationId"));
            parcel$$5.writeString(InjectionUtil.getField(String.class, RateCardTestAssociationReport.class, rateCardTestAssociationReport$$1, "labId"));
            // isSelected is read directly from the field, unlike its neighbours, which are read
            // through InjectionUtil reflection.
            parcel$$5.writeInt(rateCardTestAssociationReport$$1.isSelected ? 1 : 0);
            parcel$$5.writeString(InjectionUtil.getField(String.class, RateCardTestAssociationReport.class, rateCardTestAssociationReport$$1, "category"));
            parcel$$5.writeString(InjectionUtil.getField(String.class, RateCardTestAssociationReport.class, rateCardTestAssociationReport$$1, "uniqueId"));
            Integer integer$$0 = InjectionUtil.getField(Integer.class, RateCardTestAssociationReport.class, rateCardTestAssociationReport$$1, "turnaroundTime");
            if (integer$$0 == null) {
                parcel$$5.writeInt(-1);
            } else {
                parcel$$5.writeInt(1);
                parcel$$5.writeInt(integer$$0);
            }
            // The record id is taken through EntityIdAccessor and follows the same null-marker
            // scheme as cost.
            Long long$$0 = EntityIdAccessor.getId(rateCardTestAssociationReport$$1);
            if (long$$0 == null) {
                parcel$$5.writeInt(-1);
            } else {
                parcel$$5.writeInt(1);
                parcel$$5.writeLong(long$$0);
            }
        }
    }

    @Override
    public int describeContents() {
        // Returns 0, meaning the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public RateCardTestAssociationReport getParcel() {
        return rateCardTestAssociationReport$$0;
    }

    public static final Creator<RateCardTestAssociationReport$$Parcelable> CREATOR = new Creator<RateCardTestAssociationReport$$Parcelable>() {
        @Override
        public RateCardTestAssociationReport$$Parcelable[] newArray(int size) {
            return new RateCardTestAssociationReport$$Parcelable[size];
        }

        @Override
        public RateCardTestAssociationReport$$Parcelable createFromParcel(Parcel parcel$$0) {
            // Reading also starts with a new IdentityCollection, matching the new one used in
            // writeToParcel.
            return new RateCardTestAssociationReport$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }
    };

    /**
     * Consumes values in exactly the order write produced them, and returns either a new instance
     * or one already read within this parcel.
     */
    public static RateCardTestAssociationReport read(Parcel parcel$$1, IdentityCollection identityCollection$$0) {
        int id$$1 = parcel$$1.readInt();
        // A key that is already known means this instance appeared earlier in the stream.
        if (identityCollection$$0.containsKey(id$$1)) {
            // A reserved key whose instance is still being built cannot be resolved, so reading
            // stops with an exception instead of returning a partial object.
            if (identityCollection$$0.isReserved(id$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // Returning the stored object keeps shared references shared after reading.
            return (RateCardTestAssociationReport) identityCollection$$0.get(id$$1);
        }
        // Reserve a slot so that references back to this instance are detected while it is being read
        int id$$2 = identityCollection$$0.reserve();
        // The no-argument constructor creates the instance, and it is registered before its fields
        // are read so that nested reads can find it.
        RateCardTestAssociationReport rateCardTestAssociationReport$$3 = new RateCardTestAssociationReport();
        identityCollection$$0.put(id$$2, rateCardTestAssociationReport$$3);
        rateCardTestAssociationReport$$3.customUniqueId = parcel$$1.readString();
        boolean boolean$$0 = parcel$$1.readInt() == 1;
        InjectionUtil.setField(RateCardTestAssociationReport.class, rateCardTestAssociationReport$$3, "isAvailable", boolean$$0);
        Double aDouble$$0;
        // Any negative marker means null; for example, -1 gives a null cost, and 1 followed by
        // 12.5 gives 12.5.
        if (parcel$$1.readInt() < 0) {
            aDouble$$0 = null;
        } else {
            aDouble$$0 = parcel$$1.readDouble();
        }
        InjectionUtil.setField(RateCardTestAssociationReport.class, rateCardTestAssociationReport$$3, "cost", aDouble$$0);
        // This may return an instance already built earlier in this parcel rather than a new one.
        DiagnosticTestReports diagnosticTestReports$$0 = DiagnosticTestReports$$Parcelable.read(parcel$$1, identityCollection$$0);
        InjectionUtil.setField(RateCardTestAssociationReport.class, rateCardTestAssociationReport$$3, "diagnosticTest", diagnosticTestReports$$0);
        InjectionUtil.setField(RateCardTestAssociationReport.class, rateCardTestAssociationReport$$3, "rateCardId", parcel$$1.readString());
        InjectionUtil.setField(RateCardTestAssociationReport.class, rateCardTestAssociationReport$$3, "diagnosticTestId", parcel$$1.readString());
        InjectionUtil.setField(RateCardTestAssociationReport.class, rateCardTestAssociationReport$$3, "hospitalId", parcel$$1.readString());
        InjectionUtil.setField(RateCardTestAssociationReport.class, rateCardTestAssociationReport$$3, "locationId", parcel$$1.readString());
        InjectionUtil.setField(RateCardTestAssociationReport.class, rateCardTestAssociationReport$$3, "labId", parcel$$1.readString());
        boolean boolean$$1 = parcel$$1.readInt() == 1;
        rateCardTestAssociationReport$$3.isSelected = boolean$$1;
        InjectionUtil.setField(RateCardTestAssociationReport.class, rateCardTestAssociationReport$$3, "category", parcel$$1.readString());
        InjectionUtil.setField(RateCardTestAssociationReport.class, rateCardTestAssociationReport$$3, "uniqueId", parcel$$1.readString());
        Integer int$$0;
        if (parcel$$1.readInt() < 0) {
            int$$0 = null;
        } else {
            int$$0 = parcel$$1.readInt();
        }
        InjectionUtil.setField(RateCardTestAssociationReport.class, rateCardTestAssociationReport$$3, "turnaroundTime", int$$0);
        Long long$$1;
        if (parcel$$1.readInt() < 0) {
            long$$1 = null;
        } else {
            long$$1 = parcel$$1.readLong();
        }
        EntityIdAccessor.setId(rateCardTestAssociationReport$$3, long$$1);
        // This also stores the instance under the key read from the stream, so later references to
        // that key return this object.
        identityCollection$$0.put(id$$1, rateCardTestAssociationReport$$3);
        return rateCardTestAssociationReport$$3;
    }
}
