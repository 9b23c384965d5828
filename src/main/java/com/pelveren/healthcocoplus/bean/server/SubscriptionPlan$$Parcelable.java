/*
 * Lets a SubscriptionPlan travel inside an Android Parcel and be rebuilt on the other side. write
 * emits an identity int and then every field in a fixed order, handing the nested duration to
 * SubscriptionPlanDuration$$Parcelable.write with the same IdentityCollection; read consumes
 * exactly the same sequence. The IdentityCollection maps int keys to instances, so an object met
 * twice in one parcel is sent once and then referred to by its key. Most fields are reached by
 * name through InjectionUtil, so these strings must keep matching the field names in
 * SubscriptionPlan.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class SubscriptionPlan$$Parcelable implements Parcelable, ParcelWrapper<SubscriptionPlan> {

    /**
     * Wrapped plan that writeToParcel passes to write and getParcel returns unchanged.
     */
    public SubscriptionPlan subscriptionPlan$$0;

    public SubscriptionPlan$$Parcelable(SubscriptionPlan plan) {
        subscriptionPlan$$0 = plan;
    }

    /**
     * Android rebuilds the wrapper through this static field. Each createFromParcel starts a fresh
     * IdentityCollection, as writeToParcel does, so shared instances are only recognised within a
     * single parcel.
     */
    public static final Parcelable.Creator<SubscriptionPlan$$Parcelable> CREATOR = new Parcelable.Creator<SubscriptionPlan$$Parcelable>() {

        @Override
        public com.pelveren.healthcocoplus.bean.server.SubscriptionPlan$$Parcelable createFromParcel(Parcel parcel) {
            return new com.pelveren.healthcocoplus.bean.server.SubscriptionPlan$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public SubscriptionPlan$$Parcelable[] newArray(int size) {
            return new com.pelveren.healthcocoplus.bean.server.SubscriptionPlan$$Parcelable[size];
        }

    };

    /**
     * The leading int is the identity key that write emitted. If the map already holds that key,
     * the instance was read earlier in this parcel, so the same object is returned instead of a
     * copy. A key that is still only reserved belongs to an object whose fields are still being
     * read.
     */
    public static com.pelveren.healthcocoplus.bean.server.SubscriptionPlan read(Parcel parcel, IdentityCollection map) {
        int id = parcel.readInt();
        if (map.containsKey(id)) {
            if (map.isReserved(id)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.pelveren.healthcocoplus.bean.server.SubscriptionPlan) map.get(id);
        }
        // The empty plan is registered before its fields are read, so a nested read that refers
        // back to it finds it in the map.
        int reservedId = map.reserve();
        com.pelveren.healthcocoplus.bean.server.SubscriptionPlan plan = new SubscriptionPlan();
        map.put(reservedId, plan);
        plan.customUniqueId = parcel.readString();
        InjectionUtil.setField(SubscriptionPlan.class, plan, "amountInText", parcel.readString());
        // Nullable Doubles are preceded by a flag int. A negative flag means null and no double
        // follows. For example, amount 499.0 is written as 1 and then 499.0, while a null amount
        // is written as -1 alone.
        Double amount;
        if (parcel.readInt() < 0) {
            amount = null;
        } else {
            amount = parcel.readDouble();
        }
        InjectionUtil.setField(SubscriptionPlan.class, plan, "amount", amount);
        InjectionUtil.setField(SubscriptionPlan.class, plan, "desciprion", parcel.readString());
        // Only the exact value 1 reads as true, which matches the 1 or 0 that write emits.
        InjectionUtil.setField(SubscriptionPlan.class, plan, "discarded", parcel.readInt() == 1);
        InjectionUtil.setField(SubscriptionPlan.class, plan, "nutritionPlanId", parcel.readString());
        InjectionUtil.setField(SubscriptionPlan.class, plan, "backgroundImage", parcel.readString());
        Double discount;
        if (parcel.readInt() < 0) {
            discount = null;
        } else {
            discount = parcel.readDouble();
        }
        InjectionUtil.setField(SubscriptionPlan.class, plan, "discount", discount);
        InjectionUtil.setField(SubscriptionPlan.class, plan, "title", parcel.readString());
        plan.durationJsonString = parcel.readString();
        // The nested duration shares this map, so its keys continue the same sequence as the
        // plan's keys.
        InjectionUtil.setField(SubscriptionPlan.class, plan, "duration", SubscriptionPlanDuration$$Parcelable.read(parcel, map));
        Double discountedAmount;
        if (parcel.readInt() < 0) {
            discountedAmount = null;
        } else {
            discountedAmount = parcel.readDouble();
        }
        InjectionUtil.setField(SubscriptionPlan.class, plan, "discountedAmount", discountedAmount);
        InjectionUtil.setField(SubscriptionPlan.class, plan, "uniqueId", parcel.readString());
        // The record id uses the same flag scheme but carries a long. The flag is read first, and
        // the long is read only when the flag is not negative.
        EntityIdAccessor.setId(plan, parcel.readInt() < 0 ? null : parcel.readLong());
        // Stores the finished plan under the sender's key, so later references to that key resolve
        // to this object.
        map.put(id, plan);
        return plan;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(subscriptionPlan$$0, parcel, i, new IdentityCollection());
    }

    public static void write(com.pelveren.healthcocoplus.bean.server.SubscriptionPlan plan, Parcel parcel, int i, IdentityCollection map) {
        // getKey returns -1 for an instance not yet written into this map. A repeat instance is
        // written as its key alone, and read hands back the earlier object for that key.
        int existingId = map.getKey(plan);
        if (existingId != -1) {
            parcel.writeInt(existingId);
        } else {
            // put assigns and returns a new key. Every write below must keep the order and form
            // that read expects, or each later value is read misaligned.
            parcel.writeInt(map.put(plan));
            parcel.writeString(plan.customUniqueId);
            parcel.writeString(InjectionUtil.getField(String.class, SubscriptionPlan.class, plan, "amountInText"));
            if (InjectionUtil.getField(Double.class, SubscriptionPlan.class, plan, "amount") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(InjectionUtil.getField(Double.class, SubscriptionPlan.class, plan, "amount"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, SubscriptionPlan.class, plan, "desciprion"));
            // The primitive boolean travels as an int: 1 for true and 0 for false.
            parcel.writeInt(InjectionUtil.getField(Boolean.TYPE, SubscriptionPlan.class, plan, "discarded") ? 1 : 0);
            parcel.writeString(InjectionUtil.getField(String.class, SubscriptionPlan.class, plan, "nutritionPlanId"));
            parcel.writeString(InjectionUtil.getField(String.class, SubscriptionPlan.class, plan, "backgroundImage"));
            if (InjectionUtil.getField(Double.class, SubscriptionPlan.class, plan, "discount") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(InjectionUtil.getField(Double.class, SubscriptionPlan.class, plan, "discount"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, SubscriptionPlan.class, plan, "title"));
            parcel.writeString(plan.durationJsonString);
            // Passes the same map, so a duration already written in this parcel is sent as its key
            // only.
            SubscriptionPlanDuration$$Parcelable.write(InjectionUtil.getField(SubscriptionPlanDuration.class, SubscriptionPlan.class, plan, "duration"), parcel, i, map);
            if (InjectionUtil.getField(Double.class, SubscriptionPlan.class, plan, "discountedAmount") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(InjectionUtil.getField(Double.class, SubscriptionPlan.class, plan, "discountedAmount"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, SubscriptionPlan.class, plan, "uniqueId"));
            if (EntityIdAccessor.getId(plan) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(((long) EntityIdAccessor.getId(plan)));
            }
        }

    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public com.pelveren.healthcocoplus.bean.server.SubscriptionPlan getParcel() {
        return subscriptionPlan$$0;
    }

}
