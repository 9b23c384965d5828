package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

/**
 * A disease in a patient's medical or family history.
 */
public class MedicalFamilyHistoryDetails extends SugarRecord {
    @Expose
    public String uniqueId;
    @Expose
    public String disease;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getDisease() {
        return disease;
    }
}
