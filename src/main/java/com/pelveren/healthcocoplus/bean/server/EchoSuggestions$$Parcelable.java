/*
 * Wraps an EchoSuggestions object so it can travel through an Android Parcel. write and read
 * handle the same fields in one fixed order: updatedTime, discarded, doctorId, hospitalId,
 * locationId, createdTime, echo, uniqueId, then the id from EntityIdAccessor. An
 * IdentityCollection shared for the length of one call gives every instance an integer id, so an
 * instance met a second time is written only as that id and read back as the same object. Nullable
 * Long and Boolean fields are preceded by a marker int that is -1 for null and 1 when a value
 * follows.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class EchoSuggestions$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.EchoSuggestions>
{

    /**
     * Each createFromParcel starts with an empty IdentityCollection, so shared references are
     * resolved only within a single parcel read.
     */
    public static final Parcelable.Creator<EchoSuggestions$$Parcelable> CREATOR = new Parcelable.Creator<EchoSuggestions$$Parcelable>() {


        public EchoSuggestions$$Parcelable createFromParcel(Parcel parcel) {
            return new EchoSuggestions$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public EchoSuggestions$$Parcelable[] newArray(int size) {
            return new EchoSuggestions$$Parcelable[size] ;
        }

    }
    ;
    public com.pelveren.healthcocoplus.bean.server.EchoSuggestions echoSuggestions$$0;

    public EchoSuggestions$$Parcelable(com.pelveren.healthcocoplus.bean.server.EchoSuggestions echoSuggestions) {
        this.echoSuggestions$$0 = echoSuggestions;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection per call means ids are numbered from scratch for every
        // top-level write.
        write(echoSuggestions$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.pelveren.healthcocoplus.bean.server.EchoSuggestions echoSuggestions, Parcel parcel, int flags, IdentityCollection map) {
        // getKey gives -1 for an instance not yet in the map; a known instance is written as its
        // id alone, and read resolves that id from its own map.
        int id = map.getKey(echoSuggestions);
        if (id!= -1) {
            parcel.writeInt(id);
            return;
        } 
        // put assigns the new id, which read takes as the header int before any fields.
        parcel.writeInt(map.put(echoSuggestions));
        // Marker example: a null updatedTime writes only -1, while updatedTime 5 writes 1 and then
        // the long 5.
        if ((InjectionUtil.getField(Long.class, EchoSuggestions.class, echoSuggestions, "updatedTime")== null)) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(InjectionUtil.getField(Long.class, EchoSuggestions.class, echoSuggestions, "updatedTime"));
        } 
        if ((InjectionUtil.getField(Boolean.class, EchoSuggestions.class, echoSuggestions, "discarded")== null)) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // After the marker, the Boolean is stored as the int 1 for true and 0 for false.
            parcel.writeInt((InjectionUtil.getField(Boolean.class, EchoSuggestions.class, echoSuggestions, "discarded")) ? (1): (0));
        } 
        // Strings carry no marker because Parcel.writeString itself writes null.
        parcel.writeString(InjectionUtil.getField(String.class, EchoSuggestions.class, echoSuggestions, "doctorId"));
        parcel.writeString(InjectionUtil.getField(String.class, EchoSuggestions.class, echoSuggestions, "hospitalId"));
        parcel.writeString(InjectionUtil.getField(String.class, EchoSuggestions.class, echoSuggestions, "locationId"));
        if ((InjectionUtil.getField(Long.class, EchoSuggestions.class, echoSuggestions, "createdTime")== null)) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(InjectionUtil.getField(Long.class, EchoSuggestions.class, echoSuggestions, "createdTime"));
        } 
        parcel.writeString(InjectionUtil.getField(String.class, EchoSuggestions.class, echoSuggestions, "echo"));
        parcel.writeString(InjectionUtil.getField(String.class, EchoSuggestions.class, echoSuggestions, "uniqueId"));
        // The entity id is written last with the same -1/1 marker scheme, so read must consume it
        // last.
        if ((EntityIdAccessor.getId(echoSuggestions)== null)) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(EntityIdAccessor.getId(echoSuggestions));
        } 
    }

    public com.pelveren.healthcocoplus.bean.server.EchoSuggestions getParcel() {
        return echoSuggestions$$0;
    }

    public static com.pelveren.healthcocoplus.bean.server.EchoSuggestions read(Parcel parcel, IdentityCollection map) {
        int id = parcel.readInt();
        // An id seen before either names a finished instance, which is returned shared, or a
        // reserved slot whose instance is still being built, which signals a reference loop.
        if (map.containsKey(id)) {
            if (map.isReserved(id)) {
                throw new ParserException((("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @") + ("ParcelConstructor or @ParcelFactory.")));
            }
            return ((EchoSuggestions) map.get(id));
        }
        // The new instance is placed under a reservation before its fields are read, so the slot
        // is marked as under construction while reading continues.
        int reservation = map.reserve();
        EchoSuggestions echoSuggestions = new EchoSuggestions();
        map.put(reservation, echoSuggestions);
        Long updatedTimeRaw = null;
        // Any negative marker means null, and anything else is followed by a long that must be
        // read.
        if ((parcel.readInt()< 0)) {
            updatedTimeRaw = null;
        } else {
            updatedTimeRaw = parcel.readLong();
        } 
        InjectionUtil.setField(EchoSuggestions.class, echoSuggestions, "updatedTime", updatedTimeRaw);
        Boolean discardedRaw = null;
        if ((parcel.readInt()< 0)) {
            discardedRaw = null;
        } else {
            // Only the int 1 becomes true, and any other value becomes false.
            discardedRaw = (parcel.readInt()== 1);
        } 
        InjectionUtil.setField(EchoSuggestions.class, echoSuggestions, "discarded", discardedRaw);
    
        // These reads must stay in exactly the order used by write, or every later field would
        // take the wrong bytes.
        InjectionUtil.setField(EchoSuggestions.class, echoSuggestions, "doctorId", parcel.readString());
        InjectionUtil.setField(EchoSuggestions.class, echoSuggestions, "hospitalId", parcel.readString());
        InjectionUtil.setField(EchoSuggestions.class, echoSuggestions, "locationId", parcel.readString());
        Long createdTimeRaw = null;
        if ((parcel.readInt()< 0)) {
            createdTimeRaw = null;
        } else {
            createdTimeRaw = parcel.readLong();
        } 
        InjectionUtil.setField(EchoSuggestions.class, echoSuggestions, "createdTime", createdTimeRaw);
    
        InjectionUtil.setField(EchoSuggestions.class, echoSuggestions, "echo", parcel.readString());
        InjectionUtil.setField(EchoSuggestions.class, echoSuggestions, "uniqueId", parcel.readString());
        Long id$0 = null;
        if ((parcel.readInt()< 0)) {
            id$0 = null;
        } else {
            id$0 = parcel.readLong();
        } 
        EntityIdAccessor.setId(echoSuggestions, id$0);
        // Registering the finished instance under the id from the header lets later occurrences of
        // that id return this object.
        map.put(id, echoSuggestions);
        return echoSuggestions;
    }

}
