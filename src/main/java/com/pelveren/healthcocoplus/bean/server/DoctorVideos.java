/*
 * Holds one doctor video record: name, description, speciality, link, creator and two Long time
 * values. Sugar ORM stores it as a table row, and Gson reads and writes its @Expose fields. Every
 * field is public and also has a plain getter and setter, and none of them checks its input.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class DoctorVideos extends SugarRecord {

    @Expose
    public String createdBy;

    @Expose
    public Long createdTime;

    public String customUniqueId;

    @Expose
    public String description;

    /**
     * Boxed, so null means the flag was never set, which is distinct from false.
     */
    @Expose
    public Boolean discarded;

    @Expose
    public String name;

    @Expose
    public String speciality;

    /**
     * Sugar ORM puts a unique constraint on this column.
     */
    @Expose
    @Unique
    public String uniqueId;

    /**
     * Boxed like createdTime, so null stays apart from zero. The parcel wrapper writes a null here
     * as a lone -1 marker.
     */
    @Expose
    public Long updatedTime;

    @Expose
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

    /**
     * Passing null clears the value, and it stays null through a parcel round trip instead of
     * becoming zero.
     */
    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
