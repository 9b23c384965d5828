/*
 * Converts a CollectionBoy to and from an Android Parcel through the Parceler runtime.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and pass it to the static write
 * and read methods. Both methods walk the fields in one fixed order, so read must consume exactly
 * what write produced, value by value. Most fields are read and set by name through InjectionUtil,
 * but ageJsonString is accessed directly. The nested DOB goes through DOB$$Parcelable with the
 * same IdentityCollection, so one collection numbers the whole tree.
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
 * Wraps one CollectionBoy; getParcel hands back the same reference that was passed in or rebuilt
 * by CREATOR.
 */
public class CollectionBoy$$Parcelable implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.CollectionBoy> {
    public com.pelveren.healthcocoplus.bean.server.CollectionBoy collectionBoy;
    /**
     * Each createFromParcel call uses a new IdentityCollection, so ids from one parcel never match
     * objects from another.
     */
    public static final Parcelable.Creator<CollectionBoy$$Parcelable> CREATOR = new Creator<CollectionBoy$$Parcelable>() {
        public CollectionBoy$$Parcelable createFromParcel(Parcel parcel) {
            return new CollectionBoy$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public CollectionBoy$$Parcelable[] newArray(int size) {
            return new CollectionBoy$$Parcelable[size];
        }
    };

    public CollectionBoy$$Parcelable(CollectionBoy collectionBoy) {
        this.collectionBoy = collectionBoy;
    }

    public CollectionBoy getParcel() {
        return collectionBoy;
    }

    /**
     * The flags go down to the nested DOB writer unchanged.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        write(collectionBoy, parcel, flags, new IdentityCollection());
    }

    /**
     * The first int is always an identity. A -1 from getKey means this instance was not
     * written yet. Otherwise only its id is written and no fields follow.
     */
    public static void write(com.pelveren.healthcocoplus.bean.server.CollectionBoy collectionBoy, Parcel parcel, int parcelFlags, IdentityCollection references) {
        int identity = references.getKey(collectionBoy);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // references.put assigns the id this instance carries in the parcel, and read uses
            // that id to resolve later back-references.
            parcel.writeInt(references.put(collectionBoy));
            // Nullable Long fields use a marker int: -1 for null, or 1 followed by the long. For
            // example, updatedTime 42 writes 1 and then 42, while null writes only -1.
            if (InjectionUtil.<java.lang.Long>getField(java.lang.Long.class, CollectionBoy.class, collectionBoy, "updatedTime") == null) {
                parcel.writeInt(-1);
            } else {

                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.<java.lang.Long>getField(java.lang.Long.class, CollectionBoy.class, collectionBoy, "updatedTime").longValue());
            }

            // isAvailable is a primitive boolean, written as 1 or 0 with no null marker.
            parcel.writeInt(InjectionUtil.<java.lang.Boolean>getField(boolean.class, CollectionBoy.class, collectionBoy, "isAvailable").booleanValue() ? 1 : 0);
            // Parcel.writeString accepts null itself, so String fields need no marker of their
            // own.
            parcel.writeString(InjectionUtil.<java.lang.String>getField(java.lang.String.class, CollectionBoy.class, collectionBoy, "gender"));
            parcel.writeString(collectionBoy.ageJsonString);
            parcel.writeString(InjectionUtil.<java.lang.String>getField(java.lang.String.class, CollectionBoy.class, collectionBoy, "mobileNumber"));
            parcel.writeString(InjectionUtil.<java.lang.String>getField(java.lang.String.class, CollectionBoy.class, collectionBoy, "userId"));
            if (InjectionUtil.<java.lang.Long>getField(java.lang.Long.class, CollectionBoy.class, collectionBoy, "adminCreatedTime") == null) {
                parcel.writeInt(-1);
            } else {

                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.<java.lang.Long>getField(java.lang.Long.class, CollectionBoy.class, collectionBoy, "adminCreatedTime").longValue());
            }

