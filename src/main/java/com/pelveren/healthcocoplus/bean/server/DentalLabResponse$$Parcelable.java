/*
 * Flattens a DentalLabResponse into an Android Parcel and rebuilds it from one, following the
 * Parceler wrapper pattern. The wrapper holds one instance, writeToParcel hands it to the static
 * write, and CREATOR hands an incoming parcel to the static read. Both methods walk the same
 * fields in the same fixed order, passing nested Location, CollectionBoy, DoctorProfile and
 * DentalWorksSamples values to their own $$Parcelable helpers along with one shared
 * IdentityCollection. That collection gives each instance a key as it is written or read, so an
 * instance met again is written only as its key. Nullable boxed values carry a leading marker int,
 * and enums travel as their names.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.enums.CancelledByType;
import com.pelveren.healthcocoplus.enums.DentalWorksStatus;

import java.util.ArrayList;
import java.util.List;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

/**
 * Implements Parcelable so the Android framework can move it, and ParcelWrapper so Parceler code
 * can unwrap the held instance through getParcel.
 */
public class DentalLabResponse$$Parcelable implements Parcelable, ParcelWrapper<DentalLabResponse> {

    /**
     * The instance that writeToParcel serialises and getParcel returns; after createFromParcel it
     * holds the freshly rebuilt object.
     */
    public DentalLabResponse dentalLabResponse;

    public DentalLabResponse$$Parcelable(DentalLabResponse response) {
        dentalLabResponse = response;
    }

