/*
 * Holds one bulk SMS credit entry as a Sugar ORM record: spent and balance counts, created and
 * updated times, a transaction date string, and doctor, hospital and location ids. Gson fills the
 * @Expose fields from JSON. Every field is boxed and may be null, which is why the Parcelable
 * wrapper writes a presence marker for each numeric one. The getters and setters only read and
 * assign the public fields.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class BulkSmsCredits extends SugarRecord {
    /**
     * Boxed Integers: unboxing a null creditSpent or creditBalance in arithmetic throws
     * NullPointerException.
     */
    @Expose
    public Integer creditSpent, creditBalance;
    @Expose
    public Long createdTime, updatedTime;
    /**
     * dateOfTransaction is a plain string kept apart from the Long timestamps, and nothing here
     * parses or checks it.
     */
    @Expose
    public String doctorId, hospitalId, locationId, dateOfTransaction;

    public Long getCreatedTime() {
        return createdTime;
    }

    public Integer getCreditBalance() {
        return creditBalance;
    }

    public Integer getCreditSpent() {
        return creditSpent;
    }

    public String getDateOfTransaction() {
        return dateOfTransaction;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getLocationId() {
        return locationId;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setCreditBalance(Integer creditBalance) {
        this.creditBalance = creditBalance;
    }

    public void setCreditSpent(Integer creditSpent) {
        this.creditSpent = creditSpent;
    }

    public void setDateOfTransaction(String dateOfTransaction) {
        this.dateOfTransaction = dateOfTransaction;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
