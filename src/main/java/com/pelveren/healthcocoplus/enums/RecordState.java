/*
 * Four states of a record with respect to doctor approval, carrying no data.
 */
package com.pelveren.healthcocoplus.enums;

public enum RecordState {
    APPROVAL_REQUIRED,
    APPROVAL_NOT_REQUIRED,
    APPROVED_BY_DOCTOR,
    DECLINED_BY_DOCTOR
}
