/*
 * Labels permission groups, each holding a string-resource id for its title, which getTitleId
 * returns. The id must be resolved through Android resources to get text.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

public enum UIPermissionsItemType {

    PRESCRIPTION_UI_PERMISSION(R.string.prescriptions), CLINICAL_NOTES(
            R.string.clinical_notes),
    DISCHARGE_SUMMARY(R.string.discharge_summary), TAB_PERMISSION(R.string.tab_permissions);

    public final int titleId;

    private UIPermissionsItemType(int titleId) {
        this.titleId = titleId;
    }

    public int getTitleId() {
        return titleId;
    }
}
