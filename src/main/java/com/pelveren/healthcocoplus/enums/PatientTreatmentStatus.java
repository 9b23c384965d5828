/*
 * Holds each treatment status with its display text; for example, IN_PROGRESS gives "In Progress"
 * through getTreamentStatus.
 */
package com.pelveren.healthcocoplus.enums;

public enum PatientTreatmentStatus {
    NOT_STARTED("Not Started"), IN_PROGRESS("In Progress"), COMPLETED("Completed");
    public String treamentStatus;

    PatientTreatmentStatus(String treamentStatus) {
        this.treamentStatus = treamentStatus;
    }

    public String getTreamentStatus() {
        return treamentStatus;
    }
}
