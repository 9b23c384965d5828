/*
 * A Sugar ORM record with a doctor id kept unique in its table and a DataDynamicField that @Ignore
 * keeps out of the table; Gson @Expose marks both, and plain getters and setters hand out and
 * replace them.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class DataSettingPermission extends SugarRecord {
    @Expose
    @Unique
    public String doctorId;
    @Expose
    @Ignore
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
