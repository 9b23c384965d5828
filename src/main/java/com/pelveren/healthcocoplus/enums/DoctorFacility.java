/*
 * Maps three facility constants to a string type that repeats each constant's name.
 */
package com.pelveren.healthcocoplus.enums;

public enum DoctorFacility {

    IBS("IBS"), CALL("CALL"), BOOK("BOOK");

    public String type;

    DoctorFacility(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
