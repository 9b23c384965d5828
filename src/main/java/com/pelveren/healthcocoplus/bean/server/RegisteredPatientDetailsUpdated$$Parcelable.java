/*
 * Lets a RegisteredPatientDetailsUpdated cross an Android Parcel in Parceler's wrapper form.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and call the static write and
 * read. Nested beans go through their own wrappers' static write and read with that same
 * collection, so an object met twice in one parcel is written once and afterwards only as its key.
 * InjectionUtil reaches every field by its name as a string, so renaming a field on the bean
 * breaks both sides at run time, not at compile time.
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
 * Parcelable wrapper for RegisteredPatientDetailsUpdated. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class RegisteredPatientDetailsUpdated$$Parcelable
    implements Parcelable, ParcelWrapper<RegisteredPatientDetailsUpdated>
{

    /**
     * The instance this wrapper carries: getParcel hands it back, and createFromParcel fills it
     * from read.
     */
    public RegisteredPatientDetailsUpdated registeredPatientDetailsUpdated;

    public RegisteredPatientDetailsUpdated$$Parcelable(RegisteredPatientDetailsUpdated registeredPatientDetailsUpdated) {
        this.registeredPatientDetailsUpdated = registeredPatientDetailsUpdated;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection for each top-level write means references are shared only
        // within this one parcel, never across separate writes.
        write(registeredPatientDetailsUpdated, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes an identity key first. If getKey finds the object already written with this
     * collection, only that key goes out, and read resolves it to the same instance. Otherwise put
     * assigns a new key, and the full field list follows it.
     */
    public static void write(RegisteredPatientDetailsUpdated registeredPatientDetailsUpdated, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(registeredPatientDetailsUpdated);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(registeredPatientDetailsUpdated));
            // Twelve strings go out, userId through hospitalId. Parcel.writeString accepts null
            // and readString returns it, so missing names come back as null. Any string added,
            // removed or moved here must be changed the same way in read.
            parcel.writeString(InjectionUtil.getField(String.class, RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "userId"));
            parcel.writeString(InjectionUtil.getField(String.class, RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "firstName"));
            parcel.writeString(InjectionUtil.getField(String.class, RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "lastName"));
            parcel.writeString(InjectionUtil.getField(String.class, RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "localPatientName"));
            parcel.writeString(InjectionUtil.getField(String.class, RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "mobileNumber"));
            parcel.writeString(InjectionUtil.getField(String.class, RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "gender"));
            parcel.writeString(InjectionUtil.getField(String.class, RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "imageUrl"));
            parcel.writeString(InjectionUtil.getField(String.class, RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "pid"));
            parcel.writeString(InjectionUtil.getField(String.class, RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "pnum"));
            parcel.writeString(InjectionUtil.getField(String.class, RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "doctorId"));
            parcel.writeString(InjectionUtil.getField(String.class, RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "locationId"));
            parcel.writeString(InjectionUtil.getField(String.class, RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "hospitalId"));
            // DOB, Address, Patient and Reference each write their own identity key and fields
            // through their wrapper, using the shared collection. A nested object that appears
            // again later in this parcel therefore costs only a key.
            DOB$$Parcelable.write(InjectionUtil.getField(DOB.class, RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "dob"), parcel, flags, reference);
            Address$$Parcelable.write(InjectionUtil.getField(Address.class, RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "address"), parcel, flags, reference);
            Patient$$Parcelable.write(InjectionUtil.getField(Patient.class, RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "patient"), parcel, flags, reference);
            Reference$$Parcelable.write(InjectionUtil.getField(Reference.class, RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "referredBy"), parcel, flags, reference);
            // A list is written as a size followed by its items, and -1 marks a null list so read
            // can restore null instead of an empty list. Example: two groups write 2, then two
            // UserGroups records.
            List<UserGroups> groups = InjectionUtil.getField(new InjectionUtil.GenericType<List<UserGroups>>(), RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "groups");
            if (groups == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(groups.size());
                for (UserGroups item : groups) {
                    UserGroups$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            // The group ids use the same size-prefix scheme, but each item is a bare string, with
            // no identity key.
            List<String> groupIds = InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "groupIds");
            if (groupIds == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(groupIds.size());
                for (String item : groupIds) {
                    parcel.writeString(item);
                }
            }
            // Both amounts are primitive doubles, so they always have a value (0.0 by default) and
            // need no presence flag.
            parcel.writeDouble(InjectionUtil.getField(double.class, RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "totalDueAmount"));
            parcel.writeDouble(InjectionUtil.getField(double.class, RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "totalRemainingAdvanceAmount"));
            // The record id can be null: -1 alone marks no id, while 1 is followed by the long
            // value.
            if (EntityIdAccessor.getId(registeredPatientDetailsUpdated) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(registeredPatientDetailsUpdated));
            }
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public RegisteredPatientDetailsUpdated getParcel() {
        return registeredPatientDetailsUpdated;
    }

    /**
     * Android looks up this static field by name to rebuild the wrapper. Each createFromParcel
     * starts its own IdentityCollection, matching the fresh one that writeToParcel started.
     */
    public static final Parcelable.Creator<RegisteredPatientDetailsUpdated$$Parcelable> CREATOR = new Creator<RegisteredPatientDetailsUpdated$$Parcelable>() {

        @Override
        public RegisteredPatientDetailsUpdated$$Parcelable[] newArray(int size) {
            return new RegisteredPatientDetailsUpdated$$Parcelable[size];
        }

        @Override
        public RegisteredPatientDetailsUpdated$$Parcelable createFromParcel(Parcel parcel) {
            return new RegisteredPatientDetailsUpdated$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    /**
     * Reads the key that write put first. A key already in the collection means the object was
     * read earlier in this parcel: the stored instance is returned, and no fields follow in the
     * stream. A key that is present but only reserved is treated as an instance loop, and read
     * stops with ParserException.
     */
    public static RegisteredPatientDetailsUpdated read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RegisteredPatientDetailsUpdated) reference.get(identity);
        }
        // The empty instance is registered at the reserved slot before any field is read, so the
        // collection already holds it while the nested reads below run.
        int reservation = reference.reserve();
        RegisteredPatientDetailsUpdated registeredPatientDetailsUpdated = new RegisteredPatientDetailsUpdated();
        reference.put(reservation, registeredPatientDetailsUpdated);
        // The reads must match the twelve writeString calls one for one. If they shift by one,
        // firstName silently lands in userId and every later field is misplaced.
        InjectionUtil.setField(RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "userId", parcel.readString());
        InjectionUtil.setField(RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "firstName", parcel.readString());
        InjectionUtil.setField(RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "lastName", parcel.readString());
        InjectionUtil.setField(RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "localPatientName", parcel.readString());
        InjectionUtil.setField(RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "mobileNumber", parcel.readString());
        InjectionUtil.setField(RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "gender", parcel.readString());
        InjectionUtil.setField(RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "imageUrl", parcel.readString());
        InjectionUtil.setField(RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "pid", parcel.readString());
        InjectionUtil.setField(RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "pnum", parcel.readString());
        InjectionUtil.setField(RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "doctorId", parcel.readString());
        InjectionUtil.setField(RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "locationId", parcel.readString());
        InjectionUtil.setField(RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "hospitalId", parcel.readString());
        InjectionUtil.setField(RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "dob", DOB$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "address", Address$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "patient", Patient$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "referredBy", Reference$$Parcelable.read(parcel, reference));
        // A negative size restores null and zero gives an empty list. Example: size 3 reads three
        // UserGroups through their wrapper with the shared collection.
        int groupsSize = parcel.readInt();
        List<UserGroups> groups = null;
        if (groupsSize >= 0) {
            groups = new ArrayList<>(groupsSize);
            for (int i = 0; i < groupsSize; i++) {
                groups.add(UserGroups$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "groups", groups);
        int groupIdsSize = parcel.readInt();
        List<String> groupIds = null;
        if (groupIdsSize >= 0) {
            groupIds = new ArrayList<>(groupIdsSize);
            for (int i = 0; i < groupIdsSize; i++) {
                groupIds.add(parcel.readString());
            }
        }
        InjectionUtil.setField(RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "groupIds", groupIds);
        // These are plain doubles with no presence flag, matching the two writeDouble calls.
        InjectionUtil.setField(RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "totalDueAmount", parcel.readDouble());
        InjectionUtil.setField(RegisteredPatientDetailsUpdated.class, registeredPatientDetailsUpdated, "totalRemainingAdvanceAmount", parcel.readDouble());
        // The flag int is read first. Below zero, the long is never read and the id becomes null;
        // otherwise the next long is the id. Both calls consume the parcel, so this order is
        // required.
        EntityIdAccessor.setId(registeredPatientDetailsUpdated, parcel.readInt() < 0 ? null : parcel.readLong());
        // The instance is put again under the key from the parcel, so any later occurrence of that
        // key in this read returns this same instance.
        reference.put(identity, registeredPatientDetailsUpdated);
        return registeredPatientDetailsUpdated;
    }

}
