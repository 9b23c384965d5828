/*
 * Flattens a RecentlyPrescribedTreatmentService into an Android Parcel and rebuilds it. The
 * subclass declares no fields, so InjectionUtil reads and writes each value on fields declared on
 * TreatmentService, and the record id from EntityIdAccessor comes last. write and read must walk
 * the same sequence: an identity key, eleven strings, cost, two nullable boxed values, the
 * fieldsRequired list, ratelistId and the id. An IdentityCollection passed through both sides lets
 * an instance seen before be written and read back as a key alone.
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
 * Parcelable wrapper for RecentlyPrescribedTreatmentService. It declares no fields of its own: those of
 * TreatmentService travel in declaration order, then the entity id; write and read must keep that order.
 */
public class RecentlyPrescribedTreatmentService$$Parcelable
    implements Parcelable, ParcelWrapper<RecentlyPrescribedTreatmentService>
{

    /**
     * The wrapped instance is either the one passed in for writing or the one rebuilt by
     * createFromParcel.
     */
    public RecentlyPrescribedTreatmentService recentlyPrescribedTreatmentService;

    public RecentlyPrescribedTreatmentService$$Parcelable(RecentlyPrescribedTreatmentService recentlyPrescribedTreatmentService) {
        this.recentlyPrescribedTreatmentService = recentlyPrescribedTreatmentService;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts an empty IdentityCollection, as createFromParcel does for
        // read, so the keys on the two sides line up.
        write(recentlyPrescribedTreatmentService, parcel, flags, new IdentityCollection());
    }

    public static void write(RecentlyPrescribedTreatmentService recentlyPrescribedTreatmentService, Parcel parcel, int flags, IdentityCollection reference) {
        // getKey returns -1 for an instance not yet written in this pass. For a known instance
        // only its key is written, and the reader looks the object up instead of reading fields.
        int identity = reference.getKey(recentlyPrescribedTreatmentService);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put stores the instance and returns its new key. The key is written first so read
            // can register the rebuilt object under the same number.
            parcel.writeInt(reference.put(recentlyPrescribedTreatmentService));
            // getField is given TreatmentService as the class because these fields are declared
            // there, not on the subclass.
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentService.class, recentlyPrescribedTreatmentService, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentService.class, recentlyPrescribedTreatmentService, "customUniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentService.class, recentlyPrescribedTreatmentService, "treatmentItemId"));
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentService.class, recentlyPrescribedTreatmentService, "doctorId"));
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentService.class, recentlyPrescribedTreatmentService, "locationId"));
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentService.class, recentlyPrescribedTreatmentService, "hospitalId"));
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentService.class, recentlyPrescribedTreatmentService, "name"));
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentService.class, recentlyPrescribedTreatmentService, "treatmentCode"));
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentService.class, recentlyPrescribedTreatmentService, "category"));
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentService.class, recentlyPrescribedTreatmentService, "speciality"));
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentService.class, recentlyPrescribedTreatmentService, "createdBy"));
            // cost is taken as a primitive double and written with no null marker, so read always
            // sets a number.
            parcel.writeDouble(InjectionUtil.getField(double.class, TreatmentService.class, recentlyPrescribedTreatmentService, "cost"));
            // Boxed values use a marker: -1 for null, else 1 then the value. A rankingCount of 7
            // writes 1 then 7, while null writes only -1.
            if (InjectionUtil.getField(Integer.class, TreatmentService.class, recentlyPrescribedTreatmentService, "rankingCount") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Integer.class, TreatmentService.class, recentlyPrescribedTreatmentService, "rankingCount"));
            }
            if (InjectionUtil.getField(Boolean.class, TreatmentService.class, recentlyPrescribedTreatmentService, "discarded") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, TreatmentService.class, recentlyPrescribedTreatmentService, "discarded") ? 1 : 0);
            }
            List<String> fieldsRequired = InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), TreatmentService.class, recentlyPrescribedTreatmentService, "fieldsRequired");
            // A null list writes -1; otherwise its size goes first, then each string. ["a", "b"]
            // writes 2, "a", "b". An empty list writes just 0 and comes back as an empty list, not
            // null.
            if (fieldsRequired == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(fieldsRequired.size());
                for (String item : fieldsRequired) {
                    parcel.writeString(item);
                }
            }
            parcel.writeString(InjectionUtil.getField(String.class, TreatmentService.class, recentlyPrescribedTreatmentService, "ratelistId"));
            // The record id goes last, under the same -1 / 1 marker scheme.
            if (EntityIdAccessor.getId(recentlyPrescribedTreatmentService) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(recentlyPrescribedTreatmentService));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public RecentlyPrescribedTreatmentService getParcel() {
        return recentlyPrescribedTreatmentService;
    }

    /**
     * Android looks up this static CREATOR to rebuild the wrapper. createFromParcel reads one
     * object using a fresh IdentityCollection.
     */
    public static final Parcelable.Creator<RecentlyPrescribedTreatmentService$$Parcelable> CREATOR = new Creator<RecentlyPrescribedTreatmentService$$Parcelable>() {

        @Override
        public RecentlyPrescribedTreatmentService$$Parcelable[] newArray(int size) {
            return new RecentlyPrescribedTreatmentService$$Parcelable[size];
        }

        @Override
        public RecentlyPrescribedTreatmentService$$Parcelable createFromParcel(Parcel parcel) {
            return new RecentlyPrescribedTreatmentService$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    /**
     * Reads one object at the parcel's current position, which must hold what write produced for
     * this type. The first int is the key; a key already in the collection returns the stored
     * instance with nothing more read.
     */
    public static RecentlyPrescribedTreatmentService read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        if (reference.containsKey(identity)) {
            // A key whose slot still holds only a reservation has no placed instance to return, so
            // reading stops with ParserException.
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RecentlyPrescribedTreatmentService) reference.get(identity);
        }
        int reservation = reference.reserve();
        RecentlyPrescribedTreatmentService recentlyPrescribedTreatmentService = new RecentlyPrescribedTreatmentService();
        // The new instance replaces the reservation before any field is read, so a nested
        // back-reference during the reads finds this object.
        reference.put(reservation, recentlyPrescribedTreatmentService);
        InjectionUtil.setField(TreatmentService.class, recentlyPrescribedTreatmentService, "uniqueId", parcel.readString());
        InjectionUtil.setField(TreatmentService.class, recentlyPrescribedTreatmentService, "customUniqueId", parcel.readString());
        InjectionUtil.setField(TreatmentService.class, recentlyPrescribedTreatmentService, "treatmentItemId", parcel.readString());
        InjectionUtil.setField(TreatmentService.class, recentlyPrescribedTreatmentService, "doctorId", parcel.readString());
        InjectionUtil.setField(TreatmentService.class, recentlyPrescribedTreatmentService, "locationId", parcel.readString());
        InjectionUtil.setField(TreatmentService.class, recentlyPrescribedTreatmentService, "hospitalId", parcel.readString());
        InjectionUtil.setField(TreatmentService.class, recentlyPrescribedTreatmentService, "name", parcel.readString());
        InjectionUtil.setField(TreatmentService.class, recentlyPrescribedTreatmentService, "treatmentCode", parcel.readString());
        InjectionUtil.setField(TreatmentService.class, recentlyPrescribedTreatmentService, "category", parcel.readString());
        InjectionUtil.setField(TreatmentService.class, recentlyPrescribedTreatmentService, "speciality", parcel.readString());
        InjectionUtil.setField(TreatmentService.class, recentlyPrescribedTreatmentService, "createdBy", parcel.readString());
        InjectionUtil.setField(TreatmentService.class, recentlyPrescribedTreatmentService, "cost", parcel.readDouble());
        // Java evaluates operands left to right, so the marker readInt runs before the value
        // readInt. A marker below 0 means null, and no value follows it.
        InjectionUtil.setField(TreatmentService.class, recentlyPrescribedTreatmentService, "rankingCount", parcel.readInt() < 0 ? null : (Integer) parcel.readInt());
        // Here the value int 1 reads as true; any other value reads as false.
        InjectionUtil.setField(TreatmentService.class, recentlyPrescribedTreatmentService, "discarded", parcel.readInt() < 0 ? null : (Boolean) (parcel.readInt() == 1));
        int fieldsRequiredSize = parcel.readInt();
        List<String> fieldsRequired = null;
        // A size of -1 leaves the list null, while 0 gives an empty list.
        if (fieldsRequiredSize >= 0) {
            fieldsRequired = new ArrayList<>(fieldsRequiredSize);
            for (int i = 0; i < fieldsRequiredSize; i++) {
                fieldsRequired.add(parcel.readString());
            }
        }
        InjectionUtil.setField(TreatmentService.class, recentlyPrescribedTreatmentService, "fieldsRequired", fieldsRequired);
        InjectionUtil.setField(TreatmentService.class, recentlyPrescribedTreatmentService, "ratelistId", parcel.readString());
        // Reading the id last matches write. Reading any field out of place would shift every
        // value after it.
        EntityIdAccessor.setId(recentlyPrescribedTreatmentService, parcel.readInt() < 0 ? null : parcel.readLong());
        // The object is also stored under the key read from the parcel, so later references with
        // that key return this same instance.
        reference.put(identity, recentlyPrescribedTreatmentService);
        return recentlyPrescribedTreatmentService;
    }

}
