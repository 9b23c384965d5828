/*
 * Parcels a RateCardTestAssociation as an identity key, three id strings, the nested
 * DiagnosticTest, the category, a flagged cost, location and hospital ids, the selected flag and a
 * flagged entity id, and reads them back in the same order. The nested test goes through
 * DiagnosticTest$$Parcelable with the same IdentityCollection, so a test shared by several
 * associations in one parcel is written once and returned as one instance.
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
 * Parcelable wrapper for RateCardTestAssociation. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class RateCardTestAssociation$$Parcelable
    implements Parcelable, ParcelWrapper<RateCardTestAssociation>
{

    public RateCardTestAssociation rateCardTestAssociation;

    public RateCardTestAssociation$$Parcelable(RateCardTestAssociation rateCardTestAssociation) {
        this.rateCardTestAssociation = rateCardTestAssociation;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(rateCardTestAssociation, parcel, flags, new IdentityCollection());
    }

    public static void write(RateCardTestAssociation rateCardTestAssociation, Parcel parcel, int flags, IdentityCollection reference) {
        // A key other than -1 means this object was written earlier in the pass, so only that key
        // goes out.
        int identity = reference.getKey(rateCardTestAssociation);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the object and returns the key that read will later bind the rebuilt
            // object to.
            parcel.writeInt(reference.put(rateCardTestAssociation));
            parcel.writeString(InjectionUtil.getField(String.class, RateCardTestAssociation.class, rateCardTestAssociation, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, RateCardTestAssociation.class, rateCardTestAssociation, "rateCardId"));
            parcel.writeString(InjectionUtil.getField(String.class, RateCardTestAssociation.class, rateCardTestAssociation, "diagnosticTestId"));
            // The nested test is written inline here, between diagnosticTestId and category, and
            // read at the same point.
            DiagnosticTest$$Parcelable.write(InjectionUtil.getField(DiagnosticTest.class, RateCardTestAssociation.class, rateCardTestAssociation, "diagnosticTest"), parcel, flags, reference);
            parcel.writeString(InjectionUtil.getField(String.class, RateCardTestAssociation.class, rateCardTestAssociation, "category"));
            // cost is a boxed Double: a lone -1 marks null, or 1 precedes the double.
            if (InjectionUtil.getField(Double.class, RateCardTestAssociation.class, rateCardTestAssociation, "cost") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(InjectionUtil.getField(Double.class, RateCardTestAssociation.class, rateCardTestAssociation, "cost"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, RateCardTestAssociation.class, rateCardTestAssociation, "locationId"));
            parcel.writeString(InjectionUtil.getField(String.class, RateCardTestAssociation.class, rateCardTestAssociation, "hospitalId"));
            // selected is a primitive boolean and goes as one int, 1 for true and 0 for false,
            // with no null marker.
            parcel.writeInt(InjectionUtil.getField(boolean.class, RateCardTestAssociation.class, rateCardTestAssociation, "selected") ? 1 : 0);
            // The Sugar entity id is last, as a flag and then the long when present.
            if (EntityIdAccessor.getId(rateCardTestAssociation) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(rateCardTestAssociation));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public RateCardTestAssociation getParcel() {
        return rateCardTestAssociation;
    }

    public static final Parcelable.Creator<RateCardTestAssociation$$Parcelable> CREATOR = new Creator<RateCardTestAssociation$$Parcelable>() {

        @Override
        public RateCardTestAssociation$$Parcelable[] newArray(int size) {
            return new RateCardTestAssociation$$Parcelable[size];
        }

        @Override
        public RateCardTestAssociation$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts its own IdentityCollection, as writeToParcel does.
            return new RateCardTestAssociation$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static RateCardTestAssociation read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // A known key returns the instance already built; a reserved one stops reading with
        // ParserException, taken as a loop.
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RateCardTestAssociation) reference.get(identity);
        }
        // Binding the empty object to a reserved slot before the nested read lets that read share
        // the collection.
        int reservation = reference.reserve();
        RateCardTestAssociation rateCardTestAssociation = new RateCardTestAssociation();
        reference.put(reservation, rateCardTestAssociation);
        InjectionUtil.setField(RateCardTestAssociation.class, rateCardTestAssociation, "uniqueId", parcel.readString());
        InjectionUtil.setField(RateCardTestAssociation.class, rateCardTestAssociation, "rateCardId", parcel.readString());
        InjectionUtil.setField(RateCardTestAssociation.class, rateCardTestAssociation, "diagnosticTestId", parcel.readString());
        // DiagnosticTest$$Parcelable.read must consume exactly what its write put here, or every
        // later field is read out of step.
        InjectionUtil.setField(RateCardTestAssociation.class, rateCardTestAssociation, "diagnosticTest", DiagnosticTest$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(RateCardTestAssociation.class, rateCardTestAssociation, "category", parcel.readString());
        // E.g. 1 then 120.5 gives a cost of 120.5; a lone -1 gives null, and the next value is
        // read as locationId.
        InjectionUtil.setField(RateCardTestAssociation.class, rateCardTestAssociation, "cost", parcel.readInt() < 0 ? null : (Double) parcel.readDouble());
        InjectionUtil.setField(RateCardTestAssociation.class, rateCardTestAssociation, "locationId", parcel.readString());
        InjectionUtil.setField(RateCardTestAssociation.class, rateCardTestAssociation, "hospitalId", parcel.readString());
        // Only 1 reads as true; 0 or any other int gives false.
        InjectionUtil.setField(RateCardTestAssociation.class, rateCardTestAssociation, "selected", parcel.readInt() == 1);
        EntityIdAccessor.setId(rateCardTestAssociation, parcel.readInt() < 0 ? null : parcel.readLong());
        // Registering under the writer's key lets later back-references in this parcel return this
        // same instance.
        reference.put(identity, rateCardTestAssociation);
        return rateCardTestAssociation;
    }

}
