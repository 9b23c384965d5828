/*
 * Gives seven constants a display-style text in value, such as Impression Type for
 * IMPRESSION_TYPE. Because that text differs from name(), valueOf cannot parse it back.
 */
package com.pelveren.healthcocoplus.enums;

public enum DentalCardType {
    IMPRESSION_TYPE("Impression Type"),
    IMPRESSION_TRAY("Impression Tray"),
    OPPOSING_MODEL("Opposing Model"),
    IMPRESSION_POST("Impression Post"),
    LAB_ANALOG("Lab Analog"),
    OCCLUSAL_BITE("Occlusal Bite"),
    ABUTMENT("Abutment");

    public String value;

    DentalCardType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
