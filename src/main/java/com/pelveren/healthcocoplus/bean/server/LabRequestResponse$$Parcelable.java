/*
 * Flattens a LabRequestResponse into an Android Parcel and rebuilds it, wrapping the instance so
 * it can travel as a Parcelable. writeToParcel and CREATOR each start a fresh IdentityCollection
 * and hand off to the static write and read. These walk the fields in one fixed order and pass the
 * same collection down to the nested PatientLabTestSamples and DaughterLabResponse writers and
 * readers. The collection gives each instance a key, so an object met twice within one parcel is
 * written in full once and afterwards only by key, and reading restores the shared reference. Most
 * fields are reached by name through InjectionUtil; patientName and locationName are accessed
 * directly.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.enums.ReplyType;

import java.util.ArrayList;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

public class LabRequestResponse$$Parcelable
        implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.LabRequestResponse>
{

    /**
     * The wrapped instance, handed out unchanged by getParcel; writeToParcel serializes whatever
     * it holds at the moment of the call.
     */
    public com.pelveren.healthcocoplus.bean.server.LabRequestResponse labRequestResponse;

    /**
     * Used both by callers wrapping an object to send and by CREATOR with the object that read()
     * rebuilt.
     */
    public LabRequestResponse$$Parcelable(com.pelveren.healthcocoplus.bean.server.LabRequestResponse response)
    {
        labRequestResponse = response;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per call limits shared-instance tracking to this one parcel,
        // matching the new collection CREATOR uses on the reading side.
        write(labRequestResponse, parcel, flags, new IdentityCollection());
    }

    // Nullable values are preceded by a marker int: -1 for null, otherwise the value follows.
    public static void write(com.pelveren.healthcocoplus.bean.server.LabRequestResponse response, Parcel parcel, int flags, IdentityCollection map) {
        // getKey gives -1 for an instance not yet in the collection; any other value means this
        // exact object was already written earlier in the same parcel, so only its key is emitted
        // and read() hands back the earlier instance.
        int id = map.getKey(response);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            // put registers the instance and returns its new key, which is written ahead of the
            // fields so read() can store the rebuilt object under that key.
            parcel.writeInt(map.put(response));
            // From here every field is written in a fixed order that read() consumes one for one;
            // adding, removing or reordering a field must be done in both methods, or every later
            // value is misread. Strings go straight to writeString, which carries null without a
            // marker.
            parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "parentLabCRN"));
            // A null Boolean becomes the single int -1; true becomes 1 then 1, and false becomes 1
            // then 0, so a non-null value takes two ints.
            if (InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "discarded") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "discarded") ? 1 : 0);
            }
            if (InjectionUtil.getField(Integer.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "numberOfSamplesPicked") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Integer.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "numberOfSamplesPicked"));
            }
            // Longs use the same marker followed by writeLong, so a set deliveryTime costs one int
            // plus one long, and a null one only the -1.
            if (InjectionUtil.getField(Long.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "deliveryTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "deliveryTime"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "labTestSampleIdsJsonString"));
            if (InjectionUtil.getField(Long.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "pickupTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "pickupTime"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "collectionBoyId"));
            parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "doctorId"));
            parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "requestId"));
            parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "parentLabLocationId"));
            if (InjectionUtil.getField(Long.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "createdTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "createdTime"));
            }
            // Lists use their size as the marker instead of 1: null writes -1, an empty list
            // writes 0 and no elements, and a list of "a" and "b" writes 2, then "a", then "b", so
            // read() can tell null from empty.
            if (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<String>>(), com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "labTestSampleIds") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<String>>(), com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "labTestSampleIds").size());
                // The field is fetched again for the loop, so the list must not change between the
                // size write and the loop, or the count and the elements would disagree.
                for (java.lang.String sampleId : InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<String>>(), com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "labTestSampleIds")) {
                    parcel.writeString(sampleId);
                }
            }
            parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "daughterLabCRN"));
            if (InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "isCompleted") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "isCompleted") ? 1 : 0);
            }
            if (InjectionUtil.getField(Long.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "updatedTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "updatedTime"));
            }
            if (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<PatientLabTestSamples>>(), com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "patientLabTestSamples") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<PatientLabTestSamples>>(), com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "patientLabTestSamples").size());
                for (PatientLabTestSamples samples : InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<PatientLabTestSamples>>(), com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "patientLabTestSamples")) {
                    // Each sample goes through its own writer with the same flags and map, so a
                    // sample object that appears twice in the graph is written in full once and
                    // then by key.
                    PatientLabTestSamples$$Parcelable.write(samples, parcel, flags, map);
                }
            }
            parcel.writeString(response.patientName);
            // daughterLab and parentLab get no marker here; the DaughterLabResponse writer deals
            // with the value and its key, and because both calls share the map, one object held in
            // both fields is emitted in full only once.
            DaughterLabResponse$$Parcelable.write(InjectionUtil.getField(DaughterLabResponse.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "daughterLab"), parcel, flags, map);
            parcel.writeString(response.locationName);
            DaughterLabResponse$$Parcelable.write(InjectionUtil.getField(DaughterLabResponse.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "parentLab"), parcel, flags, map);
            if (InjectionUtil.getField(Integer.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "numberOfSamplesRequested") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Integer.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "numberOfSamplesRequested"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "createdBy"));
            parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "daughterLabLocationId"));
            parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "uniqueId"));
            // The enum travels as its constant name rather than its ordinal, and a null status
            // goes through writeString as null.
            ReplyType status = InjectionUtil.getField(ReplyType.class,
                    com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "status");
            parcel.writeString(status == null ? null : status.name());
            // The id read through EntityIdAccessor comes last, with the usual -1 marker when it is
            // null.
            if (EntityIdAccessor.getId(response) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(response));
            }
        }
    }

    @Override
    public int describeContents() {
        // No special content flags are reported for this parcel.
        return 0;
    }

    @Override
    public com.pelveren.healthcocoplus.bean.server.LabRequestResponse getParcel() {
        return labRequestResponse;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild the wrapper; each
     * createFromParcel starts a fresh IdentityCollection, so keys from one parcel never match
     * objects from another.
     */
    public static final Parcelable.Creator<LabRequestResponse$$Parcelable> CREATOR = new Parcelable.Creator<LabRequestResponse$$Parcelable>() {
        @Override
        public LabRequestResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new LabRequestResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public LabRequestResponse$$Parcelable[] newArray(int size) {
            return new LabRequestResponse$$Parcelable[size];
        }
    };

    /**
     * Mirrors write(): reads the key first, then either returns an instance already rebuilt from
     * this parcel or builds a new one by reading the fields in the same order.
     */
    public static com.pelveren.healthcocoplus.bean.server.LabRequestResponse read(Parcel parcel, IdentityCollection map) {
        int id = parcel.readInt();
        // An already known key refers to an instance read earlier in this parcel.
        if (map.containsKey(id)) {
            // A reserved key means that instance is still being built further up the call stack;
            // instead of returning a half-built object, reading stops with a ParserException.
            if (map.isReserved(id)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.pelveren.healthcocoplus.bean.server.LabRequestResponse) map.get(id);
        }
        // The empty instance is placed in the map before any field is read, so it is registered
        // before the nested samples and labs are read.
        int reservation = map.reserve();
        com.pelveren.healthcocoplus.bean.server.LabRequestResponse response = new com.pelveren.healthcocoplus.bean.server.LabRequestResponse();
        map.put(reservation, response);
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "parentLabCRN", parcel.readString());
        // Each conditional reads the marker int first and only reads the value when the marker is
        // not negative; for discarded the pair 1,0 gives false, -1 alone gives null, and any
        // second int other than 1 reads as false.
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "discarded", parcel.readInt() < 0 ? null : parcel.readInt() == 1);
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "numberOfSamplesPicked", parcel.readInt() < 0 ? null : parcel.readInt());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "deliveryTime", parcel.readInt() < 0 ? null : parcel.readLong());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "labTestSampleIdsJsonString", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "pickupTime", parcel.readInt() < 0 ? null : parcel.readLong());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "collectionBoyId", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "doctorId", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "requestId", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "parentLabLocationId", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "createdTime", parcel.readInt() < 0 ? null : parcel.readLong());
        // A negative count yields a null list and the loop does not run; a count of 0 yields an
        // empty ArrayList, keeping the null-versus-empty distinction made by write().
        int sampleIdCount = parcel.readInt();
        java.util.List<String> sampleIds = sampleIdCount < 0 ? null : new ArrayList<String>(sampleIdCount);
        for (int i = 0; i < sampleIdCount; i++) {
            sampleIds.add(parcel.readString());
        }
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "labTestSampleIds", sampleIds);
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "daughterLabCRN", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "isCompleted", parcel.readInt() < 0 ? null : parcel.readInt() == 1);
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "updatedTime", parcel.readInt() < 0 ? null : parcel.readLong());
        int sampleCount = parcel.readInt();
        java.util.List<PatientLabTestSamples> samples = sampleCount < 0 ? null : new ArrayList<PatientLabTestSamples>(sampleCount);
        for (int i = 0; i < sampleCount; i++) {
            // Nested samples share this map, so a sample that was written as a key reference comes
            // back as the same object already rebuilt.
            samples.add(PatientLabTestSamples$$Parcelable.read(parcel, map));
        }
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "patientLabTestSamples", samples);
        response.patientName = parcel.readString();
        // Read in the same slot order as write(): daughterLab, then locationName, then parentLab;
        // swapping these would hand a string reader the lab data.
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "daughterLab", DaughterLabResponse$$Parcelable.read(parcel, map));
        response.locationName = parcel.readString();
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "parentLab", DaughterLabResponse$$Parcelable.read(parcel, map));
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "numberOfSamplesRequested", parcel.readInt() < 0 ? null : parcel.readInt());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "createdBy", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "daughterLabLocationId", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "uniqueId", parcel.readString());
        String statusName = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException if the stored name is not a ReplyType
        // constant, which aborts the whole read.
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.LabRequestResponse.class, response, "status", statusName == null ? null : java.lang.Enum.valueOf(ReplyType.class, statusName));
        // The id is the last value in the format and must stay last to match write().
        EntityIdAccessor.setId(response, parcel.readInt() < 0 ? null : parcel.readLong());
        // Storing the object again under the key from the parcel lets later references with that
        // key in this parcel resolve to this same instance.
        map.put(id, response);
        return response;
    }
}
