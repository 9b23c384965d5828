/*
 * Moves a BottomTextStyle across an Android Parcel by writing and reading its private fields
 * through InjectionUtil and its record id through EntityIdAccessor. write and read must handle the
 * fields in exactly the same order: the three strings, the showTreatmentcost flag, the fontStyle
 * array, fontColor, and then the id. Both take an IdentityCollection so that an instance met twice
 * is encoded once and later only by its key. CREATOR rebuilds the wrapper by calling read with a
 * fresh collection.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

@SuppressWarnings("unchecked")
public class BottomTextStyle$$Parcelable implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.BottomTextStyle> {

    /**
     * The wrapped instance, which writeToParcel encodes and getParcel returns unchanged.
     */
    public com.pelveren.healthcocoplus.bean.server.BottomTextStyle bottomTextStyle$$0;

    public BottomTextStyle$$Parcelable(com.pelveren.healthcocoplus.bean.server.BottomTextStyle bottomTextStyle$$0) {
        this.bottomTextStyle$$0 = bottomTextStyle$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection per call means identity keys are only shared within this one
        // parcel write.
        write(bottomTextStyle$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A null instance is not special-cased here; it goes through getKey like any other value.
     */
    public static void write(com.pelveren.healthcocoplus.bean.server.BottomTextStyle bottomTextStyle$$1, Parcel parcel$$0, int flags$$0, IdentityCollection input$$0) {
        // An already written instance is stored only by its identity
        int identity$$0 = input$$0.getKey(bottomTextStyle$$1);
        if (identity$$0 != -1) {
            parcel$$0.writeInt(identity$$0);
        } else {
            // put returns the new key, and read later uses it as the lineage for the same
            // instance.
            parcel$$0.writeInt(input$$0.put(bottomTextStyle$$1));
            parcel$$0.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.BottomTextStyle.class, bottomTextStyle$$1, "instructionAlign"));
            parcel$$0.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.BottomTextStyle.class, bottomTextStyle$$1, "fontSize"));
            parcel$$0.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.BottomTextStyle.class, bottomTextStyle$$1, "text"));
            // A nullable Boolean is written as a -1 marker for null, otherwise as 1 followed by 1
            // or 0, so true becomes the ints 1, 1 and null becomes a single -1.
            if (((Boolean) InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.BottomTextStyle.class, bottomTextStyle$$1, "showTreatmentcost")) == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(1);
                parcel$$0.writeInt(((Boolean) InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.BottomTextStyle.class, bottomTextStyle$$1, "showTreatmentcost")).booleanValue() ? 1 : 0);
            }
            // A -1 length marks a null array, so read can tell null apart from an empty array,
            // which writes length 0 and no strings.
            if (((String[]) InjectionUtil.getField(String[].class, com.pelveren.healthcocoplus.bean.server.BottomTextStyle.class, bottomTextStyle$$1, "fontStyle")) == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(((String[]) InjectionUtil.getField(String[].class, com.pelveren.healthcocoplus.bean.server.BottomTextStyle.class, bottomTextStyle$$1, "fontStyle")).length);
                for (String string : ((String[]) InjectionUtil.getField(String[].class, com.pelveren.healthcocoplus.bean.server.BottomTextStyle.class, bottomTextStyle$$1, "fontStyle"))) {
                    parcel$$0.writeString(string);
                }

            }
            parcel$$0.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.BottomTextStyle.class, bottomTextStyle$$1, "fontColor"));
            // The record id is nullable, so it uses the same -1 or 1-then-value scheme, with a
            // long in place of an int.
            if (((Long) EntityIdAccessor.getId(bottomTextStyle$$1)) == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(1);
                parcel$$0.writeLong(((Long) EntityIdAccessor.getId(bottomTextStyle$$1)).longValue());
            }
        }
    }

    @Override
    public int describeContents() {
        // No special objects such as file descriptors are written, so the flags are zero.
        return 0;
    }

    @Override
    public com.pelveren.healthcocoplus.bean.server.BottomTextStyle getParcel() {
        return bottomTextStyle$$0;
    }

    /**
     * Android uses this creator to rebuild the wrapper on the receiving side.
     */
    public static final Parcelable.Creator<BottomTextStyle$$Parcelable> CREATOR = new Parcelable.Creator<BottomTextStyle$$Parcelable>() {
        @Override
        public BottomTextStyle$$Parcelable[] newArray(int size) {
            return new BottomTextStyle$$Parcelable[size];
        }

        @Override
        public BottomTextStyle$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new BottomTextStyle$$Parcelable(
                    read(parcel$$1, new IdentityCollection()));
        }
    };

    /**
     * Reads values in the same order write wrote them, and any change to one method must be
     * mirrored in the other.
     */
    public static com.pelveren.healthcocoplus.bean.server.BottomTextStyle read(Parcel parcel$$2, IdentityCollection input$$1) {
        int lineage$$0 = parcel$$2.readInt();
        // A key already seen in this parcel means the instance was decoded earlier, so the
        // existing object is returned instead of reading fields again.
        if (input$$1.containsKey(lineage$$0)) {
            // A reserved key whose object is not yet finished can only be hit by a reference back
            // into an instance still under construction.
            if (input$$1.isReserved(lineage$$0)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.pelveren.healthcocoplus.bean.server.BottomTextStyle) input$$1.get(lineage$$0);
        }
        // The instance is stored under a reserved key before its fields are read, so nested
        // references resolve to this same object.
        int identity$$1 = input$$1.reserve();
        com.pelveren.healthcocoplus.bean.server.BottomTextStyle bottomTextStyle$$2 = new com.pelveren.healthcocoplus.bean.server.BottomTextStyle();
        input$$1.put(identity$$1, bottomTextStyle$$2);
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.BottomTextStyle.class, bottomTextStyle$$2, "instructionAlign", parcel$$2.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.BottomTextStyle.class, bottomTextStyle$$2, "fontSize", parcel$$2.readString());
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.BottomTextStyle.class, bottomTextStyle$$2, "text", parcel$$2.readString());
        int int$$0 = parcel$$2.readInt();
        // A marker below zero gives null; otherwise the next int decides the value, so 1 then 0
        // yields false.
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.BottomTextStyle.class, bottomTextStyle$$2, "showTreatmentcost", (int$$0 < 0) ? null : parcel$$2.readInt() == 1);
        int int$$1 = parcel$$2.readInt();
        String[] stringArray = null;
        // A negative length restores null, and length 3 reads three strings into a new array.
        if (int$$1 < 0) {
            stringArray = null;
        } else {
            stringArray = new String[int$$1];
            for (int i$$0 = 0; i$$0 < int$$1; i$$0++) {
                (stringArray)[i$$0] = parcel$$2.readString();
            }
        }
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.BottomTextStyle.class, bottomTextStyle$$2, "fontStyle", stringArray);
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.BottomTextStyle.class, bottomTextStyle$$2, "fontColor", parcel$$2.readString());
        // The marker int is consumed first, and only when it is not negative does a long follow.
        EntityIdAccessor.setId(bottomTextStyle$$2, (parcel$$2.readInt() < 0) ? null : parcel$$2.readLong());
        // Registering under the lineage key written by write lets later occurrences of the same
        // key return this object.
        input$$1.put(lineage$$0, bottomTextStyle$$2);
        return bottomTextStyle$$2;
    }

}
