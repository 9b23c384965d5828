/*
 * Gives each of 19 constants a string value and a string resource id for its label. In every
 * constant value equals name(), so valueOf(getValue()) returns the same constant.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

public enum DentalWorkSampleUIPermissionType {
    PONTIC_DESIGN("PONTIC_DESIGN", R.string.pontic_design),
    OCCULUSAL_STAINING("OCCULUSAL_STAINING", R.string.occlusal_staining),
    INSTRUCTIONS("INSTRUCTIONS", R.string.special_instruction),
    UNIQUE_WORK_ID("UNIQUE_WORK_ID", R.string.unique_work_id),
    COLLAR_AND_METAL_DESIGN("COLLAR_AND_METAL_DESIGN", R.string.collar_and_metal_design),
    TOOTH_NUMBER("TOOTH_NUMBER", R.string.tooth_no),
    COPING_TRIAL("COPING_TRIAL", R.string.coping_trial),
    BISQUE_TRIAL("BISQUE_TRIAL", R.string.bisque_trial),
    FINAL_TRIAL("FINAL_TRIAL", R.string.final_trial),
    IMPRESSION_POST("IMPRESSION_POST", R.string.impression_post),
    IMPRESSION_TYPE("IMPRESSION_TYPE", R.string.impression_type),
    ABUTMENT("ABUTMENT", R.string.abutment),
    IMPRESSION_TRAY("IMPRESSION_TRAY", R.string.impression_tray),
    LAB_ANALOG("LAB_ANALOG", R.string.lab_analog),
    OPPOSING_MODEL("OPPOSING_MODEL", R.string.opposing_model),
    PROCESS_STATUS("PROCESS_STATUS", R.string.status),
    OCCLUSAL_BITE("OCCLUSAL_BITE", R.string.occlusal_bite),
    SHADE("SHADE", R.string.shades),
    MATERIAL("MATERIAL", R.string.material),
    /**
     * The trailing comma before this semicolon is legal Java and adds no constant.
     */
    ;
    public int textId;
    public final String value;

    /**
     * Arguments come in the order value then textId, the reverse of the field declarations above.
     */
    DentalWorkSampleUIPermissionType(String value, int textId) {
        this.textId = textId;
        this.value = value;
    }

    /**
     * Returns a resource id, which still has to be resolved to text through Android resources.
     */
    public int getTextId() {
        return textId;
    }

    public String getValue() {
        return value;
    }
}
