/*
 * Moves a GrowthChartResponse through an Android Parcel by reflection: strings go out as they are,
 * each boxed number is led by a presence flag, bloodPressure is delegated to
 * BloodPressure$$Parcelable, and the Sugar entity id comes last. writeToParcel and CREATOR start a
 * fresh IdentityCollection; the static write and read take one so nested objects share the same
 * instance table. Each object is led by an int key, and a key seen before stands for an instance
 * already written, which read returns instead of building a new one.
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
 * Parcelable wrapper for GrowthChartResponse. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class GrowthChartResponse$$Parcelable
    implements Parcelable, ParcelWrapper<GrowthChartResponse>
{

    /**
     * The wrapped record; getParcel hands back this same reference.
     */
    public GrowthChartResponse growthChartResponse;

    public GrowthChartResponse$$Parcelable(GrowthChartResponse growthChartResponse) {
        this.growthChartResponse = growthChartResponse;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(growthChartResponse, parcel, flags, new IdentityCollection());
    }

    public static void write(GrowthChartResponse growthChartResponse, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(growthChartResponse);
        // Repeat of an instance already in this parcel: only its key is written and the field data
        // is skipped.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(growthChartResponse));
            parcel.writeString(InjectionUtil.getField(String.class, GrowthChartResponse.class, growthChartResponse, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, GrowthChartResponse.class, growthChartResponse, "patientId"));
            // Null becomes -1 with no value; a present age of 36 becomes 1 then the long 36. read
            // tests the flag before reading the value, so both sides must keep this pairing.
            if (InjectionUtil.getField(Long.class, GrowthChartResponse.class, growthChartResponse, "age") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, GrowthChartResponse.class, growthChartResponse, "age"));
            }
            // weight, height, bmi and skullCircumference use the same flag-then-double form, in
            // this order.
            if (InjectionUtil.getField(Double.class, GrowthChartResponse.class, growthChartResponse, "weight") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(InjectionUtil.getField(Double.class, GrowthChartResponse.class, growthChartResponse, "weight"));
            }
            if (InjectionUtil.getField(Double.class, GrowthChartResponse.class, growthChartResponse, "height") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(InjectionUtil.getField(Double.class, GrowthChartResponse.class, growthChartResponse, "height"));
            }
            if (InjectionUtil.getField(Double.class, GrowthChartResponse.class, growthChartResponse, "bmi") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(InjectionUtil.getField(Double.class, GrowthChartResponse.class, growthChartResponse, "bmi"));
            }
            if (InjectionUtil.getField(Double.class, GrowthChartResponse.class, growthChartResponse, "skullCircumference") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(InjectionUtil.getField(Double.class, GrowthChartResponse.class, growthChartResponse, "skullCircumference"));
            }
            // Passing the shared reference lets a blood-pressure object used elsewhere in the
            // parcel be written once.
            BloodPressure$$Parcelable.write(InjectionUtil.getField(BloodPressure.class, GrowthChartResponse.class, growthChartResponse, "bloodPressure"), parcel, flags, reference);
            // writeString carries null itself, so the four string fields need no flag.
            parcel.writeString(InjectionUtil.getField(String.class, GrowthChartResponse.class, growthChartResponse, "temperature"));
            parcel.writeString(InjectionUtil.getField(String.class, GrowthChartResponse.class, growthChartResponse, "bloodSugarF"));
            parcel.writeString(InjectionUtil.getField(String.class, GrowthChartResponse.class, growthChartResponse, "bloodSugarPP"));
            parcel.writeString(InjectionUtil.getField(String.class, GrowthChartResponse.class, growthChartResponse, "bmd"));
            // The Sugar id is read back last in read, so it must stay the final value of the
            // object.
            if (EntityIdAccessor.getId(growthChartResponse) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(growthChartResponse));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public GrowthChartResponse getParcel() {
        return growthChartResponse;
    }

    public static final Parcelable.Creator<GrowthChartResponse$$Parcelable> CREATOR = new Creator<GrowthChartResponse$$Parcelable>() {

        @Override
        public GrowthChartResponse$$Parcelable[] newArray(int size) {
            return new GrowthChartResponse$$Parcelable[size];
        }

        @Override
        public GrowthChartResponse$$Parcelable createFromParcel(Parcel parcel) {
            // createFromParcel starts with an empty table, so keys in one parcel never match
            // objects from another.
            return new GrowthChartResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static GrowthChartResponse read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // A known key means this instance was already decoded in this parcel; the stored object is
        // returned with no further reading.
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (GrowthChartResponse) reference.get(identity);
        }
        // The reservation registers the empty object before its fields are read, so a nested
        // reference back to it resolves to this instance.
        int reservation = reference.reserve();
        GrowthChartResponse growthChartResponse = new GrowthChartResponse();
        reference.put(reservation, growthChartResponse);
        InjectionUtil.setField(GrowthChartResponse.class, growthChartResponse, "uniqueId", parcel.readString());
        InjectionUtil.setField(GrowthChartResponse.class, growthChartResponse, "patientId", parcel.readString());
        // Each ternary reads the flag first; -1 yields null and skips the value, so a null age
        // consumes only the flag.
        InjectionUtil.setField(GrowthChartResponse.class, growthChartResponse, "age", parcel.readInt() < 0 ? null : (Long) parcel.readLong());
        InjectionUtil.setField(GrowthChartResponse.class, growthChartResponse, "weight", parcel.readInt() < 0 ? null : (Double) parcel.readDouble());
        InjectionUtil.setField(GrowthChartResponse.class, growthChartResponse, "height", parcel.readInt() < 0 ? null : (Double) parcel.readDouble());
        InjectionUtil.setField(GrowthChartResponse.class, growthChartResponse, "bmi", parcel.readInt() < 0 ? null : (Double) parcel.readDouble());
        InjectionUtil.setField(GrowthChartResponse.class, growthChartResponse, "skullCircumference", parcel.readInt() < 0 ? null : (Double) parcel.readDouble());
        // Must sit exactly between skullCircumference and temperature to match the write order,
        // and uses the same reference so shared instances resolve.
        InjectionUtil.setField(GrowthChartResponse.class, growthChartResponse, "bloodPressure", BloodPressure$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(GrowthChartResponse.class, growthChartResponse, "temperature", parcel.readString());
        InjectionUtil.setField(GrowthChartResponse.class, growthChartResponse, "bloodSugarF", parcel.readString());
        InjectionUtil.setField(GrowthChartResponse.class, growthChartResponse, "bloodSugarPP", parcel.readString());
        InjectionUtil.setField(GrowthChartResponse.class, growthChartResponse, "bmd", parcel.readString());
        EntityIdAccessor.setId(growthChartResponse, parcel.readInt() < 0 ? null : parcel.readLong());
        // Also registering under the key read from the parcel lets later repeats of that key
        // return this object.
        reference.put(identity, growthChartResponse);
        return growthChartResponse;
    }

}
