/*
 * Lets a DentalImagingRequest pass through an Android Parcel by reading and writing its fields by
 * name through InjectionUtil. writeToParcel and CREATOR each start a fresh IdentityCollection and
 * hand it down through write and read and into DentalImagingService$$Parcelable. As a result, an
 * object met twice in one parcel is written once and is read back as one shared instance.
 */
package com.pelveren.healthcocoplus.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.bean.server.DentalImagingService;
import com.pelveren.healthcocoplus.bean.server.DentalImagingService$$Parcelable;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable wrapper for DentalImagingRequest. The fields travel in declaration order; write and read must keep
 * that order.
 */
public class DentalImagingRequest$$Parcelable
    implements Parcelable, ParcelWrapper<DentalImagingRequest>
{

    /**
     * The wrapped request. getParcel returns it, and after createFromParcel it is the copy rebuilt
     * by read.
     */
    public DentalImagingRequest dentalImagingRequest;

    public DentalImagingRequest$$Parcelable(DentalImagingRequest dentalImagingRequest) {
        this.dentalImagingRequest = dentalImagingRequest;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dentalImagingRequest, parcel, flags, new IdentityCollection());
    }

    public static void write(DentalImagingRequest dentalImagingRequest, Parcel parcel, int flags, IdentityCollection reference) {
        // getKey gives -1 for an object not yet written to this parcel; any other value is the
        // identity the object got earlier. Writing just that int lets read hand back the instance
        // it already built.
        int identity = reference.getKey(dentalImagingRequest);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the object and returns its new identity. The identity is written
            // before the fields so that read can tell a new object from a repeat.
            parcel.writeInt(reference.put(dentalImagingRequest));
            // Field names are passed as strings, so renaming a field in DentalImagingRequest must
            // be matched here and in read, or the lookup by name breaks at run time.
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingRequest.class, dentalImagingRequest, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingRequest.class, dentalImagingRequest, "patientId"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingRequest.class, dentalImagingRequest, "localPatientName"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingRequest.class, dentalImagingRequest, "mobileNumber"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingRequest.class, dentalImagingRequest, "locationId"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingRequest.class, dentalImagingRequest, "hospitalId"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingRequest.class, dentalImagingRequest, "dentalImagingLocationId"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingRequest.class, dentalImagingRequest, "dentalImagingHospitalId"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingRequest.class, dentalImagingRequest, "dentalImagingDoctorId"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingRequest.class, dentalImagingRequest, "referringDoctor"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingRequest.class, dentalImagingRequest, "clinicalNotes"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingRequest.class, dentalImagingRequest, "specialInstructions"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingRequest.class, dentalImagingRequest, "type"));
            // A nullable Boolean takes one or two ints: -1 for null, or 1 followed by 1 for true
            // and 0 for false. For example, false is written as 1, 0.
            if (InjectionUtil.getField(Boolean.class, DentalImagingRequest.class, dentalImagingRequest, "isReportsRequired") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, DentalImagingRequest.class, dentalImagingRequest, "isReportsRequired") ? 1 : 0);
            }
            List<DentalImagingService> services = InjectionUtil.getField(new InjectionUtil.GenericType<List<DentalImagingService>>(), DentalImagingRequest.class, dentalImagingRequest, "services");
            // The list size doubles as a null marker: -1 means no list and 0 means an empty one.
            // For example, a list of two services is written as 2 followed by both services.
            if (services == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(services.size());
                for (DentalImagingService item : services) {
                    // The same IdentityCollection is passed on, so a service that is repeated in
                    // the list, or shared with another object in this parcel, is written only
                    // once.
                    DentalImagingService$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            parcel.writeString(InjectionUtil.getField(String.class, DentalImagingRequest.class, dentalImagingRequest, "doctorId"));
        }
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public DentalImagingRequest getParcel() {
        return dentalImagingRequest;
    }

    /**
     * Android looks up this static CREATOR to rebuild the wrapper when the parcel is read.
     */
    public static final Parcelable.Creator<DentalImagingRequest$$Parcelable> CREATOR = new Creator<DentalImagingRequest$$Parcelable>() {

        @Override
        public DentalImagingRequest$$Parcelable[] newArray(int size) {
            return new DentalImagingRequest$$Parcelable[size];
        }

        @Override
        public DentalImagingRequest$$Parcelable createFromParcel(Parcel parcel) {
            // Each parcel gets its own IdentityCollection, because the identities written by one
            // write call have meaning only within that parcel.
            return new DentalImagingRequest$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static DentalImagingRequest read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // An identity already present refers to an object read earlier in this parcel, and that
        // object is returned instead of being read again.
        if (reference.containsKey(identity)) {
            // A reserved identity belongs to an instance that is still being built. It is treated
            // as an instance loop, and reading stops with ParserException.
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DentalImagingRequest) reference.get(identity);
        }
        // A slot is reserved and filled with the new, still empty instance before any field is
        // read. The final put then also stores the instance under the identity read from the
        // parcel.
        int reservation = reference.reserve();
        // Requires DentalImagingRequest to keep a no-argument constructor.
        DentalImagingRequest dentalImagingRequest = new DentalImagingRequest();
        reference.put(reservation, dentalImagingRequest);
        InjectionUtil.setField(DentalImagingRequest.class, dentalImagingRequest, "uniqueId", parcel.readString());
        InjectionUtil.setField(DentalImagingRequest.class, dentalImagingRequest, "patientId", parcel.readString());
        InjectionUtil.setField(DentalImagingRequest.class, dentalImagingRequest, "localPatientName", parcel.readString());
        InjectionUtil.setField(DentalImagingRequest.class, dentalImagingRequest, "mobileNumber", parcel.readString());
        InjectionUtil.setField(DentalImagingRequest.class, dentalImagingRequest, "locationId", parcel.readString());
        InjectionUtil.setField(DentalImagingRequest.class, dentalImagingRequest, "hospitalId", parcel.readString());
        InjectionUtil.setField(DentalImagingRequest.class, dentalImagingRequest, "dentalImagingLocationId", parcel.readString());
        InjectionUtil.setField(DentalImagingRequest.class, dentalImagingRequest, "dentalImagingHospitalId", parcel.readString());
        InjectionUtil.setField(DentalImagingRequest.class, dentalImagingRequest, "dentalImagingDoctorId", parcel.readString());
        InjectionUtil.setField(DentalImagingRequest.class, dentalImagingRequest, "referringDoctor", parcel.readString());
        InjectionUtil.setField(DentalImagingRequest.class, dentalImagingRequest, "clinicalNotes", parcel.readString());
        InjectionUtil.setField(DentalImagingRequest.class, dentalImagingRequest, "specialInstructions", parcel.readString());
        InjectionUtil.setField(DentalImagingRequest.class, dentalImagingRequest, "type", parcel.readString());
        // When a value is present there are two reads: the first consumes the 1 marker and the
        // second the value, matching write. For null, only the -1 marker is consumed.
        InjectionUtil.setField(DentalImagingRequest.class, dentalImagingRequest, "isReportsRequired", parcel.readInt() < 0 ? null : (Boolean) (parcel.readInt() == 1));
        int servicesSize = parcel.readInt();
        List<DentalImagingService> services = null;
        // A negative size leaves services null, which keeps "no list" distinct from an empty list.
        if (servicesSize >= 0) {
            services = new ArrayList<>(servicesSize);
            for (int i = 0; i < servicesSize; i++) {
                services.add(DentalImagingService$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(DentalImagingRequest.class, dentalImagingRequest, "services", services);
        InjectionUtil.setField(DentalImagingRequest.class, dentalImagingRequest, "doctorId", parcel.readString());
        reference.put(identity, dentalImagingRequest);
        return dentalImagingRequest;
    }

}
