package com.pelveren.healthcocoplus.bean.server;

import java.util.List;

import unnamed.NestedParcelAnnotation;
import unnamed.PrimaryKey;
import unnamed.Column;
import unnamed.BaseBean;

/**
 * Stored clinic keyed by uniqueId, with its location and doctor profiles. The parcel wrapper
 * writes both nested fields through their own wrappers, sharing one identity map.
 */
public class ClinicDetailResponse extends BaseBean {
    @PrimaryKey
    @Column
    public String uniqueId;

    @NestedParcelAnnotation
    @Column
    public Location location;

    @NestedParcelAnnotation
    @Column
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
