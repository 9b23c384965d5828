package com.pelveren.healthcocoplus.bean.server;

import unnamed.BaseBean;
import unnamed.Column;
import unnamed.PrimaryKey;

/**
 * Persisted bean keyed by uniqueId. Every field uses a boxed type, so an unset value stays null.
 * The parcel wrapper in this package writes a presence marker before each nullable number so that
 * null survives the round trip.
 */
public class EcgDetailSuggestions extends BaseBean {

    @PrimaryKey
    @Column
    public String uniqueId;

    @Column
    public Long updatedTime;

    @Column
    public String ecgDetails;

    /**
     * Has three states: true, false, or null when never set. The parcel form keeps all three.
     */
    @Column
    public Boolean discarded;

    @Column
    public String doctorId;

    @Column
    public String hospitalId;

    @Column
    public String locationId;

    @Column
    public Long createdTime;

    public Long getCreatedTime() {
        return createdTime;
    }

    public Boolean getDiscarded() {
        return discarded;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getEcgDetails() {
        return ecgDetails;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDiscarded(Boolean discarded) {
        this.discarded = discarded;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setEcgDetails(String ecgDetails) {
        this.ecgDetails = ecgDetails;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
