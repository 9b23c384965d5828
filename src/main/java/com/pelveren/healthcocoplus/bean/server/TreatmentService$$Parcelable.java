package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntityIdAccessor;
import unnamed.FieldAccessor;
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
        int identity = reference.getKey(treatmentService);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(treatmentService));
            parcel.writeString(FieldAccessor.getField(String.class, TreatmentService.class, treatmentService, "uniqueId"));
            parcel.writeString(FieldAccessor.getField(String.class, TreatmentService.class, treatmentService, "customUniqueId"));
            parcel.writeString(FieldAccessor.getField(String.class, TreatmentService.class, treatmentService, "treatmentItemId"));
            parcel.writeString(FieldAccessor.getField(String.class, TreatmentService.class, treatmentService, "doctorId"));
            parcel.writeString(FieldAccessor.getField(String.class, TreatmentService.class, treatmentService, "locationId"));
            parcel.writeString(FieldAccessor.getField(String.class, TreatmentService.class, treatmentService, "hospitalId"));
            parcel.writeString(FieldAccessor.getField(String.class, TreatmentService.class, treatmentService, "name"));
            parcel.writeString(FieldAccessor.getField(String.class, TreatmentService.class, treatmentService, "treatmentCode"));
            parcel.writeString(FieldAccessor.getField(String.class, TreatmentService.class, treatmentService, "category"));
            parcel.writeString(FieldAccessor.getField(String.class, TreatmentService.class, treatmentService, "speciality"));
            parcel.writeString(FieldAccessor.getField(String.class, TreatmentService.class, treatmentService, "createdBy"));
            parcel.writeDouble(FieldAccessor.getField(double.class, TreatmentService.class, treatmentService, "cost"));
            if (FieldAccessor.getField(Integer.class, TreatmentService.class, treatmentService, "rankingCount") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(FieldAccessor.getField(Integer.class, TreatmentService.class, treatmentService, "rankingCount"));
            }
            if (FieldAccessor.getField(Boolean.class, TreatmentService.class, treatmentService, "discarded") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(FieldAccessor.getField(Boolean.class, TreatmentService.class, treatmentService, "discarded") ? 1 : 0);
            }
            List<String> fieldsRequired = FieldAccessor.getGenericField(new FieldAccessor.GenericType<List<String>>(), TreatmentService.class, treatmentService, "fieldsRequired");
            if (fieldsRequired == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(fieldsRequired.size());
                for (String item : fieldsRequired) {
                    parcel.writeString(item);
                }
            }
            parcel.writeString(FieldAccessor.getField(String.class, TreatmentService.class, treatmentService, "ratelistId"));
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
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TreatmentService) reference.get(identity);
        }
        int reservation = reference.reserve();
        TreatmentService treatmentService = new TreatmentService();
        reference.put(reservation, treatmentService);
        FieldAccessor.setField(TreatmentService.class, treatmentService, "uniqueId", parcel.readString());
        FieldAccessor.setField(TreatmentService.class, treatmentService, "customUniqueId", parcel.readString());
        FieldAccessor.setField(TreatmentService.class, treatmentService, "treatmentItemId", parcel.readString());
        FieldAccessor.setField(TreatmentService.class, treatmentService, "doctorId", parcel.readString());
        FieldAccessor.setField(TreatmentService.class, treatmentService, "locationId", parcel.readString());
        FieldAccessor.setField(TreatmentService.class, treatmentService, "hospitalId", parcel.readString());
        FieldAccessor.setField(TreatmentService.class, treatmentService, "name", parcel.readString());
        FieldAccessor.setField(TreatmentService.class, treatmentService, "treatmentCode", parcel.readString());
        FieldAccessor.setField(TreatmentService.class, treatmentService, "category", parcel.readString());
        FieldAccessor.setField(TreatmentService.class, treatmentService, "speciality", parcel.readString());
        FieldAccessor.setField(TreatmentService.class, treatmentService, "createdBy", parcel.readString());
        FieldAccessor.setField(TreatmentService.class, treatmentService, "cost", parcel.readDouble());
        FieldAccessor.setField(TreatmentService.class, treatmentService, "rankingCount", parcel.readInt() < 0 ? null : (Integer) parcel.readInt());
        FieldAccessor.setField(TreatmentService.class, treatmentService, "discarded", parcel.readInt() < 0 ? null : (Boolean) (parcel.readInt() == 1));
        int fieldsRequiredSize = parcel.readInt();
        List<String> fieldsRequired = null;
        if (fieldsRequiredSize >= 0) {
            fieldsRequired = new ArrayList<>(fieldsRequiredSize);
            for (int i = 0; i < fieldsRequiredSize; i++) {
                fieldsRequired.add(parcel.readString());
            }
        }
        FieldAccessor.setField(TreatmentService.class, treatmentService, "fieldsRequired", fieldsRequired);
        FieldAccessor.setField(TreatmentService.class, treatmentService, "ratelistId", parcel.readString());
        EntityIdAccessor.setId(treatmentService, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, treatmentService);
        return treatmentService;
    }

}
