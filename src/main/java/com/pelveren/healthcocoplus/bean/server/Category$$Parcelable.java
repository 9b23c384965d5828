/*
 * Converts a Category record to and from an Android Parcel so it can be passed as a Parcelable.
 * The public entry points create a new IdentityCollection and call the static write and read,
 * which other wrappers can also call with their own collection. That collection turns repeated
 * instances into back-references. write emits identity, updatedTime, discarded, doctorId,
 * hospitalId, locationId, name, createdTime, explanation, uniqueId and id, and read must consume
 * them in that same order. Fields are read and set by name via InjectionUtil, bypassing the
 * accessors.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

/**
 * Parcel wrapper class for com.pelveren.healthcocoplus.bean.server.Category.
 */
public class Category$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.Category>
{

    public com.pelveren.healthcocoplus.bean.server.Category category;

    public Category$$Parcelable(com.pelveren.healthcocoplus.bean.server.Category category) 
    {
        this.category = category;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) 
    {
        write(category, parcel, flags, new IdentityCollection());
    }

    /**
     * A seen instance is written as its key alone. Otherwise its new key and all fields follow.
     * Nullable Long and Boolean values each get a -1 marker for null or a 1 before the value.
     */
    public static void write(final Category category, final Parcel parcel, final int flags, final IdentityCollection identityMap) 
    {
        int identity = identityMap.getKey(category);
        if (identity != -1) 
        {
            parcel.writeInt(identity);
        } 
        else 
        {
            parcel.writeInt(identityMap.put(category));
            if (InjectionUtil.getField(Long.class, Category.class, category, "updatedTime") == null) 
            {
                parcel.writeInt(-1);
            }
             else 
            {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, Category.class, category, "updatedTime").longValue());
            }
            // discarded takes two ints when present: the marker 1, then 1 for true or 0 for false.
            // So false is written as 1, 0, and null as a single -1.
            if (InjectionUtil.getField(Boolean.class, Category.class, category, "discarded") == null) 
            {
                parcel.writeInt(-1);
            }
             else 
            {
                parcel.writeInt(1);
                parcel.writeInt(((InjectionUtil.getField(Boolean.class, Category.class, category, "discarded").booleanValue())? 1 : 0));
            }
            // Strings go straight to writeString, which carries null itself.
            parcel.writeString(InjectionUtil.getField(String.class, Category.class, category, "doctorId"));
            parcel.writeString(InjectionUtil.getField(String.class, Category.class, category, "hospitalId"));
            parcel.writeString(InjectionUtil.getField(String.class, Category.class, category, "locationId"));
            parcel.writeString(InjectionUtil.getField(String.class, Category.class, category, "name"));
            if (InjectionUtil.getField(Long.class, Category.class, category, "createdTime") == null) 
            {
                parcel.writeInt(-1);
            }
             else 
            {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, Category.class, category, "createdTime").longValue());
            }
            parcel.writeString(InjectionUtil.getField(String.class, Category.class, category, "explanation"));
            parcel.writeString(InjectionUtil.getField(String.class, Category.class, category, "uniqueId"));
            if (EntityIdAccessor.getId(category) == null) 
            {
                parcel.writeInt(-1);
            } 
            else 
            {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(category).longValue());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.pelveren.healthcocoplus.bean.server.Category getParcel() {
        return category;
    }

    public static final Parcelable.Creator<Category$$Parcelable> CREATOR = new Parcelable.Creator<Category$$Parcelable>() {
        @Override
        public Category$$Parcelable createFromParcel(Parcel parcel) {
            return new Category$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Category$$Parcelable[] newArray(int size) {
            return new Category$$Parcelable[size];
        }
    };

    /**
     * A key already present returns the existing Category, unless it is still only reserved. In
     * that case the object is mid-construction and ParserException stops an unresolvable loop.
     */
    public static Category read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Category) identityMap.get(identity));
        }
        // Reserve an id first so that nested references resolve while this instance is being built
        int reservation = identityMap.reserve();
        Category category = new Category();
        identityMap.put(reservation, category);
        Long updatedTime = null;
        Boolean discarded = null;
        Long createdTime = null;
        // A marker of 0 or more means a value follows. A -1 leaves the local variable null, and
        // that null is then set on the field.
        if (parcel.readInt() >= 0) {
            updatedTime = parcel.readLong();
        }
        InjectionUtil.setField(Category.class, category, "updatedTime", updatedTime);
        if (parcel.readInt() >= 0) {
            // Any int other than 1 reads back as false.
            discarded = (parcel.readInt() == 1);
        }
        InjectionUtil.setField(Category.class, category, "discarded", discarded);
        InjectionUtil.setField(Category.class, category, "doctorId", parcel.readString());
        InjectionUtil.setField(Category.class, category, "hospitalId", parcel.readString());
        InjectionUtil.setField(Category.class, category, "locationId", parcel.readString());
        InjectionUtil.setField(Category.class, category, "name", parcel.readString());
        if (parcel.readInt() >= 0) {
            createdTime = parcel.readLong();
        }
        InjectionUtil.setField(Category.class, category, "createdTime", createdTime);
        // explanation and uniqueId are read after createdTime, mirroring their position in write.
        InjectionUtil.setField(Category.class, category, "explanation", parcel.readString());
        InjectionUtil.setField(Category.class, category, "uniqueId", parcel.readString());
        // The id marker is read before the optional long, so an absent id consumes one int and a
        // present one consumes an int and a long.
        EntityIdAccessor.setId(category, (parcel.readInt() >= 0 ? Long.valueOf(parcel.readLong()) : ((Long) null)));
        // The object is registered under the parcel's key so later references to that key resolve
        // to this same Category.
        identityMap.put(identity, category);
        return category;
    }
}
