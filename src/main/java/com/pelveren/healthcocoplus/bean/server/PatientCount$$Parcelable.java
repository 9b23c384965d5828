/*
 * Flattens a PatientCount into an Android Parcel and rebuilds it as a Parceler wrapper.
 * writeToParcel and CREATOR both go through the static write and read pair, which must agree on
 * one fixed field order. An IdentityCollection tracks the instances handled in one pass, so a
 * repeated object is written as just its identity number and read back as the same instance.
 * Fields are read and set by name through InjectionUtil, and the inherited id goes through
 * EntityIdAccessor.
 */
package com.pelveren.healthcocoplus.bean.server;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import unnamed.EntityIdAccessor;

// Parcel
// - Wrapping Class
public class PatientCount$$Parcelable
        implements android.os.Parcelable,
        org.parceler.ParcelWrapper<com.pelveren.healthcocoplus.bean.server.PatientCount> {

    public com.pelveren.healthcocoplus.bean.server.PatientCount patientCount$$0;

    public static final android.os.Parcelable.Creator<PatientCount$$Parcelable> CREATOR = new Creator<PatientCount$$Parcelable>() {
        public PatientCount$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            // Each Parcel read starts with an empty IdentityCollection, so identities match only
            // within that one read.
            return new PatientCount$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public PatientCount$$Parcelable[] newArray(int size) {
            return new PatientCount$$Parcelable[size];
        }
    };

    public PatientCount$$Parcelable(
            com.pelveren.healthcocoplus.bean.server.PatientCount PatientCount$$2) {


        patientCount$$0 = PatientCount$$2;
    }

    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {

        write(patientCount$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(
            com.pelveren.healthcocoplus.bean.server.PatientCount patientCount$$1,
            android.os.Parcel parcel$$1,
            int flags,
            IdentityCollection parcelReferenceMap$$0) {
        // A key other than -1 means this instance was already written in this pass, so only its
        // identity is emitted and the fields are skipped.
        int identity$$0 = parcelReferenceMap$$0.getKey(patientCount$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);

        } else {


            // For a new instance, its identity is recorded and written first, then the fields in
            // the exact order read expects: syncCompleted, doctorId, hospitalId, locationId,
            // count, id.
            int identity$$1 = parcelReferenceMap$$0.put(patientCount$$1);
            parcel$$1.writeInt(identity$$1);
            java.lang.Object localO = InjectionUtil.getField(boolean.class, com.pelveren.healthcocoplus.bean.server.PatientCount.class, patientCount$$1, "syncCompleted");
            boolean booleanValue = (boolean)localO;
            // The boolean goes as an int, 1 for true and 0 for false.
            if(booleanValue){
                parcel$$1.writeInt(1);
            }else{
                parcel$$1.writeInt(0);
            }



            Object str = InjectionUtil.getField(String.class, PatientCount.class, patientCount$$1, "doctorId");
            parcel$$1.writeString((String)str);

            str = InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.PatientCount.class, patientCount$$1, "hospitalId");
            parcel$$1.writeString((String)str);

            str = InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.PatientCount.class, patientCount$$1, "locationId");
            parcel$$1.writeString((String)str);

            java.lang.Class longClass = long.class;
            // getField hands back the primitive count boxed as a Long, which is unboxed before
            // writeLong.
            Object na = InjectionUtil.getField(longClass, com.pelveren.healthcocoplus.bean.server.PatientCount.class, patientCount$$1, "count");

            parcel$$1.writeLong( ((Long) na).longValue());


            // Inherited id: -1 marks a missing value
            Long aLong = EntityIdAccessor.getId(patientCount$$1);
            // A null id writes only -1; otherwise a 1 flag is followed by the long, so an id of 42
            // becomes 1 then 42.
            if(aLong == null){
                parcel$$1.writeInt(-1);
            }else{
                parcel$$1.writeInt(1);
                parcel$$1.writeLong(aLong.longValue());
            }


        }
    }

    public static
    com.pelveren.healthcocoplus.bean.server.PatientCount read(
            android.os.Parcel parcel$$3,
            IdentityCollection parcelReferenceMap$$1) {
        int identity$$2 = parcel$$3.readInt();
        // A known identity returns the instance already built; a reserved one means that object is
        // still being built, and the loop is fatal.
        if (parcelReferenceMap$$1.containsKey(identity$$2)) {
            if (parcelReferenceMap$$1.isReserved(identity$$2)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.pelveren.healthcocoplus.bean.server.PatientCount) parcelReferenceMap$$1.get(identity$$2);
        }

        com.pelveren.healthcocoplus.bean.server.PatientCount PatientCount$$1 = null;
        // Reserves a new slot and stores the empty instance under it before any field is read.
        int identity$$3 = parcelReferenceMap$$1.reserve();


        PatientCount$$1 = new com.pelveren.healthcocoplus.bean.server.PatientCount();


        parcelReferenceMap$$1.put(identity$$3, PatientCount$$1);

        // Any value other than 1, including 0, reads as false.
        boolean b = parcel$$3.readInt() == 1;

        InjectionUtil.setField(PatientCount.class, PatientCount$$1, "syncCompleted", b);
        InjectionUtil.setField(PatientCount.class, PatientCount$$1, "doctorId", parcel$$3.readString());
        InjectionUtil.setField(PatientCount.class, PatientCount$$1, "hospitalId", parcel$$3.readString());
        InjectionUtil.setField(PatientCount.class, PatientCount$$1, "locationId", parcel$$3.readString());
        // These reads mirror the write order exactly; any change on one side shifts every later
        // value.
        InjectionUtil.setField(PatientCount.class, PatientCount$$1, "count", parcel$$3.readLong());


        // A negative flag means a null id and no long follows it; otherwise the next long is the
        // id.
        java.lang.Long aLong = parcel$$3.readInt() < 0
                ? null 
                : parcel$$3.readLong() ;
                
        EntityIdAccessor.setId(PatientCount$$1, aLong);
      

        // The instance is also stored under the identity read from the parcel, so later references
        // to that number return it.
        parcelReferenceMap$$1.put(identity$$2, PatientCount$$1);
        return PatientCount$$1;
    }

    public int describeContents() {
        return 0;
    }

    public com.pelveren.healthcocoplus.bean.server.PatientCount getParcel() {
        return patientCount$$0;
    }

}
