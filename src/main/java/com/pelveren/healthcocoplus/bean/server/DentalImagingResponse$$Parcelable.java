/*
 * Serializes a DentalImagingResponse, including its nested patient, location, service list and
 * report list, into an Android Parcel and rebuilds it. Strings are written directly, while the two
 * Booleans and the Long each carry a presence flag. Each list is written as its size, or -1 for
 * null, followed by its items through the item type's own wrapper. All nested writes and reads
 * share one IdentityCollection, so a patient, location, service or report referenced more than
 * once in a parcel is sent once and restored as a single shared instance. read must mirror write
 * field for field, or every later value is misread.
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
 * Parcelable wrapper for DentalImagingResponse. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class DentalImagingResponse$$Parcelable
    implements Parcelable, ParcelWrapper<DentalImagingResponse>
{

    /**
     * The wrapped response; getParcel returns it.
     */
    public DentalImagingResponse dentalImagingResponse;

    public DentalImagingResponse$$Parcelable(DentalImagingResponse dentalImagingResponse) {
        this.dentalImagingResponse = dentalImagingResponse;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dentalImagingResponse, parcel, flags, new IdentityCollection());
    }

    public static void write(DentalImagingResponse dentalImagingResponse, Parcel parcel, int flags, IdentityCollection reference) {
        // A key other than -1 means this response was already written in this parcel, so only that
        // key is emitted.
        int identity = reference.getKey(dentalImagingResponse);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The new key goes first so read can register the instance before decoding the fields.
            parcel.writeInt(reference.put(dentalImagingResponse));
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingResponse.class, dentalImagingResponse, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingResponse.class, dentalImagingResponse, "patientId"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingResponse.class, dentalImagingResponse, "patientName"));
            // The patient is written in full by its own wrapper at this point in the stream,
            // between patientName and locationId, unless it already appeared, in which case only
            // its key goes out.
            RegisteredPatientDetailsUpdated$$Parcelable.write(InjectionUtil.getField(RegisteredPatientDetailsUpdated.class, DentalImagingResponse.class, dentalImagingResponse, "patient"), parcel, flags, reference);
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingResponse.class, dentalImagingResponse, "locationId"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingResponse.class, dentalImagingResponse, "locationName"));
            // The location is handled the same way, between locationName and clinicalNotes.
            Location$$Parcelable.write(InjectionUtil.getField(Location.class, DentalImagingResponse.class, dentalImagingResponse, "location"), parcel, flags, reference);
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingResponse.class, dentalImagingResponse, "clinicalNotes"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingResponse.class, dentalImagingResponse, "specialInstructions"));
            // Boolean encoding: null writes -1; true writes 1 then 1; false writes 1 then 0.
            if (InjectionUtil.getField(Boolean.class, DentalImagingResponse.class, dentalImagingResponse, "isReportsRequired") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, DentalImagingResponse.class, dentalImagingResponse, "isReportsRequired") ? 1 : 0);
            }
            if (InjectionUtil.getField(Boolean.class, DentalImagingResponse.class, dentalImagingResponse, "discarded") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, DentalImagingResponse.class, dentalImagingResponse, "discarded") ? 1 : 0);
            }
            // updatedTime uses the same presence flag, then the long when set.
            if (InjectionUtil.getField(Long.class, DentalImagingResponse.class, dentalImagingResponse, "updatedTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, DentalImagingResponse.class, dentalImagingResponse, "updatedTime"));
            }
            // GenericType keeps the List<DentalImagingService> type argument for the reflective
            // lookup of the field.
            List<DentalImagingService> services = InjectionUtil.getField(new InjectionUtil.GenericType<List<DentalImagingService>>(), DentalImagingResponse.class, dentalImagingResponse, "services");
            // A null list writes -1 and an empty one writes 0, so read can restore null and empty
            // as different values.
            if (services == null) {
                parcel.writeInt(-1);
            } else {
                // For example, two services write 2 and then each service's own encoding, which
                // may be just a back-reference key if that service appeared earlier in the parcel.
                parcel.writeInt(services.size());
                for (DentalImagingService item : services) {
                    DentalImagingService$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            // Reports follow services with the same size-then-items encoding.
            List<DentalImagingReports> reports = InjectionUtil.getField(new InjectionUtil.GenericType<List<DentalImagingReports>>(), DentalImagingResponse.class, dentalImagingResponse, "reports");
            if (reports == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(reports.size());
                for (DentalImagingReports item : reports) {
                    DentalImagingReports$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            // Entity id last, flagged like updatedTime.
            if (EntityIdAccessor.getId(dentalImagingResponse) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(dentalImagingResponse));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DentalImagingResponse getParcel() {
        return dentalImagingResponse;
    }

    public static final Parcelable.Creator<DentalImagingResponse$$Parcelable> CREATOR = new Creator<DentalImagingResponse$$Parcelable>() {

        @Override
        public DentalImagingResponse$$Parcelable[] newArray(int size) {
            return new DentalImagingResponse$$Parcelable[size];
        }

        @Override
        public DentalImagingResponse$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts a new IdentityCollection, so keys do not carry over
            // between parcels.
            return new DentalImagingResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static DentalImagingResponse read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // A key already in the map is a back-reference; if it is still only reserved, no instance
        // is available and ParserException ends the read.
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DentalImagingResponse) reference.get(identity);
        }
        // Registering the empty response before the nested reads lets a nested object that points
        // back to it receive this same instance.
        int reservation = reference.reserve();
        DentalImagingResponse dentalImagingResponse = new DentalImagingResponse();
        reference.put(reservation, dentalImagingResponse);
        InjectionUtil.setField(DentalImagingResponse.class, dentalImagingResponse, "uniqueId", parcel.readString());
        InjectionUtil.setField(DentalImagingResponse.class, dentalImagingResponse, "patientId", parcel.readString());
        InjectionUtil.setField(DentalImagingResponse.class, dentalImagingResponse, "patientName", parcel.readString());
        InjectionUtil.setField(DentalImagingResponse.class, dentalImagingResponse, "patient", RegisteredPatientDetailsUpdated$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(DentalImagingResponse.class, dentalImagingResponse, "locationId", parcel.readString());
        InjectionUtil.setField(DentalImagingResponse.class, dentalImagingResponse, "locationName", parcel.readString());
        InjectionUtil.setField(DentalImagingResponse.class, dentalImagingResponse, "location", Location$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(DentalImagingResponse.class, dentalImagingResponse, "clinicalNotes", parcel.readString());
        InjectionUtil.setField(DentalImagingResponse.class, dentalImagingResponse, "specialInstructions", parcel.readString());
        // The flag is read first and the value second; only a stored 1 becomes true, and a flag of
        // -1 yields null without reading a value.
        InjectionUtil.setField(DentalImagingResponse.class, dentalImagingResponse, "isReportsRequired", parcel.readInt() < 0 ? null : (Boolean) (parcel.readInt() == 1));
        InjectionUtil.setField(DentalImagingResponse.class, dentalImagingResponse, "discarded", parcel.readInt() < 0 ? null : (Boolean) (parcel.readInt() == 1));
        InjectionUtil.setField(DentalImagingResponse.class, dentalImagingResponse, "updatedTime", parcel.readInt() < 0 ? null : (Long) parcel.readLong());
        // A size of -1 leaves services null, 0 gives an empty list, and n reads n items in order,
        // for example 2 reads two services.
        int servicesSize = parcel.readInt();
        List<DentalImagingService> services = null;
        if (servicesSize >= 0) {
            // The capacity is set to the known size, so the list is not resized while it fills.
            services = new ArrayList<>(servicesSize);
            for (int i = 0; i < servicesSize; i++) {
                services.add(DentalImagingService$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(DentalImagingResponse.class, dentalImagingResponse, "services", services);
        // Reports are read after services, the same order write used.
        int reportsSize = parcel.readInt();
        List<DentalImagingReports> reports = null;
        if (reportsSize >= 0) {
            reports = new ArrayList<>(reportsSize);
            for (int i = 0; i < reportsSize; i++) {
                reports.add(DentalImagingReports$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(DentalImagingResponse.class, dentalImagingResponse, "reports", reports);
        // The id flag and value are read last, matching write.
        EntityIdAccessor.setId(dentalImagingResponse, parcel.readInt() < 0 ? null : parcel.readLong());
        // Stores the response under its parcel key for later back-references.
        reference.put(identity, dentalImagingResponse);
        return dentalImagingResponse;
    }

}
