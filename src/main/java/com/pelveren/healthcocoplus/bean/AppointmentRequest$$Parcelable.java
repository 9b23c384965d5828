/*
 * Flattens an AppointmentRequest into an Android Parcel and rebuilds it, reading and setting each
 * field by name through Parceler's InjectionUtil. The parcel carries no field names, so write and
 * read must handle the fields with identical encodings as well as in identical order; a field
 * added to one side alone shifts every later value. An IdentityCollection is shared with the
 * nested DOB and WorkingHours writers and readers. It numbers each object as it is written, so an
 * object met again travels as its number and is restored as the same instance.
 */
package com.pelveren.healthcocoplus.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.bean.server.DOB;
import com.pelveren.healthcocoplus.bean.server.DOB$$Parcelable;
import com.pelveren.healthcocoplus.bean.server.WorkingHours;
import com.pelveren.healthcocoplus.bean.server.WorkingHours$$Parcelable;
import com.pelveren.healthcocoplus.enums.AppointmentStatusType;
import com.pelveren.healthcocoplus.enums.CreatedByType;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

/**
 * Parcelable wrapper for AppointmentRequest. The fields travel in declaration order; write and read must keep
 * that order.
 */
public class AppointmentRequest$$Parcelable
    implements Parcelable, ParcelWrapper<AppointmentRequest>
{

    /**
     * The object this wrapper carries; getParcel hands it back once createFromParcel has rebuilt
     * it.
     */
    public AppointmentRequest appointmentRequest;

    public AppointmentRequest$$Parcelable(AppointmentRequest appointmentRequest) {
        this.appointmentRequest = appointmentRequest;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a fresh numbering, matched by the fresh collection that
        // createFromParcel passes to read.
        write(appointmentRequest, parcel, flags, new IdentityCollection());
    }

    public static void write(AppointmentRequest appointmentRequest, Parcel parcel, int flags, IdentityCollection reference) {
        // -1 means the object has not yet been written to this parcel.
        int identity = reference.getKey(appointmentRequest);
        if (identity != -1) {
            // Back-reference: only the number is written, and read returns the instance it already
            // built under that number.
            parcel.writeInt(identity);
        } else {
            // First encounter: put assigns the object a number, and that number is written first
            // so read can register the instance before reading any field.
            parcel.writeInt(reference.put(appointmentRequest));
            // Strings are written directly; writeString encodes null itself, so no flag is needed.
            parcel.writeString(InjectionUtil.getField(String.class, AppointmentRequest.class, appointmentRequest, "appointmentId"));
            parcel.writeString(InjectionUtil.getField(String.class, AppointmentRequest.class, appointmentRequest, "doctorId"));
            parcel.writeString(InjectionUtil.getField(String.class, AppointmentRequest.class, appointmentRequest, "locationId"));
            parcel.writeString(InjectionUtil.getField(String.class, AppointmentRequest.class, appointmentRequest, "hospitalId"));
            parcel.writeString(InjectionUtil.getField(String.class, AppointmentRequest.class, appointmentRequest, "patientId"));
            parcel.writeString(InjectionUtil.getField(String.class, AppointmentRequest.class, appointmentRequest, "gender"));
            // Each nullable boxed value is preceded by a flag int. The flag is -1 for null with
            // nothing after it, or 1 followed by the value. Example: an age of 42 writes 1 then
            // 42, and a null age writes only -1.
            if (InjectionUtil.getField(Integer.class, AppointmentRequest.class, appointmentRequest, "age") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // Unboxes the value for writing; the null case was handled by the branch above.
                parcel.writeInt(InjectionUtil.getField(Integer.class, AppointmentRequest.class, appointmentRequest, "age"));
            }
            if (InjectionUtil.getField(Boolean.class, AppointmentRequest.class, appointmentRequest, "isChild") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // A Boolean travels as 1 for true and 0 for false after its flag.
                parcel.writeInt(InjectionUtil.getField(Boolean.class, AppointmentRequest.class, appointmentRequest, "isChild") ? 1 : 0);
            }
            if (InjectionUtil.getField(Boolean.class, AppointmentRequest.class, appointmentRequest, "isDentalChainAppointment") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, AppointmentRequest.class, appointmentRequest, "isDentalChainAppointment") ? 1 : 0);
            }
            // Enums travel as their constant name, or as a null string when unset.
            CreatedByType createdByValue = InjectionUtil.getField(CreatedByType.class, AppointmentRequest.class, appointmentRequest, "createdBy");
            // name() gives the exact constant name that Enum.valueOf expects on the read side.
            parcel.writeString(createdByValue == null ? null : createdByValue.name());
            CreatedByType cancelledByValue = InjectionUtil.getField(CreatedByType.class, AppointmentRequest.class, appointmentRequest, "cancelledBy");
            parcel.writeString(cancelledByValue == null ? null : cancelledByValue.name());
            if (InjectionUtil.getField(Boolean.class, AppointmentRequest.class, appointmentRequest, "notifyDoctorBySms") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, AppointmentRequest.class, appointmentRequest, "notifyDoctorBySms") ? 1 : 0);
            }
            if (InjectionUtil.getField(Boolean.class, AppointmentRequest.class, appointmentRequest, "notifyDoctorByEmail") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, AppointmentRequest.class, appointmentRequest, "notifyDoctorByEmail") ? 1 : 0);
            }
            if (InjectionUtil.getField(Boolean.class, AppointmentRequest.class, appointmentRequest, "notifyPatientBySms") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, AppointmentRequest.class, appointmentRequest, "notifyPatientBySms") ? 1 : 0);
            }
            if (InjectionUtil.getField(Boolean.class, AppointmentRequest.class, appointmentRequest, "notifyPatientByEmail") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, AppointmentRequest.class, appointmentRequest, "notifyPatientByEmail") ? 1 : 0);
            }
            // Free-text and contact fields use the same plain string encoding as the ids above.
            parcel.writeString(InjectionUtil.getField(String.class, AppointmentRequest.class, appointmentRequest, "localPatientName"));
            parcel.writeString(InjectionUtil.getField(String.class, AppointmentRequest.class, appointmentRequest, "mobileNumber"));
            // Nested objects go through their own wrappers with the same collection. A DOB already
            // written elsewhere in this parcel therefore travels only as its number.
            DOB$$Parcelable.write(InjectionUtil.getField(DOB.class, AppointmentRequest.class, appointmentRequest, "dob"), parcel, flags, reference);
            parcel.writeString(InjectionUtil.getField(String.class, AppointmentRequest.class, appointmentRequest, "pnum"));
            parcel.writeString(InjectionUtil.getField(String.class, AppointmentRequest.class, appointmentRequest, "branch"));
            parcel.writeString(InjectionUtil.getField(String.class, AppointmentRequest.class, appointmentRequest, "explanation"));
            // Dates are longs behind the same -1/1 flag. Example: a fromDate present writes 1
            // followed by the eight-byte value.
            if (InjectionUtil.getField(Long.class, AppointmentRequest.class, appointmentRequest, "fromDate") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, AppointmentRequest.class, appointmentRequest, "fromDate"));
            }
            if (InjectionUtil.getField(Long.class, AppointmentRequest.class, appointmentRequest, "toDate") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, AppointmentRequest.class, appointmentRequest, "toDate"));
            }
            // The time slot uses the WorkingHours wrapper and the shared collection, exactly as
            // dob does.
            WorkingHours$$Parcelable.write(InjectionUtil.getField(WorkingHours.class, AppointmentRequest.class, appointmentRequest, "time"), parcel, flags, reference);
            AppointmentStatusType stateValue = InjectionUtil.getField(AppointmentStatusType.class, AppointmentRequest.class, appointmentRequest, "state");
            // The status is written last; read must also take it last.
            parcel.writeString(stateValue == null ? null : stateValue.name());
        }
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public AppointmentRequest getParcel() {
        return appointmentRequest;
    }

    /**
     * Android uses this Creator to rebuild the wrapper on the receiving side. Reading with a fresh
     * collection mirrors writeToParcel.
     */
    public static final Parcelable.Creator<AppointmentRequest$$Parcelable> CREATOR = new Creator<AppointmentRequest$$Parcelable>() {

        @Override
        public AppointmentRequest$$Parcelable[] newArray(int size) {
            return new AppointmentRequest$$Parcelable[size];
        }

        @Override
        public AppointmentRequest$$Parcelable createFromParcel(Parcel parcel) {
            return new AppointmentRequest$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    /**
     * Reads back what write wrote, in the same order. The collection must be the one used for the
     * whole parcel, so that back-references resolve.
     */
    public static AppointmentRequest read(Parcel parcel, IdentityCollection reference) {
        // The first int is either the number write gave a new object or a back-reference to an
        // earlier one.
        int identity = parcel.readInt();
        if (reference.containsKey(identity)) {
            // A number still marked reserved belongs to an object whose construction has not
            // finished. Such an object cannot be handed out, so reading stops with a
            // ParserException.
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // Back-reference: returns the instance built earlier in this parcel, so objects that
            // were shared stay shared.
            return (AppointmentRequest) reference.get(identity);
        }
        // The instance is created with the no-argument constructor and registered before any field
        // is read. A nested value that refers back to it can then be resolved.
        int reservation = reference.reserve();
        AppointmentRequest appointmentRequest = new AppointmentRequest();
        reference.put(reservation, appointmentRequest);
        // The ids come back in the same sequence write used; swapping two lines would silently
        // swap their values.
        InjectionUtil.setField(AppointmentRequest.class, appointmentRequest, "appointmentId", parcel.readString());
        InjectionUtil.setField(AppointmentRequest.class, appointmentRequest, "doctorId", parcel.readString());
        InjectionUtil.setField(AppointmentRequest.class, appointmentRequest, "locationId", parcel.readString());
        InjectionUtil.setField(AppointmentRequest.class, appointmentRequest, "hospitalId", parcel.readString());
        InjectionUtil.setField(AppointmentRequest.class, appointmentRequest, "patientId", parcel.readString());
        InjectionUtil.setField(AppointmentRequest.class, appointmentRequest, "gender", parcel.readString());
        // Each nullable read takes the flag first and reads the value only when the flag is not
        // negative, mirroring write. Java evaluates the condition before the chosen branch, which
        // keeps that order in the stream.
        InjectionUtil.setField(AppointmentRequest.class, appointmentRequest, "age", parcel.readInt() < 0 ? null : (Integer) parcel.readInt());
        // Only 1 reads back as true; any other value after the flag gives false.
        InjectionUtil.setField(AppointmentRequest.class, appointmentRequest, "isChild", parcel.readInt() < 0 ? null : (Boolean) (parcel.readInt() == 1));
        InjectionUtil.setField(AppointmentRequest.class, appointmentRequest, "isDentalChainAppointment", parcel.readInt() < 0 ? null : (Boolean) (parcel.readInt() == 1));
        // A null name stands for an unset enum and is kept as null.
        String createdByName = parcel.readString();
        // Enum.valueOf turns the stored name back into its constant. It throws
        // IllegalArgumentException if no constant has that name.
        InjectionUtil.setField(AppointmentRequest.class, appointmentRequest, "createdBy", createdByName == null ? null : Enum.valueOf(CreatedByType.class, createdByName));
        String cancelledByName = parcel.readString();
        InjectionUtil.setField(AppointmentRequest.class, appointmentRequest, "cancelledBy", cancelledByName == null ? null : Enum.valueOf(CreatedByType.class, cancelledByName));
        InjectionUtil.setField(AppointmentRequest.class, appointmentRequest, "notifyDoctorBySms", parcel.readInt() < 0 ? null : (Boolean) (parcel.readInt() == 1));
        InjectionUtil.setField(AppointmentRequest.class, appointmentRequest, "notifyDoctorByEmail", parcel.readInt() < 0 ? null : (Boolean) (parcel.readInt() == 1));
        InjectionUtil.setField(AppointmentRequest.class, appointmentRequest, "notifyPatientBySms", parcel.readInt() < 0 ? null : (Boolean) (parcel.readInt() == 1));
        InjectionUtil.setField(AppointmentRequest.class, appointmentRequest, "notifyPatientByEmail", parcel.readInt() < 0 ? null : (Boolean) (parcel.readInt() == 1));
        InjectionUtil.setField(AppointmentRequest.class, appointmentRequest, "localPatientName", parcel.readString());
        InjectionUtil.setField(AppointmentRequest.class, appointmentRequest, "mobileNumber", parcel.readString());
        // Reads the nested DOB at the same point in the stream where write placed it, using the
        // same collection.
        InjectionUtil.setField(AppointmentRequest.class, appointmentRequest, "dob", DOB$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(AppointmentRequest.class, appointmentRequest, "pnum", parcel.readString());
        InjectionUtil.setField(AppointmentRequest.class, appointmentRequest, "branch", parcel.readString());
        InjectionUtil.setField(AppointmentRequest.class, appointmentRequest, "explanation", parcel.readString());
        // A long behind a flag: -1 leaves fromDate null, and 1 reads the eight-byte value that
        // follows.
        InjectionUtil.setField(AppointmentRequest.class, appointmentRequest, "fromDate", parcel.readInt() < 0 ? null : (Long) parcel.readLong());
        InjectionUtil.setField(AppointmentRequest.class, appointmentRequest, "toDate", parcel.readInt() < 0 ? null : (Long) parcel.readLong());
        // The WorkingHours reader consumes exactly what its writer produced between toDate and
        // state.
        InjectionUtil.setField(AppointmentRequest.class, appointmentRequest, "time", WorkingHours$$Parcelable.read(parcel, reference));
        String stateName = parcel.readString();
        // Last value in the stream. Any bytes after it belong to whatever the caller reads next.
        InjectionUtil.setField(AppointmentRequest.class, appointmentRequest, "state", stateName == null ? null : Enum.valueOf(AppointmentStatusType.class, stateName));
        // Also registers the finished instance under the number read at the start, so later
        // back-references to that number resolve to it.
        reference.put(identity, appointmentRequest);
        return appointmentRequest;
    }

}
