/*
 * Converts an OnlineConsultationFees record to and from an Android Parcel. The CREATOR and
 * writeToParcel each start a fresh IdentityCollection and pass it to the static read and write.
 * Other code can also call read and write directly with a shared collection. write emits an
 * identity key and then the fields, and read consumes them in the same sequence. read sets the
 * fields by name through InjectionUtil and sets the entity id through EntityIdAccessor.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.enums.DoctorConsultationType;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

/**
 * parcel layout is identity, cost, pelverenCharges, consultationType, then the entity id; read
 * and write must keep this exact order.
 */
public class OnlineConsultationFees$$Parcelable
implements Parcelable, ParcelWrapper<OnlineConsultationFees> {
    public OnlineConsultationFees consultationFees;
    public static final Parcelable.Creator<OnlineConsultationFees$$Parcelable> CREATOR = new Parcelable.Creator<OnlineConsultationFees$$Parcelable>(){

        @Override
        public OnlineConsultationFees$$Parcelable createFromParcel(Parcel parcel) {
            return new OnlineConsultationFees$$Parcelable(OnlineConsultationFees$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public OnlineConsultationFees$$Parcelable[] newArray(int size) {
            return new OnlineConsultationFees$$Parcelable[size];
        }
    };

    public OnlineConsultationFees$$Parcelable(OnlineConsultationFees onlineConsultationFees) {
        this.consultationFees = onlineConsultationFees;
    }

    /**
     * Nothing written here is a file descriptor, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public OnlineConsultationFees getParcel() {
        return this.consultationFees;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        OnlineConsultationFees$$Parcelable.write(this.consultationFees, parcel, flags, new IdentityCollection());
    }

    /**
     * Rebuilds one instance from the current parcel position, consuming exactly what write emitted
     * for it. A leading key that is already known yields the earlier object and reads nothing
     * more.
     */
    public static OnlineConsultationFees read(Parcel parcel, IdentityCollection parcelReferenceMap) {
        String typeName;
        Long id;
        int identity = parcel.readInt();
        // an already known identity refers back to an instance read earlier
        if (parcelReferenceMap.containsKey(identity)) {
            if (parcelReferenceMap.isReserved(identity)) throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (OnlineConsultationFees)parcelReferenceMap.get(identity);
        }
        // The new object is registered under a reserved key before any field is read. It is filed
        // under the parcel's own identity only after every field and the id are set.
        int reservedIdentity = parcelReferenceMap.reserve();
        OnlineConsultationFees onlineConsultationFees = new OnlineConsultationFees();
        parcelReferenceMap.put(reservedIdentity, onlineConsultationFees);
        // Each Double comes as a marker int and then, if the marker is not negative, the value. A
        // negative marker reads no double, so a null takes one int.
        InjectionUtil.setField(OnlineConsultationFees.class, onlineConsultationFees, "cost", (parcel.readInt() < 0) ? null : Double.valueOf(parcel.readDouble()));
        InjectionUtil.setField(OnlineConsultationFees.class, onlineConsultationFees, "pelverenCharges", (parcel.readInt() < 0) ? null : Double.valueOf(parcel.readDouble()));
        // The enum travels as its constant name, and a null string gives null. A name with no
        // matching DoctorConsultationType constant makes Enum.valueOf throw
        // IllegalArgumentException.
        DoctorConsultationType doctorConsultationType = (typeName = parcel.readString()) == null ? null : Enum.valueOf(DoctorConsultationType.class, typeName);
        InjectionUtil.setField(OnlineConsultationFees.class, onlineConsultationFees, "consultationType", doctorConsultationType);
        // The entity id uses the same marker rule: a negative marker means no id, anything else
        // means a long follows.
        if (parcel.readInt() < 0) {
            id = null;
        } else {
            id = parcel.readLong();
        }
        EntityIdAccessor.setId(onlineConsultationFees, id);
        parcelReferenceMap.put(identity, onlineConsultationFees);
        return onlineConsultationFees;
    }

    public static void write(OnlineConsultationFees onlineConsultationFees, Parcel parcel, int flags, IdentityCollection parcelReferenceMap) {
        Long id;
        String typeName;
        // getKey answers -1 for an instance not yet in the collection. Any other value means the
        // instance was written earlier with this same collection, and the bare key is enough.
        int identity = parcelReferenceMap.getKey(onlineConsultationFees);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put assigns the identity, which goes first so read can tell a new instance from a
        // back-reference.
        parcel.writeInt(parcelReferenceMap.put(onlineConsultationFees));
        // Example: a null cost writes just -1, while a cost of 250.0 writes 1 then 250.0, which
        // read turns back into Double 250.0.
        if (InjectionUtil.getField(Double.class, OnlineConsultationFees.class, onlineConsultationFees, "cost") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(InjectionUtil.getField(Double.class, OnlineConsultationFees.class, onlineConsultationFees, "cost"));
        }
        if (InjectionUtil.getField(Double.class, OnlineConsultationFees.class, onlineConsultationFees, "pelverenCharges") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(InjectionUtil.getField(Double.class, OnlineConsultationFees.class, onlineConsultationFees, "pelverenCharges"));
        }
        // name() is written rather than the ordinal, so read depends on the constant names, not on
        // their order.
        DoctorConsultationType doctorConsultationType = InjectionUtil.getField(DoctorConsultationType.class, OnlineConsultationFees.class, onlineConsultationFees, "consultationType");
        typeName = doctorConsultationType == null ? null : doctorConsultationType.name();
        parcel.writeString(typeName);
        // A null id ends this instance's data with -1; otherwise a 1 and the long id follow.
        if (EntityIdAccessor.getId(onlineConsultationFees) == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        id = EntityIdAccessor.getId(onlineConsultationFees);
        parcel.writeLong(id.longValue());
    }
}
