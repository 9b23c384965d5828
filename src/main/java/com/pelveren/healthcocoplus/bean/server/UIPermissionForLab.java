/*
 * Holds a lab's UI permission as a Sugar ORM record with a unique dentalLabId, plus a
 * dynamic-field object that Gson serializes but the table does not store.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class UIPermissionForLab extends SugarRecord {

    @Unique
    @Expose
    public String dentalLabId;
    /**
     * Not a column, so a record loaded from the database has this as null until it is set.
     */
    @Ignore
    @Expose
    public DentalLabDynamicField dentalLabDynamicField;


    public DentalLabDynamicField getDentalLabDynamicField() {
        return dentalLabDynamicField;
    }

    public void setDentalLabDynamicField(DentalLabDynamicField dentalLabDynamicField) {
        this.dentalLabDynamicField = dentalLabDynamicField;
    }

    public String getDentalLabId() {
        return dentalLabId;
    }

    public void setDentalLabId(String dentalLabId) {
        this.dentalLabId = dentalLabId;
    }
}
