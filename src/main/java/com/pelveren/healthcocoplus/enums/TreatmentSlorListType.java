/*
 * Three plain constants, CUSTOM, BOTH and GLOBAL, with no data attached.
 */
package com.pelveren.healthcocoplus.enums;

public enum TreatmentSlorListType {
    CUSTOM, BOTH, GLOBAL
}
