/*
 * Moves a DentalImagingReports through an Android Parcel in a fixed order: six strings, a nullable
 * updated time, the nested ClinicImage report, then the entity id. The nested report receives the
 * same IdentityCollection, so a ClinicImage shared with other objects in one parcel is written
 * once and restored as one shared instance. DentalImagingResponse$$Parcelable calls the static
 * write and read for each report in its list. writeToParcel and the CREATOR are the top-level
 * entry points, and each starts a fresh collection.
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
 * Parcelable wrapper for DentalImagingReports. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class DentalImagingReports$$Parcelable
    implements Parcelable, ParcelWrapper<DentalImagingReports>
{

    /**
     * The wrapped report; getParcel returns it.
     */
    public DentalImagingReports dentalImagingReports;

    public DentalImagingReports$$Parcelable(DentalImagingReports dentalImagingReports) {
        this.dentalImagingReports = dentalImagingReports;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dentalImagingReports, parcel, flags, new IdentityCollection());
    }

    public static void write(DentalImagingReports dentalImagingReports, Parcel parcel, int flags, IdentityCollection reference) {
        // -1 means this instance has not yet been written to this parcel; any other key is written
        // alone as a back-reference.
        int identity = reference.getKey(dentalImagingReports);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(dentalImagingReports));
            // Strings go out bare because Parcel carries null strings unchanged; their order here
            // must match the setField calls in read.
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingReports.class, dentalImagingReports, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingReports.class, dentalImagingReports, "patientId"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingReports.class, dentalImagingReports, "locationId"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingReports.class, dentalImagingReports, "title"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingReports.class, dentalImagingReports, "serviceName"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingReports.class, dentalImagingReports, "createdBy"));
            // updatedTime uses a presence flag: null writes -1 only, while a value such as 5000L
            // writes 1 and then 5000.
            if (InjectionUtil.getField(Long.class, DentalImagingReports.class, dentalImagingReports, "updatedTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, DentalImagingReports.class, dentalImagingReports, "updatedTime"));
            }
            // The report is written by ClinicImage$$Parcelable with the shared reference map, so
            // its data sits between updatedTime and the id in the stream.
            ClinicImage$$Parcelable.write(InjectionUtil.getField(ClinicImage.class, DentalImagingReports.class, dentalImagingReports, "report"), parcel, flags, reference);
            // Entity id last, with the same -1 or 1-then-long encoding as updatedTime.
            if (EntityIdAccessor.getId(dentalImagingReports) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(dentalImagingReports));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DentalImagingReports getParcel() {
        return dentalImagingReports;
    }

    public static final Parcelable.Creator<DentalImagingReports$$Parcelable> CREATOR = new Creator<DentalImagingReports$$Parcelable>() {

        @Override
        public DentalImagingReports$$Parcelable[] newArray(int size) {
            return new DentalImagingReports$$Parcelable[size];
        }

        @Override
        public DentalImagingReports$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per top-level read scopes back-reference keys to this
            // parcel.
            return new DentalImagingReports$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static DentalImagingReports read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // A known key is a back-reference to an instance already rebuilt from this parcel; if that
        // key is still only reserved, there is nothing to return and ParserException stops the
        // read.
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DentalImagingReports) reference.get(identity);
        }
        // The instance is registered before any field is read, so a nested object inside the
        // report that refers back to this one gets this same instance.
        int reservation = reference.reserve();
        DentalImagingReports dentalImagingReports = new DentalImagingReports();
        reference.put(reservation, dentalImagingReports);
        InjectionUtil.setField(DentalImagingReports.class, dentalImagingReports, "uniqueId", parcel.readString());
        InjectionUtil.setField(DentalImagingReports.class, dentalImagingReports, "patientId", parcel.readString());
        InjectionUtil.setField(DentalImagingReports.class, dentalImagingReports, "locationId", parcel.readString());
        InjectionUtil.setField(DentalImagingReports.class, dentalImagingReports, "title", parcel.readString());
        InjectionUtil.setField(DentalImagingReports.class, dentalImagingReports, "serviceName", parcel.readString());
        InjectionUtil.setField(DentalImagingReports.class, dentalImagingReports, "createdBy", parcel.readString());
        // The flag is read first, and the long only when the flag is not negative; -1 yields null.
        InjectionUtil.setField(DentalImagingReports.class, dentalImagingReports, "updatedTime", parcel.readInt() < 0 ? null : (Long) parcel.readLong());
        // The report is read at the same position write placed it, after updatedTime and before
        // the id.
        InjectionUtil.setField(DentalImagingReports.class, dentalImagingReports, "report", ClinicImage$$Parcelable.read(parcel, reference));
        EntityIdAccessor.setId(dentalImagingReports, parcel.readInt() < 0 ? null : parcel.readLong());
        // Stores the instance under the parcel's key so later references to it resolve here.
        reference.put(identity, dentalImagingReports);
        return dentalImagingReports;
    }

}
