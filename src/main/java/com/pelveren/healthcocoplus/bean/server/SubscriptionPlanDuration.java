/*
 * Sugar ORM record for a plan length given as an int count of a DurationUnitType unit. Both fields
 * are exposed to Gson, and customUniqueId carries a unique column constraint.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.pelveren.healthcocoplus.enums.DurationUnitType;

import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class SubscriptionPlanDuration extends SugarRecord {
    @Unique
    public String customUniqueId;
    @Expose
    public DurationUnitType durationUnit;
    /**
     * This field is primitive, so an unset value is 0 rather than null.
     */
    @Expose
    public int value;

    public String getCustomUniqueId() {
        return customUniqueId;
    }

    public DurationUnitType getDurationUnit() {
        return durationUnit;
    }

    public int getValue() {
        return value;
    }

    public void setCustomUniqueId(String customUniqueId) {
        this.customUniqueId = customUniqueId;
    }

    public void setDurationUnit(DurationUnitType durationUnit) {
        this.durationUnit = durationUnit;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
