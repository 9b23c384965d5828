/*
 * Two field-free constants whose ordinal() gives SEPARATE 0 and JOINT 1.
 */
package com.pelveren.healthcocoplus.enums;

public enum DentalToothNumberType {
    SEPARATE, JOINT;
}
