/*
 * Wraps a DrugDirection so it can pass through an Android Parcel using the Parceler runtime.
 * CREATOR and writeToParcel each start a fresh IdentityCollection and hand off to the static read
 * and write. Those two must visit the same fields in the same order: updatedTime, discarded,
 * doctorId, hospitalId, createdBy, locationId, createdTime, uniqueId, direction, then the id
 * through EntityIdAccessor. Each object is preceded by an identity int, so an instance already met
 * in the same pass is written or resolved as that int alone.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import unnamed.EntityIdAccessor;

public class DrugDirection$$Parcelable implements Parcelable, ParcelWrapper<DrugDirection> {

    /**
     * Android calls this when unparceling. Each call uses its own IdentityCollection, so shared
     * instances are recognised only within a single read.
     */
    public static final Parcelable.Creator<DrugDirection$$Parcelable> CREATOR = new Parcelable.Creator<DrugDirection$$Parcelable>() {
        @Override
        public DrugDirection$$Parcelable createFromParcel(Parcel parcel) {
            return new DrugDirection$$Parcelable(DrugDirection$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public DrugDirection$$Parcelable[] newArray(int size) {
            return new DrugDirection$$Parcelable[size];
        }
    };

    public DrugDirection drugDirection$$0;

    public DrugDirection$$Parcelable(DrugDirection direction) {
        drugDirection$$0 = direction;
    }

    /**
     * Rebuilds a DrugDirection from the stream that write produces. If the leading identity is
     * already in identityMap, the stored instance is returned and nothing more is read. An
     * identity that is reserved but not yet filled means an object refers back to itself while it
     * is being built, and that case is rejected.
     */
    public static DrugDirection read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DrugDirection) identityMap.get(identity);
        }
        // The empty object is registered under a reservation before any field is read, so it is in
        // the map while its fields are filled. At the end it is stored again under the identity
        // that was written.
        int reservation = identityMap.reserve();
        DrugDirection direction = new DrugDirection();
        identityMap.put(reservation, direction);
        // nullable values are preceded by a marker int; a negative marker means null
        Long updatedTime = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(DrugDirection.class, direction, "updatedTime", updatedTime);
        // For example, marker 1 followed by 0 gives Boolean.FALSE, while marker -1 gives null and
        // no value int is consumed.
        direction.discarded = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(DrugDirection.class, direction, "doctorId", parcel.readString());
        InjectionUtil.setField(DrugDirection.class, direction, "hospitalId", parcel.readString());
        InjectionUtil.setField(DrugDirection.class, direction, "createdBy", parcel.readString());
        InjectionUtil.setField(DrugDirection.class, direction, "locationId", parcel.readString());
        Long createdTime = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(DrugDirection.class, direction, "createdTime", createdTime);
        InjectionUtil.setField(DrugDirection.class, direction, "uniqueId", parcel.readString());
        InjectionUtil.setField(DrugDirection.class, direction, "direction", parcel.readString());
        // The id uses the same marker scheme but is checked as >= 0 rather than < 0. Since write
        // only emits -1 or 1, both checks read the same.
        EntityIdAccessor.setId(direction, parcel.readInt() >= 0 ? Long.valueOf(parcel.readLong()) : null);
        identityMap.put(identity, direction);
        return direction;
    }

    /**
     * An instance already seen is written as its existing key only. Otherwise it is registered,
     * its new key is written, and then every field follows in the order read expects. For example,
     * updatedTime 42 becomes int 1 then long 42, and null becomes int -1 alone.
     */
    public static void write(DrugDirection direction, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap.getKey(direction);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityMap.put(direction));
            if (InjectionUtil.getField(Long.class, DrugDirection.class, direction, "updatedTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, DrugDirection.class, direction, "updatedTime").longValue());
            }
            if (direction.discarded == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(direction.discarded.booleanValue() ? 1 : 0);
            }
            parcel.writeString(InjectionUtil.getField(String.class, DrugDirection.class, direction, "doctorId"));
            parcel.writeString(InjectionUtil.getField(String.class, DrugDirection.class, direction, "hospitalId"));
            parcel.writeString(InjectionUtil.getField(String.class, DrugDirection.class, direction, "createdBy"));
            parcel.writeString(InjectionUtil.getField(String.class, DrugDirection.class, direction, "locationId"));
            // This reads the raw field rather than getCreatedTime, so a null time stays null
            // across the parcel instead of becoming 0.
            if (InjectionUtil.getField(Long.class, DrugDirection.class, direction, "createdTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, DrugDirection.class, direction, "createdTime").longValue());
            }
            parcel.writeString(InjectionUtil.getField(String.class, DrugDirection.class, direction, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, DrugDirection.class, direction, "direction"));
            if (EntityIdAccessor.getId(direction) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(direction));
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a new IdentityCollection, matching the fresh one CREATOR
        // uses on the reading side.
        write(drugDirection$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public DrugDirection getParcel() {
        return drugDirection$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
