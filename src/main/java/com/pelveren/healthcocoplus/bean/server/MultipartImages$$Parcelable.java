/*
 * Lets a MultipartImages record travel in an Android Parcel by wrapping it. The CREATOR rebuilds a
 * wrapper through read, and writeToParcel goes through write, and each call gets a fresh
 * IdentityCollection. write emits an identity key, then customUniqueId, imageUrl and thumbnailUrl,
 * then a flagged id, and read must take them back in exactly that order. An instance already seen
 * within one collection is written, and read back, as its key alone, so a shared reference returns
 * as one object.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class MultipartImages$$Parcelable
implements Parcelable,
ParcelWrapper<MultipartImages> {
    /**
     * Android calls this to rebuild the wrapper; since each call starts a new IdentityCollection,
     * references are shared only within the parcel being read.
     */
    public static final Parcelable.Creator<MultipartImages$$Parcelable> CREATOR = new Parcelable.Creator<MultipartImages$$Parcelable>(){

        @Override
        public MultipartImages$$Parcelable createFromParcel(Parcel parcel) {
            return new MultipartImages$$Parcelable(MultipartImages$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public MultipartImages$$Parcelable[] newArray(int size) {
            return new MultipartImages$$Parcelable[size];
        }
    };
    /**
     * The wrapped record; getParcel returns this same reference, and writeToParcel serializes it.
     */
    public MultipartImages multipartImages$$0;

    public MultipartImages$$Parcelable(MultipartImages multipartImages) {
        this.multipartImages$$0 = multipartImages;
    }

    /**
     * Returns the instance for the next identity key in the parcel: a known key yields the stored
     * object, otherwise a new MultipartImages is built from the values that follow.
     */
    public static MultipartImages read(Parcel parcel, IdentityCollection parcelReferenceMap) {
        int identity = parcel.readInt();
        // an already known identity refers to an instance read earlier
        if (parcelReferenceMap.containsKey(identity)) {
            // A key that is still only reserved belongs to an instance whose fields are still
            // being read, so read cannot hand it back and stops with ParserException.
            if (parcelReferenceMap.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MultipartImages)parcelReferenceMap.get(identity);
        }
        MultipartImages multipartImages = new MultipartImages();
        // Storing the empty instance under a reserved key before any field is read lets a lookup
        // of that key during the field reads find it.
        int reservation = parcelReferenceMap.reserve();
        parcelReferenceMap.put(reservation, multipartImages);
        multipartImages.customUniqueId = parcel.readString();
        InjectionUtil.setField(MultipartImages.class, multipartImages, "imageUrl", parcel.readString());
        InjectionUtil.setField(MultipartImages.class, multipartImages, "thumbnailUrl", parcel.readString());
        // The id comes after a flag int: a negative flag (write emits -1) means null with no long
        // following; otherwise the long is read, so flag 1 then 42 gives id 42.
        EntityIdAccessor.setId(multipartImages, parcel.readInt() < 0 ? null : parcel.readLong());
        // Storing the instance under the key taken from the stream lets later references written
        // as that key resolve to this same object.
        parcelReferenceMap.put(identity, multipartImages);
        return multipartImages;
    }

    public static void write(MultipartImages multipartImages, Parcel parcel, int flags, IdentityCollection parcelReferenceMap) {
        // getKey gives -1 for an instance not yet in this collection; any other value means it was
        // already written, so only its key goes out.
        int existingKey = parcelReferenceMap.getKey(multipartImages);
        if (existingKey != -1) {
            parcel.writeInt(existingKey);
            return;
        }
        // put registers the instance and returns its new key, which read later takes as identity.
        parcel.writeInt(parcelReferenceMap.put(multipartImages));
        parcel.writeString(multipartImages.customUniqueId);
        parcel.writeString(InjectionUtil.getField(String.class, MultipartImages.class, multipartImages, "imageUrl"));
        parcel.writeString(InjectionUtil.getField(String.class, MultipartImages.class, multipartImages, "thumbnailUrl"));
        // A null id is written as -1 alone, otherwise as 1 and then the long, matching the flag
        // test in read.
        if (EntityIdAccessor.getId(multipartImages) == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        parcel.writeLong(EntityIdAccessor.getId(multipartImages));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public MultipartImages getParcel() {
        return this.multipartImages$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        MultipartImages$$Parcelable.write(this.multipartImages$$0, parcel, flags, new IdentityCollection());
    }

}
