/*
 * Lists the settings rows in declaration order and maps each one to its title string through a
 * switch in getTitleId.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

/**
 * Rows of the settings screen. Parceled by constant name inside SettingType.
 */
public enum SettingsItemType {
    GROUPS, REFERENCE, CATEGORY, TEMPLATES, HISTORY, DIRECTION, FREQUENCY, DRUG,
    DATA_SETTING, DELETED_PATIENTS, SYNC, SYNC_CONTACT,
    UI_PERMISSION, PRINT,
    CALLER_ID, HELP_IMPROVE, ABOUT, RATE_US, SIGN_OUT;

    /** The row's title on the settings screen. */
    public int getTitleId() {
        // The switch runs on this, so each new constant needs its own case; without one it falls
        // to default and shows the sign-out title.
        switch (this) {
            case GROUPS: return R.string.groups;
            case REFERENCE: return R.string.referred_by;
            case CATEGORY: return R.string.category;
            case TEMPLATES: return R.string.templates;
            case HISTORY: return R.string.history;
            case DIRECTION: return R.string.direction;
            case FREQUENCY: return R.string.frequency;
            case DRUG: return R.string.drug;
            case DATA_SETTING: return R.string.data_setting;
            case DELETED_PATIENTS: return R.string.deleted_patients;
            case SYNC: return R.string.sync;
            case SYNC_CONTACT: return R.string.sync_contact;
            case UI_PERMISSION: return R.string.ui_permission;
            case PRINT: return R.string.print;
            case CALLER_ID: return R.string.caller_id;
            case HELP_IMPROVE: return R.string.help_us_to_improve;
            case ABOUT: return R.string.about_us;
            case RATE_US: return R.string.rate_us;
            // SIGN_OUT has no case of its own and is reached only through default, so SIGN_OUT and
            // any unlisted constant both give R.string.sign_out.
            default: return R.string.sign_out;
        }
    }
}
