/*
 * Moves a VitalSigns record through an Android Parcel. The eight text readings are written as
 * strings in a fixed order, then the nested BloodPressure through its own wrapper, then the entity
 * id behind a presence marker. A shared IdentityCollection ties each object to an int written
 * first, so an instance already written in the pass shrinks to that int, and read hands back the
 * same object for it. writeToParcel and CREATOR both start a fresh collection.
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
 * Parcelable wrapper for VitalSigns. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class VitalSigns$$Parcelable
    implements Parcelable, ParcelWrapper<VitalSigns>
{

    /**
     * The wrapped record, which getParcel returns.
     */
    public VitalSigns vitalSigns;

    public VitalSigns$$Parcelable(VitalSigns vitalSigns) {
        this.vitalSigns = vitalSigns;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(vitalSigns, parcel, flags, new IdentityCollection());
    }

    /**
     * Takes the collection from its caller so nested records share one identity table;
     * writeToParcel passes a new one.
     */
    public static void write(VitalSigns vitalSigns, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(vitalSigns);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(vitalSigns));
            // Strings need no marker, since writeString already encodes null and readString gives
            // it back as null.
            parcel.writeString(InjectionUtil.getField(String.class, VitalSigns.class, vitalSigns, "pulse"));
            parcel.writeString(InjectionUtil.getField(String.class, VitalSigns.class, vitalSigns, "temperature"));
            parcel.writeString(InjectionUtil.getField(String.class, VitalSigns.class, vitalSigns, "weight"));
            parcel.writeString(InjectionUtil.getField(String.class, VitalSigns.class, vitalSigns, "height"));
            parcel.writeString(InjectionUtil.getField(String.class, VitalSigns.class, vitalSigns, "bmi"));
            parcel.writeString(InjectionUtil.getField(String.class, VitalSigns.class, vitalSigns, "bsa"));
            parcel.writeString(InjectionUtil.getField(String.class, VitalSigns.class, vitalSigns, "breathing"));
            parcel.writeString(InjectionUtil.getField(String.class, VitalSigns.class, vitalSigns, "spo2"));
            // Blood pressure sits between spo2 and the id, and read pulls it at the same point
            // with the same collection. Both sides must change together if fields are added.
            BloodPressure$$Parcelable.write(InjectionUtil.getField(BloodPressure.class, VitalSigns.class, vitalSigns, "bloodPressure"), parcel, flags, reference);
            // Id marker: -1 alone when there is no id, otherwise 1 and then the long.
            if (EntityIdAccessor.getId(vitalSigns) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(vitalSigns));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public VitalSigns getParcel() {
        return vitalSigns;
    }

    public static final Parcelable.Creator<VitalSigns$$Parcelable> CREATOR = new Creator<VitalSigns$$Parcelable>() {

        @Override
        public VitalSigns$$Parcelable[] newArray(int size) {
            return new VitalSigns$$Parcelable[size];
        }

        @Override
        public VitalSigns$$Parcelable createFromParcel(Parcel parcel) {
            return new VitalSigns$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    /**
     * Reads slots in write's order: identity, eight strings, blood pressure, id marker and id.
     */
    public static VitalSigns read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // A known identity is a back-reference. If the key is still reserved, the object is
        // unfinished, and ParserException is thrown instead of returning it.
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VitalSigns) reference.get(identity);
        }
        // Registered under a reserved key before the nested BloodPressure read, and under the
        // written identity at the end, so later slots with that identity resolve to this object.
        int reservation = reference.reserve();
        VitalSigns vitalSigns = new VitalSigns();
        reference.put(reservation, vitalSigns);
        InjectionUtil.setField(VitalSigns.class, vitalSigns, "pulse", parcel.readString());
        InjectionUtil.setField(VitalSigns.class, vitalSigns, "temperature", parcel.readString());
        InjectionUtil.setField(VitalSigns.class, vitalSigns, "weight", parcel.readString());
        InjectionUtil.setField(VitalSigns.class, vitalSigns, "height", parcel.readString());
        InjectionUtil.setField(VitalSigns.class, vitalSigns, "bmi", parcel.readString());
        InjectionUtil.setField(VitalSigns.class, vitalSigns, "bsa", parcel.readString());
        InjectionUtil.setField(VitalSigns.class, vitalSigns, "breathing", parcel.readString());
        InjectionUtil.setField(VitalSigns.class, vitalSigns, "spo2", parcel.readString());
        InjectionUtil.setField(VitalSigns.class, vitalSigns, "bloodPressure", BloodPressure$$Parcelable.read(parcel, reference));
        // A negative marker gives a null id and no long is read; otherwise the long follows.
        EntityIdAccessor.setId(vitalSigns, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, vitalSigns);
        return vitalSigns;
    }

}
