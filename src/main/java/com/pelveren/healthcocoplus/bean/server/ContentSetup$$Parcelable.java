/*
 * Converts a ContentSetup to and from an Android Parcel. writeToParcel and CREATOR start a fresh
 * IdentityCollection and call the static write and read. Those key each instance, so a repeat is
 * written as its key and read back as the same object. Fields are moved by name through
 * InjectionUtil in a fixed order that read and write must share: key, instructionAlign, fontSize,
 * text, showTreatmentcost, fontStyle, fontColor, then id.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class ContentSetup$$Parcelable implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.ContentSetup> {
    public static final Parcelable.Creator<ContentSetup$$Parcelable> CREATOR = new Parcelable.Creator<ContentSetup$$Parcelable>() {
        @Override
        public ContentSetup$$Parcelable createFromParcel(Parcel parcel) {
            return new ContentSetup$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ContentSetup$$Parcelable[] newArray(int size) {
            return new ContentSetup$$Parcelable[size];
        }
    };
    public ContentSetup contentSetup$$0;

    public ContentSetup$$Parcelable(com.pelveren.healthcocoplus.bean.server.ContentSetup contentSetup$$2) {
        this.contentSetup$$0 = contentSetup$$2;
    }

    public static com.pelveren.healthcocoplus.bean.server.ContentSetup read(Parcel parcel, IdentityCollection parcelReferenceMap) {
        // An unseen key means the fields follow; a seen key returns the instance built earlier in
        // this pass.
        int int$$1 = parcel.readInt();
        if (!parcelReferenceMap.containsKey(int$$1)) {
            // The blank object is registered under a reserved key before its fields are read, so a
            // loop back to it is caught below.
            int int$$2 = parcelReferenceMap.reserve();
            com.pelveren.healthcocoplus.bean.server.ContentSetup contentSetup$$3 = new com.pelveren.healthcocoplus.bean.server.ContentSetup();
            parcelReferenceMap.put(int$$2, contentSetup$$3);
            InjectionUtil.setField(ContentSetup.class, contentSetup$$3, "instructionAlign", parcel.readString());
            InjectionUtil.setField(ContentSetup.class, contentSetup$$3, "fontSize", parcel.readString());
            InjectionUtil.setField(ContentSetup.class, contentSetup$$3, "text", parcel.readString());
            Boolean Boolean$$0;
            // showTreatmentcost is a marker int followed by 1 or 0. The sequence -1 gives null, 1
            // then 1 gives true, and 1 then 0 gives false.
            if (parcel.readInt() < 0) {
                Boolean$$0 = null;
            } else {
                Boolean$$0 = parcel.readInt() == 1;
            }
            InjectionUtil.setField(ContentSetup.class, contentSetup$$3, "showTreatmentcost", Boolean$$0);
            // fontStyle is a count followed by that many strings. A count of -1 yields null and 0
            // yields an empty array, so null and empty stay distinct.
            int int$$3 = parcel.readInt();
            String[] String$$0 = null;
            if (int$$3 >= 0) {
                String$$0 = new String[int$$3];
                for (int int$$4 = 0; int$$4 < int$$3; int$$4++) {
                    String$$0[int$$4] = parcel.readString();
                }
            }
            InjectionUtil.setField(ContentSetup.class, contentSetup$$3, "fontStyle", String$$0);
            InjectionUtil.setField(ContentSetup.class, contentSetup$$3, "fontColor", parcel.readString());
            Long Long$$1;
            if (parcel.readInt() < 0) {
                Long$$1 = null;
            } else {
                Long$$1 = parcel.readLong();
            }
            // The id is restored through EntityIdAccessor and is read last to match write.
            EntityIdAccessor.setId(contentSetup$$3, Long$$1);
            parcelReferenceMap.put(int$$1, contentSetup$$3);
            return contentSetup$$3;
        }
        // A key that is still only reserved belongs to an object whose read has not finished, so
        // parsing stops here.
        if (parcelReferenceMap.isReserved(int$$1))
            throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        return (ContentSetup) parcelReferenceMap.get(int$$1);
    }

    public static void write(com.pelveren.healthcocoplus.bean.server.ContentSetup contentSetup$$4, Parcel parcel, int flags, IdentityCollection parcelReferenceMap) {
        // -1 means this object is new in this pass; otherwise only its key is written.
        int int$$6 = parcelReferenceMap.getKey(contentSetup$$4);
        if (int$$6 != -1) {
            parcel.writeInt(int$$6);
        } else {
            int$$6 = parcelReferenceMap.put(contentSetup$$4);
            parcel.writeInt(int$$6);
            parcel.writeString(InjectionUtil.getField(String.class, ContentSetup.class, contentSetup$$4, "instructionAlign"));
            parcel.writeString(InjectionUtil.getField(String.class, ContentSetup.class, contentSetup$$4, "fontSize"));
            parcel.writeString(InjectionUtil.getField(String.class, ContentSetup.class, contentSetup$$4, "text"));
            // A null flag is written as -1. Otherwise 1 is written, then 1 for true or 0 for
            // false.
            if (InjectionUtil.getField(Boolean.class, ContentSetup.class, contentSetup$$4, "showTreatmentcost") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, ContentSetup.class, contentSetup$$4, "showTreatmentcost") ? 1 : 0);
            }
            // A styles array of bold and italic writes 2 and then both strings; a null array
            // writes only -1.
            if (InjectionUtil.getField(String[].class, ContentSetup.class, contentSetup$$4, "fontStyle") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(InjectionUtil.getField(String[].class, ContentSetup.class, contentSetup$$4, "fontStyle").length);
                for (String String$$3 : InjectionUtil.getField(String[].class, ContentSetup.class, contentSetup$$4, "fontStyle")) {
                    parcel.writeString(String$$3);
                }
            }
            parcel.writeString(InjectionUtil.getField(String.class, ContentSetup.class, contentSetup$$4, "fontColor"));
            if (EntityIdAccessor.getId(contentSetup$$4) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(contentSetup$$4));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection per call limits key sharing to this one object graph.
        write(contentSetup$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public com.pelveren.healthcocoplus.bean.server.ContentSetup getParcel() {
        return contentSetup$$0;
    }
}
