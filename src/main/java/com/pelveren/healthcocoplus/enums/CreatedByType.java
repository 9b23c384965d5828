/*
 * Five plain constants with no fields; ordinal() follows the order written.
 */
package com.pelveren.healthcocoplus.enums;

public enum CreatedByType {
    ADMIN, BOTH, CUSTOM, DOCTOR, PATIENT
}
