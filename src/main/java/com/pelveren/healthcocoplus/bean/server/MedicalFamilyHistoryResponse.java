/*
 * Holds one patient's medical and family history as a Sugar ORM record mapped from JSON by Gson.
 * Each side is a list of disease entries.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import java.util.List;

/**
 * Medical and family history of a patient; uniqueId is the patient's.
 */
public class MedicalFamilyHistoryResponse extends SugarRecord {
    @Unique
    @Expose
    public String uniqueId;
    @Ignore
    @Expose
    public List<MedicalFamilyHistoryDetails> medicalhistory;
    @Ignore
    @Expose
    public List<MedicalFamilyHistoryDetails> familyhistory;

    public String getUniqueId() {
        return uniqueId;
    }

    public List<MedicalFamilyHistoryDetails> getMedicalhistory() {
        return medicalhistory;
    }

    public List<MedicalFamilyHistoryDetails> getFamilyhistory() {
        return familyhistory;
    }
}
