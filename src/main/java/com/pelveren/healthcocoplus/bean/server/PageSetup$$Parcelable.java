/*
 * Writes a PageSetup into an Android Parcel and rebuilds it from one. The CREATOR and
 * writeToParcel each supply a new IdentityCollection to the static read and write. These walk one
 * shared sequence: identity key, layout, leftMargin, topMargin, color, rightMargin, bottomMargin,
 * pageSize, then the entity id. The int margins are written bare, with no null marker, since
 * primitives cannot be null.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

public class PageSetup$$Parcelable
implements Parcelable, ParcelWrapper<PageSetup> {
    public PageSetup pageSetup;
    public static final Parcelable.Creator<PageSetup$$Parcelable> CREATOR = new Parcelable.Creator<PageSetup$$Parcelable>(){

        @Override
        public PageSetup$$Parcelable createFromParcel(Parcel parcel) {
            return new PageSetup$$Parcelable(PageSetup$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public PageSetup$$Parcelable[] newArray(int size) {
            return new PageSetup$$Parcelable[size];
        }
    };

    public PageSetup$$Parcelable(PageSetup pageSetup) {
        this.pageSetup = pageSetup;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PageSetup getParcel() {
        return this.pageSetup;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        PageSetup$$Parcelable.write(this.pageSetup, parcel, flags, new IdentityCollection());
    }

    /**
     * Reads one instance. A known key returns the earlier object without reading further, and a
     * key still reserved throws ParserException.
     */
    public static PageSetup read(Parcel parcel, IdentityCollection parcelReferenceMap) {
        Long id;
        int identity = parcel.readInt();
        // an already known identity refers back to an instance read earlier
        if (parcelReferenceMap.containsKey(identity)) {
            if (parcelReferenceMap.isReserved(identity)) throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (PageSetup)parcelReferenceMap.get(identity);
        }
        // The empty object is registered under a reserved key before its fields are read, and
        // under the parcel's identity after the id is set.
        int reservedIdentity = parcelReferenceMap.reserve();
        PageSetup pageSetup = new PageSetup();
        parcelReferenceMap.put(reservedIdentity, pageSetup);
        InjectionUtil.setField(PageSetup.class, pageSetup, "layout", parcel.readString());
        // The margins are not read in declaration order: top comes before color, and right and
        // bottom after it. This mirrors write, so moving any one read step shifts every value
        // after it.
        InjectionUtil.setField(PageSetup.class, pageSetup, "leftMargin", parcel.readInt());
        InjectionUtil.setField(PageSetup.class, pageSetup, "topMargin", parcel.readInt());
        InjectionUtil.setField(PageSetup.class, pageSetup, "color", parcel.readString());
        InjectionUtil.setField(PageSetup.class, pageSetup, "rightMargin", parcel.readInt());
        InjectionUtil.setField(PageSetup.class, pageSetup, "bottomMargin", parcel.readInt());
        InjectionUtil.setField(PageSetup.class, pageSetup, "pageSize", parcel.readString());
        if (parcel.readInt() < 0) {
            id = null;
        } else {
            id = parcel.readLong();
        }
        EntityIdAccessor.setId(pageSetup, id);
        parcelReferenceMap.put(identity, pageSetup);
        return pageSetup;
    }

    /**
     * Writes the fields, or only the key when the collection already holds this instance.
     */
    public static void write(PageSetup pageSetup, Parcel parcel, int flags, IdentityCollection parcelReferenceMap) {
        Long id;
        // A result of -1 means this instance has not yet been written with this collection.
        int identity = parcelReferenceMap.getKey(pageSetup);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(parcelReferenceMap.put(pageSetup));
        parcel.writeString(InjectionUtil.getField(String.class, PageSetup.class, pageSetup, "layout"));
        parcel.writeInt(InjectionUtil.getField(Integer.TYPE, PageSetup.class, pageSetup, "leftMargin"));
        parcel.writeInt(InjectionUtil.getField(Integer.TYPE, PageSetup.class, pageSetup, "topMargin"));
        parcel.writeString(InjectionUtil.getField(String.class, PageSetup.class, pageSetup, "color"));
        parcel.writeInt(InjectionUtil.getField(Integer.TYPE, PageSetup.class, pageSetup, "rightMargin"));
        parcel.writeInt(InjectionUtil.getField(Integer.TYPE, PageSetup.class, pageSetup, "bottomMargin"));
        parcel.writeString(InjectionUtil.getField(String.class, PageSetup.class, pageSetup, "pageSize"));
        // Example: an id of 42 writes 1 then 42, while a null id writes -1 and nothing more.
        if (EntityIdAccessor.getId(pageSetup) == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        id = EntityIdAccessor.getId(pageSetup);
        parcel.writeLong(id);
    }
}
