/*
 * Groups four dynamic field settings objects under one Sugar ORM record. Each field is marked
 * @Ignore, so Sugar ORM leaves all four out of its table. They exist only in memory, in Gson JSON
 * through @Expose, and in parcels.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

/**
 * The doctor's dynamic field settings per record kind. Parcelled inside DataSettingPermission.
 */
public class DataDynamicField extends SugarRecord {

    @Expose
    @Ignore
    public PrescriptionDynamicField prescriptionDynamicField;
    @Expose
    @Ignore
    public ClinicalNotesDynamicField clinicalNotesDynamicField;
    @Expose
    @Ignore
    public TreatmentDynamicFields treatmentDynamicFields;
    @Expose
    @Ignore
    public DischargeSummaryDynamicFields dischargeSummaryDynamicFields;

    public ClinicalNotesDynamicField getClinicalNotesDynamicField() {
        return clinicalNotesDynamicField;
    }

    public DischargeSummaryDynamicFields getDischargeSummaryDynamicFields() {
        return dischargeSummaryDynamicFields;
    }

    public PrescriptionDynamicField getPrescriptionDynamicField() {
        return prescriptionDynamicField;
    }

    public TreatmentDynamicFields getTreatmentDynamicFields() {
        return treatmentDynamicFields;
    }

    /**
     * In this class only the prescription settings have a setter; the other three have getters
     * here, though their public fields can still be assigned.
     */
    public void setPrescriptionDynamicField(PrescriptionDynamicField prescriptionDynamicField) {
        this.prescriptionDynamicField = prescriptionDynamicField;
    }
}
