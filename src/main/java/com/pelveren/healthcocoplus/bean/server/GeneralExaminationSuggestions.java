/*
 * Holds one general-examination suggestion as a Sugar ORM row: the exam text, the doctor, hospital
 * and location ids, creation and update times, and a discarded flag. @Expose marks each field for
 * Gson serialization, and plain getters and setters give access.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class GeneralExaminationSuggestions extends SugarRecord {

    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String generalExam;
    /**
     * The times and the discarded flag are boxed so they can stay null. Callers that unbox the
     * getters' results must check for null first.
     */
    @Expose
    public Long createdTime;
    @Expose
    public Boolean discarded;
    @Expose
    public String doctorId;
    @Expose
    public String hospitalId;
    @Expose
    public String locationId;
    @Expose
    public Long updatedTime;

    public Long getCreatedTime() {
        return createdTime;
    }

    public Boolean getDiscarded() {
        return discarded;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getGeneralExam() {
        return generalExam;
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

    public void setGeneralExam(String generalExam) {
        this.generalExam = generalExam;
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
