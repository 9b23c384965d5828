/*
 * Fixed set of clinical note categories, declared without fields or behaviour.
 */
package com.pelveren.healthcocoplus.enums;

public enum ClinicalNotesType {
    COMPLAINTS, OBSERVATIONS, INVESTIGATION, DIAGNOSIS, NOTE, DIAGRAMS
}