            parcel.writeString(InjectionUtil.<java.lang.String>getField(java.lang.String.class, CollectionBoy.class, collectionBoy, "createdBy"));
            parcel.writeString(InjectionUtil.<java.lang.String>getField(java.lang.String.class, CollectionBoy.class, collectionBoy, "hospitalId"));
            parcel.writeString(InjectionUtil.<java.lang.String>getField(java.lang.String.class, CollectionBoy.class, collectionBoy, "locationId"));
            parcel.writeString(InjectionUtil.<java.lang.String>getField(java.lang.String.class, CollectionBoy.class, collectionBoy, "name"));
            if (InjectionUtil.<java.lang.Long>getField(java.lang.Long.class, CollectionBoy.class, collectionBoy, "createdTime") == null) {
                parcel.writeInt(-1);
            } else {

                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.<java.lang.Long>getField(java.lang.Long.class, CollectionBoy.class, collectionBoy, "createdTime").longValue());
            }

            parcel.writeString(InjectionUtil.<java.lang.String>getField(java.lang.String.class, CollectionBoy.class, collectionBoy, "uniqueId"));
            // DOB is written inline at this exact point, between uniqueId and the entity id,
            // through its own writer and the shared references.
            DOB$$Parcelable.write(InjectionUtil.<com.pelveren.healthcocoplus.bean.server.DOB>getField(com.pelveren.healthcocoplus.bean.server.DOB.class, CollectionBoy.class, collectionBoy, "age"), parcel, parcelFlags, references);
            // The entity id uses the same -1 or 1-then-long marker as the other nullable Longs, so
            // a record with no id writes just -1.
            Long entityId = EntityIdAccessor.getId(collectionBoy);
            if (entityId == null) {
                parcel.writeInt(-1);
            } else {

                parcel.writeInt(1);
                parcel.writeLong(entityId.longValue());
            }
        }
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors write step by step: when the leading id is already known it returns the instance
     * built for it, and otherwise it builds a new one and fills it in write's order.
     */
    public static com.pelveren.healthcocoplus.bean.server.CollectionBoy read(Parcel parcel, IdentityCollection references) {
        // Stays null when the entity id marker is negative, so setId then receives null.
        Long i = null;

        int id = parcel.readInt();
        // A key that is reserved but not yet filled means the instance is being read from inside
        // its own reading, and the code stops with ParserException.
        if (references.containsKey(id)) {
            if (references.isReserved(id)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (com.pelveren.healthcocoplus.bean.server.CollectionBoy) references.get(id);
            }
        } else {
            // The empty instance is registered under a reserved key before any field is read, and
            // it is stored again under the parcel's own id once all fields are set.
            int reservedId = references.reserve();
            com.pelveren.healthcocoplus.bean.server.CollectionBoy collectionBoy = new com.pelveren.healthcocoplus.bean.server.CollectionBoy();
            references.put(reservedId, collectionBoy);
            // Any negative marker is treated as null, but write only ever emits -1 or 1 here.
            if (parcel.readInt() < 0) {
                InjectionUtil.setField(CollectionBoy.class, collectionBoy, "updatedTime", null);
            } else {

                InjectionUtil.setField(CollectionBoy.class, collectionBoy, "updatedTime", parcel.readLong());
            }

            // Any value other than 1 reads as false.
            InjectionUtil.setField(CollectionBoy.class, collectionBoy, "isAvailable", parcel.readInt() == 1);
            InjectionUtil.setField(CollectionBoy.class, collectionBoy, "gender", parcel.readString());
            collectionBoy.ageJsonString = parcel.readString();
            InjectionUtil.setField(CollectionBoy.class, collectionBoy, "mobileNumber", parcel.readString());
            InjectionUtil.setField(CollectionBoy.class, collectionBoy, "userId", parcel.readString());
            if (parcel.readInt() < 0) {
                InjectionUtil.setField(CollectionBoy.class, collectionBoy, "adminCreatedTime", null);
            } else {

                InjectionUtil.setField(CollectionBoy.class, collectionBoy, "adminCreatedTime", parcel.readLong());
            }

            InjectionUtil.setField(CollectionBoy.class, collectionBoy, "createdBy", parcel.readString());
            InjectionUtil.setField(CollectionBoy.class, collectionBoy, "hospitalId", parcel.readString());
            InjectionUtil.setField(CollectionBoy.class, collectionBoy, "locationId", parcel.readString());
            InjectionUtil.setField(CollectionBoy.class, collectionBoy, "name", parcel.readString());
            if (parcel.readInt() < 0) {
                InjectionUtil.setField(CollectionBoy.class, collectionBoy, "createdTime", null);
            } else {

                InjectionUtil.setField(CollectionBoy.class, collectionBoy, "createdTime", parcel.readLong());
            }

            InjectionUtil.setField(CollectionBoy.class, collectionBoy, "uniqueId", parcel.readString());
            // DOB is read at the same point where write placed it; moving either line would shift
            // every value after it.
            InjectionUtil.setField(CollectionBoy.class, collectionBoy, "age", DOB$$Parcelable.read(parcel, references));
            if (parcel.readInt() >= 0) {
                i = parcel.readLong();
            }

            EntityIdAccessor.setId(collectionBoy, i);
            // Storing the finished instance under the parcel's id makes later occurrences of that
            // id resolve to this object.
            references.put(id, collectionBoy);
            return collectionBoy;
        }
    }
}
