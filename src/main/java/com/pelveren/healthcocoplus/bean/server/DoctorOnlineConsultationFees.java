/*
 * Sugar ORM record holding a doctor id, timestamps, a creator and a list of
 * OnlineConsultationFees, with plain getters and setters. @Expose marks the fields Gson includes
 * when it is limited to exposed fields. DoctorOnlineConsultationFees$$Parcelable copies these
 * fields to and from a Parcel.
 */
package com.pelveren.healthcocoplus.bean.server;

import java.util.List;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class DoctorOnlineConsultationFees extends SugarRecord {

    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String doctorId;
    @Expose
    public Long updatedTime;
    @Expose
    public String createdBy;
    @Expose
    public Long createdTime;
    @Expose
    public Long adminCreatedTime;
    @Ignore
    @Expose
    public List<OnlineConsultationFees> consultationType;

    public String consultationTypeJsonString;

    public Long getAdminCreatedTime() {
        return adminCreatedTime;
    }

    public List<OnlineConsultationFees> getConsultationType() {
        return consultationType;
    }

    public String getConsultationTypeJsonString() {
        return consultationTypeJsonString;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public Long getCreatedTime() {
        return createdTime;
    }


    public String getDoctorId() {
        return doctorId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public void setAdminCreatedTime(Long adminCreatedTime) {
        this.adminCreatedTime = adminCreatedTime;
    }

    public void setConsultationType(List<OnlineConsultationFees> consultationType) {
        this.consultationType = consultationType;
    }

    public void setConsultationTypeJsonString(String consultationTypeJsonString) {
        this.consultationTypeJsonString = consultationTypeJsonString;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }


    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
