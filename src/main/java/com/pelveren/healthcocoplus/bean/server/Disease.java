/*
 * A Sugar ORM record of one disease name tied to doctor, location and hospital ids. Only the name
 * has a getter; the ids have setters only, and all fields are public and exposed to Gson.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Unique;

public class Disease extends SugarRecord {

    @Expose
    @Unique
    public String uniqueId;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public String disease;

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    /** True once the doctor has hidden this entry in settings. */
    @Expose
    public Boolean discarded;
}
