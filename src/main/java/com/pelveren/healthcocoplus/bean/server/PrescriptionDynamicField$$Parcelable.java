/*
 * Wraps a PrescriptionDynamicField so it can travel in an Android Parcel, turning each of its five
 * DataSettingType fields into its enum name and back, plus the record id. writeToParcel and
 * CREATOR.createFromParcel each create a new IdentityCollection and hand off to the static write
 * and read, which share one stream layout, while getParcel returns the wrapped object. Because the
 * static pair takes the collection as a parameter, a caller that already holds one can pass it in.
 * An object seen twice under that collection is then written as a bare identity and read back as
 * the same instance.
 */
package com.pelveren.healthcocoplus.bean.server;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import unnamed.EntityIdAccessor;

/**
 * Parcel wrapper for PrescriptionDynamicField. After the identity int the stream holds the five
 * enum names in the order duration, dosage, diagnosticTest, drug, direction, then the EntityIdAccessor Long. A
 * Parcel carries no field names, so write() and read() must keep exactly this order.
 */
public class PrescriptionDynamicField$$Parcelable
    implements android.os.Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField>
{

    /**
     * The wrapped object, set only by the constructor and returned unchanged by getParcel.
     * writeToParcel passes it straight to write.
     */
    public com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField prescriptionDynamicField$$0;

    public PrescriptionDynamicField$$Parcelable(com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField field)
    {
        prescriptionDynamicField$$0 = field;
    }

    @Override
    public int describeContents() {
        // Zero because the stream carries only ints, longs and strings, and no file descriptors
        // that would need the CONTENTS_FILE_DESCRIPTOR bit.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // A new IdentityCollection per call means identities restart for each parcel, matching the
        // new collection that createFromParcel uses when reading it back.
        write(prescriptionDynamicField$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField prescriptionDynamicField, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection references) {
        // When references.getKey gives an identity other than -1, only that int is written. No field
        // data follows it, so read() must not consume any for this object.
        int identity = references.getKey(prescriptionDynamicField);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // references.put records the object and returns its new identity, which goes first so
            // read() can register the rebuilt object under the same number.
            parcel.writeInt(references.put(prescriptionDynamicField));
            // InjectionUtil.getField looks the field up by its name string, so renaming duration
            // in PrescriptionDynamicField without changing this string fails at run time, not at
            // compile time.
            com.pelveren.healthcocoplus.enums.DataSettingType durationType = (com.pelveren.healthcocoplus.enums.DataSettingType) InjectionUtil.getField(com.pelveren.healthcocoplus.enums.DataSettingType.class, com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField.class, prescriptionDynamicField, "duration");
            // A null enum goes out as a null string. Otherwise name() is written, and read()
            // resolves that name with Enum.valueOf, so renaming a DataSettingType constant makes a
            // parcel written before the rename fail to read.
            parcel.writeString(durationType == null ? null : durationType.name());
            com.pelveren.healthcocoplus.enums.DataSettingType dosageType = (com.pelveren.healthcocoplus.enums.DataSettingType) InjectionUtil.getField(com.pelveren.healthcocoplus.enums.DataSettingType.class, com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField.class, prescriptionDynamicField, "dosage");
            parcel.writeString(dosageType == null ? null : dosageType.name());
            com.pelveren.healthcocoplus.enums.DataSettingType diagnosticTestType = (com.pelveren.healthcocoplus.enums.DataSettingType) InjectionUtil.getField(com.pelveren.healthcocoplus.enums.DataSettingType.class, com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField.class, prescriptionDynamicField, "diagnosticTest");
            parcel.writeString(diagnosticTestType == null ? null : diagnosticTestType.name());
            com.pelveren.healthcocoplus.enums.DataSettingType drugType = (com.pelveren.healthcocoplus.enums.DataSettingType) InjectionUtil.getField(com.pelveren.healthcocoplus.enums.DataSettingType.class, com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField.class, prescriptionDynamicField, "drug");
            parcel.writeString(drugType == null ? null : drugType.name());
            com.pelveren.healthcocoplus.enums.DataSettingType directionType = (com.pelveren.healthcocoplus.enums.DataSettingType) InjectionUtil.getField(com.pelveren.healthcocoplus.enums.DataSettingType.class, com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField.class, prescriptionDynamicField, "direction");
            parcel.writeString(directionType == null ? null : directionType.name());
            // The id is sent as a presence int followed by the long only when it is set. For id 42
            // the stream gets 1 then 42L, and for a null id it gets just -1.
            if (EntityIdAccessor.getId(prescriptionDynamicField) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(((java.lang.Long)EntityIdAccessor.getId(prescriptionDynamicField)).longValue());
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField read(android.os.Parcel parcel, org.parceler.IdentityCollection references) {
        // The first int is always an identity, written by one of the two branches of write().
        int identity = parcel.readInt();
        // A repeated identity carries no field data, so this branch returns without reading
        // further. The ParcelerRuntimeException throw stops reconstruction when references.isReserved reports the identity.
        if (references.containsKey(identity)) {
            if (references.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField)references.get(identity);
        }
        com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField prescriptionDynamicField;
        // The blank instance goes to references.put before any field is read, and again under the
        // parcel's identity at the end.
        int reservedIdentity = references.reserve();
        // The no-argument constructor leaves all five enums null until the values read below
        // replace them.
        prescriptionDynamicField = new com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField();
        references.put(reservedIdentity, prescriptionDynamicField);
        com.pelveren.healthcocoplus.enums.DataSettingType durationType = null;
        String durationName = parcel.readString();
        // A null name restores null. A non-null name must match a DataSettingType constant
        // exactly, or Enum.valueOf throws IllegalArgumentException and the read stops there.
        durationType = durationName == null ? null : ((com.pelveren.healthcocoplus.enums.DataSettingType) Enum.valueOf(com.pelveren.healthcocoplus.enums.DataSettingType.class, durationName));
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField.class, prescriptionDynamicField, "duration", durationType);
        com.pelveren.healthcocoplus.enums.DataSettingType dosageType = null;
        String dosageName = parcel.readString();
        dosageType = dosageName == null ? null : ((com.pelveren.healthcocoplus.enums.DataSettingType) Enum.valueOf(com.pelveren.healthcocoplus.enums.DataSettingType.class, dosageName));
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField.class, prescriptionDynamicField, "dosage", dosageType);
        com.pelveren.healthcocoplus.enums.DataSettingType diagnosticTestType = null;
        String diagnosticTestName = parcel.readString();
        diagnosticTestType = diagnosticTestName == null ? null : ((com.pelveren.healthcocoplus.enums.DataSettingType) Enum.valueOf(com.pelveren.healthcocoplus.enums.DataSettingType.class, diagnosticTestName));
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField.class, prescriptionDynamicField, "diagnosticTest", diagnosticTestType);
        com.pelveren.healthcocoplus.enums.DataSettingType drugType = null;
        String drugName = parcel.readString();
        drugType = drugName == null ? null : ((com.pelveren.healthcocoplus.enums.DataSettingType) Enum.valueOf(com.pelveren.healthcocoplus.enums.DataSettingType.class, drugName));
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField.class, prescriptionDynamicField, "drug", drugType);
        com.pelveren.healthcocoplus.enums.DataSettingType directionType = null;
        String directionName = parcel.readString();
        directionType = directionName == null ? null : ((com.pelveren.healthcocoplus.enums.DataSettingType) Enum.valueOf(com.pelveren.healthcocoplus.enums.DataSettingType.class, directionName));
        InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField.class, prescriptionDynamicField, "direction", directionType);
        // Any negative marker means no long follows. write() emits only -1 or 1, so a 1 is always
        // followed by the 64-bit id.
        java.lang.Long id = parcel.readInt() < 0 // is null?
            ? null
            : parcel.readLong();
        EntityIdAccessor.setId(prescriptionDynamicField, id);
        // After this put, a later occurrence of the same identity within this read returns this
        // instance rather than a copy.
        references.put(identity, prescriptionDynamicField);
        return prescriptionDynamicField;
    }

    @Override
    public com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField getParcel() {
        // Returns the object given to the constructor, or, for a wrapper built by CREATOR, the
        // object that read() rebuilt.
        return prescriptionDynamicField$$0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild the wrapper from a parcel.
     */
    public static final android.os.Parcelable.Creator<com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField$$Parcelable>() {


        @Override
        public com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField$$Parcelable createFromParcel(android.os.Parcel parcel) {
            // Each createFromParcel starts from a new IdentityCollection, as writeToParcel does.
            return new com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField$$Parcelable[] newArray(int size) {
            // Returns an array of null slots of the requested size for the platform to fill.
            return new com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField$$Parcelable[size];
        }
    };
}
