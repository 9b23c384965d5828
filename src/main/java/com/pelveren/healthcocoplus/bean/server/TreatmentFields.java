package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

/**
 * One extra detail of a treatment, e.g. key "toothNumber" or "material".
 */
public class TreatmentFields extends SugarRecord {
    @Expose
    public String key;
    @Expose
    public String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
