package com.pelveren.healthcocoplus.bean.server;

import unnamed.PrimaryKey;
import unnamed.Column;
import unnamed.BaseBean;

public class DoctorVideos extends BaseBean {

    @Column
    public String createdBy;

    @Column
    public Long createdTime;

    public String customUniqueId;

    @Column
    public String description;

    /**
     * A Boolean rather than boolean, so null stays distinct from false.
     */
    @Column
    public Boolean discarded;

    @Column
    public String name;

    @Column
    public String speciality;

    @Column
    @PrimaryKey
    public String uniqueId;

    @Column
    public Long updatedTime;

    @Column
    public String videoUrl;

    public String getCreatedBy() {
        return createdBy;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public String getCustomUniqueId() {
        return customUniqueId;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getDiscarded() {
        return discarded;
    }

    public String getName() {
        return name;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setCustomUniqueId(String customUniqueId) {
        this.customUniqueId = customUniqueId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscarded(Boolean discarded) {
        this.discarded = discarded;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
