/*
 * Writes a TreatmentService into an Android Parcel and rebuilds it, either on its own through
 * CREATOR or nested inside TreatmentItem$$Parcelable with a shared IdentityCollection. write emits
 * an identity number, eleven strings, the cost, the nullable ranking count and discarded flag, the
 * required-field list, the rate list id and the entity id; read consumes the same values in the
 * same order. A service already written in the pass is sent only as its identity number and read
 * back as the same object.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable wrapper for TreatmentService. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class TreatmentService$$Parcelable
    implements Parcelable, ParcelWrapper<TreatmentService>
{

    public TreatmentService treatmentService;

    public TreatmentService$$Parcelable(TreatmentService treatmentService) {
        this.treatmentService = treatmentService;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(treatmentService, parcel, flags, new IdentityCollection());
    }

    public static void write(TreatmentService treatmentService, Parcel parcel, int flags, IdentityCollection reference) {
        // getKey returns -1 for a service not yet written in this pass. Otherwise only the
        // back-reference number is written, so a service shared by several items goes out once.
        int identity = reference.getKey(treatmentService);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(treatmentService));
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentService.class, treatmentService, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentService.class, treatmentService, "customUniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentService.class, treatmentService, "treatmentItemId"));
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentService.class, treatmentService, "doctorId"));
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentService.class, treatmentService, "locationId"));
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentService.class, treatmentService, "hospitalId"));
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentService.class, treatmentService, "name"));
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentService.class, treatmentService, "treatmentCode"));
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentService.class, treatmentService, "category"));
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentService.class, treatmentService, "speciality"));
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentService.class, treatmentService, "createdBy"));
            // cost is a primitive double, so it is always written, with no null marker.
            parcel.writeDouble(InjectionUtil.getField(double.class, TreatmentService.class, treatmentService, "cost"));
            // For the boxed Integer, -1 alone marks null; otherwise 1 is followed by the value, so
            // a ranking count of 5 is written as 1, 5.
            if (InjectionUtil.getField(Integer.class, TreatmentService.class, treatmentService, "rankingCount") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Integer.class, TreatmentService.class, treatmentService, "rankingCount"));
            }
            // The boxed Boolean uses the same flag, then 1 for true or 0 for false, so true
            // becomes 1, 1 and null becomes -1.
            if (InjectionUtil.getField(Boolean.class, TreatmentService.class, treatmentService, "discarded") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, TreatmentService.class, treatmentService, "discarded") ? 1 : 0);
            }
            // A null list is written as -1. Otherwise the size comes first and then each string,
            // so a list of "a" and "b" becomes 2, "a", "b".
            List<String> fieldsRequired = InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), TreatmentService.class, treatmentService, "fieldsRequired");
            if (fieldsRequired == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(fieldsRequired.size());
                for (String item : fieldsRequired) {
                    parcel.writeString(item);
                }
            }
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentService.class, treatmentService, "ratelistId"));
            // The entity id comes last: -1 for null, or 1 and then the long.
            if (EntityIdAccessor.getId(treatmentService) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(treatmentService));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public TreatmentService getParcel() {
        return treatmentService;
    }

    public static final Parcelable.Creator<TreatmentService$$Parcelable> CREATOR = new Creator<TreatmentService$$Parcelable>() {

        @Override
        public TreatmentService$$Parcelable[] newArray(int size) {
            return new TreatmentService$$Parcelable[size];
        }

        @Override
        public TreatmentService$$Parcelable createFromParcel(Parcel parcel) {
            return new TreatmentService$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static TreatmentService read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // A known identity returns the stored instance. A slot that is still reserved means an
        // unfinished object is referenced again, which cannot be resolved, so ParserException
        // stops the read.
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TreatmentService) reference.get(identity);
        }
        int reservation = reference.reserve();
        TreatmentService treatmentService = new TreatmentService();
        // Registering the service before its fields are read lets any back-reference to this
        // identity during the read find this instance.
        reference.put(reservation, treatmentService);
        InjectionUtil.setField(TreatmentService.class, treatmentService, "uniqueId", parcel.readString());
        InjectionUtil.setField(TreatmentService.class, treatmentService, "customUniqueId", parcel.readString());
        InjectionUtil.setField(TreatmentService.class, treatmentService, "treatmentItemId", parcel.readString());
        InjectionUtil.setField(TreatmentService.class, treatmentService, "doctorId", parcel.readString());
        InjectionUtil.setField(TreatmentService.class, treatmentService, "locationId", parcel.readString());
        InjectionUtil.setField(TreatmentService.class, treatmentService, "hospitalId", parcel.readString());
        InjectionUtil.setField(TreatmentService.class, treatmentService, "name", parcel.readString());
        InjectionUtil.setField(TreatmentService.class, treatmentService, "treatmentCode", parcel.readString());
        InjectionUtil.setField(TreatmentService.class, treatmentService, "category", parcel.readString());
        InjectionUtil.setField(TreatmentService.class, treatmentService, "speciality", parcel.readString());
        InjectionUtil.setField(TreatmentService.class, treatmentService, "createdBy", parcel.readString());
        InjectionUtil.setField(TreatmentService.class, treatmentService, "cost", parcel.readDouble());
        // The flag is read first, and only a non-negative flag triggers the second readInt for the
        // value, matching the write order.
        InjectionUtil.setField(TreatmentService.class, treatmentService, "rankingCount", parcel.readInt() < 0 ? null : (Integer) parcel.readInt());
        // discarded uses the same pattern: after the flag, 1 reads as true and any other value as
        // false.
        InjectionUtil.setField(TreatmentService.class, treatmentService, "discarded", parcel.readInt() < 0 ? null : (Boolean) (parcel.readInt() == 1));
        int fieldsRequiredSize = parcel.readInt();
        List<String> fieldsRequired = null;
        // A negative size restores null and 0 gives an empty list; otherwise exactly that many
        // strings are read before ratelistId.
        if (fieldsRequiredSize >= 0) {
            fieldsRequired = new ArrayList<>(fieldsRequiredSize);
            for (int i = 0; i < fieldsRequiredSize; i++) {
                fieldsRequired.add(parcel.readString());
            }
        }
        InjectionUtil.setField(TreatmentService.class, treatmentService, "fieldsRequired", fieldsRequired);
        InjectionUtil.setField(TreatmentService.class, treatmentService, "ratelistId", parcel.readString());
        EntityIdAccessor.setId(treatmentService, parcel.readInt() < 0 ? null : parcel.readLong());
        // The final put files the service under the writer's identity, so later occurrences in
        // this parcel resolve to it.
        reference.put(identity, treatmentService);
        return treatmentService;
    }

}
