/*
 * Lets a NotesSuggestions record travel in an Android Parcel by wrapping it. write emits an
 * identity key, then note, updatedTime, discarded, doctorId, hospitalId, locationId, createdTime,
 * uniqueId and the id, and read consumes them in that exact order. Each nullable Long or Boolean
 * is prefixed by a flag int, so null stays distinct from zero or false. An instance already in the
 * IdentityCollection is written and read back as its key alone, so references shared within one
 * parcel stay one object.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class NotesSuggestions$$Parcelable
implements Parcelable,
ParcelWrapper<NotesSuggestions> {
    /**
     * Each createFromParcel starts a new IdentityCollection, so shared references resolve only
     * within one parcel.
     */
    public static final Parcelable.Creator<NotesSuggestions$$Parcelable> CREATOR = new Parcelable.Creator<NotesSuggestions$$Parcelable>(){

        @Override
        public NotesSuggestions$$Parcelable createFromParcel(Parcel parcel) {
            return new NotesSuggestions$$Parcelable(NotesSuggestions$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public NotesSuggestions$$Parcelable[] newArray(int size) {
            return new NotesSuggestions$$Parcelable[size];
        }
    };
    public NotesSuggestions notesSuggestions$$0;

    public NotesSuggestions$$Parcelable(NotesSuggestions notesSuggestions) {
        this.notesSuggestions$$0 = notesSuggestions;
    }

    /**
     * Returns the instance for the next identity key: a known key gives the stored object,
     * otherwise a new NotesSuggestions is filled field by field.
     */
    public static NotesSuggestions read(Parcel parcel, IdentityCollection parcelReferenceMap) {
        // time and value are reused scratch slots; value is an Object because it carries a Long, a
        // Boolean and Strings in turn.
        Long time;
        Object value;
        int identity = parcel.readInt();
        // an already known identity refers to an instance read earlier
        if (parcelReferenceMap.containsKey(identity)) {
            // A key that is still only reserved points at an instance whose fields are still being
            // read, so the loop is rejected with ParserException.
            if (parcelReferenceMap.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (NotesSuggestions)parcelReferenceMap.get(identity);
        }
        NotesSuggestions notesSuggestions = new NotesSuggestions();
        // Storing the empty instance under a reserved key before its fields are read lets a lookup
        // of that key find it.
        int reservation = parcelReferenceMap.reserve();
        parcelReferenceMap.put(reservation, notesSuggestions);
        String note = parcel.readString();
        InjectionUtil.setField(NotesSuggestions.class, notesSuggestions, "note", note);
        // A negative flag means null and no long follows; otherwise the long is read, so flag 1
        // then 1000 gives 1000L.
        value = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(NotesSuggestions.class, notesSuggestions, "updatedTime", value);
        // The Boolean is two ints read left to right, a flag and then 1 for true: flag 1 and value
        // 0 give false, and flag -1 gives null with nothing more read.
        value = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
        InjectionUtil.setField(NotesSuggestions.class, notesSuggestions, "discarded", value);
        value = parcel.readString();
        InjectionUtil.setField(NotesSuggestions.class, notesSuggestions, "doctorId", value);
        value = parcel.readString();
        InjectionUtil.setField(NotesSuggestions.class, notesSuggestions, "hospitalId", value);
        value = parcel.readString();
        InjectionUtil.setField(NotesSuggestions.class, notesSuggestions, "locationId", value);
        time = parcel.readInt() < 0 ? null : parcel.readLong();
        InjectionUtil.setField(NotesSuggestions.class, notesSuggestions, "createdTime", time);
        value = parcel.readString();
        InjectionUtil.setField(NotesSuggestions.class, notesSuggestions, "uniqueId", value);
        // The record id is read last, with the same flag rule, and handed to
        // EntityIdAccessor.setId.
        time = parcel.readInt() < 0 ? null : parcel.readLong();
        EntityIdAccessor.setId(notesSuggestions, time);
        // Storing under the key taken from the stream lets later key-only references return this
        // object.
        parcelReferenceMap.put(identity, notesSuggestions);
        return notesSuggestions;
    }

    public static void write(NotesSuggestions notesSuggestions, Parcel parcel, int flags, IdentityCollection parcelReferenceMap) {
        // getKey gives -1 for an instance new to this collection; any other value means it was
        // written already, so only its key is emitted.
        int existingKey = parcelReferenceMap.getKey(notesSuggestions);
        if (existingKey != -1) {
            parcel.writeInt(existingKey);
            return;
        }
        // put registers the instance and returns the key that read will later take as identity.
        parcel.writeInt(parcelReferenceMap.put(notesSuggestions));
        parcel.writeString(InjectionUtil.getField(String.class, NotesSuggestions.class, notesSuggestions, "note"));
        // A null Long is written as -1 alone; otherwise 1 is written and then the long, which
        // read's "< 0" test maps back.
        if (InjectionUtil.getField(Long.class, NotesSuggestions.class, notesSuggestions, "updatedTime") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(InjectionUtil.getField(Long.class, NotesSuggestions.class, notesSuggestions, "updatedTime").longValue());
        }
        // Writes -1 for null, else 1 followed by 1 or 0 for the value, mirroring the two reads in
        // read.
        if (InjectionUtil.getField(Boolean.class, NotesSuggestions.class, notesSuggestions, "discarded") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Boolean.class, NotesSuggestions.class, notesSuggestions, "discarded").booleanValue() ? 1 : 0);
        }
        parcel.writeString(InjectionUtil.getField(String.class, NotesSuggestions.class, notesSuggestions, "doctorId"));
        parcel.writeString(InjectionUtil.getField(String.class, NotesSuggestions.class, notesSuggestions, "hospitalId"));
        parcel.writeString(InjectionUtil.getField(String.class, NotesSuggestions.class, notesSuggestions, "locationId"));
        if (InjectionUtil.getField(Long.class, NotesSuggestions.class, notesSuggestions, "createdTime") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(InjectionUtil.getField(Long.class, NotesSuggestions.class, notesSuggestions, "createdTime").longValue());
        }
        parcel.writeString(InjectionUtil.getField(String.class, NotesSuggestions.class, notesSuggestions, "uniqueId"));
        // The id is written last, so returning after the -1 flag leaves nothing out.
        if (EntityIdAccessor.getId(notesSuggestions) == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        parcel.writeLong(EntityIdAccessor.getId(notesSuggestions));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public NotesSuggestions getParcel() {
        return this.notesSuggestions$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        NotesSuggestions$$Parcelable.write(this.notesSuggestions$$0, parcel, flags, new IdentityCollection());
    }

}
