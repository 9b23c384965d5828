/*
 * An enum with no constants, so no value of this type can exist besides null.
 */
package com.pelveren.healthcocoplus.enums;

public enum SettingClinicalNotesTabType {

    ;
}
