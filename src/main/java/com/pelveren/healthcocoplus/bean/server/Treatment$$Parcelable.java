/*
 * Sends a Treatment through an Android Parcel, including its nested discount value, treatment
 * items and appointment request. writeToParcel and CREATOR each start a fresh IdentityCollection
 * and call the static write and read. Nested beans go through their own wrappers with that same
 * collection, so an object referenced twice in one parcel is stored once and read back as a single
 * instance. Boxed numbers and the Boolean carry a presence int before the value, and lists carry
 * their size, with -1 for null.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.bean.AppointmentRequest;
import com.pelveren.healthcocoplus.bean.AppointmentRequest$$Parcelable;
import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable wrapper for Treatment. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class Treatment$$Parcelable
    implements Parcelable, ParcelWrapper<Treatment>
{

    public Treatment treatment;

    public Treatment$$Parcelable(Treatment treatment) {
        this.treatment = treatment;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(treatment, parcel, flags, new IdentityCollection());
    }

    /**
     * An object already written with this collection is sent only as its key. Otherwise a new key
     * is followed by every field and then the id.
     */
    public static void write(Treatment treatment, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(treatment);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(treatment));
            // Seven strings, the ids and the creator, go out in the order read expects. Null
            // strings survive because writeString and readString handle null.
            parcel.writeString(InjectionUtil.getField(String.class, Treatment.class, treatment, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, Treatment.class, treatment, "uniqueEmrId"));
            parcel.writeString(InjectionUtil.getField(String.class, Treatment.class, treatment, "doctorId"));
            parcel.writeString(InjectionUtil.getField(String.class, Treatment.class, treatment, "locationId"));
            parcel.writeString(InjectionUtil.getField(String.class, Treatment.class, treatment, "hospitalId"));
            parcel.writeString(InjectionUtil.getField(String.class, Treatment.class, treatment, "patientId"));
            parcel.writeString(InjectionUtil.getField(String.class, Treatment.class, treatment, "createdBy"));
            // createdTime is a boxed Long, so null writes -1 alone and any other value writes 1
            // and then the long. updatedTime below follows the same scheme.
            if (InjectionUtil.getField(Long.class, Treatment.class, treatment, "createdTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, Treatment.class, treatment, "createdTime"));
            }
            if (InjectionUtil.getField(Long.class, Treatment.class, treatment, "updatedTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, Treatment.class, treatment, "updatedTime"));
            }
            // The Boolean takes two ints: -1 for null, or 1 followed by 1 for true and 0 for
            // false. Read turns the second int back with == 1.
            if (InjectionUtil.getField(Boolean.class, Treatment.class, treatment, "discarded") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, Treatment.class, treatment, "discarded") ? 1 : 0);
            }
            // totalCost and grandTotal are boxed Doubles with a presence int, so null and 0.0 stay
            // distinct.
            if (InjectionUtil.getField(Double.class, Treatment.class, treatment, "totalCost") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(InjectionUtil.getField(Double.class, Treatment.class, treatment, "totalCost"));
            }
            // totalDiscount has no presence flag here. The UnitValue wrapper writes its own
            // identity key, and read passes the same stream to UnitValue$$Parcelable.read at this
            // same position.
            UnitValue$$Parcelable.write(InjectionUtil.getField(UnitValue.class, Treatment.class, treatment, "totalDiscount"), parcel, flags, reference);
            if (InjectionUtil.getField(Double.class, Treatment.class, treatment, "grandTotal") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(InjectionUtil.getField(Double.class, Treatment.class, treatment, "grandTotal"));
            }
            // The size is written first, then each TreatmentItem through its wrapper with the
            // shared collection, and -1 stands for a null list. Example: two items write 2, then
            // two item records.
            List<TreatmentItem> treatments = InjectionUtil.getField(new InjectionUtil.GenericType<List<TreatmentItem>>(), Treatment.class, treatment, "treatments");
            if (treatments == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(treatments.size());
                for (TreatmentItem item : treatments) {
                    TreatmentItem$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            // The appointment request comes from another package's wrapper, but it joins the same
            // collection, so sharing with other nested objects still holds.
            AppointmentRequest$$Parcelable.write(InjectionUtil.getField(AppointmentRequest.class, Treatment.class, treatment, "appointmentRequest"), parcel, flags, reference);
            // The record id comes last: -1 for null, or 1 and the long.
            if (EntityIdAccessor.getId(treatment) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(treatment));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Treatment getParcel() {
        return treatment;
    }

    public static final Parcelable.Creator<Treatment$$Parcelable> CREATOR = new Creator<Treatment$$Parcelable>() {

        @Override
        public Treatment$$Parcelable[] newArray(int size) {
            return new Treatment$$Parcelable[size];
        }

        @Override
        public Treatment$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh collection is used per top-level read, mirroring writeToParcel.
            return new Treatment$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    /**
     * Returns the instance already built for a key seen earlier in this parcel, and throws
     * ParserException for a key that is only reserved. Otherwise it registers a new Treatment and
     * reads each field in write's order.
     */
    public static Treatment read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Treatment) reference.get(identity);
        }
        int reservation = reference.reserve();
        Treatment treatment = new Treatment();
        reference.put(reservation, treatment);
        InjectionUtil.setField(Treatment.class, treatment, "uniqueId", parcel.readString());
        InjectionUtil.setField(Treatment.class, treatment, "uniqueEmrId", parcel.readString());
        InjectionUtil.setField(Treatment.class, treatment, "doctorId", parcel.readString());
        InjectionUtil.setField(Treatment.class, treatment, "locationId", parcel.readString());
        InjectionUtil.setField(Treatment.class, treatment, "hospitalId", parcel.readString());
        InjectionUtil.setField(Treatment.class, treatment, "patientId", parcel.readString());
        InjectionUtil.setField(Treatment.class, treatment, "createdBy", parcel.readString());
        // The flag is consumed first, and the long is read only when the flag is non-negative.
        InjectionUtil.setField(Treatment.class, treatment, "createdTime", parcel.readInt() < 0 ? null : (Long) parcel.readLong());
        InjectionUtil.setField(Treatment.class, treatment, "updatedTime", parcel.readInt() < 0 ? null : (Long) parcel.readLong());
        // There are two reads here: the presence flag, then the 0 or 1 value. A flag below zero
        // leaves discarded null and consumes nothing more.
        InjectionUtil.setField(Treatment.class, treatment, "discarded", parcel.readInt() < 0 ? null : (Boolean) (parcel.readInt() == 1));
        InjectionUtil.setField(Treatment.class, treatment, "totalCost", parcel.readInt() < 0 ? null : (Double) parcel.readDouble());
        InjectionUtil.setField(Treatment.class, treatment, "totalDiscount", UnitValue$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(Treatment.class, treatment, "grandTotal", parcel.readInt() < 0 ? null : (Double) parcel.readDouble());
        // A negative size rebuilds null, zero gives an empty list, and n reads n TreatmentItem
        // records with the shared collection.
        int treatmentsSize = parcel.readInt();
        List<TreatmentItem> treatments = null;
        if (treatmentsSize >= 0) {
            treatments = new ArrayList<>(treatmentsSize);
            for (int i = 0; i < treatmentsSize; i++) {
                treatments.add(TreatmentItem$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(Treatment.class, treatment, "treatments", treatments);
        InjectionUtil.setField(Treatment.class, treatment, "appointmentRequest", AppointmentRequest$$Parcelable.read(parcel, reference));
        // The id flag is read first, and the long only when the flag is non-negative.
        EntityIdAccessor.setId(treatment, parcel.readInt() < 0 ? null : parcel.readLong());
        // The instance is put under the parcel's key so later repeats of that key resolve to this
        // object.
        reference.put(identity, treatment);
        return treatment;
    }

}
