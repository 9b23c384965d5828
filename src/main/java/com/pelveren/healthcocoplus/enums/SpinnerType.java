package com.pelveren.healthcocoplus.enums;

/**
 * Constants carry no data; only the name tells them apart.
 */
public enum SpinnerType {
    DOCTOR_EXPERIENCE_UNIT, EXPERIENCE, STRING, DOCTOR_CLINICS, HOSPITAL, FREQUENCY_DOSAGE, DIRECTIONS, DRUG_TYPE, DURATION_UNIT, APPOINTMENT_SLOT
}
