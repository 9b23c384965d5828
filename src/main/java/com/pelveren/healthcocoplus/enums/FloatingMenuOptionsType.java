/*
 * Lists the actions of a floating menu, each as a label string resource and an icon drawable
 * resource, read through two getters.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

public enum FloatingMenuOptionsType {
    /**
     * Icons are not unique: ADD_PRESCRIPTION and FEATURED share one drawable, as do ADD_TEMPLATE
     * and TEMPLATE, so code must tell options apart by constant rather than by resourceId.
     */
    ADD_PRESCRIPTION(R.string.new_prescription, R.drawable.icn_add_rx),
    ADD_TEMPLATE(R.string.new_template, R.drawable.icn_add_new_template),
    TEMPLATE(R.string.templates, R.drawable.icn_add_new_template),
    DRUG(R.string.drug, R.drawable.icn_add_drugg),
    LAB_TEST(R.string.lab_test, R.drawable.icn_lab_test),
    ALL_TREATMENT(R.string.all_treatment, R.drawable.icn_add_treatment),
    FEATURED(R.string.featured_treatment, R.drawable.icn_add_rx),
    PAST_HISTORY(R.string.past_history, R.drawable.icn_add_past_history),
    FAMILY_HISTORY(R.string.family_history, R.drawable.icn_add_family_history),
    ADD_FILE(R.string.upload_file, R.drawable.icn_add_file),
    ADD_IMAGE(R.string.add_image, R.drawable.icn_add_image);


    public int stringId;
    public int resourceId;


    FloatingMenuOptionsType(int stringId, int resourceId) {
        this.stringId = stringId;
        this.resourceId = resourceId;
    }


    public int getResourceId() {
        return resourceId;
    }

    public int getStringId() {
        return stringId;
    }


}
