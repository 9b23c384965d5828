/*
 * Stores a measurement as a Sugar ORM record: a double amount and its UnitType, both exposed to
 * Gson.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.pelveren.healthcocoplus.enums.UnitType;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class UnitValue extends SugarRecord {

    /**
     * Defaults to 0.0, so a record whose value was never set reads as zero rather than as missing.
     */
    @Expose
    public double value = 0.0;
    @Expose
    public UnitType unit;

    public UnitType getUnit() {
        return unit;
    }
    public void setUnit(UnitType unit) {
        this.unit = unit;
    }

    public double getValue() {
        return value;
    }
    public void setValue(double value) {
        this.value = value;
    }

}
