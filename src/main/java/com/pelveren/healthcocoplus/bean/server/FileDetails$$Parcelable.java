/*
 * Wraps a FileDetails object so it can pass through an Android Parcel. It writes fileName,
 * fileDecoded, fileExtension, the Bitmap as a nested Parcelable, and then fileEncoded, and read
 * takes them back in that same order. An IdentityCollection gives each instance an id, so a
 * repeated reference is written once and read back as a single shared object.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

public class FileDetails$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.FileDetails>
{

    /**
     * Every createFromParcel uses a new IdentityCollection, so identity sharing spans only one
     * parcel.
     */
    public static final Parcelable.Creator<FileDetails$$Parcelable> CREATOR = new Parcelable.Creator<FileDetails$$Parcelable>() {


        public FileDetails$$Parcelable createFromParcel(Parcel parcel) {
            return new FileDetails$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public FileDetails$$Parcelable[] newArray(int size) {
            return new FileDetails$$Parcelable[size] ;
        }

    }
    ;
    public com.pelveren.healthcocoplus.bean.server.FileDetails fileDetails$$0;

    public FileDetails$$Parcelable(com.pelveren.healthcocoplus.bean.server.FileDetails fileDetails) {
        this.fileDetails$$0 = fileDetails;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(fileDetails$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.pelveren.healthcocoplus.bean.server.FileDetails fileDetails, Parcel parcel, int flags, IdentityCollection map) {
        // An instance already present in the map is written as its id alone, with no fields.
        int id = map.getKey(fileDetails);
        if (id!= -1) {
            parcel.writeInt(id);
            return;
        } 
        parcel.writeInt(map.put(fileDetails));
        parcel.writeString(InjectionUtil.getField(String.class, FileDetails.class, fileDetails, "fileName"));
        parcel.writeString(InjectionUtil.getField(String.class, FileDetails.class, fileDetails, "fileDecoded"));
        parcel.writeString(InjectionUtil.getField(String.class, FileDetails.class, fileDetails, "fileExtension"));
        // The bitmap is reached through getBitmap rather than by field name, and a null bitmap
        // reads back as null through readParcelable.
        parcel.writeParcelable(fileDetails.getBitmap(), flags);
        parcel.writeString(InjectionUtil.getField(String.class, FileDetails.class, fileDetails, "fileEncoded"));
    }

    public com.pelveren.healthcocoplus.bean.server.FileDetails getParcel() {
        return fileDetails$$0;
    }

    public static com.pelveren.healthcocoplus.bean.server.FileDetails read(Parcel parcel, IdentityCollection map) {
        int id = parcel.readInt();
        // A known id whose slot is still reserved means an instance refers back to itself while
        // under construction, which stops deserialization.
        if (map.containsKey(id)) {
            if (map.isReserved(id)) {
                throw new ParserException((("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @") + ("ParcelConstructor or @ParcelFactory.")));
            }
            return ((FileDetails) map.get(id));
        }
        // The instance is registered under a reservation before its fields are read, so a loop
        // back to it is detected.
        int reservation = map.reserve();
        FileDetails fileDetails = new FileDetails();
        map.put(reservation, fileDetails);
    
        // The strings are read in write's order; a change on one side must be mirrored on the
        // other.
        InjectionUtil.setField(FileDetails.class, fileDetails, "fileName", parcel.readString());
        InjectionUtil.setField(FileDetails.class, fileDetails, "fileDecoded", parcel.readString());
        InjectionUtil.setField(FileDetails.class, fileDetails, "fileExtension", parcel.readString());
        // The bitmap is read with this class's class loader and set through the setter rather than
        // InjectionUtil.
        fileDetails.setBitmap(((Bitmap) parcel.readParcelable((FileDetails$$Parcelable.class).getClassLoader())));
    
        InjectionUtil.setField(FileDetails.class, fileDetails, "fileEncoded", parcel.readString());
        // Storing the completed object under the header id lets later references to that id
        // resolve to it.
        map.put(id, fileDetails);
        return fileDetails;
    }

}
