/*
 * Holds one card entry made of a DentalCardType, a string value and an integer quantity; as a
 * SugarRecord it can be stored by Sugar ORM.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.pelveren.healthcocoplus.enums.DentalCardType;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class DentalWorkCardValues extends SugarRecord {

    /**
     * A primitive int, so an unset quantity reads as 0 rather than null.
     */
    @Expose
    public int quantity;
    @Expose
    public DentalCardType name;
    @Expose
    public String value;

    public DentalCardType getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getValue() {
        return value;
    }

    public void setName(DentalCardType name) {
        this.name = name;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
