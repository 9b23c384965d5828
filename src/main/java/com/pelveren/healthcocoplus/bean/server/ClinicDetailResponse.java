/*
 * Groups a clinic's location and doctor profiles under a uniqueId for Gson mapping. Because
 * location and doctors are marked @Ignore, Sugar ORM does not store them with the record, and only
 * uniqueId is persisted.
 */
package com.pelveren.healthcocoplus.bean.server;

import java.util.List;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class ClinicDetailResponse extends SugarRecord {
    @Unique
    @Expose
    public String uniqueId;

    @Ignore
    @Expose
    public Location location;

    @Ignore
    @Expose
    public List<ClinicDoctorProfile> doctors;

    public List<ClinicDoctorProfile> getDoctors() {
        return doctors;
    }

    public Location getLocation() {
        return location;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setDoctors(List<ClinicDoctorProfile> doctors) {
        this.doctors = doctors;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
