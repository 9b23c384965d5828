/*
 * Names three duration units; the constants carry no data beyond their names.
 */
package com.pelveren.healthcocoplus.enums;

public enum DurationUnitType {

    MONTH, DAY, YEAR;

    DurationUnitType() {
    }
}
