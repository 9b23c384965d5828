/*
 * Wraps a DoctorVideos so Android can pass it through a Parcel, writing its fields in a fixed
 * order and reading them back in that same order. Writing and reading share an IdentityCollection
 * that gives each instance an integer key, so an instance met a second time is sent as only its
 * key and comes back as the same object. Fields are reached by name through InjectionUtil, and the
 * entity id through EntityIdAccessor. Nullable Long and Boolean fields carry a leading int marker,
 * -1 for null and 1 for present.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class DoctorVideos$$Parcelable
    implements Parcelable, ParcelWrapper<DoctorVideos>
{

    /**
     * The wrapped instance, set only by the constructor and returned by getParcel.
     */
    public DoctorVideos doctorVideos;
    public static final Parcelable.Creator<DoctorVideos$$Parcelable> CREATOR = new Parcelable.Creator<DoctorVideos$$Parcelable>() {


        public DoctorVideos$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with a fresh IdentityCollection, so keys never carry over
            // between parcels.
            return new DoctorVideos$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public DoctorVideos$$Parcelable[] newArray(int size) {
            return new DoctorVideos$$Parcelable[size] ;
        }

    }
    ;

    public DoctorVideos$$Parcelable(DoctorVideos videos) {
        doctorVideos = videos;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(doctorVideos, parcel, flags, new IdentityCollection());
    }

    public static void write(DoctorVideos videos, Parcel parcel, int flags, IdentityCollection references) {
        // getKey gives -1 for an instance not yet written; otherwise only the earlier key is
        // written and the fields are skipped, so a repeated reference is not flattened twice.
        int identity = references.getKey(videos);
        if (identity!= -1) {
            parcel.writeInt(identity);
            return ;
        }
        // put assigns the next key, and it goes first because read takes this int before any
        // field.
        parcel.writeInt(references.put(videos));
        parcel.writeString(videos.customUniqueId);
        // Example: an updatedTime of null writes only -1, while 5000 writes 1 and then the long
        // 5000; read tells the two apart by the marker's sign.
        if (InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.DoctorVideos.class, videos, "updatedTime") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.DoctorVideos.class, videos, "updatedTime"));
        }
        parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DoctorVideos.class, videos, "speciality"));
        if (InjectionUtil.getField(java.lang.Boolean.class, com.pelveren.healthcocoplus.bean.server.DoctorVideos.class, videos, "discarded") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // A present Boolean takes two ints: the marker, then 1 for true or 0 for false.
            parcel.writeInt(InjectionUtil.getField(java.lang.Boolean.class, com.pelveren.healthcocoplus.bean.server.DoctorVideos.class, videos, "discarded") ? 1 : 0);
        }
        parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DoctorVideos.class, videos, "videoUrl"));
        parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DoctorVideos.class, videos, "createdBy"));
        parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DoctorVideos.class, videos, "name"));
        if (InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.DoctorVideos.class, videos, "createdTime") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(InjectionUtil.getField(java.lang.Long.class, com.pelveren.healthcocoplus.bean.server.DoctorVideos.class, videos, "createdTime"));
        }
        parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DoctorVideos.class, videos, "description"));
        parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.server.DoctorVideos.class, videos, "uniqueId"));
        // The entity id is written last, so it must also stay last in read.
        if (EntityIdAccessor.getId(videos) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(EntityIdAccessor.getId(videos));
        }
    }

    public static DoctorVideos read(Parcel parcel, IdentityCollection references) {
        int identity = parcel.readInt();
        // A key already in the collection means this instance was read before. A key that is only
        // reserved means that instance is still being built, which happens only in a cycle, so
        // reading stops with an exception.
        if (references.containsKey(identity)) {
            if (references.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DoctorVideos) references.get(identity);
        }
        // The slot is reserved and the empty object stored before any field is read, so the
        // instance is already in the collection while the rest of the parcel is consumed.
        int reservedParent = references.reserve();
        DoctorVideos videos = new DoctorVideos();
        references.put(reservedParent, videos);
        videos.customUniqueId = parcel.readString();
        // readInt runs before the ternary chooses, so the long is read only when the marker is
        // non-negative; reading it in every case would shift every later field.
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorVideos.class, videos, "updatedTime", ((parcel.readInt() < 0)?null:parcel.readLong()));
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorVideos.class, videos, "speciality", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorVideos.class, videos, "discarded", ((parcel.readInt() < 0)?null:(parcel.readInt() == 1)));
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorVideos.class, videos, "videoUrl", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorVideos.class, videos, "createdBy", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorVideos.class, videos, "name", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorVideos.class, videos, "createdTime", ((parcel.readInt() < 0)?null:parcel.readLong()));
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorVideos.class, videos, "description", parcel.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorVideos.class, videos, "uniqueId", parcel.readString());
        EntityIdAccessor.setId(videos, ((parcel.readInt() < 0)?null:parcel.readLong()));
        // Maps the key taken from the stream to the finished instance, so later uses of that key
        // resolve to this object.
        references.put(identity, videos);
        return videos;
    }

    public DoctorVideos getParcel() {
        return doctorVideos;
    }

}
