/*
 * Flattens a LabRequest into an Android Parcel and rebuilds it, keeping shared references intact.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and pass it to the static write
 * or read. Those methods hand the same map down to PatientLabTestSamples$$Parcelable, so nested
 * samples share one identity table. Fields are reached by name through InjectionUtil, and read
 * must consume values in exactly the order write emits them: sample list, discarded,
 * numberOfSamplesPicked, deliveryTime, numberOfSamplesRequested, pickupTime, six strings, status,
 * isCompleted.
 */
package com.pelveren.healthcocoplus.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.bean.server.PatientLabTestSamples;
import com.pelveren.healthcocoplus.bean.server.PatientLabTestSamples$$Parcelable;
import com.pelveren.healthcocoplus.enums.ReplyType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

/**
 * Parcel implementation type data wrapper for {@link LabRequest}
 */
@SuppressWarnings("unused")
public class LabRequest$$Parcelable implements Parcelable, ParcelWrapper<LabRequest> {

    /**
     * Instance that writeToParcel serialises and getParcel returns; read builds a new LabRequest
     * instead of filling this field.
     */
    public LabRequest labRequest$$0;

    public LabRequest$$Parcelable(LabRequest labRequest) {
        this.labRequest$$0 = labRequest;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per call means repeated objects are only recognised within this
        // one parcel.
        write(labRequest$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes an identity int first; if labRequest is already in the map, only its existing key
     * goes out and no fields follow, which read relies on to hand back the earlier instance.
     */
    public static void write(final LabRequest labRequest, final Parcel parcel, final int flags, IdentityCollection map) {
        int $$reference = map.getKey(labRequest);
        if ($$reference != -1) {
            parcel.writeInt($$reference);
        } else {
            // First occurrence: map.put assigns the key that read later sees as $$identity, and
            // every field follows it.
            parcel.writeInt(map.put(labRequest));

            // Fields are looked up by string name, so renaming a LabRequest field without changing
            // these literals breaks both write and read. A null list is written as size -1;
            // otherwise the size goes first, then each sample with the shared map.
            if (InjectionUtil.getField(new InjectionUtil.GenericType<List>(), LabRequest.class, labRequest, "patientLabTestSamples") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List>(), LabRequest.class, labRequest, "patientLabTestSamples").size());
                for (Iterator iterator = InjectionUtil.getField(new InjectionUtil.GenericType<List>(), LabRequest.class, labRequest, "patientLabTestSamples").iterator(); iterator.hasNext(); ) {
                    PatientLabTestSamples$$Parcelable.write((PatientLabTestSamples) iterator.next(), parcel, flags, map);
                }
            }
            // Nullable boxed values use a presence int: -1 for null, otherwise 1 followed by the
            // value, so discarded = false writes 1 then 0 and null writes only -1.
            if (InjectionUtil.getField(Boolean.class, LabRequest.class, labRequest, "discarded") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, LabRequest.class, labRequest, "discarded").booleanValue() ? 1 : 0);
            }
            if (InjectionUtil.getField(Integer.class, LabRequest.class, labRequest, "numberOfSamplesPicked") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Integer.class, LabRequest.class, labRequest, "numberOfSamplesPicked").intValue());
            }
            // Longs still take an int presence flag before writeLong, so deliveryTime = 1500
            // writes the int 1 followed by the long 1500.
            if (InjectionUtil.getField(Long.class, LabRequest.class, labRequest, "deliveryTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, LabRequest.class, labRequest, "deliveryTime").longValue());
            }
            if (InjectionUtil.getField(Integer.class, LabRequest.class, labRequest, "numberOfSamplesRequested") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Integer.class, LabRequest.class, labRequest, "numberOfSamplesRequested").intValue());
            }
            if (InjectionUtil.getField(Long.class, LabRequest.class, labRequest, "pickupTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, LabRequest.class, labRequest, "pickupTime").longValue());
            }
            // Strings need no presence flag because writeString records null itself.
            parcel.writeString(InjectionUtil.getField(String.class, LabRequest.class, labRequest, "doctorId"));
            parcel.writeString(InjectionUtil.getField(String.class, LabRequest.class, labRequest, "requestId"));
            parcel.writeString(InjectionUtil.getField(String.class, LabRequest.class, labRequest, "parentLabLocationId"));
            parcel.writeString(InjectionUtil.getField(String.class, LabRequest.class, labRequest, "daughterLabLocationId"));
            parcel.writeString(InjectionUtil.getField(String.class, LabRequest.class, labRequest, "daughterLabCRN"));
            parcel.writeString(InjectionUtil.getField(String.class, LabRequest.class, labRequest, "uniqueId"));
            Enum e$$01;
            // The enum is stored by name(), so a parcel holding a name that is no longer a
            // ReplyType constant fails in read's Enum.valueOf.
            parcel.writeString((e$$01 = (Enum)InjectionUtil.getField(ReplyType.class, LabRequest.class, labRequest, "status")) == null ? null : e$$01.name());
            if (InjectionUtil.getField(Boolean.class, LabRequest.class, labRequest, "isCompleted") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, LabRequest.class, labRequest, "isCompleted").booleanValue() ? 1 : 0);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LabRequest getParcel() {
        return labRequest$$0;
    }

    /**
     * Android entry point for rebuilding; each createFromParcel runs read with a fresh identity
     * map, mirroring writeToParcel.
     */
    public static final Creator<LabRequest$$Parcelable> CREATOR = new Creator<LabRequest$$Parcelable>() {
        @Override
        public LabRequest$$Parcelable createFromParcel(Parcel parcel) {
            return new LabRequest$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public LabRequest$$Parcelable[] newArray(int size) {
            return new LabRequest$$Parcelable[size];
        }
    };

    @SuppressWarnings("unchecked")
    public static LabRequest read(Parcel parcel, IdentityCollection map) {
        ArrayList<PatientLabTestSamples> arrayList$$0;
        int $$identity = parcel.readInt();
        if (map.containsKey($$identity)) {
            if (map.isReserved($$identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (LabRequest) map.get($$identity);
            }
        } else {
            // The empty LabRequest is stored in the map before any field is read, so a nested
            // sample that refers back to this request can resolve to the same object.
            int $$reference = map.reserve();

            LabRequest labRequest;

            labRequest = new LabRequest();
            map.put($$reference, labRequest);
            // A negative size restores a null list and zero gives an empty list, so null and empty
            // stay distinct after the round trip.
            int size$$0 = parcel.readInt();
            if (size$$0 < 0) {
                arrayList$$0 = null;
            } else {
                arrayList$$0 = new ArrayList<PatientLabTestSamples>(size$$0);
                for (int i = 0; i < size$$0; i++) {
                    arrayList$$0.add((PatientLabTestSamples) PatientLabTestSamples$$Parcelable.read(parcel, map));
                }
            }
            InjectionUtil.setField(LabRequest.class, labRequest, "patientLabTestSamples", arrayList$$0);
            // The presence flag is read first, and the value int is read only when the flag is not
            // negative, matching the two ints write emitted.
            Boolean boolean$$01 = parcel.readInt() < 0
                    ? null : parcel.readInt() == 1;
            InjectionUtil.setField(LabRequest.class, labRequest, "discarded", boolean$$01);
            Integer integer$$0 = parcel.readInt() < 0
                    ? null : parcel.readInt();
            InjectionUtil.setField(LabRequest.class, labRequest, "numberOfSamplesPicked", integer$$0);
            Long long$$01 = parcel.readInt() < 0
                    ? null : parcel.readLong();
            InjectionUtil.setField(LabRequest.class, labRequest, "deliveryTime", long$$01);
            Integer integer$$1 = parcel.readInt() < 0
                    ? null : parcel.readInt();
            InjectionUtil.setField(LabRequest.class, labRequest, "numberOfSamplesRequested", integer$$1);
            Long long$$1 = parcel.readInt() < 0
                    ? null : parcel.readLong();
            InjectionUtil.setField(LabRequest.class, labRequest, "pickupTime", long$$1);
            String string$$0 = parcel.readString();
            InjectionUtil.setField(LabRequest.class, labRequest, "doctorId", string$$0);
            String string$$1 = parcel.readString();
            InjectionUtil.setField(LabRequest.class, labRequest, "requestId", string$$1);
            String string$$2 = parcel.readString();
            InjectionUtil.setField(LabRequest.class, labRequest, "parentLabLocationId", string$$2);
            String string$$3 = parcel.readString();
            InjectionUtil.setField(LabRequest.class, labRequest, "daughterLabLocationId", string$$3);
            String string$$4 = parcel.readString();
            InjectionUtil.setField(LabRequest.class, labRequest, "daughterLabCRN", string$$4);
            String string$$5 = parcel.readString();
            InjectionUtil.setField(LabRequest.class, labRequest, "uniqueId", string$$5);

            String e$$001;
            // A null name restores a null status; any other name must match a ReplyType constant,
            // or Enum.valueOf throws IllegalArgumentException.
            ReplyType e$$01 = (e$$001 = parcel.readString()) == null ? null : Enum.valueOf(ReplyType.class, e$$001);
            InjectionUtil.setField(LabRequest.class, labRequest, "status", e$$01);
            Boolean boolean$$0 = parcel.readInt() < 0
                    ? null : parcel.readInt() == 1;
            InjectionUtil.setField(LabRequest.class, labRequest, "isCompleted", boolean$$0);
            // Records the finished instance under the identity number read from the parcel, so
            // later references to it in the same parcel resolve to this object.
            map.put($$identity, labRequest);
            return labRequest;
        }
    }
}
