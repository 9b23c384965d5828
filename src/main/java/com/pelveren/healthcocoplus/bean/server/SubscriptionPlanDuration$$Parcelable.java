/*
 * Flattens a SubscriptionPlanDuration into a Parcel and rebuilds it. It runs on its own through
 * CREATOR and nested inside a plan's parcel through the static read and write. On first appearance
 * the format is an identity int, then customUniqueId, the unit enum's name, the int value and a
 * flagged record id. Any later appearance is written as the identity int alone. The
 * IdentityCollection comes from the caller, so when nested, the keys run in the same sequence as
 * the enclosing plan's.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class SubscriptionPlanDuration$$Parcelable implements Parcelable, ParcelWrapper<SubscriptionPlanDuration> {

    public SubscriptionPlanDuration subscriptionPlanDuration$$0;

    public SubscriptionPlanDuration$$Parcelable(SubscriptionPlanDuration duration) {
        subscriptionPlanDuration$$0 = duration;
    }

    public static final Parcelable.Creator<SubscriptionPlanDuration$$Parcelable> CREATOR = new Parcelable.Creator<SubscriptionPlanDuration$$Parcelable>() {

        @Override
        public com.pelveren.healthcocoplus.bean.server.SubscriptionPlanDuration$$Parcelable createFromParcel(Parcel parcel) {
            return new com.pelveren.healthcocoplus.bean.server.SubscriptionPlanDuration$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public SubscriptionPlanDuration$$Parcelable[] newArray(int size) {
            return new com.pelveren.healthcocoplus.bean.server.SubscriptionPlanDuration$$Parcelable[size];
        }

    };

    /**
     * Must mirror write field by field. When the plan's read calls it, a key seen earlier in that
     * parcel returns the object already built.
     */
    public static com.pelveren.healthcocoplus.bean.server.SubscriptionPlanDuration read(Parcel parcel, IdentityCollection map) {
        int id = parcel.readInt();
        if (map.containsKey(id)) {
            if (map.isReserved(id)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.pelveren.healthcocoplus.bean.server.SubscriptionPlanDuration) map.get(id);
        }
        // The duration is registered before its fields are read, matching the order used for the
        // plan.
        int reservedId = map.reserve();
        com.pelveren.healthcocoplus.bean.server.SubscriptionPlanDuration duration = new SubscriptionPlanDuration();
        map.put(reservedId, duration);
        duration.customUniqueId = parcel.readString();
        // The unit travels as its enum name, with a null string meaning a null unit. A name with
        // no matching constant makes Enum.valueOf throw IllegalArgumentException.
        com.pelveren.healthcocoplus.enums.DurationUnitType durationUnit;
        String name = parcel.readString();
        if (name == null) {
            durationUnit = null;
        } else {
            durationUnit = (com.pelveren.healthcocoplus.enums.DurationUnitType) Enum.valueOf(com.pelveren.healthcocoplus.enums.DurationUnitType.class, name);
        }
        InjectionUtil.setField(SubscriptionPlanDuration.class, duration, "durationUnit", durationUnit);
        // value is a primitive int, so no null flag precedes it.
        InjectionUtil.setField(SubscriptionPlanDuration.class, duration, "value", parcel.readInt());
        // A negative flag means there is no record id. Otherwise a long follows.
        EntityIdAccessor.setId(duration, parcel.readInt() < 0 ? null : parcel.readLong());
        map.put(id, duration);
        return duration;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(subscriptionPlanDuration$$0, parcel, i, new IdentityCollection());
    }

    public static void write(com.pelveren.healthcocoplus.bean.server.SubscriptionPlanDuration duration, Parcel parcel, int i, IdentityCollection map) {
        // -1 means this duration is not yet in the map. A duration already present is written as
        // its key only.
        int existingId = map.getKey(duration);
        if (existingId != -1) {
            parcel.writeInt(existingId);
        } else {
            parcel.writeInt(map.put(duration));
            parcel.writeString(duration.customUniqueId);
            // name() produces the text that read passes to Enum.valueOf, so renaming a
            // DurationUnitType constant changes what is written and read.
            parcel.writeString(InjectionUtil.getField(com.pelveren.healthcocoplus.enums.DurationUnitType.class, SubscriptionPlanDuration.class, duration, "durationUnit") == null ? null : ((com.pelveren.healthcocoplus.enums.DurationUnitType) InjectionUtil.getField(com.pelveren.healthcocoplus.enums.DurationUnitType.class, SubscriptionPlanDuration.class, duration, "durationUnit")).name());
            parcel.writeInt(InjectionUtil.getField(Integer.TYPE, SubscriptionPlanDuration.class, duration, "value"));
            if (EntityIdAccessor.getId(duration) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(((long) EntityIdAccessor.getId(duration)));
            }
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.pelveren.healthcocoplus.bean.server.SubscriptionPlanDuration getParcel() {
        return subscriptionPlanDuration$$0;
    }

}
