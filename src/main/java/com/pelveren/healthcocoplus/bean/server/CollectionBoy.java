/*
 * Sugar ORM record whose @Expose fields also form its Gson JSON shape, together with a few
 * stored-only fields. The getters and setters only read and write the public fields and do no
 * checks.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

public class CollectionBoy extends SugarRecord {
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public Long updatedTime;
    @Expose
    public String mobileNumber;
    @Expose
    public String userId;
    @Ignore
    @Expose
    public DOB age;
    @Expose
    public String gender;
    @Expose
    public Long adminCreatedTime;
    @Expose
    public String createdBy;
    @Expose
    public String hospitalId;
    @Expose
    public String locationId;
    @Expose
    public String name;
    /**
     * As a primitive it defaults to false and can never be null, unlike the Long time fields.
     */
    @Expose
    public boolean isAvailable;
    @Expose
    public Long createdTime;
    public String ageJsonString;

    public Long getAdminCreatedTime() {
        return adminCreatedTime;
    }

    public DOB getAge() {
        return age;
    }

    public String getAgeJsonString() {
        return ageJsonString;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public String getGender() {
        return gender;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getName() {
        return name;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The accessor names differ: isAvailable() reads the flag and setAvailable(boolean) writes it.
     */
    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAdminCreatedTime(Long adminCreatedTime) {
        this.adminCreatedTime = adminCreatedTime;
    }

    public void setAge(DOB age) {
        this.age = age;
    }

    public void setAgeJsonString(String ageJsonString) {
        this.ageJsonString = ageJsonString;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
