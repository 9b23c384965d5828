/*
 * Two quantity kinds, DAYS and QTY, each holding a string equal to its own constant name, read
 * through getDuration.
 */
package com.pelveren.healthcocoplus.enums;

public enum QuantityEnum {
    DAYS("DAYS"),QTY("QTY");

    public String duration;

    QuantityEnum(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }
}
