package com.pelveren.healthcocoplus.bean.request;

import com.pelveren.healthcocoplus.bean.server.AchievementsDuration;

import unnamed.Column;
import unnamed.NestedParcelAnnotation;
import unnamed.PrimaryKey;

/**
 * Storable request for one baby achievement. uniqueId is the primary key; the other columns are
 * plain values.
 */
public class BabyAchievementsRequest {
    @Column
    public String patientId;
    @PrimaryKey
    @Column
    public String uniqueId;
    @Column
    public String doctorId;
    @Column
    public String achievement;
    /**
     * Boxed Long, so the date may be left null.
     */
    @Column
    public Long achievementDate;
    /**
     * The duration is stored as a nested parcelable value rather than a plain column.
     */
    @NestedParcelAnnotation
    @Column
    public AchievementsDuration duration;
    @Column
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

    /**
     * Returns the stored AchievementsDuration itself, not a copy.
     */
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
