/*
 * Holds the texts 2D and 3D in value. Java identifiers cannot start with a digit, hence the
 * SERVICE_ prefix.
 */
package com.pelveren.healthcocoplus.enums;

public enum DentalImagingServiceType {
    SERVICE_2D("2D"),
    SERVICE_3D("3D");

    public String value;

    DentalImagingServiceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
