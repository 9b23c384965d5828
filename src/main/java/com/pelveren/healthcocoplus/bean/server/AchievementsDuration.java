/*
 * Stores a duration value paired with a DrugDurationUnit as a Sugar ORM record and can render the
 * two as one string.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class AchievementsDuration extends SugarRecord {
    @Expose
    public String value;
    @Expose
    public DrugDurationUnit durationUnit;

    public DrugDurationUnit getDurationUnit() {
        return durationUnit;
    }

    /**
     * Returns empty text when no unit is set; with value "5" and a unit whose getUnit() gives
     * "days", the result is "5 days".
     */
    public String getFormattedDurationWithUnit() {
        String result = "";
        if (durationUnit != null) {
            result = value + " " + durationUnit.getUnit();
        }
        return result;
    }

    public String getValue() {
        return value;
    }


    public void setDurationUnit(DrugDurationUnit durationUnit) {
        this.durationUnit = durationUnit;
    }


    public void setValue(String value) {
        this.value = value;
    }
}
