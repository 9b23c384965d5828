/*
 * Turns a ClinicalNotesDynamicField into Android Parcel data and back, using Parceler's
 * IdentityCollection so that an instance written twice in one pass is sent once and comes back as
 * one shared object. writeToParcel and CREATOR each start a fresh IdentityCollection and hand off
 * to the static write and read. These are public so a caller holding its own collection can use
 * them directly. write emits an identity int, then each of the thirty DataSettingType fields as
 * its constant name or null, then a presence-marked entity id. read consumes the same sequence and
 * sets the fields by reflection through InjectionUtil.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.enums.DataSettingType;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

/**
 * Parcelable wrapper for ClinicalNotesDynamicField. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class ClinicalNotesDynamicField$$Parcelable
    implements Parcelable, ParcelWrapper<ClinicalNotesDynamicField>
{

    /**
     * The wrapped record, held by reference and not copied; writeToParcel serializes it and
     * getParcel hands it back unchanged.
     */
    public ClinicalNotesDynamicField clinicalNotesDynamicField;

    /**
     * Stores the given instance as is; createFromParcel passes in the result of read, so after
     * unparceling this field holds a freshly built record.
     */
    public ClinicalNotesDynamicField$$Parcelable(ClinicalNotesDynamicField clinicalNotesDynamicField) {
        this.clinicalNotesDynamicField = clinicalNotesDynamicField;
    }

    /**
     * The fresh IdentityCollection limits back-references to this single top-level write, so keys
     * never refer to objects from another parcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(clinicalNotesDynamicField, parcel, flags, new IdentityCollection());
    }

    /**
     * Worked example: writing the same instance twice with one collection, the first call stores
     * it and emits its key k, thirty strings and the id block, while the second call finds k
     * through getKey and emits only that int.
     */
    public static void write(ClinicalNotesDynamicField clinicalNotesDynamicField, Parcel parcel, int flags, IdentityCollection reference) {
        // The lookup is by the collection's own tracking of instances written so far in this pass.
        int identity = reference.getKey(clinicalNotesDynamicField);
        // getKey gives -1 for an instance not yet in the collection; any other value means it was
        // already written, so read will resolve the key to the same object.
        if (identity != -1) {
            // Only the key goes out here and no fields follow, so a repeated instance costs a
            // single int.
            parcel.writeInt(identity);
        } else {
            // The key is registered and written before any field, so the reader sees it first and
            // can store the instance under it; writing it after the fields would break the read
            // sequence.
            parcel.writeInt(reference.put(clinicalNotesDynamicField));
            // Each enum is fetched by reflection using the literal field name and travels as
            // name() or a null string; these strings must match the fields declared in
            // ClinicalNotesDynamicField or the reflective lookup fails.
            DataSettingType presentComplaintValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "presentComplaint");
            // A null field becomes a null string, which read turns back into null without calling
            // Enum.valueOf.
            parcel.writeString(presentComplaintValue == null ? null : presentComplaintValue.name());
            DataSettingType complaintValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "complaint");
            parcel.writeString(complaintValue == null ? null : complaintValue.name());
            DataSettingType presentComplaintHistoryValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "presentComplaintHistory");
            parcel.writeString(presentComplaintHistoryValue == null ? null : presentComplaintHistoryValue.name());
            DataSettingType menstrualHistoryValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "menstrualHistory");
            parcel.writeString(menstrualHistoryValue == null ? null : menstrualHistoryValue.name());
            DataSettingType obstetricHistoryValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "obstetricHistory");
            parcel.writeString(obstetricHistoryValue == null ? null : obstetricHistoryValue.name());
            DataSettingType generalExamValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "generalExam");
            parcel.writeString(generalExamValue == null ? null : generalExamValue.name());
            DataSettingType systemExamValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "systemExam");
            parcel.writeString(systemExamValue == null ? null : systemExamValue.name());
            DataSettingType observationValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "observation");
            parcel.writeString(observationValue == null ? null : observationValue.name());
            DataSettingType investigationValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "investigation");
            parcel.writeString(investigationValue == null ? null : investigationValue.name());
            DataSettingType provisionalDiagnosisValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "provisionalDiagnosis");
            parcel.writeString(provisionalDiagnosisValue == null ? null : provisionalDiagnosisValue.name());
            DataSettingType diagnosisValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "diagnosis");
            parcel.writeString(diagnosisValue == null ? null : diagnosisValue.name());
            DataSettingType ecgDetailsValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "ecgDetails");
            parcel.writeString(ecgDetailsValue == null ? null : ecgDetailsValue.name());
            DataSettingType echoValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "echo");
            parcel.writeString(echoValue == null ? null : echoValue.name());
            DataSettingType xRayDetailsValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "xRayDetails");
            parcel.writeString(xRayDetailsValue == null ? null : xRayDetailsValue.name());
            DataSettingType holterValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "holter");
            parcel.writeString(holterValue == null ? null : holterValue.name());
            DataSettingType paValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "pa");
            parcel.writeString(paValue == null ? null : paValue.name());
            DataSettingType pvValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "pv");
            parcel.writeString(pvValue == null ? null : pvValue.name());
            DataSettingType psValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "ps");
            parcel.writeString(psValue == null ? null : psValue.name());
            DataSettingType indicationOfUSGValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "indicationOfUSG");
            parcel.writeString(indicationOfUSGValue == null ? null : indicationOfUSGValue.name());
            DataSettingType noteValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "note");
            parcel.writeString(noteValue == null ? null : noteValue.name());
            DataSettingType procedureNoteValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "procedureNote");
            parcel.writeString(procedureNoteValue == null ? null : procedureNoteValue.name());
            DataSettingType pcNoseValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "pcNose");
            parcel.writeString(pcNoseValue == null ? null : pcNoseValue.name());
            DataSettingType pcOralCavityValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "pcOralCavity");
            parcel.writeString(pcOralCavityValue == null ? null : pcOralCavityValue.name());
            DataSettingType pcEarsValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "pcEars");
            parcel.writeString(pcEarsValue == null ? null : pcEarsValue.name());
            DataSettingType pcThroatValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "pcThroat");
            parcel.writeString(pcThroatValue == null ? null : pcThroatValue.name());
            DataSettingType noseExamValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "noseExam");
            parcel.writeString(noseExamValue == null ? null : noseExamValue.name());
            DataSettingType oralCavityThroatExamValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "oralCavityThroatExam");
            parcel.writeString(oralCavityThroatExamValue == null ? null : oralCavityThroatExamValue.name());
            DataSettingType indirectLarygoscopyExamValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "indirectLarygoscopyExam");
            parcel.writeString(indirectLarygoscopyExamValue == null ? null : indirectLarygoscopyExamValue.name());
            DataSettingType neckExamValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "neckExam");
            parcel.writeString(neckExamValue == null ? null : neckExamValue.name());
            // The parcel carries no field names or count, so a reader that expects one string more
            // or fewer than written shifts every later value, including the id block.
            DataSettingType earsExamValue = InjectionUtil.getField(DataSettingType.class, ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "earsExam");
            parcel.writeString(earsExamValue == null ? null : earsExamValue.name());
            // The nullable id uses a presence marker: a null id writes only -1, while an id of 42
            // writes 1 and then the long 42.
            if (EntityIdAccessor.getId(clinicalNotesDynamicField) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // The long appears only after marker 1, which lets read skip it entirely for a
                // null id.
                parcel.writeLong(EntityIdAccessor.getId(clinicalNotesDynamicField));
            }
        }
    }

    /**
     * 0 tells Android that the flattened content holds no special objects such as file
     * descriptors; only ints, strings and longs are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the wrapped instance for callers that go through the ParcelWrapper interface, as
     * Parceler's unwrapping does.
     */
    @Override
    public ClinicalNotesDynamicField getParcel() {
        return clinicalNotesDynamicField;
    }

    /**
     * Android looks up this public static CREATOR by name to rebuild the wrapper from a parcel; a
     * Parcelable class cannot be unparceled without it.
     */
    public static final Parcelable.Creator<ClinicalNotesDynamicField$$Parcelable> CREATOR = new Creator<ClinicalNotesDynamicField$$Parcelable>() {

        @Override
        public ClinicalNotesDynamicField$$Parcelable[] newArray(int size) {
            return new ClinicalNotesDynamicField$$Parcelable[size];
        }

        @Override
        public ClinicalNotesDynamicField$$Parcelable createFromParcel(Parcel parcel) {
            return new ClinicalNotesDynamicField$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    /**
     * Returns either an instance already rebuilt earlier in this pass, when the leading int is a
     * key the collection holds, or a new record filled from the values that follow.
     */
    public static ClinicalNotesDynamicField read(Parcel parcel, IdentityCollection reference) {
        // The first int is always the identity key, whether or not field data follows it.
        int identity = parcel.readInt();
        // an instance already seen in this parcel is returned from the reference map
        if (reference.containsKey(identity)) {
            // A key that exists but is still only reserved belongs to an instance whose reading
            // has not finished, so instead of handing out a half-built object, reading stops with
            // ParserException.
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // Returns the very instance built at the key's first occurrence, so both places in the
            // object graph share it.
            return (ClinicalNotesDynamicField) reference.get(identity);
        }
        // The new instance enters the collection under a slot taken from reserve() before any of
        // its fields are read.
        int reservation = reference.reserve();
        // Created with the default constructor, so every field is null until the reads below fill
        // it.
        ClinicalNotesDynamicField clinicalNotesDynamicField = new ClinicalNotesDynamicField();
        reference.put(reservation, clinicalNotesDynamicField);
        // Strings are consumed in the sequence write produced them, presentComplaint first; each
        // is a constant name or null.
        String presentComplaintName = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException for a name that is not a DataSettingType
        // constant, so a constant renamed between writing and reading a parcel makes this read
        // fail.
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "presentComplaint", presentComplaintName == null ? null : Enum.valueOf(DataSettingType.class, presentComplaintName));
        String complaintName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "complaint", complaintName == null ? null : Enum.valueOf(DataSettingType.class, complaintName));
        String presentComplaintHistoryName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "presentComplaintHistory", presentComplaintHistoryName == null ? null : Enum.valueOf(DataSettingType.class, presentComplaintHistoryName));
        String menstrualHistoryName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "menstrualHistory", menstrualHistoryName == null ? null : Enum.valueOf(DataSettingType.class, menstrualHistoryName));
        String obstetricHistoryName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "obstetricHistory", obstetricHistoryName == null ? null : Enum.valueOf(DataSettingType.class, obstetricHistoryName));
        String generalExamName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "generalExam", generalExamName == null ? null : Enum.valueOf(DataSettingType.class, generalExamName));
        String systemExamName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "systemExam", systemExamName == null ? null : Enum.valueOf(DataSettingType.class, systemExamName));
        String observationName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "observation", observationName == null ? null : Enum.valueOf(DataSettingType.class, observationName));
        String investigationName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "investigation", investigationName == null ? null : Enum.valueOf(DataSettingType.class, investigationName));
        String provisionalDiagnosisName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "provisionalDiagnosis", provisionalDiagnosisName == null ? null : Enum.valueOf(DataSettingType.class, provisionalDiagnosisName));
        String diagnosisName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "diagnosis", diagnosisName == null ? null : Enum.valueOf(DataSettingType.class, diagnosisName));
        String ecgDetailsName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "ecgDetails", ecgDetailsName == null ? null : Enum.valueOf(DataSettingType.class, ecgDetailsName));
        String echoName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "echo", echoName == null ? null : Enum.valueOf(DataSettingType.class, echoName));
        String xRayDetailsName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "xRayDetails", xRayDetailsName == null ? null : Enum.valueOf(DataSettingType.class, xRayDetailsName));
        String holterName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "holter", holterName == null ? null : Enum.valueOf(DataSettingType.class, holterName));
        String paName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "pa", paName == null ? null : Enum.valueOf(DataSettingType.class, paName));
        String pvName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "pv", pvName == null ? null : Enum.valueOf(DataSettingType.class, pvName));
        String psName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "ps", psName == null ? null : Enum.valueOf(DataSettingType.class, psName));
        String indicationOfUSGName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "indicationOfUSG", indicationOfUSGName == null ? null : Enum.valueOf(DataSettingType.class, indicationOfUSGName));
        String noteName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "note", noteName == null ? null : Enum.valueOf(DataSettingType.class, noteName));
        String procedureNoteName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "procedureNote", procedureNoteName == null ? null : Enum.valueOf(DataSettingType.class, procedureNoteName));
        String pcNoseName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "pcNose", pcNoseName == null ? null : Enum.valueOf(DataSettingType.class, pcNoseName));
        String pcOralCavityName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "pcOralCavity", pcOralCavityName == null ? null : Enum.valueOf(DataSettingType.class, pcOralCavityName));
        String pcEarsName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "pcEars", pcEarsName == null ? null : Enum.valueOf(DataSettingType.class, pcEarsName));
        String pcThroatName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "pcThroat", pcThroatName == null ? null : Enum.valueOf(DataSettingType.class, pcThroatName));
        String noseExamName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "noseExam", noseExamName == null ? null : Enum.valueOf(DataSettingType.class, noseExamName));
        String oralCavityThroatExamName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "oralCavityThroatExam", oralCavityThroatExamName == null ? null : Enum.valueOf(DataSettingType.class, oralCavityThroatExamName));
        String indirectLarygoscopyExamName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "indirectLarygoscopyExam", indirectLarygoscopyExamName == null ? null : Enum.valueOf(DataSettingType.class, indirectLarygoscopyExamName));
        String neckExamName = parcel.readString();
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "neckExam", neckExamName == null ? null : Enum.valueOf(DataSettingType.class, neckExamName));
        String earsExamName = parcel.readString();
        // earsExam is the last string; the next int is the id marker, not field data.
        InjectionUtil.setField(ClinicalNotesDynamicField.class, clinicalNotesDynamicField, "earsExam", earsExamName == null ? null : Enum.valueOf(DataSettingType.class, earsExamName));
        // readInt is evaluated before readLong in this expression, so a negative marker yields a
        // null id and no long is consumed.
        EntityIdAccessor.setId(clinicalNotesDynamicField, parcel.readInt() < 0 ? null : parcel.readLong());
        // Stores the finished instance under the identity read at the start, so a later
        // back-reference with that key returns this same object.
        reference.put(identity, clinicalNotesDynamicField);
        return clinicalNotesDynamicField;
    }

}
