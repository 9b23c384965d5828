/*
 * Writes a RateCardDentalWorkAssociation into an Android Parcel and rebuilds it: an identity key,
 * three id strings, the nested DentalWork, a flagged cost, the eta and a flagged entity id. The
 * nested work goes through DentalWork$$Parcelable with the same IdentityCollection, so a work
 * shared within one parcel is written once and read back as one instance. write and read must keep
 * the same sequence, as nothing in the stream names the fields.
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
 * Parcelable wrapper for RateCardDentalWorkAssociation. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class RateCardDentalWorkAssociation$$Parcelable
    implements Parcelable, ParcelWrapper<RateCardDentalWorkAssociation>
{

    public RateCardDentalWorkAssociation rateCardDentalWorkAssociation;

    public RateCardDentalWorkAssociation$$Parcelable(RateCardDentalWorkAssociation rateCardDentalWorkAssociation) {
        this.rateCardDentalWorkAssociation = rateCardDentalWorkAssociation;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(rateCardDentalWorkAssociation, parcel, flags, new IdentityCollection());
    }

    public static void write(RateCardDentalWorkAssociation rateCardDentalWorkAssociation, Parcel parcel, int flags, IdentityCollection reference) {
        // -1 means this object is new in the pass; any other key is written alone and resolved by
        // read.
        int identity = reference.getKey(rateCardDentalWorkAssociation);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(rateCardDentalWorkAssociation));
            parcel.writeString(InjectionUtil.getField(String.class, RateCardDentalWorkAssociation.class, rateCardDentalWorkAssociation, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, RateCardDentalWorkAssociation.class, rateCardDentalWorkAssociation, "rateCardId"));
            parcel.writeString(InjectionUtil.getField(String.class, RateCardDentalWorkAssociation.class, rateCardDentalWorkAssociation, "dentalWorkId"));
            // The nested work's key and fields are written inline at this point, between
            // dentalWorkId and cost.
            DentalWork$$Parcelable.write(InjectionUtil.getField(DentalWork.class, RateCardDentalWorkAssociation.class, rateCardDentalWorkAssociation, "dentalWork"), parcel, flags, reference);
            // cost is a boxed Double: -1 alone means null, otherwise 1 is followed by the double.
            if (InjectionUtil.getField(Double.class, RateCardDentalWorkAssociation.class, rateCardDentalWorkAssociation, "cost") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(InjectionUtil.getField(Double.class, RateCardDentalWorkAssociation.class, rateCardDentalWorkAssociation, "cost"));
            }
            // eta is a primitive int, written directly with no marker since it cannot be null.
            parcel.writeInt(InjectionUtil.getField(int.class, RateCardDentalWorkAssociation.class, rateCardDentalWorkAssociation, "eta"));
            // The entity id comes last; read takes its flag, then the long only when the flag is
            // not negative.
            if (EntityIdAccessor.getId(rateCardDentalWorkAssociation) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(rateCardDentalWorkAssociation));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public RateCardDentalWorkAssociation getParcel() {
        return rateCardDentalWorkAssociation;
    }

    public static final Parcelable.Creator<RateCardDentalWorkAssociation$$Parcelable> CREATOR = new Creator<RateCardDentalWorkAssociation$$Parcelable>() {

        @Override
        public RateCardDentalWorkAssociation$$Parcelable[] newArray(int size) {
            return new RateCardDentalWorkAssociation$$Parcelable[size];
        }

        @Override
        public RateCardDentalWorkAssociation$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per top-level read mirrors writeToParcel.
            return new RateCardDentalWorkAssociation$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static RateCardDentalWorkAssociation read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // A key already known returns the built instance; if it is still reserved, reading stops
        // with ParserException as a loop.
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RateCardDentalWorkAssociation) reference.get(identity);
        }
        // The empty object is bound to a reserved slot before the nested DentalWork read, which
        // shares the collection.
        int reservation = reference.reserve();
        RateCardDentalWorkAssociation rateCardDentalWorkAssociation = new RateCardDentalWorkAssociation();
        reference.put(reservation, rateCardDentalWorkAssociation);
        InjectionUtil.setField(RateCardDentalWorkAssociation.class, rateCardDentalWorkAssociation, "uniqueId", parcel.readString());
        InjectionUtil.setField(RateCardDentalWorkAssociation.class, rateCardDentalWorkAssociation, "rateCardId", parcel.readString());
        InjectionUtil.setField(RateCardDentalWorkAssociation.class, rateCardDentalWorkAssociation, "dentalWorkId", parcel.readString());
        // The nested read consumes exactly what DentalWork$$Parcelable.write put here, so both
        // sides must stay paired.
        InjectionUtil.setField(RateCardDentalWorkAssociation.class, rateCardDentalWorkAssociation, "dentalWork", DentalWork$$Parcelable.read(parcel, reference));
        // E.g. a stream of 1 then 250.0 sets cost to 250.0; a lone -1 sets null and leaves the
        // next int for eta.
        InjectionUtil.setField(RateCardDentalWorkAssociation.class, rateCardDentalWorkAssociation, "cost", parcel.readInt() < 0 ? null : (Double) parcel.readDouble());
        InjectionUtil.setField(RateCardDentalWorkAssociation.class, rateCardDentalWorkAssociation, "eta", parcel.readInt());
        EntityIdAccessor.setId(rateCardDentalWorkAssociation, parcel.readInt() < 0 ? null : parcel.readLong());
        // Binding under the writer's key lets later references in this parcel resolve to this
        // instance.
        reference.put(identity, rateCardDentalWorkAssociation);
        return rateCardDentalWorkAssociation;
    }

}
