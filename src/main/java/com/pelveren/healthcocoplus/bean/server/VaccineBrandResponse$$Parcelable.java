/*
 * Carries a VaccineBrandResponse across an Android Parcel. writeToParcel and CREATOR each start a
 * fresh IdentityCollection and hand off to the static write and read, which walk the record field
 * by field. Both recurse into VaccineBrand$$Parcelable for the nested brand, passing the same
 * collection. Every record begins with an identity int, so an instance already seen in the pass is
 * written as that int alone and read back as the same object. Nullable values carry a marker int
 * ahead of them.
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
 * Parcelable wrapper for VaccineBrandResponse. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class VaccineBrandResponse$$Parcelable
    implements Parcelable, ParcelWrapper<VaccineBrandResponse>
{

    /**
     * The wrapped record, which getParcel returns unchanged.
     */
    public VaccineBrandResponse vaccineBrandResponse;

    public VaccineBrandResponse$$Parcelable(VaccineBrandResponse vaccineBrandResponse) {
        this.vaccineBrandResponse = vaccineBrandResponse;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(vaccineBrandResponse, parcel, flags, new IdentityCollection());
    }

    /**
     * Takes the collection from its caller, so nested records share one identity table;
     * writeToParcel passes a new one.
     */
    public static void write(VaccineBrandResponse vaccineBrandResponse, Parcel parcel, int flags, IdentityCollection reference) {
        // getKey gives -1 when this instance has not yet been written in this pass.
        int identity = reference.getKey(vaccineBrandResponse);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the instance and returns its new key. That key is written first so
            // read can register the rebuilt object under the same number.
            parcel.writeInt(reference.put(vaccineBrandResponse));
            parcel.writeString(InjectionUtil.getField(String.class, VaccineBrandResponse.class, vaccineBrandResponse, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, VaccineBrandResponse.class, vaccineBrandResponse, "vaccineId"));
            parcel.writeString(InjectionUtil.getField(String.class, VaccineBrandResponse.class, vaccineBrandResponse, "vaccineBrandId"));
            // The nested brand is written in place, between vaccineBrandId and the id, with the
            // same collection. read must call VaccineBrand$$Parcelable.read at the same point.
            VaccineBrand$$Parcelable.write(InjectionUtil.getField(VaccineBrand.class, VaccineBrandResponse.class, vaccineBrandResponse, "vaccineBrand"), parcel, flags, reference);
            // Marker -1 alone means no id; otherwise 1 is written and then the long, so id 7
            // becomes 1, 7.
            if (EntityIdAccessor.getId(vaccineBrandResponse) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(vaccineBrandResponse));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public VaccineBrandResponse getParcel() {
        return vaccineBrandResponse;
    }

    public static final Parcelable.Creator<VaccineBrandResponse$$Parcelable> CREATOR = new Creator<VaccineBrandResponse$$Parcelable>() {

        @Override
        public VaccineBrandResponse$$Parcelable[] newArray(int size) {
            return new VaccineBrandResponse$$Parcelable[size];
        }

        @Override
        public VaccineBrandResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new VaccineBrandResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    /**
     * Mirror of write: values are pulled in the exact order written, so any field added to write
     * must be read here at the same spot.
     */
    public static VaccineBrandResponse read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // A known identity is a back-reference, and the object built earlier is returned. If that
        // key is still only reserved, the object is in the middle of being built, and reading
        // stops with ParserException.
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VaccineBrandResponse) reference.get(identity);
        }
        // The new object is registered under a reserved key before the nested brand is read, and
        // under the written identity at the end.
        int reservation = reference.reserve();
        VaccineBrandResponse vaccineBrandResponse = new VaccineBrandResponse();
        reference.put(reservation, vaccineBrandResponse);
        InjectionUtil.setField(VaccineBrandResponse.class, vaccineBrandResponse, "uniqueId", parcel.readString());
        InjectionUtil.setField(VaccineBrandResponse.class, vaccineBrandResponse, "vaccineId", parcel.readString());
        InjectionUtil.setField(VaccineBrandResponse.class, vaccineBrandResponse, "vaccineBrandId", parcel.readString());
        InjectionUtil.setField(VaccineBrandResponse.class, vaccineBrandResponse, "vaccineBrand", VaccineBrand$$Parcelable.read(parcel, reference));
        // Reads the marker, and a long follows only when the marker is non-negative, matching
        // write's -1 or 1.
        EntityIdAccessor.setId(vaccineBrandResponse, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, vaccineBrandResponse);
        return vaccineBrandResponse;
    }

}
