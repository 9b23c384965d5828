/*
 * Three plain constants, GLOBAL, CUSTOM and BOTH, with no fields.
 */
package com.pelveren.healthcocoplus.enums;

public enum DataSettingType {
    GLOBAL, CUSTOM, BOTH;
}
