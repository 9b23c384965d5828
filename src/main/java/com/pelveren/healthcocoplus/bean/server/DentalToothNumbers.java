/*
 * Pairs a DentalToothNumberType with a list of tooth numbers kept as strings; as a SugarRecord it
 * can be stored by Sugar ORM, and DentalToothNumbers$$Parcelable reads and writes both fields by
 * name.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.pelveren.healthcocoplus.enums.DentalToothNumberType;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class DentalToothNumbers extends SugarRecord {

    @Expose
    public DentalToothNumberType type;
    @Expose
    public List<String> toothNumber;

    public List<String> getToothNumber() {
        return toothNumber;
    }

    public DentalToothNumberType getType() {
        return type;
    }

    public void setToothNumber(List<String> toothNumber) {
        this.toothNumber = toothNumber;
    }

    public void setType(DentalToothNumberType type) {
        this.type = type;
    }

}
