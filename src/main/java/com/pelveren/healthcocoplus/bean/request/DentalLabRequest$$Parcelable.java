/*
 * Moves a DentalLabRequest through an Android Parcel. writeToParcel passes the wrapped request to
 * the static write, and CREATOR.createFromParcel passes the parcel to the static read. Each of
 * these starts a new IdentityCollection, which is also handed to DentalWorksSamples$$Parcelable
 * for the nested samples. Fields are read and set by name through InjectionUtil, so the string
 * names must match the fields of DentalLabRequest. Every object on the wire begins with an int
 * key, and a key already seen stands for a reference to an earlier object instead of a full copy.
 * read must consume values in exactly the order write emits them, because the parcel carries no
 * field names.
 */
package com.pelveren.healthcocoplus.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.bean.server.DentalWorksSamples;
import com.pelveren.healthcocoplus.bean.server.DentalWorksSamples$$Parcelable;
import com.pelveren.healthcocoplus.enums.DentalWorksStatus;

import java.util.ArrayList;
import java.util.List;

import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

/**
 * Wraps one DentalLabRequest so it can travel as a Parcelable and be unwrapped again through
 * getParcel.
 */
public class DentalLabRequest$$Parcelable implements Parcelable, ParcelWrapper<DentalLabRequest> {
    /**
     * The wrapped request is the instance passed to the constructor or built by read, held by
     * reference with no copy.
     */
    public DentalLabRequest dentalLabRequest$$0;

    public static final Parcelable.Creator<DentalLabRequest$$Parcelable> CREATOR = new Creator<DentalLabRequest$$Parcelable>() {
        @Override
        public DentalLabRequest$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel gets its own identity map, so shared references are resolved
            // only within one parcel.
            return new DentalLabRequest$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DentalLabRequest$$Parcelable[] newArray(int size) {
            // Entries of the new array start as null.
            return new DentalLabRequest$$Parcelable[size];
        }
    };

