/*
 * Turns an XrayDetailSuggestions into an Android Parcel and back, so the record can be passed in
 * intents and bundles. write puts an identity token first and then each field in a fixed order,
 * reading each field by name through InjectionUtil. read takes the values back in that same order
 * and sets them by name. Both sides share an IdentityCollection, so an instance that appears twice
 * in one parcel is written once and then referred to by its token.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

public class XrayDetailSuggestions$$Parcelable
        implements Parcelable, ParcelWrapper<XrayDetailSuggestions> {

    public XrayDetailSuggestions xrayDetailSuggestions;

    public XrayDetailSuggestions$$Parcelable(XrayDetailSuggestions xrayDetailSuggestions) {
        this.xrayDetailSuggestions = xrayDetailSuggestions;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        write(xrayDetailSuggestions, out, flags, new IdentityCollection());
    }

    /**
     * Callers that nest this object inside a larger parcel pass their own IdentityCollection, so
     * an instance shared across types stays shared.
     */
    public static void write(
            XrayDetailSuggestions xrayDetailSuggestions,
            Parcel parcel,
            int flags,
            IdentityCollection references) {
        // getKey returns -1 for an instance not yet written. Any other value means it was already
        // written earlier in this parcel, so only that key is written as a back-reference and no
        // fields follow.
        int id = references.getKey(xrayDetailSuggestions);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            parcel.writeInt(references.put(xrayDetailSuggestions));
            // Each nullable boxed value starts with a marker int: -1 for null, or 1 followed by
            // the value. For example, updatedTime 42 writes 1 then 42L, while null writes only -1.
            if (InjectionUtil.getField(Long.class, XrayDetailSuggestions.class, xrayDetailSuggestions, "updatedTime")
                    == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, XrayDetailSuggestions.class, xrayDetailSuggestions, "updatedTime"));
            }
            if (InjectionUtil
                    .getField(Boolean.class, XrayDetailSuggestions.class, xrayDetailSuggestions, "discarded") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // A non-null discarded writes two ints: true gives 1 then 1, and false gives 1
                // then 0.
                parcel.writeInt(InjectionUtil.getField(Boolean.class, XrayDetailSuggestions.class, xrayDetailSuggestions, "discarded") ? 1 : 0);
            }
            // Strings need no marker because Parcel.writeString carries null itself.
            parcel.writeString(InjectionUtil
                    .getField(String.class, XrayDetailSuggestions.class, xrayDetailSuggestions, "doctorId"));
            parcel.writeString(InjectionUtil
                    .getField(String.class, XrayDetailSuggestions.class, xrayDetailSuggestions, "hospitalId"));
            parcel.writeString(InjectionUtil
                    .getField(String.class, XrayDetailSuggestions.class, xrayDetailSuggestions, "locationId"));
            parcel.writeString(InjectionUtil
                    .getField(String.class, XrayDetailSuggestions.class, xrayDetailSuggestions, "xRayDetails"));
            if (InjectionUtil
                    .getField(Long.class, XrayDetailSuggestions.class, xrayDetailSuggestions, "createdTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, XrayDetailSuggestions.class, xrayDetailSuggestions, "createdTime"));
            }
            parcel.writeString(InjectionUtil
                    .getField(String.class, XrayDetailSuggestions.class, xrayDetailSuggestions, "uniqueId"));
            // The record id comes from EntityIdAccessor, not from a named field. It is written
            // last, so read must restore it last to stay aligned.
            if (EntityIdAccessor.getId(xrayDetailSuggestions) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(xrayDetailSuggestions));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public XrayDetailSuggestions getParcel() {
        return xrayDetailSuggestions;
    }

    public static final Parcelable.Creator<XrayDetailSuggestions$$Parcelable> CREATOR
            = new Parcelable.Creator<XrayDetailSuggestions$$Parcelable>() {
        @Override
        public XrayDetailSuggestions$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel starts a fresh IdentityCollection, so tokens never carry
            // over from one parcel to another.
            return new XrayDetailSuggestions$$Parcelable(
                    read(parcel, new IdentityCollection()));
        }

        @Override
        public XrayDetailSuggestions$$Parcelable[] newArray(int size) {
            return new XrayDetailSuggestions$$Parcelable[size];
        }
    };

    /**
     * read mirrors the layout that write produces. A change to field order or markers on one side
     * must be made on the other too, or every later value is read from the wrong position.
     */
    public static XrayDetailSuggestions read(Parcel parcel, IdentityCollection references) {
        int token = parcel.readInt();
        // A known token means this instance was already rebuilt in the same parcel, so the cached
        // object is returned and no field data is read. A token that is only reserved means the
        // object is still being built, which read treats as a loop and stops with ParserException.
        if (references.containsKey(token)) {
            if (references.isReserved(token)) {
                throw new ParserException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (XrayDetailSuggestions) references.get(token);
        }
        // The empty object is stored under a freshly reserved key before any field is read.
        int identityToken = references.reserve();
        XrayDetailSuggestions
                xrayDetailSuggestions
                = new XrayDetailSuggestions();
        references.put(identityToken, xrayDetailSuggestions);
        // readInt() < 0 matches the -1 null marker, and readLong runs only when the marker was 1.
        Long updatedTime = parcel.readInt() < 0 ? null : parcel.readLong();
        InjectionUtil.setField(XrayDetailSuggestions.class, xrayDetailSuggestions, "updatedTime", updatedTime);
        Boolean discarded = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
        InjectionUtil.setField(XrayDetailSuggestions.class, xrayDetailSuggestions, "discarded", discarded);
        String doctorId = parcel.readString();
        InjectionUtil.setField(XrayDetailSuggestions.class, xrayDetailSuggestions, "doctorId", doctorId);
        String hospitalId = parcel.readString();
        InjectionUtil.setField(XrayDetailSuggestions.class, xrayDetailSuggestions, "hospitalId", hospitalId);
        String locationId = parcel.readString();
        InjectionUtil.setField(XrayDetailSuggestions.class, xrayDetailSuggestions, "locationId", locationId);
        String xRayDetails = parcel.readString();
        InjectionUtil.setField(XrayDetailSuggestions.class, xrayDetailSuggestions, "xRayDetails", xRayDetails);
        Long createdTime = parcel.readInt() < 0 ? null : parcel.readLong();
        InjectionUtil.setField(XrayDetailSuggestions.class, xrayDetailSuggestions, "createdTime", createdTime);
        String uniqueId = parcel.readString();
        InjectionUtil.setField(XrayDetailSuggestions.class, xrayDetailSuggestions, "uniqueId", uniqueId);
        EntityIdAccessor.setId(xrayDetailSuggestions, parcel.readInt() < 0 ? null : parcel.readLong());
        // Storing the finished object under the token read from the parcel lets a later
        // back-reference to that token return this same object.
        references.put(token, xrayDetailSuggestions);
        return xrayDetailSuggestions;
    }

}
