/*
 * Moves a DentalLab through an Android Parcel field by field, and wraps one instance so it can be
 * handed to Android as a Parcelable. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and delegate to the static write and read methods. Because those two are
 * public and static, they can also be called with a shared collection, so that an object appearing
 * more than once is written in full only once and afterwards only by its key. Fields are reached
 * by name through InjectionUtil, and the record id through EntityIdAccessor. read must consume
 * values in exactly the order write produced them; adding, removing or reordering a field in one
 * without the other shifts every later value.
 */
package com.pelveren.healthcocoplus.bean.server;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import unnamed.EntityIdAccessor;

/**
 * Pairs a DentalLab with the Parcelable contract; getParcel hands back the same instance the
 * constructor received.
 */
public class DentalLab$$Parcelable
    implements android.os.Parcelable, ParcelWrapper<DentalLab>
{

    /**
     * The instance that writeToParcel serializes and getParcel returns, assigned by the
     * constructor.
     */
    public DentalLab dentalLab$$0;

    /**
     * Android rebuilds the holder through CREATOR. Each parcel gets a fresh IdentityCollection, so
     * shared references are resolved only within that one parcel.
     */
    public static final android.os.Parcelable.Creator<DentalLab$$Parcelable> CREATOR = new android.os.Parcelable.Creator<DentalLab$$Parcelable>() {


        @Override()
        public DentalLab$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new DentalLab$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override()
        public DentalLab$$Parcelable[] newArray(int size) {
            return new DentalLab$$Parcelable[size] ;
        }

    }
    ;

    /**
     * Stores the reference without copying it, so any change made to the DentalLab after wrapping
     * is what gets written later.
     */
    public DentalLab$$Parcelable(DentalLab dentalLab$$0) {
        this.dentalLab$$0 = dentalLab$$0;
    }

    @Override()
    public int describeContents() {
        // Returns 0 because no file descriptors are placed in the parcel.
        return 0;
    }

    @Override()
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // Each top-level write uses its own IdentityCollection, matching the fresh one CREATOR
        // passes to read.
        write(dentalLab$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes an int first. If the instance is already registered in identities, only that key is
     * written and nothing else; otherwise the key returned by put is written, followed by every
     * field. Nullable Boolean and Integer fields use a marker int, -1 for null or 1 followed by
     * the value. Primitive booleans go as 1 or 0 with no marker, and Strings go through
     * writeString directly.
     */
    public static void write(DentalLab dentalLab$$2, android.os.Parcel parcel$$1, int flags, IdentityCollection identities$$2) {
        // A result of -1 means the instance is not yet in this collection, so its full contents
        // follow; any other key is written alone as a back-reference.
        int identity$$2 = identities$$2 .getKey(dentalLab$$2);
        if (identity$$2 != -1) {
            parcel$$1 .writeInt(identity$$2);
        } else {
            // Registering the instance before its fields are written lets any later occurrence in
            // the same collection be written as just this key.
            parcel$$1 .writeInt(identities$$2 .put(dentalLab$$2));
            // InjectionUtil looks fields up by name at run time, so every name string here must
            // match a field declared in DentalLab exactly.
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, DentalLab.class, dentalLab$$2, "customUniqueId")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, DentalLab.class, dentalLab$$2, "invoiceInitial")));
            // Example: a null isLocationListed writes -1 only, TRUE writes 1 then 1, and FALSE
            // writes 1 then 0. The field is fetched twice, once for the test and once for the
            // value.
            if (((Boolean) InjectionUtil.getField(Boolean.class, DentalLab.class, dentalLab$$2, "isLocationListed")) == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((Boolean) InjectionUtil.getField(Boolean.class, DentalLab.class, dentalLab$$2, "isLocationListed")) ? 1 : 0);
            }
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, DentalLab.class, dentalLab$$2, "patientInitial")));
            // isParent is a primitive boolean, so it is written as a single int with no null
            // marker, and read must consume exactly one int for it.
            parcel$$1 .writeInt(((boolean) InjectionUtil.getField(boolean.class, DentalLab.class, dentalLab$$2, "isParent")) ? 1 : 0);
            // Integer example: a patientCounter of 7 writes 1 then 7, while null writes just -1,
            // so a reader must not read a value after a negative marker.
            if (((Integer) InjectionUtil.getField(Integer.class, DentalLab.class, dentalLab$$2, "patientCounter")) == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((Integer) InjectionUtil.getField(Integer.class, DentalLab.class, dentalLab$$2, "patientCounter")));
            }
            if (((Boolean) InjectionUtil.getField(Boolean.class, DentalLab.class, dentalLab$$2, "isClinicRecommended")) == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((Boolean) InjectionUtil.getField(Boolean.class, DentalLab.class, dentalLab$$2, "isClinicRecommended")) ? 1 : 0);
            }
            if (((Boolean) InjectionUtil.getField(Boolean.class, DentalLab.class, dentalLab$$2, "isHomeServiceAvailable")) == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((Boolean) InjectionUtil.getField(Boolean.class, DentalLab.class, dentalLab$$2, "isHomeServiceAvailable")) ? 1 : 0);
            }
            parcel$$1 .writeInt(((boolean) InjectionUtil.getField(boolean.class, DentalLab.class, dentalLab$$2, "isClinic")) ? 1 : 0);
            if (((Boolean) InjectionUtil.getField(Boolean.class, DentalLab.class, dentalLab$$2, "isOnlineReportsAvailable")) == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((Boolean) InjectionUtil.getField(Boolean.class, DentalLab.class, dentalLab$$2, "isOnlineReportsAvailable")) ? 1 : 0);
            }
            if (((Boolean) InjectionUtil.getField(Boolean.class, DentalLab.class, dentalLab$$2, "isNABLAccredited")) == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((Boolean) InjectionUtil.getField(Boolean.class, DentalLab.class, dentalLab$$2, "isNABLAccredited")) ? 1 : 0);
            }
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, DentalLab.class, dentalLab$$2, "hospitalId")));
            if (((Integer) InjectionUtil.getField(Integer.class, DentalLab.class, dentalLab$$2, "noOfClinicReview")) == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((Integer) InjectionUtil.getField(Integer.class, DentalLab.class, dentalLab$$2, "noOfClinicReview")));
            }
            if (((Integer) InjectionUtil.getField(Integer.class, DentalLab.class, dentalLab$$2, "noOfClinicRecommendations")) == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((Integer) InjectionUtil.getField(Integer.class, DentalLab.class, dentalLab$$2, "noOfClinicRecommendations")));
            }
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, DentalLab.class, dentalLab$$2, "receiptInitial")));
            if (((Integer) InjectionUtil.getField(Integer.class, DentalLab.class, dentalLab$$2, "clinicRankingCount")) == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((Integer) InjectionUtil.getField(Integer.class, DentalLab.class, dentalLab$$2, "clinicRankingCount")));
            }
            if (((Boolean) InjectionUtil.getField(Boolean.class, DentalLab.class, dentalLab$$2, "isFavourite")) == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((Boolean) InjectionUtil.getField(Boolean.class, DentalLab.class, dentalLab$$2, "isFavourite")) ? 1 : 0);
            }
            // uniqueId is declared first in DentalLab but written here near the end; the parcel
            // order follows this method, not the class layout.
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, DentalLab.class, dentalLab$$2, "uniqueId")));
            parcel$$1 .writeInt(((boolean) InjectionUtil.getField(boolean.class, DentalLab.class, dentalLab$$2, "isLab")) ? 1 : 0);
            if (((Boolean) InjectionUtil.getField(Boolean.class, DentalLab.class, dentalLab$$2, "twentyFourSevenOpen")) == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((Boolean) InjectionUtil.getField(Boolean.class, DentalLab.class, dentalLab$$2, "twentyFourSevenOpen")) ? 1 : 0);
            }
            if (((Boolean) InjectionUtil.getField(Boolean.class, DentalLab.class, dentalLab$$2, "isActivate")) == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((Boolean) InjectionUtil.getField(Boolean.class, DentalLab.class, dentalLab$$2, "isActivate")) ? 1 : 0);
            }
            // The record id comes last: -1 for a null id, otherwise 1 followed by the id as a
            // long.
            if (EntityIdAccessor.getId(dentalLab$$2) == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(EntityIdAccessor.getId(dentalLab$$2).longValue());
            }
        }
    }

    /**
     * Returns the wrapped instance itself, not a copy.
     */
    @Override()
    public DentalLab getParcel() {
        return dentalLab$$0;
    }

    /**
     * Reads the leading int as a token. If the token is already in identities, the instance read
     * earlier from this parcel is returned. If that token is still only reserved, its object is
     * mid-construction, and the method throws ParcelerRuntimeException instead of returning a
     * half-filled object. Otherwise a new DentalLab is created, registered under a reserved key
     * before its fields are read, filled in the order write used, and stored again under the
     * token.
     */
    public static DentalLab read(android.os.Parcel parcel$$3, IdentityCollection identities$$4) {
        DentalLab dentalLab$$1;
        int token$$4 = parcel$$3 .readInt();
        if (identities$$4 .containsKey(token$$4)) {
            if (identities$$4 .isReserved(token$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((DentalLab) identities$$4 .get(token$$4));
        }
        // The empty DentalLab is stored under a reserved key before any field is read. Fields are
        // then set by name through InjectionUtil, so the no-argument constructor's defaults hold
        // until each setField runs.
        int identity$$4 = identities$$4 .reserve();
        dentalLab$$1 = new DentalLab();
        identities$$4 .put(identity$$4, dentalLab$$1);
        InjectionUtil.setField(DentalLab.class, dentalLab$$1, "customUniqueId", parcel$$3 .readString());
        InjectionUtil.setField(DentalLab.class, dentalLab$$1, "invoiceInitial", parcel$$3 .readString());
        Boolean boolean$$1 = null;
        // A negative marker yields null with no further read. Otherwise the next int is read and
        // only 1 counts as true, so 0 or any other value gives false. Example: the ints 1, 1 give
        // TRUE, and a lone -1 gives null.
        if (parcel$$3.readInt() < 0) {
            Boolean isLocationListed$$0 = null;
            boolean$$1 = isLocationListed$$0;
        } else {
            Boolean isLocationListed$$1 = parcel$$3 .readInt() == 1;
            boolean$$1 = isLocationListed$$1;
        }
        InjectionUtil.setField(DentalLab.class, dentalLab$$1, "isLocationListed", boolean$$1);
        InjectionUtil.setField(DentalLab.class, dentalLab$$1, "patientInitial", parcel$$3 .readString());
        // Primitive booleans carry no marker: one int is read, and the field is true only if that
        // int equals 1.
        InjectionUtil.setField(DentalLab.class, dentalLab$$1, "isParent", parcel$$3 .readInt() == 1);
        Integer integer$$1 = null;
        // Decoding mirrors write: any negative marker gives null, otherwise the next int is the
        // value, so 1 then 7 gives 7.
        if (parcel$$3.readInt() < 0) {
            Integer integer$$0 = null;
            integer$$1 = integer$$0;
        } else {
            Integer integer$$2 = parcel$$3 .readInt();
            integer$$1 = integer$$2;
        }
        InjectionUtil.setField(DentalLab.class, dentalLab$$1, "patientCounter", integer$$1);
        Boolean boolean$$3 = null;
        if (parcel$$3.readInt() < 0) {
            Boolean isClinicRecommended$$0 = null;
            boolean$$3 = isClinicRecommended$$0;
        } else {
            Boolean isClinicRecommended$$1 = parcel$$3 .readInt() == 1;
            boolean$$3 = isClinicRecommended$$1;
        }
        InjectionUtil.setField(DentalLab.class, dentalLab$$1, "isClinicRecommended", boolean$$3);
        Boolean boolean$$5 = null;
        if (parcel$$3.readInt() < 0) {
            Boolean isHomeServiceAvailable$$0 = null;
            boolean$$5 = isHomeServiceAvailable$$0;
        } else {
            Boolean isHomeServiceAvailable$$1 = parcel$$3 .readInt() == 1;
            boolean$$5 = isHomeServiceAvailable$$1;
        }
        InjectionUtil.setField(DentalLab.class, dentalLab$$1, "isHomeServiceAvailable", boolean$$5);
        InjectionUtil.setField(DentalLab.class, dentalLab$$1, "isClinic", parcel$$3 .readInt() == 1);
        Boolean boolean$$7 = null;
        if (parcel$$3.readInt() < 0) {
            Boolean isOnlineReportsAvailable$$0 = null;
            boolean$$7 = isOnlineReportsAvailable$$0;
        } else {
            Boolean isOnlineReportsAvailable$$1 = parcel$$3 .readInt() == 1;
            boolean$$7 = isOnlineReportsAvailable$$1;
        }
        InjectionUtil.setField(DentalLab.class, dentalLab$$1, "isOnlineReportsAvailable", boolean$$7);
        Boolean boolean$$9 = null;
        if (parcel$$3.readInt() < 0) {
            Boolean isNABLAccredited$$0 = null;
            boolean$$9 = isNABLAccredited$$0;
        } else {
            Boolean isNABLAccredited$$1 = parcel$$3 .readInt() == 1;
            boolean$$9 = isNABLAccredited$$1;
        }
        InjectionUtil.setField(DentalLab.class, dentalLab$$1, "isNABLAccredited", boolean$$9);
        InjectionUtil.setField(DentalLab.class, dentalLab$$1, "hospitalId", parcel$$3 .readString());
        Integer integer$$3 = null;
        if (parcel$$3.readInt() < 0) {
            Integer integer$$4 = null;
            integer$$3 = integer$$4;
        } else {
            Integer integer$$5 = parcel$$3 .readInt();
            integer$$3 = integer$$5;
        }
        InjectionUtil.setField(DentalLab.class, dentalLab$$1, "noOfClinicReview", integer$$3);
        Integer integer$$6 = null;
        if (parcel$$3.readInt() < 0) {
            Integer integer$$7 = null;
            integer$$6 = integer$$7;
        } else {
            Integer integer$$8 = parcel$$3 .readInt();
            integer$$6 = integer$$8;
        }
        InjectionUtil.setField(DentalLab.class, dentalLab$$1, "noOfClinicRecommendations", integer$$6);
        InjectionUtil.setField(DentalLab.class, dentalLab$$1, "receiptInitial", parcel$$3 .readString());
        Integer integer$$9 = null;
        if (parcel$$3.readInt() < 0) {
            Integer integer$$10 = null;
            integer$$9 = integer$$10;
        } else {
            Integer integer$$11 = parcel$$3 .readInt();
            integer$$9 = integer$$11;
        }
        InjectionUtil.setField(DentalLab.class, dentalLab$$1, "clinicRankingCount", integer$$9);
        Boolean boolean$$13 = null;
        if (parcel$$3.readInt() < 0) {
            Boolean isFavourite$$0 = null;
            boolean$$13 = isFavourite$$0;
        } else {
            Boolean isFavourite$$1 = parcel$$3 .readInt() == 1;
            boolean$$13 = isFavourite$$1;
        }
        InjectionUtil.setField(DentalLab.class, dentalLab$$1, "isFavourite", boolean$$13);
        InjectionUtil.setField(DentalLab.class, dentalLab$$1, "uniqueId", parcel$$3 .readString());
        InjectionUtil.setField(DentalLab.class, dentalLab$$1, "isLab", parcel$$3 .readInt() == 1);
        Boolean boolean$$15 = null;
        if (parcel$$3.readInt() < 0) {
            Boolean twentyFourSevenOpen$$0 = null;
            boolean$$15 = twentyFourSevenOpen$$0;
        } else {
            Boolean twentyFourSevenOpen$$1 = parcel$$3 .readInt() == 1;
            boolean$$15 = twentyFourSevenOpen$$1;
        }
        InjectionUtil.setField(DentalLab.class, dentalLab$$1, "twentyFourSevenOpen", boolean$$15);
        Boolean boolean$$17 = null;
        if (parcel$$3.readInt() < 0) {
            Boolean isActivate$$0 = null;
            boolean$$17 = isActivate$$0;
        } else {
            Boolean isActivate$$1 = parcel$$3 .readInt() == 1;
            boolean$$17 = isActivate$$1;
        }
        InjectionUtil.setField(DentalLab.class, dentalLab$$1, "isActivate", boolean$$17);
        // The id is read last, as write emits it; a negative marker sets a null id, otherwise the
        // following long is boxed and set.
        EntityIdAccessor.setId(dentalLab$$1, (parcel$$3 .readInt() < 0)?null: Long.valueOf(parcel$$3.readLong()));
        // The object is also stored under the token read from the parcel, so a later
        // back-reference carrying that token returns this instance instead of reading fields
        // again.
        identities$$4 .put(token$$4, dentalLab$$1);
        return dentalLab$$1;
    }

}
