package com.pelveren.healthcocoplus.bean.server;

import com.pelveren.healthcocoplus.enums.DurationUnitType;

import unnamed.PrimaryKey;
import unnamed.Column;
import unnamed.BaseBean;

/**
 * A plan's length as a count in value with a unit in durationUnit. value is a primitive int, so it
 * is 0 when unset, while durationUnit may be null.
 */
public class SubscriptionPlanDuration extends BaseBean {
    @PrimaryKey
    public String customUniqueId;
    @Column
    public DurationUnitType durationUnit;
    @Column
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
