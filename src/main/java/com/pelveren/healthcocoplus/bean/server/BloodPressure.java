/*
 * Keeps a blood pressure reading as two strings, systolic and diastolic, with no parsing or range
 * check. Gson exchanges it as JSON through @Expose, and Sugar ORM persists it as a row.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class BloodPressure extends SugarRecord {

    @Expose
    public String systolic;
    @Expose
    public String diastolic;

    public String getDiastolic() {
        return diastolic;
    }

    public String getSystolic() {
        return systolic;
    }

    public void setDiastolic(String diastolic) {
        this.diastolic = diastolic;
    }

    public void setSystolic(String systolic) {
        this.systolic = systolic;
    }
}
