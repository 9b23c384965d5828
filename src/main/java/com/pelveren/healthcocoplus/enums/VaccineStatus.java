/*
 * Two vaccine states, each holding a status string identical to its constant name, which getStatus
 * returns.
 */
package com.pelveren.healthcocoplus.enums;

public enum VaccineStatus {
    GIVEN("GIVEN"), PLANNED("PLANNED");
    public String status;

    private VaccineStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
