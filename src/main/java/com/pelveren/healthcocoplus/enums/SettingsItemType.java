package com.pelveren.healthcocoplus.enums;

/**
 * Rows of the settings screen. Parceled by constant name inside SettingType.
 */
public enum SettingsItemType {
    GROUPS, REFERENCE, CATEGORY, TEMPLATES, HISTORY, DIRECTION, FREQUENCY, DRUG,
    DATA_SETTING, DELETED_PATIENTS, SYNC, SYNC_CONTACT,
    UI_PERMISSION, PRINT,
    CALLER_ID, HELP_IMPROVE, ABOUT, RATE_US, SIGN_OUT
}
