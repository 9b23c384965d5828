/*
 * Sugar ORM record for a doctor's online availability flag, working schedules and consultation
 * fees, with plain getters and setters. @Expose marks the fields Gson includes when it is limited
 * to exposed fields. DoctorOnlineWorkingTime$$Parcelable copies the fields to and from a Parcel.
 */
package com.pelveren.healthcocoplus.bean.server;

import java.util.List;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class DoctorOnlineWorkingTime extends SugarRecord {

    /**
     * Sugar ORM keeps this column unique.
     */
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public Boolean isOnlineConsultationAvailable;
    @Ignore
    @Expose
    public List<DoctorWorkingSchedule> onlineWorkingSchedules;
    @Expose
    public String doctorId;
    public String consultationTypeJsonString;
    /**
     * Like the schedules, the fee list is only carried by Gson and the Parcel, not stored in the
     * table.
     */
    @Ignore
    @Expose
    public List<OnlineConsultationFees> consultationType;

    public List<OnlineConsultationFees> getConsultationType() {
        return consultationType;
    }

    public String getConsultationTypeJsonString() {
        return consultationTypeJsonString;
    }

    public String getDoctorId() {
        return doctorId;
    }

    /**
     * Returns the Boolean as is, so callers get null when availability was never set.
     */
    public Boolean getOnlineConsultationAvailable() {
        return isOnlineConsultationAvailable;
    }

    public List<DoctorWorkingSchedule> getOnlineWorkingSchedules() {
        return onlineWorkingSchedules;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setConsultationType(List<OnlineConsultationFees> consultationType) {
        this.consultationType = consultationType;
    }

    public void setConsultationTypeJsonString(String consultationTypeJsonString) {
        this.consultationTypeJsonString = consultationTypeJsonString;
    }


    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setOnlineConsultationAvailable(Boolean onlineConsultationAvailable) {
        isOnlineConsultationAvailable = onlineConsultationAvailable;
    }

    public void setOnlineWorkingSchedules(List<DoctorWorkingSchedule> onlineWorkingSchedules) {
        this.onlineWorkingSchedules = onlineWorkingSchedules;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
