/*
 * Moves a Role, including its list of AccessModule objects, in and out of an Android Parcel.
 * writeToParcel and CREATOR start a fresh IdentityCollection and call the static write and read.
 * Those must visit the fields in the same order, since the Parcel is read sequentially. An object
 * met again in the same pass is sent as its identity key alone and read back as the same instance.
 * Nested modules are handed to AccessModule$$Parcelable with the same references and flags. The
 * role enum travels as its name string, and nullable values carry an int marker, negative for
 * null.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.enums.RoleType;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class Role$$Parcelable
   implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.Role>
{

    public static final Parcelable.Creator<Role$$Parcelable> CREATOR = new Creator<Role$$Parcelable>() {


        @Override
        public Role$$Parcelable createFromParcel(Parcel parcel) {
            return new Role$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Role$$Parcelable[] newArray(int size) {
            return new Role$$Parcelable[size] ;
        }

    };
    public Role role;

    public Role$$Parcelable(Role role) {
        this.role = role;
    }

    /**
     * Returns the cached Role when the identity key was seen before. A key that is still reserved
     * means this Role is being built higher up, which would loop, so ParserException is thrown.
     */
    public static Role read(Parcel parcel, IdentityCollection references) {
        int identity = parcel .readInt();
        if (references .containsKey(identity)) {
            if (references .isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Role) references .get(identity));
        } else {
            int reservation = references .reserve();
            Role role = new Role();
            // The instance is registered under a reservation before its fields and nested modules
            // are read, and under the parcel's identity key only after they are all set.
            references .put(reservation, role);
            InjectionUtil.setField(Role.class, role, "customUniqueId", parcel .readString());
            String roleName = parcel .readString();
            // A null name stays null. Any other string must match a RoleType constant exactly, or
            // Enum.valueOf throws IllegalArgumentException.
            InjectionUtil.setField(Role.class, role, "role", (roleName == null? null : ((RoleType) Enum.valueOf(RoleType.class, roleName))));
            InjectionUtil.setField(Role.class, role, "createdBy", parcel .readString());
            InjectionUtil.setField(Role.class, role, "hospitalId", parcel .readString());
            InjectionUtil.setField(Role.class, role, "doctorId", parcel .readString());
            InjectionUtil.setField(Role.class, role, "locationId", parcel .readString());
            InjectionUtil.setField(Role.class, role, "description", parcel .readString());
            // a negative size marks a null list
            int accessModuleCount = parcel .readInt();
            ArrayList<AccessModule> accessModules;
            if (accessModuleCount < 0) {
                accessModules = null;
            } else {
                // The count comes from write. For example, 3 means three AccessModule records
                // follow, each read with the same references collection.
                accessModules = new ArrayList<AccessModule>(accessModuleCount);
                for (int index = 0; index < accessModuleCount; index++) {
                    accessModules.add(AccessModule$$Parcelable.read(parcel, references));
                }
            }
            InjectionUtil.setField(Role.class, role, "accessModules", accessModules);
            InjectionUtil.setField(Role.class, role, "explanation", parcel .readString());
            InjectionUtil.setField(Role.class, role, "uniqueId", parcel .readString());
            // Reads the trailing record id: a negative marker means null, otherwise a long
            // follows.
            EntityIdAccessor.setId(role, parcel .readInt() < 0 ? null : parcel .readLong());
            references .put(identity, role);
            return role;
        }
    }

    /**
     * Writes the identity key first, then the fields, but only if this Role was not already
     * written in this pass.
     */
    public static void write(Role role, Parcel parcel, int flags, IdentityCollection references) {
        int identity = references .getKey(role);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(references .put(role));
            parcel .writeString(InjectionUtil.getField(String.class, Role. class, role, "customUniqueId"));
            RoleType type = InjectionUtil.getField(RoleType. class, Role. class, role, "role");
            // Stores the enum by name() so read can restore it with Enum.valueOf. A null enum is
            // written as a null string.
            parcel .writeString((type == null)? null : type.name());
            parcel .writeString(InjectionUtil.getField(String.class, Role. class, role, "createdBy"));
            parcel .writeString(InjectionUtil.getField(String.class, Role. class, role, "hospitalId"));
            parcel .writeString(InjectionUtil.getField(String.class, Role. class, role, "doctorId"));
            parcel .writeString(InjectionUtil.getField(String.class, Role. class, role, "locationId"));
            parcel .writeString(InjectionUtil.getField(String.class, Role. class, role, "description"));
            if (InjectionUtil.getField((new InjectionUtil.GenericType<List<AccessModule>>()), Role. class, role, "accessModules") == null) {
                parcel .writeInt(-1);
            } else {
                // The list size goes first, or -1 when the list is null, so read knows how many
                // modules follow.
                parcel .writeInt(InjectionUtil.getField((new InjectionUtil.GenericType<List<AccessModule>>()), Role. class, role, "accessModules").size());
                for (AccessModule accessModule: InjectionUtil.getField((new InjectionUtil.GenericType<List<AccessModule>>()), Role. class, role, "accessModules")) {
                    com.pelveren.healthcocoplus.bean.server.AccessModule$$Parcelable.write(accessModule, parcel, flags, references);
                }
            }
            parcel .writeString(InjectionUtil.getField(String.class, Role. class, role, "explanation"));
            parcel .writeString(InjectionUtil.getField(String.class, Role. class, role, "uniqueId"));
            // Writes marker 1 plus the long when the id is set, or -1 alone when it is null.
            if (EntityIdAccessor.getId(role) == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeLong(EntityIdAccessor.getId(role));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(role, parcel, flags, new IdentityCollection());
    }

    @Override
    public Role getParcel() {
        return role;
    }

}
