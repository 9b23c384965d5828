/*
 * Flattens a UserGroups into an Android Parcel and rebuilds it. write sends an identity number,
 * six strings, two nullable timestamps and a nullable flag, then the record id. Each nullable
 * value is sent as a presence marker followed by the value. read consumes the same sequence, so
 * both methods must change together. The IdentityCollection passed through one pass lets an object
 * seen twice be sent once, as a number. Fields are reached by name through InjectionUtil, so the
 * name strings here must match the UserGroups fields.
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
 * Parcelable wrapper for UserGroups. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class UserGroups$$Parcelable
    implements Parcelable, ParcelWrapper<UserGroups>
{

    public UserGroups userGroups;

    public UserGroups$$Parcelable(UserGroups userGroups) {
        this.userGroups = userGroups;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(userGroups, parcel, flags, new IdentityCollection());
    }

    public static void write(UserGroups userGroups, Parcel parcel, int flags, IdentityCollection reference) {
        // getKey returns -1 for an object not yet written in this pass. An object already written
        // is sent as its number alone.
        int identity = reference.getKey(userGroups);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(userGroups));
            // Null strings need no marker, because writeString and readString carry null
            // themselves.
            parcel.writeString(InjectionUtil.getField(String.class, UserGroups.class, userGroups, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, UserGroups.class, userGroups, "name"));
            parcel.writeString(InjectionUtil.getField(String.class, UserGroups.class, userGroups, "explanation"));
            parcel.writeString(InjectionUtil.getField(String.class, UserGroups.class, userGroups, "doctorId"));
            parcel.writeString(InjectionUtil.getField(String.class, UserGroups.class, userGroups, "locationId"));
            parcel.writeString(InjectionUtil.getField(String.class, UserGroups.class, userGroups, "hospitalId"));
            // A nullable Long is sent as -1 alone for null, or as 1 followed by the value. The
            // field is fetched twice: once to test it and once to write it.
            if (InjectionUtil.getField(Long.class, UserGroups.class, userGroups, "createdTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, UserGroups.class, userGroups, "createdTime"));
            }
            if (InjectionUtil.getField(Long.class, UserGroups.class, userGroups, "updatedTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, UserGroups.class, userGroups, "updatedTime"));
            }
            // A nullable Boolean takes two ints. Null gives -1; true gives 1 then 1; false gives 1
            // then 0.
            if (InjectionUtil.getField(Boolean.class, UserGroups.class, userGroups, "discarded") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, UserGroups.class, userGroups, "discarded") ? 1 : 0);
            }
            if (EntityIdAccessor.getId(userGroups) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(userGroups));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public UserGroups getParcel() {
        return userGroups;
    }

    public static final Parcelable.Creator<UserGroups$$Parcelable> CREATOR = new Creator<UserGroups$$Parcelable>() {

        @Override
        public UserGroups$$Parcelable[] newArray(int size) {
            return new UserGroups$$Parcelable[size];
        }

        @Override
        public UserGroups$$Parcelable createFromParcel(Parcel parcel) {
            return new UserGroups$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static UserGroups read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // A number seen before returns that instance. If the number is still reserved, the object
        // is mid-build and the read stops with ParserException.
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (UserGroups) reference.get(identity);
        }
        // The blank object is registered under a reserved key before its fields are read. It is
        // registered under the parcel's number once it is filled.
        int reservation = reference.reserve();
        UserGroups userGroups = new UserGroups();
        reference.put(reservation, userGroups);
        InjectionUtil.setField(UserGroups.class, userGroups, "uniqueId", parcel.readString());
        InjectionUtil.setField(UserGroups.class, userGroups, "name", parcel.readString());
        InjectionUtil.setField(UserGroups.class, userGroups, "explanation", parcel.readString());
        InjectionUtil.setField(UserGroups.class, userGroups, "doctorId", parcel.readString());
        InjectionUtil.setField(UserGroups.class, userGroups, "locationId", parcel.readString());
        InjectionUtil.setField(UserGroups.class, userGroups, "hospitalId", parcel.readString());
        // The flag is read first, and the value only when the flag isn't negative. The conditional
        // has type Long, so a negative flag sets null.
        InjectionUtil.setField(UserGroups.class, userGroups, "createdTime", parcel.readInt() < 0 ? null : (Long) parcel.readLong());
        InjectionUtil.setField(UserGroups.class, userGroups, "updatedTime", parcel.readInt() < 0 ? null : (Long) parcel.readLong());
        // Reads the marker, then a second int that counts as true only when it is 1. This mirrors
        // the two ints write produces.
        InjectionUtil.setField(UserGroups.class, userGroups, "discarded", parcel.readInt() < 0 ? null : (Boolean) (parcel.readInt() == 1));
        // For the record id, -1 restores null; any other flag is followed by the long value.
        EntityIdAccessor.setId(userGroups, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, userGroups);
        return userGroups;
    }

}
