/*
 * Growth and vital-sign record that Gson fills and Sugar stores, also moved through parcels by
 * GrowthChartResponse$$Parcelable, which reaches these fields by name, so a renamed field must
 * change there too. Numeric measures are boxed so a missing one stays null, not zero, while
 * temperature, blood sugar and bmd are kept as text. bloodPressure is @Ignore, so it is not stored
 * in the table and appears only in JSON and parcels.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

public class GrowthChartResponse extends SugarRecord {

    @Expose
    @Unique
    public String uniqueId;
    @Expose
    public String patientId;
    @Expose
    public Long age;
    @Expose
    public Double weight;
    @Expose
    public Double height;
    @Expose
    public Double bmi;
    @Expose
    public Double skullCircumference;
    @Expose
    @Ignore
    public BloodPressure bloodPressure;
    @Expose
    public String temperature;
    @Expose
    public String bloodSugarF;
    @Expose
    public String bloodSugarPP;
    @Expose
    public String bmd;

    public Long getAge() {
        return age;
    }

    public BloodPressure getBloodPressure() {
        return bloodPressure;
    }

    public String getBloodSugarF() {
        return bloodSugarF;
    }

    public String getBloodSugarPP() {
        return bloodSugarPP;
    }

    public String getBmd() {
        return bmd;
    }

    public Double getBmi() {
        return bmi;
    }

    public Double getHeight() {
        return height;
    }

    public Double getSkullCircumference() {
        return skullCircumference;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Double getWeight() {
        return weight;
    }
}
