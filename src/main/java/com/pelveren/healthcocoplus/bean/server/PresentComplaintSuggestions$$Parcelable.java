/*
 * Moves a PresentComplaintSuggestions record through an Android Parcel. write() emits an identity
 * int, then eight fields and the record id, and read() consumes them in the same order, filling a
 * blank object through InjectionUtil.setField. writeToParcel and CREATOR.createFromParcel each
 * open a new IdentityCollection, while the static pair accepts one from a caller, so an instance
 * met twice is written once and read back as one object. Nullable Long and Boolean values carry an
 * int marker before the value, and strings rely on Parcel's own null handling.
 */
package com.pelveren.healthcocoplus.bean.server;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import unnamed.EntityIdAccessor;

/**
 * After the identity int the stream holds updatedTime, discarded, doctorId, hospitalId,
 * presentComplaint, locationId, createdTime, uniqueId, then the EntityIdAccessor Long. This is not the
 * declaration order. write() and read() must change together, or every later field shifts.
 */
public class PresentComplaintSuggestions$$Parcelable
    implements android.os.Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions>
{

    /**
     * The wrapped record, set only by the constructor and returned by getParcel.
     */
    public com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions presentComplaintSuggestions$$0;

    public PresentComplaintSuggestions$$Parcelable(com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions suggestions)
    {
        presentComplaintSuggestions$$0 = suggestions;
    }

    @Override
    public int describeContents() {
        // Zero because only ints, longs and strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // A new IdentityCollection per call restarts identities for each parcel, matching the new
        // one that createFromParcel uses.
        write(presentComplaintSuggestions$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions presentComplaintSuggestions, android.os.Parcel parcel, int flags, IdentityCollection references) {
        // getKey yields -1 for an object not yet in this collection. Any other value means the
        // object was already written in this stream, so only its number is sent.
        int identity = references.getKey(presentComplaintSuggestions);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(references.put(presentComplaintSuggestions));
            // An updatedTime of 1000 goes out as 1 then 1000L, and a null one as -1 with no long.
            // read() tests this marker before calling readLong.
            if (InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions.class, presentComplaintSuggestions, "updatedTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions.class, presentComplaintSuggestions, "updatedTime").longValue());
            }
            if (InjectionUtil.getField(java.lang.Boolean.class, com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions.class, presentComplaintSuggestions, "discarded") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // A set Boolean takes two ints: marker 1, then 1 for true or 0 for false. False
                // becomes 1, 0, and null becomes a single -1.
                parcel.writeInt(((java.lang.Boolean)InjectionUtil.getField(java.lang.Boolean.class, com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions.class, presentComplaintSuggestions, "discarded")).booleanValue() ? 1 : 0);
            }
            // No marker is needed for strings, since Parcel.writeString records a null itself and
            // readString returns it.
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions.class, presentComplaintSuggestions, "doctorId"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions.class, presentComplaintSuggestions, "hospitalId"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions.class, presentComplaintSuggestions, "presentComplaint"));
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions.class, presentComplaintSuggestions, "locationId"));
            if (InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions.class, presentComplaintSuggestions, "createdTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions.class, presentComplaintSuggestions, "createdTime").longValue());
            }
            // uniqueId is the last field written, just before the id, even though the class
            // declares it second.
            parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions.class, presentComplaintSuggestions, "uniqueId"));
            if (EntityIdAccessor.getId(presentComplaintSuggestions) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(((java.lang.Long)EntityIdAccessor.getId(presentComplaintSuggestions)).longValue());
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions read(android.os.Parcel parcel, IdentityCollection references) {
        // This int is either a back-reference to an object already built in this read or the
        // identity of a new one, following the two branches of write().
        int identity = parcel.readInt();
        if (references.containsKey(identity)) {
            if (references.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions)references.get(identity);
        }
        com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions presentComplaintSuggestions;
        // The blank object is reserved and put before any field is read, so it holds a place in
        // references from the start and its fields are filled in place.
        int reservedIdentity = references.reserve();
        presentComplaintSuggestions = new com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions();
        references.put(reservedIdentity, presentComplaintSuggestions);
        java.lang.Long updatedTime = parcel.readInt() < 0 // is null?
            ? null
            : parcel.readLong();
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions.class, presentComplaintSuggestions, "updatedTime", updatedTime);
        java.lang.Boolean discarded = null;
        // The second int is compared with 1, so 0 or any other value reads back as false.
        discarded = parcel.readInt() < 0 // is null?
            ? null
            : parcel.readInt() == 1;
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions.class, presentComplaintSuggestions, "discarded", discarded);
        // Each readString consumes the next string in write order: doctorId, hospitalId,
        // presentComplaint, locationId. All four are Strings, so swapping two of these lines swaps
        // values with no error.
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions.class, presentComplaintSuggestions, "doctorId", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions.class, presentComplaintSuggestions, "hospitalId", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions.class, presentComplaintSuggestions, "presentComplaint", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions.class, presentComplaintSuggestions, "locationId", parcel.readString());
        java.lang.Long createdTime = parcel.readInt() < 0 // is null?
            ? null
            : parcel.readLong();
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions.class, presentComplaintSuggestions, "createdTime", createdTime);
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions.class, presentComplaintSuggestions, "uniqueId", parcel.readString());
        // The same marker scheme as for updatedTime: a negative int means a null id, otherwise a
        // long follows.
        java.lang.Long id = parcel.readInt() < 0 // is null?
            ? null
            : parcel.readLong();
        EntityIdAccessor.setId(presentComplaintSuggestions, id);
        // Storing the object under the identity from the parcel lets a later repeat of that number
        // in this read return this instance.
        references.put(identity, presentComplaintSuggestions);
        return presentComplaintSuggestions;
    }

    @Override
    public com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions getParcel() {
        // Returns the record given to the constructor, or the one read() rebuilt for a wrapper
        // made by CREATOR.
        return presentComplaintSuggestions$$0;
    }

    /**
     * Android finds this static field by the name CREATOR when it unparcels the wrapper.
     */
    public static final android.os.Parcelable.Creator<com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions$$Parcelable>() {


        @Override
        public com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions$$Parcelable createFromParcel(android.os.Parcel parcel) {
            // Each createFromParcel starts from a new IdentityCollection, matching writeToParcel.
            return new com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions$$Parcelable[] newArray(int size) {
            // Returns an array of null slots of the requested size.
            return new com.pelveren.healthcocoplus.bean.server.PresentComplaintSuggestions$$Parcelable[size];
        }
    };
}
