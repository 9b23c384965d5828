/*
 * Describes a city as a Sugar ORM record filled by Gson: a name, description, state id, latitude
 * and longitude, an activation flag and created and updated times. uniqueId carries a unique
 * constraint in the table Sugar builds. Every field is boxed and may be null. The accessors only
 * read or assign the public fields.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class CityResponse extends SugarRecord{
    /**
     * The UNIQUE constraint means two CityResponse rows cannot share a uniqueId in the local
     * table.
     */
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String description, city, stateId;
    /**
     * Boxed Doubles: a missing coordinate stays null rather than 0.0, so callers must check before
     * unboxing.
     */
    @Expose
    public Double longitude, latitude;
    /**
     * Boxed Boolean: a null isActivated throws NullPointerException if unboxed in a condition.
     */
    @Expose
    public Boolean isActivated;
    @Expose
    public Long createdTime, updatedTime;

    public String getCity() {
        return city;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getIsActivated() {
        return isActivated;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getStateId() {
        return stateId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsActivated(Boolean isActivated) {
        this.isActivated = isActivated;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
