package com.pelveren.healthcocoplus.bean.server;

import com.pelveren.healthcocoplus.enums.DentalToothNumberType;

import java.util.List;

import unnamed.Column;
import unnamed.BaseBean;

/**
 * Bean pairing a DentalToothNumberType with a list of tooth number strings. Either may be null and
 * comes back as null after a parcel round trip.
 */
public class DentalToothNumbers extends BaseBean {

    @Column
    public DentalToothNumberType type;
    @Column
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
