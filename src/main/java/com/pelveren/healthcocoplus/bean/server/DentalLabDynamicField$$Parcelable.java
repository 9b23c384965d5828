/*
 * Moves a DentalLabDynamicField through an Android Parcel using the same scheme as the DentalLab
 * wrapper: a leading identity key, then the fields, with a fresh IdentityCollection per top-level
 * write or read. Three values are carried: dentalWorkSamplePermissionString, customDentalLabId and
 * the dentalWorkSamplePermission list, followed by the record id. The list is written as a count
 * and its elements, or as -1 when it is null, so read can tell a null list from an empty one.
 */
package com.pelveren.healthcocoplus.bean.server;

import java.util.ArrayList;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import unnamed.EntityIdAccessor;

public class DentalLabDynamicField$$Parcelable
    implements android.os.Parcelable, ParcelWrapper<DentalLabDynamicField>
{

    public DentalLabDynamicField dentalLabDynamicField$$0;

    public static final android.os.Parcelable.Creator<DentalLabDynamicField$$Parcelable> CREATOR = new android.os.Parcelable.Creator<DentalLabDynamicField$$Parcelable>() {


        @Override()
        public DentalLabDynamicField$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new DentalLabDynamicField$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override()
        public DentalLabDynamicField$$Parcelable[] newArray(int size) {
            return new DentalLabDynamicField$$Parcelable[size] ;
        }

    }
    ;

    public DentalLabDynamicField$$Parcelable(DentalLabDynamicField dentalLabDynamicField$$0) {
        this.dentalLabDynamicField$$0 = dentalLabDynamicField$$0;
    }

    @Override()
    public int describeContents() {
        return 0;
    }

    @Override()
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(dentalLabDynamicField$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * If the instance is already in identities, only its key is written. Otherwise its new key is
     * followed by the string field, customDentalLabId, the list and the id, an order that read
     * repeats exactly.
     */
    public static void write(DentalLabDynamicField dentalLabDynamicField$$2, android.os.Parcel parcel$$1, int flags, IdentityCollection identities$$2) {
        int identity$$2 = identities$$2 .getKey(dentalLabDynamicField$$2);
        if (identity$$2 != -1) {
            parcel$$1 .writeInt(identity$$2);
        } else {
            parcel$$1 .writeInt(identities$$2 .put(dentalLabDynamicField$$2));
            // The field is public, so it is read directly rather than through InjectionUtil.
            parcel$$1 .writeString(dentalLabDynamicField$$2 .dentalWorkSamplePermissionString);
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, DentalLabDynamicField.class, dentalLabDynamicField$$2, "customDentalLabId")));
            // The list's size doubles as its null marker: null writes -1, an empty list writes 0
            // and nothing else, and ["a","b"] writes 2, "a", "b".
            if (((ArrayList<String> ) InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), DentalLabDynamicField.class, dentalLabDynamicField$$2, "dentalWorkSamplePermission")) == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(((ArrayList<String> ) InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), DentalLabDynamicField.class, dentalLabDynamicField$$2, "dentalWorkSamplePermission")).size());
                for (String string$$9 : ((ArrayList<String> ) InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<String>>(), DentalLabDynamicField.class, dentalLabDynamicField$$2, "dentalWorkSamplePermission"))) {
                    parcel$$1 .writeString(string$$9);
                }
            }
            if (EntityIdAccessor.getId(dentalLabDynamicField$$2) == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(EntityIdAccessor.getId(dentalLabDynamicField$$2).longValue());
            }
        }
    }

    @Override()
    public DentalLabDynamicField getParcel() {
        return dentalLabDynamicField$$0;
    }

    /**
     * Resolves a known token to the instance already read from this parcel and rejects a token
     * that is only reserved. Otherwise it builds a new object with the no-argument constructor and
     * fills it in the order write used.
     */
    public static DentalLabDynamicField read(android.os.Parcel parcel$$3, IdentityCollection identities$$4) {
        DentalLabDynamicField dentalLabDynamicField$$1;
        int token$$4 = parcel$$3 .readInt();
        if (identities$$4 .containsKey(token$$4)) {
            if (identities$$4 .isReserved(token$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((DentalLabDynamicField) identities$$4 .get(token$$4));
        }
        int identity$$4 = identities$$4 .reserve();
        dentalLabDynamicField$$1 = new DentalLabDynamicField();
        identities$$4 .put(identity$$4, dentalLabDynamicField$$1);
        dentalLabDynamicField$$1 .dentalWorkSamplePermissionString = parcel$$3 .readString();
        InjectionUtil.setField(DentalLabDynamicField.class, dentalLabDynamicField$$1, "customDentalLabId", parcel$$3 .readString());
        ArrayList<String> list$$0 = null;
        int size$$0 = parcel$$3 .readInt();
        // Any negative count gives a null list, while zero gives an empty one, so null and empty
        // survive the round trip as distinct values. The loop reads exactly size$$0 strings.
        if (size$$0 < 0) {
            ArrayList<String> list$$1 = null;
            list$$0 = list$$1;
        } else {
            list$$0 = new ArrayList<String>(size$$0);
            for (int i$$2 = 0; (i$$2 < size$$0); i$$2++) {
                list$$0 .add(parcel$$3 .readString());
            }
        }
        InjectionUtil.setField(DentalLabDynamicField.class, dentalLabDynamicField$$1, "dentalWorkSamplePermission", list$$0);
        // Same id encoding as the DentalLab wrapper: a negative marker for null, otherwise a long.
        EntityIdAccessor.setId(dentalLabDynamicField$$1, (parcel$$3 .readInt() < 0)?null: Long.valueOf(parcel$$3.readLong()));
        identities$$4 .put(token$$4, dentalLabDynamicField$$1);
        return dentalLabDynamicField$$1;
    }

}
