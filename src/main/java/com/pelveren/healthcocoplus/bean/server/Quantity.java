/*
 * Sugar ORM entity that pairs an int amount with a QuantityEnum type. Both fields are exposed to
 * Gson and are parcelled by field name through Quantity$$Parcelable.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.pelveren.healthcocoplus.enums.QuantityEnum;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;

public class Quantity extends SugarRecord {

    /**
     * Primitive, so it defaults to 0 and is never null.
     */
    @Expose
    public int value;
    @Expose
    public QuantityEnum type;

    public QuantityEnum getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public void setType(QuantityEnum type) {
        this.type = type;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
