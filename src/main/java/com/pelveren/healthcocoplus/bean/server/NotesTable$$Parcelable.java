/*
 * Lets a NotesTable record travel in an Android Parcel by wrapping it. write emits an identity
 * key, then note, foreignTableId and a flagged id, and read must take them back in that order. An
 * instance already in the IdentityCollection is written as its key alone and read back as the same
 * object, and each CREATOR or writeToParcel call starts a new collection.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class NotesTable$$Parcelable
implements Parcelable,
ParcelWrapper<NotesTable> {
    /**
     * Each createFromParcel starts a fresh IdentityCollection, so shared references resolve only
     * within one parcel.
     */
    public static final Parcelable.Creator<NotesTable$$Parcelable> CREATOR = new Parcelable.Creator<NotesTable$$Parcelable>(){

        @Override
        public NotesTable$$Parcelable createFromParcel(Parcel parcel) {
            return new NotesTable$$Parcelable(NotesTable$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public NotesTable$$Parcelable[] newArray(int size) {
            return new NotesTable$$Parcelable[size];
        }
    };
    public NotesTable notesTable$$0;

    public NotesTable$$Parcelable(NotesTable notesTable) {
        this.notesTable$$0 = notesTable;
    }

    /**
     * Returns the instance for the next identity key: a known key yields the stored object,
     * otherwise a new NotesTable is built from the strings and id that follow.
     */
    public static NotesTable read(Parcel parcel, IdentityCollection parcelReferenceMap) {
        int identity = parcel.readInt();
        // an already known identity refers to an instance read earlier
        if (parcelReferenceMap.containsKey(identity)) {
            // A key that is still only reserved belongs to an instance still being read, so read
            // stops with ParserException instead of returning it half built.
            if (parcelReferenceMap.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (NotesTable)parcelReferenceMap.get(identity);
        }
        NotesTable notesTable = new NotesTable();
        // Storing the empty instance under a reserved key before its fields are read lets a lookup
        // of that key find it.
        int reservation = parcelReferenceMap.reserve();
        parcelReferenceMap.put(reservation, notesTable);
        InjectionUtil.setField(NotesTable.class, notesTable, "note", parcel.readString());
        InjectionUtil.setField(NotesTable.class, notesTable, "foreignTableId", parcel.readString());
        // A negative flag (write emits -1) means a null id with no long following; flag 1 then 7
        // gives id 7.
        Long id = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        EntityIdAccessor.setId(notesTable, id);
        parcelReferenceMap.put(identity, notesTable);
        return notesTable;
    }

    public static void write(NotesTable notesTable, Parcel parcel, int flags, IdentityCollection parcelReferenceMap) {
        // getKey gives -1 for an instance not yet written into this collection; otherwise only
        // that key is emitted.
        int existingKey = parcelReferenceMap.getKey(notesTable);
        if (existingKey != -1) {
            parcel.writeInt(existingKey);
            return;
        }
        parcel.writeInt(parcelReferenceMap.put(notesTable));
        parcel.writeString(InjectionUtil.getField(String.class, NotesTable.class, notesTable, "note"));
        parcel.writeString(InjectionUtil.getField(String.class, NotesTable.class, notesTable, "foreignTableId"));
        // A null id is written as -1 alone, otherwise as 1 and then the long.
        if (EntityIdAccessor.getId(notesTable) == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        parcel.writeLong(EntityIdAccessor.getId(notesTable));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public NotesTable getParcel() {
        return this.notesTable$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        NotesTable$$Parcelable.write(this.notesTable$$0, parcel, flags, new IdentityCollection());
    }

}
