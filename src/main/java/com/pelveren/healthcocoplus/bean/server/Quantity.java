package com.pelveren.healthcocoplus.bean.server;

import com.pelveren.healthcocoplus.enums.QuantityEnum;

import unnamed.BaseBean;
import unnamed.Column;

/**
 * Value object holding a primitive int, which defaults to 0 and cannot be null, and an enum type
 * that may be null.
 */
public class Quantity extends BaseBean {

    @Column
    public int value;
    @Column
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
