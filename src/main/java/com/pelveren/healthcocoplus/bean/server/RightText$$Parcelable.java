/*
 * Packs a RightText into an Android Parcel and rebuilds it field by field, using reflection
 * through InjectionUtil. CREATOR and writeToParcel each start a fresh IdentityCollection and hand
 * off to the static read and write. Those two must keep exactly the same field order, because a
 * Parcel is a plain sequential stream. Both sides first handle an identity int: an instance
 * already seen in the same pass is sent as that key alone, and read returns the stored instance
 * instead of a copy. Nullable values carry a leading int marker, negative for null.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class RightText$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.RightText>
{

    public static final Parcelable.Creator<RightText$$Parcelable> CREATOR = new Creator<RightText$$Parcelable>() {


        @Override
        public RightText$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel gets its own identity table, so instances are shared only within one
            // parcel pass.
            return new RightText$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RightText$$Parcelable[] newArray(int size) {
            return new RightText$$Parcelable[size] ;
        }

    };
    public RightText rightText;

    public RightText$$Parcelable(RightText rightText) {
        this.rightText = rightText;
    }

    /**
     * Reads the identity key, then either reuses the object registered under it or builds a new
     * one. It throws ParserException if the key is reserved but not yet filled, which means the
     * instance is still being built further up the call chain.
     */
    public static RightText read(Parcel parcel, IdentityCollection references) {
        int identity = parcel .readInt();
        if (references .containsKey(identity)) {
            if (references .isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RightText) references .get(identity));
        } else {
            // The new instance is registered under a reservation before its fields are read, and
            // under the parcel's identity key only once it is complete.
            int reservation = references .reserve();
            RightText rightText = new RightText();
            references .put(reservation, rightText);
            InjectionUtil.setField(RightText.class, rightText, "instructionAlign", parcel .readString());
            InjectionUtil.setField(RightText.class, rightText, "fontSize", parcel .readString());
            InjectionUtil.setField(RightText.class, rightText, "text", parcel .readString());
            // Reads two ints: a presence marker, then 1 for true. So -1 gives null, and 1 followed
            // by 0 gives false.
            InjectionUtil.setField(RightText.class, rightText, "showTreatmentcost", parcel .readInt() < 0 ? null : ((parcel .readInt() == 1)));
            // a negative length marks a null array
            int fontStyleLength = parcel .readInt();
            String[] fontStyle;
            if (fontStyleLength < 0) {
                fontStyle = null;
            } else {
                fontStyle = new String[fontStyleLength];
                for (int index = 0; index < fontStyleLength; index++) {
                    fontStyle[index] = parcel .readString();
                }
            }
            InjectionUtil.setField(RightText.class, rightText, "fontStyle", fontStyle);
            InjectionUtil.setField(RightText.class, rightText, "fontColor", parcel .readString());
            // The record id uses the same marker scheme: a negative int means null, otherwise a
            // long follows.
            EntityIdAccessor.setId(rightText, parcel .readInt() < 0 ? null : parcel .readLong());
            references .put(identity, rightText);
            return rightText;
        }
    }

    /**
     * Mirrors read step for step. An object already in references is written as its existing key
     * only, and nothing else follows it.
     */
    public static void write(RightText rightText, Parcel parcel, int flags, IdentityCollection references) {
        int identity = references .getKey(rightText);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // put assigns the new key, which is the first int read will see.
            parcel .writeInt(references .put(rightText));
            parcel .writeString(InjectionUtil.getField(String.class, RightText.class, rightText, "instructionAlign"));
            parcel .writeString(InjectionUtil.getField(String.class, RightText.class, rightText, "fontSize"));
            parcel .writeString(InjectionUtil.getField(String.class, RightText.class, rightText, "text"));
            if (InjectionUtil.getField(Boolean.class, RightText.class, rightText, "showTreatmentcost") == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt((InjectionUtil.getField(Boolean.class, RightText.class, rightText, "showTreatmentcost")? 1 : 0));
            }
            if (InjectionUtil.getField(String[].class, RightText.class, rightText, "fontStyle") == null) {
                parcel .writeInt(-1);
            } else {
                // Writes the length and then each string. For example, {"bold","italic"} becomes
                // 2, "bold", "italic", and a null array becomes -1 alone.
                parcel .writeInt(InjectionUtil.getField(String[].class, RightText.class, rightText, "fontStyle").length);
                String[] array = InjectionUtil.getField(String[].class, RightText.class, rightText, "fontStyle");
                for (String item: array) {
                    parcel .writeString(item);
                }
            }
            parcel .writeString(InjectionUtil.getField(String.class, RightText.class, rightText, "fontColor"));
            if (EntityIdAccessor.getId(rightText) == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeLong(EntityIdAccessor.getId(rightText));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(rightText, parcel, flags, new IdentityCollection());
    }

    @Override
    public RightText getParcel() {
        return rightText;
    }

}
