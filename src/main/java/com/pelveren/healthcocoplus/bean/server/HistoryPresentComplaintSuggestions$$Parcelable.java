/*
 * Wraps a HistoryPresentComplaintSuggestions record so it can travel in an Android Parcel,
 * flattening its fields into a fixed sequence of int, long and string writes and rebuilding it
 * from the same sequence. writeToParcel and the CREATOR each start a fresh IdentityCollection and
 * hand off to the static write and read. These track each instance by an integer identity, so an
 * object already written to the same parcel is sent only as that identity. write and read must
 * visit the fields in exactly the same order with the same null markers, or every later value is
 * read from the wrong position.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

public class HistoryPresentComplaintSuggestions$$Parcelable
    implements Parcelable, ParcelWrapper<HistoryPresentComplaintSuggestions>
{
    /**
     * The wrapped record, which getParcel returns as is; after unmarshalling it is the instance
     * that read rebuilt.
     */
    public HistoryPresentComplaintSuggestions historyPresentComplaintSuggestions;

    /**
     * Parcelable requires this static CREATOR, which Android calls to unmarshal the wrapper.
     */
    public static final HistoryPresentComplaintSuggestions$$Parcelable.Creator<HistoryPresentComplaintSuggestions$$Parcelable> CREATOR
            = new Creator<HistoryPresentComplaintSuggestions$$Parcelable>() {
        @Override
        public HistoryPresentComplaintSuggestions$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection for each top-level read keeps identities local to this
            // parcel, matching the fresh collection that writeToParcel starts.
            return new HistoryPresentComplaintSuggestions$$Parcelable(HistoryPresentComplaintSuggestions$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public HistoryPresentComplaintSuggestions$$Parcelable[] newArray(int size) {
            return new HistoryPresentComplaintSuggestions$$Parcelable[size];
        }
    };

    public HistoryPresentComplaintSuggestions$$Parcelable(HistoryPresentComplaintSuggestions suggestions) {
        historyPresentComplaintSuggestions = suggestions;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(historyPresentComplaintSuggestions, parcel, flags, new IdentityCollection());
    }

    @Override
        public HistoryPresentComplaintSuggestions getParcel() {
        return historyPresentComplaintSuggestions;
    }

    public static void write(HistoryPresentComplaintSuggestions suggestions, Parcel parcel, int flags, IdentityCollection map) {
        // getKey returns -1 for an instance not yet written. Any other value means it was already
        // flattened, so only its identity goes out, and read resolves it from its map.
        int identity = map.getKey(suggestions);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // The identity is written before the fields because read takes it first to decide whether
        // a full object follows.
        int newIdentity = map.put(suggestions);
        parcel.writeInt(newIdentity);
        // Each nullable boxed field writes a marker int: -1 for null, or 1 followed by the value.
        // For example, a null updatedTime writes just -1, while 5000 writes 1 and then the long
        // 5000.
        if (InjectionUtil.getField(java.lang.Long.class, HistoryPresentComplaintSuggestions.class, suggestions, "updatedTime") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(InjectionUtil.getField(java.lang.Long.class, HistoryPresentComplaintSuggestions.class, suggestions, "updatedTime").longValue());
        }
        if (InjectionUtil.getField(java.lang.Boolean.class, HistoryPresentComplaintSuggestions.class, suggestions, "discarded") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // The Boolean is stored as an int after its marker, 1 for true and 0 for false, which
            // read turns back with == 1.
            parcel.writeInt(InjectionUtil.getField(java.lang.Boolean.class, HistoryPresentComplaintSuggestions.class, suggestions, "discarded").booleanValue()?1:0 );
        }
        // writeString and readString carry nulls on their own, so String fields need no marker
        // int.
        parcel.writeString(InjectionUtil.getField(java.lang.String.class, HistoryPresentComplaintSuggestions.class, suggestions, "doctorId"));
        parcel.writeString(InjectionUtil.getField(java.lang.String.class, HistoryPresentComplaintSuggestions.class, suggestions, "hospitalId"));
        parcel.writeString(InjectionUtil.getField(java.lang.String.class, HistoryPresentComplaintSuggestions.class, suggestions, "locationId"));
        if (InjectionUtil.getField(java.lang.Long.class, HistoryPresentComplaintSuggestions.class, suggestions, "createdTime") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(InjectionUtil.getField(java.lang.Long.class, HistoryPresentComplaintSuggestions.class, suggestions, "createdTime").longValue());
        }
        parcel.writeString(InjectionUtil.getField(java.lang.String.class, HistoryPresentComplaintSuggestions.class, suggestions, "presentComplaintHistory"));
        parcel.writeString(InjectionUtil.getField(java.lang.String.class, HistoryPresentComplaintSuggestions.class, suggestions, "uniqueId"));
        // The record's id is taken through EntityIdAccessor instead of by field name, and it uses
        // the same -1 or 1 marker scheme as the other Longs.
        if (EntityIdAccessor.getId(suggestions) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(EntityIdAccessor.getId(suggestions));
        }
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are reported.
        return 0;
    }

    public static HistoryPresentComplaintSuggestions read(Parcel parcel, IdentityCollection map) {
        int identity = parcel.readInt();
        // An identity already in the map is a back-reference. A reserved slot means that object is
        // still being built further up the call chain, so read throws instead of returning an
        // unfinished instance.
        if (map.containsKey(identity)) {
            if (map.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (HistoryPresentComplaintSuggestions) map.get(identity);
        }
        // A slot is reserved and the empty instance is stored in it before any fields are read,
        // which marks the object as under construction while they are filled.
        int reservation = map.reserve();
        HistoryPresentComplaintSuggestions suggestions = new HistoryPresentComplaintSuggestions();
        map.put(reservation, suggestions);
                // Each ternary reads the marker first and reads the value only when the marker is
                // not negative, mirroring the order in which write emitted them.
                InjectionUtil.setField(HistoryPresentComplaintSuggestions.class, suggestions, "updatedTime", (parcel.readInt() < 0)?null:parcel.readLong());
        InjectionUtil.setField(HistoryPresentComplaintSuggestions.class, suggestions, "discarded", (parcel.readInt() < 0)?null:(parcel.readInt() == 1));
        InjectionUtil.setField(HistoryPresentComplaintSuggestions.class, suggestions, "doctorId", parcel.readString());
        InjectionUtil.setField(HistoryPresentComplaintSuggestions.class, suggestions, "hospitalId", parcel.readString());
        InjectionUtil.setField(HistoryPresentComplaintSuggestions.class, suggestions, "locationId", parcel.readString());
        InjectionUtil.setField(HistoryPresentComplaintSuggestions.class, suggestions, "createdTime", (parcel.readInt() < 0)?null:parcel.readLong());
        InjectionUtil.setField(HistoryPresentComplaintSuggestions.class, suggestions, "presentComplaintHistory", parcel.readString());
        InjectionUtil.setField(HistoryPresentComplaintSuggestions.class, suggestions, "uniqueId", parcel.readString());
                EntityIdAccessor.setId(suggestions, (parcel.readInt() < 0)?null:parcel.readLong());
        // Registers the finished instance under the identity taken from the parcel, so later
        // back-references in the same parcel return this object.
        map.put(identity, suggestions);
        return suggestions;
    }
}
