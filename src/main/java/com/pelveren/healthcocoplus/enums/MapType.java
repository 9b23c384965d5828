/*
 * Two labels choosing which profile context a map belongs to.
 */
package com.pelveren.healthcocoplus.enums;

public enum MapType {
    DOCTOR_PROFILE_CLINIC, CLINIC_PROFILE
}
