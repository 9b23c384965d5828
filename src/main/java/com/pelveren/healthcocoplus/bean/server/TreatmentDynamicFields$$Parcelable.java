/*
 * Moves a TreatmentDynamicFields object through an Android Parcel and back. write sends an
 * identity number, then the services enum by name, then the entity id. read consumes the same
 * values in the same order, so any new field must sit at the same position in both methods. One
 * IdentityCollection serves a whole write or read: an object seen twice is written once, then only
 * as its number, and read back as the same instance. CREATOR is what Android calls to unparcel,
 * and it starts a fresh collection each time.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.enums.DataSettingType;
import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

/**
 * Parcelable wrapper for TreatmentDynamicFields. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class TreatmentDynamicFields$$Parcelable
    implements Parcelable, ParcelWrapper<TreatmentDynamicFields>
{

    public TreatmentDynamicFields treatmentDynamicFields;

    public TreatmentDynamicFields$$Parcelable(TreatmentDynamicFields treatmentDynamicFields) {
        this.treatmentDynamicFields = treatmentDynamicFields;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(treatmentDynamicFields, parcel, flags, new IdentityCollection());
    }

    public static void write(TreatmentDynamicFields treatmentDynamicFields, Parcel parcel, int flags, IdentityCollection reference) {
        // getKey gives -1 for an object not yet written in this pass; any other value means only
        // that number is emitted.
        int identity = reference.getKey(treatmentDynamicFields);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(treatmentDynamicFields));
            DataSettingType services = InjectionUtil.getField(DataSettingType.class, TreatmentDynamicFields.class, treatmentDynamicFields, "services");
            // The enum is sent as its constant name, and a null string stands for a null value.
            parcel.writeString(services == null ? null : services.name());
            // The id goes behind a flag: -1 means null and no long follows, and 1 means a long
            // follows.
            if (EntityIdAccessor.getId(treatmentDynamicFields) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(treatmentDynamicFields));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public TreatmentDynamicFields getParcel() {
        return treatmentDynamicFields;
    }

    public static final Parcelable.Creator<TreatmentDynamicFields$$Parcelable> CREATOR = new Creator<TreatmentDynamicFields$$Parcelable>() {

        @Override
        public TreatmentDynamicFields$$Parcelable[] newArray(int size) {
            return new TreatmentDynamicFields$$Parcelable[size];
        }

        @Override
        public TreatmentDynamicFields$$Parcelable createFromParcel(Parcel parcel) {
            return new TreatmentDynamicFields$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static TreatmentDynamicFields read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TreatmentDynamicFields) reference.get(identity);
        }
        // The new object is registered before its fields are read, so a nested back-reference to
        // this identity finds it. The final put files it under the number the writer used.
        int reservation = reference.reserve();
        TreatmentDynamicFields treatmentDynamicFields = new TreatmentDynamicFields();
        reference.put(reservation, treatmentDynamicFields);
        String servicesName = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException if the name matches no DataSettingType
        // constant.
        InjectionUtil.setField(TreatmentDynamicFields.class, treatmentDynamicFields, "services", servicesName == null ? null : Enum.valueOf(DataSettingType.class, servicesName));
        EntityIdAccessor.setId(treatmentDynamicFields, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, treatmentDynamicFields);
        return treatmentDynamicFields;
    }

}
