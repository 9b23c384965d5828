/*
 * Holds one baby achievement entry for a patient, with a record key, the recording doctor, the
 * achievement text, its date, a duration and a note. Every field carries Gson's @Expose, so a Gson
 * instance limited to exposed fields still includes all seven. The getters and setters only read
 * and assign, with no checks.
 */
package com.pelveren.healthcocoplus.bean.request;

import com.pelveren.healthcocoplus.bean.server.AchievementsDuration;

import com.google.gson.annotations.Expose;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

public class BabyAchievementsRequest {
    @Expose
    public String patientId;
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String doctorId;
    @Expose
    public String achievement;
    @Expose
    public Long achievementDate;
    @Ignore
    @Expose
    public AchievementsDuration duration;
    @Expose
    public String note;


    public String getPatientId() {
        return patientId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getAchievement() {
        return achievement;
    }

    public Long getAchievementDate() {
        return achievementDate;
    }

    public AchievementsDuration getDuration() {
        return duration;
    }

    public String getNote() {
        return note;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    public void setAchievementDate(Long achievementDate) {
        this.achievementDate = achievementDate;
    }

    public void setDuration(AchievementsDuration duration) {
        this.duration = duration;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
