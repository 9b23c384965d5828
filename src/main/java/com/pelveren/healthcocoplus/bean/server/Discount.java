/*
 * A Sugar ORM record pairing a UnitType with a primitive double amount, both exposed to Gson;
 * value starts at 0.0 and cannot be null, while unit starts null.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.pelveren.healthcocoplus.enums.UnitType;

public class Discount extends SugarRecord {

    @Expose
    public UnitType unit;
    @Expose
    public double value;

    public UnitType getUnit() {
        return unit;
    }

    public double getValue() {
        return value;
    }

    public void setUnit(UnitType unit) {
        this.unit = unit;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
