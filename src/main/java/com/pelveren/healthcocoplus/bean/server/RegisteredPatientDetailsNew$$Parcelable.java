/*
 * Flattens a RegisteredPatientDetailsNew into an Android Parcel and rebuilds it in one fixed
 * order, with the record id last. Plain strings go as they are, while boxed values and the
 * groupIds list carry a null marker. dob is handed to DOB$$Parcelable with the same flags and
 * IdentityCollection, and the profile Bitmap goes through the parcel's own Parcelable support.
 * read must take values in exactly the order write puts them, and the shared IdentityCollection
 * lets an instance met twice travel once and come back as the same object.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import android.graphics.Bitmap;
import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable wrapper for RegisteredPatientDetailsNew. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class RegisteredPatientDetailsNew$$Parcelable
    implements Parcelable, ParcelWrapper<RegisteredPatientDetailsNew>
{

    /**
     * Holds either the object to write or the one createFromParcel rebuilt.
     */
    public RegisteredPatientDetailsNew registeredPatientDetailsNew;

    public RegisteredPatientDetailsNew$$Parcelable(RegisteredPatientDetailsNew registeredPatientDetailsNew) {
        this.registeredPatientDetailsNew = registeredPatientDetailsNew;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write gets a new IdentityCollection, and createFromParcel builds a new
        // one too, so the keys match on both sides.
        write(registeredPatientDetailsNew, parcel, flags, new IdentityCollection());
    }

    public static void write(RegisteredPatientDetailsNew registeredPatientDetailsNew, Parcel parcel, int flags, IdentityCollection reference) {
        // A -1 from getKey means this instance has not been written in the current pass; a known
        // instance is written as its key alone.
        int identity = reference.getKey(registeredPatientDetailsNew);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The new key returned by put goes first, so read can register the object under it
            // before anything else.
            parcel.writeInt(reference.put(registeredPatientDetailsNew));
            parcel.writeString(InjectionUtil.getField(String.class, RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "userId"));
            parcel.writeString(InjectionUtil.getField(String.class, RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "localPatientName"));
            parcel.writeString(InjectionUtil.getField(String.class, RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "mobileNumber"));
            parcel.writeString(InjectionUtil.getField(String.class, RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "pnum"));
            parcel.writeString(InjectionUtil.getField(String.class, RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "gender"));
            // dob is written by DOB$$Parcelable with the same IdentityCollection, so a DOB object
            // that occurs more than once in this write pass is written once and referenced by key
            // after that.
            DOB$$Parcelable.write(InjectionUtil.getField(DOB.class, RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "dob"), parcel, flags, reference);
            parcel.writeString(InjectionUtil.getField(String.class, RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "doctorId"));
            parcel.writeString(InjectionUtil.getField(String.class, RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "locationId"));
            parcel.writeString(InjectionUtil.getField(String.class, RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "hospitalId"));
            parcel.writeString(InjectionUtil.getField(String.class, RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "imageUrl"));
            // Boxed values carry a marker: -1 for null, or 1 then the value. For example, a false
            // patientDiscarded writes 1, then 0.
            if (InjectionUtil.getField(Boolean.class, RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "patientDiscarded") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "patientDiscarded") ? 1 : 0);
            }
            // No marker is written here: writeParcelable stores the Bitmap with its class name and
            // handles null itself, and readParcelable undoes it.
            parcel.writeParcelable(InjectionUtil.getField(Bitmap.class, RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "profileImageBitmap"), flags);
            if (InjectionUtil.getField(Long.class, RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "createdTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "createdTime"));
            }
            if (InjectionUtil.getField(Long.class, RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "updatedTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "updatedTime"));
            }
            List<String> groupIds = InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "groupIds");
            // A null groupIds writes -1; otherwise its size goes first, then each id. ["g1"]
            // writes 1, "g1", and an empty list writes only 0.
            if (groupIds == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(groupIds.size());
                for (String item : groupIds) {
                    parcel.writeString(item);
                }
            }
            // The record id comes last, under the same null marker.
            if (EntityIdAccessor.getId(registeredPatientDetailsNew) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(registeredPatientDetailsNew));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public RegisteredPatientDetailsNew getParcel() {
        return registeredPatientDetailsNew;
    }

    public static final Parcelable.Creator<RegisteredPatientDetailsNew$$Parcelable> CREATOR = new Creator<RegisteredPatientDetailsNew$$Parcelable>() {

        @Override
        public RegisteredPatientDetailsNew$$Parcelable[] newArray(int size) {
            return new RegisteredPatientDetailsNew$$Parcelable[size];
        }

        @Override
        public RegisteredPatientDetailsNew$$Parcelable createFromParcel(Parcel parcel) {
            return new RegisteredPatientDetailsNew$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    /**
     * Reads one object from the parcel's current position, which must hold what write wrote for
     * this type. The first int is its key.
     */
    public static RegisteredPatientDetailsNew read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // A key already known returns the stored instance without reading any fields, matching the
        // key-only form write uses for repeats.
        if (reference.containsKey(identity)) {
            // A slot still holding only a reservation has no instance to return, so reading stops
            // with ParserException.
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RegisteredPatientDetailsNew) reference.get(identity);
        }
        int reservation = reference.reserve();
        RegisteredPatientDetailsNew registeredPatientDetailsNew = new RegisteredPatientDetailsNew();
        // The empty object replaces its reservation before the fields are read, so a nested read
        // that refers back to it finds a real instance.
        reference.put(reservation, registeredPatientDetailsNew);
        InjectionUtil.setField(RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "userId", parcel.readString());
        InjectionUtil.setField(RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "localPatientName", parcel.readString());
        InjectionUtil.setField(RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "mobileNumber", parcel.readString());
        InjectionUtil.setField(RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "pnum", parcel.readString());
        InjectionUtil.setField(RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "gender", parcel.readString());
        // DOB$$Parcelable.read shares this IdentityCollection, so a DOB already read earlier in
        // this parcel comes back as the same instance.
        InjectionUtil.setField(RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "dob", DOB$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "doctorId", parcel.readString());
        InjectionUtil.setField(RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "locationId", parcel.readString());
        InjectionUtil.setField(RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "hospitalId", parcel.readString());
        InjectionUtil.setField(RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "imageUrl", parcel.readString());
        // Left-to-right evaluation reads the marker before the value. A negative marker means
        // null, and no value int follows.
        InjectionUtil.setField(RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "patientDiscarded", parcel.readInt() < 0 ? null : (Boolean) (parcel.readInt() == 1));
        // This wrapper's class loader is passed so readParcelable can resolve the Bitmap class it
        // finds in the parcel.
        InjectionUtil.setField(RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "profileImageBitmap", (Bitmap) parcel.readParcelable(RegisteredPatientDetailsNew$$Parcelable.class.getClassLoader()));
        InjectionUtil.setField(RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "createdTime", parcel.readInt() < 0 ? null : (Long) parcel.readLong());
        InjectionUtil.setField(RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "updatedTime", parcel.readInt() < 0 ? null : (Long) parcel.readLong());
        int groupIdsSize = parcel.readInt();
        List<String> groupIds = null;
        // A size of -1 gives a null list and 0 gives an empty one, keeping the distinction that
        // write made.
        if (groupIdsSize >= 0) {
            groupIds = new ArrayList<>(groupIdsSize);
            for (int i = 0; i < groupIdsSize; i++) {
                groupIds.add(parcel.readString());
            }
        }
        InjectionUtil.setField(RegisteredPatientDetailsNew.class, registeredPatientDetailsNew, "groupIds", groupIds);
        // The id is read last, as write put it; any field read out of order would shift all later
        // values.
        EntityIdAccessor.setId(registeredPatientDetailsNew, parcel.readInt() < 0 ? null : parcel.readLong());
        // The object is also registered under the key from the parcel, so later references with
        // that key return this object.
        reference.put(identity, registeredPatientDetailsNew);
        return registeredPatientDetailsNew;
    }

}
