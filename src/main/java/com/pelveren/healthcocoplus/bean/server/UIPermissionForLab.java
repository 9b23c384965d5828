package com.pelveren.healthcocoplus.bean.server;

import unnamed.NestedParcelAnnotation;
import unnamed.PrimaryKey;
import unnamed.Column;
import unnamed.BaseBean;

/**
 * Parcelled through UIPermissionForLab$$Parcelable, which reaches both fields by their name
 * strings, so renaming either field needs the same change there.
 */
public class UIPermissionForLab extends BaseBean {

    @PrimaryKey
    @Column
    public String dentalLabId;
    @NestedParcelAnnotation
    @Column
    public DentalLabDynamicField dentalLabDynamicField;


    public DentalLabDynamicField getDentalLabDynamicField() {
        return dentalLabDynamicField;
    }

    public void setDentalLabDynamicField(DentalLabDynamicField dentalLabDynamicField) {
        this.dentalLabDynamicField = dentalLabDynamicField;
    }

    public String getDentalLabId() {
        return dentalLabId;
    }

    public void setDentalLabId(String dentalLabId) {
        this.dentalLabId = dentalLabId;
    }
}
