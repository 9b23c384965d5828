/*
 * Flattens a User into an Android Parcel and rebuilds it. write sends, in order: an identity
 * number, seven string fields, the user state and role list as enum names, the nested permissions
 * object, the two clinic ids, two booleans as 1 or 0, and finally a flag and the record id. read
 * takes them back in the same order, so both methods must change together. The nested
 * AssignedUserUiPermissions goes through its own wrapper's write and read with the same
 * IdentityCollection, so one numbering covers the whole object graph.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.enums.RoleType;
import com.pelveren.healthcocoplus.enums.UserState;
import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

import java.util.ArrayList;

/**
 * Parcelable wrapper for User. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class User$$Parcelable
    implements Parcelable, ParcelWrapper<User>
{

    public User user;

    public User$$Parcelable(User user) {
        this.user = user;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(user, parcel, flags, new IdentityCollection());
    }

    public static void write(User user, Parcel parcel, int flags, IdentityCollection reference) {
        // -1 means this user hasn't been written in this pass. A user already written costs only
        // its number.
        int identity = reference.getKey(user);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(user));
            // writeString accepts null and readString gives null back, so these string fields need
            // no presence flag.
            parcel.writeString(InjectionUtil.getField(String.class, User.class, user, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, User.class, user, "username"));
            parcel.writeString(InjectionUtil.getField(String.class, User.class, user, "password"));
            parcel.writeString(InjectionUtil.getField(String.class, User.class, user, "firstName"));
            parcel.writeString(InjectionUtil.getField(String.class, User.class, user, "lastName"));
            parcel.writeString(InjectionUtil.getField(String.class, User.class, user, "emailAddress"));
            parcel.writeString(InjectionUtil.getField(String.class, User.class, user, "mobileNumber"));
            UserState userStateValue = InjectionUtil.getField(UserState.class, User.class, user, "userState");
            // Enums travel as their constant name. Renaming a UserState constant breaks reading a
            // parcel written with the old name, because Enum.valueOf throws
            // IllegalArgumentException on an unknown name.
            parcel.writeString(userStateValue == null ? null : userStateValue.name());
            ArrayList<RoleType> roleTypes = InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<RoleType>>(), User.class, user, "roleTypes");
            // A size of -1 marks a null list. Each role is written by name, and a null element is
            // written as a null string.
            if (roleTypes == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(roleTypes.size());
                for (RoleType item : roleTypes) {
                    parcel.writeString(item == null ? null : item.name());
                }
            }
            // The same reference map is passed on, so a permissions object already written in this
            // pass is sent only as its number. Its bytes sit between the role list and the clinic
            // ids.
            AssignedUserUiPermissions$$Parcelable.write(InjectionUtil.getField(AssignedUserUiPermissions.class, User.class, user, "uiPermissions"), parcel, flags, reference);
            parcel.writeString(InjectionUtil.getField(String.class, User.class, user, "foreignLocationId"));
            parcel.writeString(InjectionUtil.getField(String.class, User.class, user, "foreignHospitalId"));
            // Primitive booleans go as 1 or 0, and read treats only 1 as true.
            parcel.writeInt(InjectionUtil.getField(boolean.class, User.class, user, "isLab") ? 1 : 0);
            parcel.writeInt(InjectionUtil.getField(boolean.class, User.class, user, "isClinic") ? 1 : 0);
            // The -1 flag keeps a null id, as on a user never saved.
            if (EntityIdAccessor.getId(user) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(user));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public User getParcel() {
        return user;
    }

    public static final Parcelable.Creator<User$$Parcelable> CREATOR = new Creator<User$$Parcelable>() {

        @Override
        public User$$Parcelable[] newArray(int size) {
            return new User$$Parcelable[size];
        }

        @Override
        public User$$Parcelable createFromParcel(Parcel parcel) {
            return new User$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static User read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // A number seen before returns the existing instance. A reserved number means that user is
        // still being filled; that is a loop, and it ends the read with ParserException.
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (User) reference.get(identity);
        }
        // The blank user is entered under a reserved key before its fields are read. It is entered
        // under its parcel number only at the end.
        int reservation = reference.reserve();
        User user = new User();
        reference.put(reservation, user);
        InjectionUtil.setField(User.class, user, "uniqueId", parcel.readString());
        InjectionUtil.setField(User.class, user, "username", parcel.readString());
        InjectionUtil.setField(User.class, user, "password", parcel.readString());
        InjectionUtil.setField(User.class, user, "firstName", parcel.readString());
        InjectionUtil.setField(User.class, user, "lastName", parcel.readString());
        InjectionUtil.setField(User.class, user, "emailAddress", parcel.readString());
        InjectionUtil.setField(User.class, user, "mobileNumber", parcel.readString());
        String userStateName = parcel.readString();
        // A null name restores null. Otherwise the name must match a current UserState constant.
        InjectionUtil.setField(User.class, user, "userState", userStateName == null ? null : Enum.valueOf(UserState.class, userStateName));
        int roleTypesSize = parcel.readInt();
        ArrayList<RoleType> roleTypes = null;
        if (roleTypesSize >= 0) {
            roleTypes = new ArrayList<>(roleTypesSize);
            for (int i = 0; i < roleTypesSize; i++) {
                String itemName = parcel.readString();
                roleTypes.add(itemName == null ? null : Enum.valueOf(RoleType.class, itemName));
            }
        }
        InjectionUtil.setField(User.class, user, "roleTypes", roleTypes);
        // Reading with the shared map means a permissions object already read from this parcel
        // comes back as the same instance.
        InjectionUtil.setField(User.class, user, "uiPermissions", AssignedUserUiPermissions$$Parcelable.read(parcel, reference));
        InjectionUtil.setField(User.class, user, "foreignLocationId", parcel.readString());
        InjectionUtil.setField(User.class, user, "foreignHospitalId", parcel.readString());
        InjectionUtil.setField(User.class, user, "isLab", parcel.readInt() == 1);
        InjectionUtil.setField(User.class, user, "isClinic", parcel.readInt() == 1);
        // The flag is read before the long, and the long only when the flag isn't negative.
        EntityIdAccessor.setId(user, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, user);
        return user;
    }

}
