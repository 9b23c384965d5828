/*
 * Wraps a VaccineBrand so Android can pass it in a Parcel through Parceler's identity tracking.
 * write emits an instance key and, only the first time an instance is seen, name, groupFrom,
 * uniqueId and the record id; read consumes exactly that sequence. Both static methods take an
 * IdentityCollection from the caller, so an enclosing wrapper can share one collection across
 * nested brands.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class VaccineBrand$$Parcelable implements Parcelable, ParcelWrapper<VaccineBrand> {
    public VaccineBrand vaccineBrand$$0;

    public VaccineBrand$$Parcelable(VaccineBrand brand) {
        this.vaccineBrand$$0 = brand;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(vaccineBrand$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A brand already held in identity is written as its key alone, so one instance shared within
     * a parcel is encoded once and read back as the same object.
     */
    public static void write(VaccineBrand brand, Parcel parcel, int flags, IdentityCollection identity) {
        int existingKey = identity.getKey(brand);
        if (existingKey != -1) {
            parcel.writeInt(existingKey);
        } else {
            int newKey = identity.put(brand);
            parcel.writeInt(newKey);
            // Fields are read by name and must stay in the same order as the setField calls in
            // read, or every later value shifts.
            parcel.writeString(InjectionUtil.getField(String.class, VaccineBrand.class, brand, "name"));
            parcel.writeString(InjectionUtil.getField(String.class, VaccineBrand.class, brand, "groupFrom"));
            parcel.writeString(InjectionUtil.getField(String.class, VaccineBrand.class, brand, "uniqueId"));
            // The nullable id is written with a marker: -1 for null, or 1 followed by the long, so
            // id 42 gives 1 then 42.
            if(EntityIdAccessor.getId(brand) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(brand));
            }
        }
    }

    public static VaccineBrand read(Parcel parcel, IdentityCollection identity) {
        int key = parcel.readInt();
        if (identity.containsKey(key)) {
            if (identity.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VaccineBrand) identity.get(key);
        } else {
            // The new brand is registered under a reserved slot before its fields are read;
            // meeting a key that is still reserved raises the loop exception above.
            int reservedKey = identity.reserve();
            VaccineBrand brand = new VaccineBrand();
            identity.put(reservedKey, brand);
            InjectionUtil.setField(VaccineBrand.class, brand, "name", parcel.readString());
            InjectionUtil.setField(VaccineBrand.class, brand, "groupFrom", parcel.readString());
            InjectionUtil.setField(VaccineBrand.class, brand, "uniqueId", parcel.readString());
            Long recordId;
            if (parcel.readInt() < 0) {
                recordId = null;
            } else {
                recordId = parcel.readLong();
            }
            EntityIdAccessor.setId(brand, recordId);
            // Also stored under the key read from the parcel, so later occurrences of that key
            // return this instance.
            identity.put(key, brand);
            return brand;
        }
    }

    @Override
    public VaccineBrand getParcel() {
        return vaccineBrand$$0;
    }

    public static final Parcelable.Creator<VaccineBrand$$Parcelable> CREATOR = new Parcelable.Creator<VaccineBrand$$Parcelable>() {

        @Override
        public VaccineBrand$$Parcelable createFromParcel(Parcel parcel) {
            return new VaccineBrand$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public VaccineBrand$$Parcelable[] newArray(int size) {
            return new VaccineBrand$$Parcelable[size];
        }
    };
}