    public DentalLabRequest$$Parcelable(DentalLabRequest request) {
        this.dentalLabRequest$$0 = request;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh map per call means that two separate writeToParcel calls for the same request
        // each write it in full.
        write(this.dentalLabRequest$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the key, then every field in a fixed order. Strings go straight to writeString, which
     * keeps null. Boxed numbers and booleans are written as a presence int (-1 for null, 1
     * otherwise) followed by the value. The sample list is written as -1 or its size, followed by
     * each element. The status enum is written by name. For example, discarded = true and
     * numberOfSamplesPicked = null put 1, 1, -1 right after patientName.
     */
    public static void write(DentalLabRequest request, Parcel parcel, int flags, IdentityCollection parcelReferenceMap) {
        int identity = parcelReferenceMap.getKey(request);
        // A key other than -1 means this request was already written earlier in the same parcel.
        if (identity != -1) {
            // already written: only the reference id goes out
            parcel.writeInt(identity);
            return;
        }
        // put assigns the key that read will look up. It happens before the fields are written, so
        // if the same instance is met again during the nested sample writes, it is written as a
        // reference.
        parcel.writeInt(parcelReferenceMap.put(request));
        parcel.writeString(InjectionUtil.getField(String.class, DentalLabRequest.class, request, "patientName"));
        if (InjectionUtil.getField(Boolean.class, DentalLabRequest.class, request, "discarded") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Boolean.class, DentalLabRequest.class, request, "discarded").booleanValue() ? 1 : 0);
        }
        if (InjectionUtil.getField(Integer.class, DentalLabRequest.class, request, "numberOfSamplesPicked") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Integer.class, DentalLabRequest.class, request, "numberOfSamplesPicked").intValue());
        }
        parcel.writeString(InjectionUtil.getField(String.class, DentalLabRequest.class, request, "serialNumber"));
        if (InjectionUtil.getField(Long.class, DentalLabRequest.class, request, "deliveryTime") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(InjectionUtil.getField(Long.class, DentalLabRequest.class, request, "deliveryTime").longValue());
        }
        parcel.writeString(InjectionUtil.getField(String.class, DentalLabRequest.class, request, "gender"));
        parcel.writeString(InjectionUtil.getField(String.class, DentalLabRequest.class, request, "mobileNumber"));
        parcel.writeString(InjectionUtil.getField(String.class, DentalLabRequest.class, request, "dentalLabLocationId"));
        parcel.writeString(InjectionUtil.getField(String.class, DentalLabRequest.class, request, "dentalLabHospitalId"));
        if (InjectionUtil.getField(Integer.class, DentalLabRequest.class, request, "numberOfSamplesRequested") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Integer.class, DentalLabRequest.class, request, "numberOfSamplesRequested").intValue());
        }
        // An empty list writes size 0, which read turns back into an empty list rather than null.
        // The shared map lets a sample that appears more than once be written once and referenced
        // afterwards.
        if (InjectionUtil.getField(new InjectionUtil.GenericType<List<DentalWorksSamples>>(), DentalLabRequest.class, request, "dentalWorksSamples") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<DentalWorksSamples>>(), DentalLabRequest.class, request, "dentalWorksSamples").size());
            for (DentalWorksSamples next : InjectionUtil.getField(new InjectionUtil.GenericType<List<DentalWorksSamples>>(), DentalLabRequest.class, request, "dentalWorksSamples")) {
                DentalWorksSamples$$Parcelable.write(next, parcel, flags, parcelReferenceMap);
            }
        }
        if (InjectionUtil.getField(Long.class, DentalLabRequest.class, request, "pickupTime") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(InjectionUtil.getField(Long.class, DentalLabRequest.class, request, "pickupTime").longValue());
        }
        parcel.writeString(InjectionUtil.getField(String.class, DentalLabRequest.class, request, "collectionBoyId"));
        parcel.writeString(InjectionUtil.getField(String.class, DentalLabRequest.class, request, "doctorId"));
        parcel.writeString(InjectionUtil.getField(String.class, DentalLabRequest.class, request, "hospitalId"));
        parcel.writeString(InjectionUtil.getField(String.class, DentalLabRequest.class, request, "locationId"));
        parcel.writeString(InjectionUtil.getField(String.class, DentalLabRequest.class, request, "requestId"));
        if (InjectionUtil.getField(Boolean.class, DentalLabRequest.class, request, "isAcceptedAtLab") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Boolean.class, DentalLabRequest.class, request, "isAcceptedAtLab").booleanValue() ? 1 : 0);
        }
        parcel.writeString(InjectionUtil.getField(String.class, DentalLabRequest.class, request, "uniqueId"));
        parcel.writeString(InjectionUtil.getField(String.class, DentalLabRequest.class, request, "crn"));
        if (InjectionUtil.getField(Boolean.class, DentalLabRequest.class, request, "isCollectedAtDoctor") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Boolean.class, DentalLabRequest.class, request, "isCollectedAtDoctor").booleanValue() ? 1 : 0);
        }
        if (InjectionUtil.getField(Integer.class, DentalLabRequest.class, request, "age") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Integer.class, DentalLabRequest.class, request, "age").intValue());
        }
        // The status is stored as its constant name, so renaming or removing a DentalWorksStatus
        // constant breaks reading of parcels that hold the old name.
        DentalWorksStatus dentalWorksStatus = InjectionUtil.getField(DentalWorksStatus.class, DentalLabRequest.class, request, "status");
        parcel.writeString(dentalWorksStatus == null ? null : dentalWorksStatus.name());
        if (InjectionUtil.getField(Boolean.class, DentalLabRequest.class, request, "isCompleted") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Boolean.class, DentalLabRequest.class, request, "isCompleted").booleanValue() ? 1 : 0);
        }
    }

    /**
     * Reads the leading key and takes one of three paths. An unknown key builds a new request from
     * the values that follow. A known, finished key returns the instance already built. A key that
     * is still only reserved means an object was referenced while it was being built, which ends
     * in ParserException.
     */
    public static DentalLabRequest read(Parcel parcel, IdentityCollection parcelReferenceMap) {
        int identity = parcel.readInt();
        if (!parcelReferenceMap.containsKey(identity)) {
            // The empty instance goes into the map under a reserved key before any field is read,
            // so it is already present while the nested sample reads run.
            int reservation = parcelReferenceMap.reserve();
            DentalLabRequest request = new DentalLabRequest();
            parcelReferenceMap.put(reservation, request);
            InjectionUtil.setField(DentalLabRequest.class, request, "patientName", parcel.readString());
            // Filled only after the last presence int is read, and stays null when that int is
            // negative.
            Boolean completed = null;
            // Presence is tested with < 0, so any non-negative flag counts as present. The value
            // int is read only in that case, which keeps the stream aligned with write.
            InjectionUtil.setField(DentalLabRequest.class, request, "discarded", parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
            InjectionUtil.setField(DentalLabRequest.class, request, "numberOfSamplesPicked", parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
            InjectionUtil.setField(DentalLabRequest.class, request, "serialNumber", parcel.readString());
            InjectionUtil.setField(DentalLabRequest.class, request, "deliveryTime", parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
            InjectionUtil.setField(DentalLabRequest.class, request, "gender", parcel.readString());
            InjectionUtil.setField(DentalLabRequest.class, request, "mobileNumber", parcel.readString());
            InjectionUtil.setField(DentalLabRequest.class, request, "dentalLabLocationId", parcel.readString());
            InjectionUtil.setField(DentalLabRequest.class, request, "dentalLabHospitalId", parcel.readString());
            InjectionUtil.setField(DentalLabRequest.class, request, "numberOfSamplesRequested", parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
            // A count of -1 gives a null list and 0 an empty one. Each element is read through the
            // shared map, so a repeated sample comes back as the same instance.
            int sampleCount = parcel.readInt();
            ArrayList samples = sampleCount < 0 ? null : new ArrayList(sampleCount);
            for (int i = 0; i < sampleCount; i++) {
                samples.add(DentalWorksSamples$$Parcelable.read(parcel, parcelReferenceMap));
            }
            InjectionUtil.setField(DentalLabRequest.class, request, "dentalWorksSamples", samples);
            InjectionUtil.setField(DentalLabRequest.class, request, "pickupTime", parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
            InjectionUtil.setField(DentalLabRequest.class, request, "collectionBoyId", parcel.readString());
            InjectionUtil.setField(DentalLabRequest.class, request, "doctorId", parcel.readString());
            InjectionUtil.setField(DentalLabRequest.class, request, "hospitalId", parcel.readString());
            InjectionUtil.setField(DentalLabRequest.class, request, "locationId", parcel.readString());
            InjectionUtil.setField(DentalLabRequest.class, request, "requestId", parcel.readString());
            InjectionUtil.setField(DentalLabRequest.class, request, "isAcceptedAtLab", parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
            InjectionUtil.setField(DentalLabRequest.class, request, "uniqueId", parcel.readString());
            InjectionUtil.setField(DentalLabRequest.class, request, "crn", parcel.readString());
            InjectionUtil.setField(DentalLabRequest.class, request, "isCollectedAtDoctor", parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
            InjectionUtil.setField(DentalLabRequest.class, request, "age", parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
            String statusName = parcel.readString();
            // Enum.valueOf throws IllegalArgumentException when the name is not a constant of
            // DentalWorksStatus.
            InjectionUtil.setField(DentalLabRequest.class, request, "status", statusName == null ? null : Enum.valueOf(DentalWorksStatus.class, statusName));
            if (parcel.readInt() >= 0) {
                completed = Boolean.valueOf(parcel.readInt() == 1);
            }
            InjectionUtil.setField(DentalLabRequest.class, request, "isCompleted", completed);
            // Stored under the key read from the parcel, so any later reference to that key
            // returns this instance.
            parcelReferenceMap.put(identity, request);
            return request;
        } else if (!parcelReferenceMap.isReserved(identity)) {
            // A key seen earlier yields the object already built, so references that were shared
            // before parceling stay shared afterwards.
            return (DentalLabRequest) parcelReferenceMap.get(identity);
        } else {
            throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
    }

    @Override
    public DentalLabRequest getParcel() {
        // Returns the wrapped request as held, with no copy.
        return this.dentalLabRequest$$0;
    }
}
