package com.pelveren.healthcocoplus.enums;

/**
 * Where a patient or doctor picture is shown; the image loaders and the patient header read it.
 */
public enum PatientProfileScreenType {
    IN_PATIENTS_LIST, IN_EMR_HEADER, IN_EMR_ACTION_BAR, IN_ADD_VISIT_HEADER, IN_MENU, IN_DOCTOR_PROFILE
}
