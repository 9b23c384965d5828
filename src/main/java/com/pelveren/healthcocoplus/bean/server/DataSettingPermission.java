package com.pelveren.healthcocoplus.bean.server;

import unnamed.NestedParcelAnnotation;
import unnamed.PrimaryKey;
import unnamed.Column;
import unnamed.BaseBean;

/**
 * Keyed by doctorId as primary key; dataDynamicField is stored as a nested parcelable column
 * rather than flattened into this record.
 */
public class DataSettingPermission extends BaseBean {
    @Column
    @PrimaryKey
    public String doctorId;
    @Column
    @NestedParcelAnnotation
    public DataDynamicField dataDynamicField;

    public DataDynamicField getDataDynamicField() {
        return dataDynamicField;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDataDynamicField(DataDynamicField dataDynamicField) {
        this.dataDynamicField = dataDynamicField;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }
}