    /**
     * Rebuilds one DentalLabResponse, or returns one already rebuilt, reading values in exactly
     * the order write emits them. A single step out of order shifts every later read onto the
     * wrong bytes and corrupts the rest of the record. The map must be the same IdentityCollection
     * for the whole parcel, so that nested helpers and repeated references share one numbering.
     */
    public static DentalLabResponse read(Parcel parcel, IdentityCollection map) {
        // The leading int is the key that write emitted, either ahead of a full record or alone as
        // a back-reference.
        int id = parcel.readInt();
        // An already known id refers to an instance read earlier in this parcel
        if (map.containsKey(id)) {
            // A key that the map reports as reserved is treated as an instance loop, and reading
            // stops with a ParserException instead of returning a half-built object.
            if (map.isReserved(id)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return map.get(id);
        } else {
            // A key is reserved and the still empty object is stored under it before any field is
            // read, so references to it met during nested reads can be resolved to this same
            // object.
            int id2 = map.reserve();
            DentalLabResponse dentalLabResponse = new DentalLabResponse();
            map.put(id2, dentalLabResponse);
            // A negative marker means the nullable value was written as null
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "feedBackRating", parcel.readString());
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "dentalLab", Location$$Parcelable.read(parcel, map));
            // Boolean example: true was written as 1 then 1, false as 1 then 0, and null as -1
            // alone. The first readInt consumes the marker, and only a non-negative marker leads
            // to the second read.
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "discarded", parcel.readInt() < 0 ? null : parcel.readInt() == 1);
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "collectionBoy", CollectionBoy$$Parcelable.read(parcel, map));
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "numberOfSamplesPicked", parcel.readInt() < 0 ? null : parcel.readInt());
            // Longs use the same marker followed by a readLong; a null deliveryTime consumes only
            // the marker int.
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "deliveryTime", parcel.readInt() < 0 ? null : parcel.readLong());
            // Strings need no marker, because Parcel writes and reads a null string itself.
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "gender", parcel.readString());
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "mobileNumber", parcel.readString());
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "dentalLabHospitalId", parcel.readString());
            // Enums arrive as their name(). A null string restores null, while a name with no
            // matching CancelledByType constant makes Enum.valueOf throw IllegalArgumentException.
            String string = parcel.readString();
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "cancelledBy", (CancelledByType) (string == null ? null : Enum.valueOf(CancelledByType.class, string)));
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "pickupTime", parcel.readInt() < 0 ? null : parcel.readLong());
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "collectionBoyId", parcel.readString());
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "doctorId", parcel.readString());
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "hospitalId", parcel.readString());
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "locationId", parcel.readString());
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "requestId", parcel.readString());
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "isAcceptedAtLab", parcel.readInt() < 0 ? null : parcel.readInt() == 1);
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "createdTime", parcel.readInt() < 0 ? null : parcel.readLong());
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "crn", parcel.readString());
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "isCollectedAtDoctor", parcel.readInt() < 0 ? null : parcel.readInt() == 1);
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "isCompleted", parcel.readInt() < 0 ? null : parcel.readInt() == 1);
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "reasonForCancel", parcel.readString());
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "updatedTime", parcel.readInt() < 0 ? null : parcel.readLong());
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "patientName", parcel.readString());
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "serialNumber", parcel.readString());
            // locationName and workName are assigned straight to the public fields rather than
            // through InjectionUtil, but their positions in the stream still match write.
            dentalLabResponse.locationName = parcel.readString();
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "dentalLabLocationId", parcel.readString());
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "numberOfSamplesRequested", parcel.readInt() < 0 ? null : parcel.readInt());
            dentalLabResponse.workName = parcel.readString();
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "doctor", DoctorProfile$$Parcelable.read(parcel, map));
            // The list is prefixed with its size, or -1 for null. A size of 0 gives back an empty
            // ArrayList, not null. For two samples the reader sees 2, then two sample records,
            // each of which may be a bare back-reference.
            int int1 = parcel.readInt();
            ArrayList list = int1 < 0 ? null : new ArrayList(int1);
            if (int1 >= 0) {
                for (int i = 0; i < int1; ++i) {
                    list.add(DentalWorksSamples$$Parcelable.read(parcel, map));
                }
            }
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "dentalWorksSamples", list);
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "createdBy", parcel.readString());
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "feedBackComment", parcel.readString());
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "uniqueId", parcel.readString());
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "age", parcel.readInt() < 0 ? null : parcel.readInt());
            String string2 = parcel.readString();
            InjectionUtil.setField(DentalLabResponse.class, dentalLabResponse, "status", (DentalWorksStatus) (string2 == null ? null : Enum.valueOf(DentalWorksStatus.class, string2)));
            // The record id, set through EntityIdAccessor, is the last value and is a nullable
            // long.
            EntityIdAccessor.setId(dentalLabResponse, parcel.readInt() < 0 ? null : parcel.readLong());
            // The finished instance is also stored under the key read from the parcel, so a later
            // occurrence of that key returns it through the containsKey branch.
            map.put(id, dentalLabResponse);
            return dentalLabResponse;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each call starts a fresh IdentityCollection, so keys are meaningful only within this one
        // parcel, which matches the fresh map createFromParcel reads it back with.
        write(dentalLabResponse, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the full record, or only its key if reference already holds it. The caller must pass
     * the same reference through every nested write of one parcel. The field order here is the
     * contract that read depends on, so a field must be added, removed or moved in both methods
     * together.
     */
    public static void write(DentalLabResponse dentalLabResponse, Parcel parcel, int flags, IdentityCollection reference) {
        int key = reference.getKey(dentalLabResponse);
        // An instance already written is stored only as its key
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // reference.put assigns the new instance its key, and that key is written ahead of the
            // fields so read can register the object before filling it.
            parcel.writeInt(reference.put(dentalLabResponse));
            parcel.writeString(InjectionUtil.getField(String.class, DentalLabResponse.class, dentalLabResponse, "feedBackRating"));
            Location$$Parcelable.write(InjectionUtil.getField(Location.class, DentalLabResponse.class, dentalLabResponse, "dentalLab"), parcel, flags, reference);
            // Nullable boxed values are written as -1 for null, or as 1 followed by the value;
            // booleans become 1 or 0.
            if (InjectionUtil.getField(Boolean.class, DentalLabResponse.class, dentalLabResponse, "discarded") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, DentalLabResponse.class, dentalLabResponse, "discarded") ? 1 : 0);
            }
            // Nested objects go to their own helper with the same flags and reference, so an
            // instance shared between records can be written once and referenced afterwards.
            CollectionBoy$$Parcelable.write(InjectionUtil.getField(CollectionBoy.class, DentalLabResponse.class, dentalLabResponse, "collectionBoy"), parcel, flags, reference);
            if (InjectionUtil.getField(Integer.class, DentalLabResponse.class, dentalLabResponse, "numberOfSamplesPicked") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Integer.class, DentalLabResponse.class, dentalLabResponse, "numberOfSamplesPicked"));
            }
            if (InjectionUtil.getField(Long.class, DentalLabResponse.class, dentalLabResponse, "deliveryTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, DentalLabResponse.class, dentalLabResponse, "deliveryTime"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, DentalLabResponse.class, dentalLabResponse, "gender"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalLabResponse.class, dentalLabResponse, "mobileNumber"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalLabResponse.class, dentalLabResponse, "dentalLabHospitalId"));
            // Enums are stored by name(), so a parcel holding a name that no longer matches a
            // constant fails when it is read; null is written as a null string.
            CancelledByType cancelledByType = InjectionUtil.getField(CancelledByType.class, DentalLabResponse.class, dentalLabResponse, "cancelledBy");
            parcel.writeString(cancelledByType == null ? null : cancelledByType.name());
            if (InjectionUtil.getField(Long.class, DentalLabResponse.class, dentalLabResponse, "pickupTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, DentalLabResponse.class, dentalLabResponse, "pickupTime"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, DentalLabResponse.class, dentalLabResponse, "collectionBoyId"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalLabResponse.class, dentalLabResponse, "doctorId"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalLabResponse.class, dentalLabResponse, "hospitalId"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalLabResponse.class, dentalLabResponse, "locationId"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalLabResponse.class, dentalLabResponse, "requestId"));
            if (InjectionUtil.getField(Boolean.class, DentalLabResponse.class, dentalLabResponse, "isAcceptedAtLab") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, DentalLabResponse.class, dentalLabResponse, "isAcceptedAtLab") ? 1 : 0);
            }
            if (InjectionUtil.getField(Long.class, DentalLabResponse.class, dentalLabResponse, "createdTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, DentalLabResponse.class, dentalLabResponse, "createdTime"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, DentalLabResponse.class, dentalLabResponse, "crn"));
            if (InjectionUtil.getField(Boolean.class, DentalLabResponse.class, dentalLabResponse, "isCollectedAtDoctor") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, DentalLabResponse.class, dentalLabResponse, "isCollectedAtDoctor") ? 1 : 0);
            }
            if (InjectionUtil.getField(Boolean.class, DentalLabResponse.class, dentalLabResponse, "isCompleted") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, DentalLabResponse.class, dentalLabResponse, "isCompleted") ? 1 : 0);
            }
            parcel.writeString(InjectionUtil.getField(String.class, DentalLabResponse.class, dentalLabResponse, "reasonForCancel"));
            if (InjectionUtil.getField(Long.class, DentalLabResponse.class, dentalLabResponse, "updatedTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, DentalLabResponse.class, dentalLabResponse, "updatedTime"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, DentalLabResponse.class, dentalLabResponse, "patientName"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalLabResponse.class, dentalLabResponse, "serialNumber"));
            // Written from the public field directly, mirroring the direct assignment in read.
            parcel.writeString(dentalLabResponse.locationName);
            parcel.writeString(InjectionUtil.getField(String.class, DentalLabResponse.class, dentalLabResponse, "dentalLabLocationId"));
            if (InjectionUtil.getField(Integer.class, DentalLabResponse.class, dentalLabResponse, "numberOfSamplesRequested") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Integer.class, DentalLabResponse.class, dentalLabResponse, "numberOfSamplesRequested"));
            }
            parcel.writeString(dentalLabResponse.workName);
            DoctorProfile$$Parcelable.write(InjectionUtil.getField(DoctorProfile.class, DentalLabResponse.class, dentalLabResponse, "doctor"), parcel, flags, reference);
            // A null list writes -1. Otherwise the size goes first and each element follows
            // through the DentalWorksSamples helper, matching the counted loop in read.
            if (InjectionUtil.getField(new InjectionUtil.GenericType<List<DentalWorksSamples>>(), DentalLabResponse.class, dentalLabResponse, "dentalWorksSamples") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<DentalWorksSamples>>(), DentalLabResponse.class, dentalLabResponse, "dentalWorksSamples").size());
                for (DentalWorksSamples t : InjectionUtil.getField(new InjectionUtil.GenericType<List<DentalWorksSamples>>(), DentalLabResponse.class, dentalLabResponse, "dentalWorksSamples")) {
                    DentalWorksSamples$$Parcelable.write(t, parcel, flags, reference);
                }
            }
            parcel.writeString(InjectionUtil.getField(String.class, DentalLabResponse.class, dentalLabResponse, "createdBy"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalLabResponse.class, dentalLabResponse, "feedBackComment"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalLabResponse.class, dentalLabResponse, "uniqueId"));
            if (InjectionUtil.getField(Integer.class, DentalLabResponse.class, dentalLabResponse, "age") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Integer.class, DentalLabResponse.class, dentalLabResponse, "age"));
            }
            DentalWorksStatus dentalWorksStatus = InjectionUtil.getField(DentalWorksStatus.class, DentalLabResponse.class, dentalLabResponse, "status");
            parcel.writeString(dentalWorksStatus != null ? dentalWorksStatus.name() : null);
            // The id is written last so that it lines up with the final read step.
            if (EntityIdAccessor.getId(dentalLabResponse) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(dentalLabResponse));
            }
        }
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public DentalLabResponse getParcel() {
        // Lets Parceler unwrap the held instance without knowing this wrapper type.
        return dentalLabResponse;
    }

    /**
     * Android finds this public static final field by the name CREATOR when it rebuilds the
     * wrapper, so the name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<DentalLabResponse$$Parcelable> CREATOR = new Parcelable.Creator<DentalLabResponse$$Parcelable>() {
        @Override
        public DentalLabResponse$$Parcelable[] newArray(int size) {
            return new DentalLabResponse$$Parcelable[size];
        }

        @Override
        public DentalLabResponse$$Parcelable createFromParcel(Parcel parcel) {
            // Each incoming parcel is read with its own fresh IdentityCollection, the counterpart
            // of the one writeToParcel creates.
            return new DentalLabResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };
}
