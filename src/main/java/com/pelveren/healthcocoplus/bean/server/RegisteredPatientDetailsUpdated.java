/*
 * Holds a patient's full profile as a Sugar ORM row that Gson fills from @Expose fields. The
 * strings and the two amounts are table columns. The date of birth, address, patient, referrer and
 * both group lists are @Ignore, so they exist only on objects built from JSON, read from a parcel
 * by the wrapper, or set in code. Setters exist only for groups and the two amounts.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import java.util.List;

/**
 * A registered patient with full profile, as the patient screens show it.
 */
public class RegisteredPatientDetailsUpdated extends SugarRecord {
    /**
     * Sugar ORM makes this column unique, so at most one row holds a given userId.
     */
    @Unique
    @Expose
    public String userId;
    @Expose
    public String firstName;
    @Expose
    public String lastName;
    @Expose
    public String localPatientName;
    @Expose
    public String mobileNumber;
    @Expose
    public String gender;
    @Expose
    public String imageUrl;
    @Expose
    public String pid;
    @Expose
    public String pnum;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    /**
     * This field and the five below it have no column, so an object loaded from the table has them
     * null.
     */
    @Ignore
    @Expose
    public DOB dob;
    @Ignore
    @Expose
    public Address address;
    @Ignore
    @Expose
    public Patient patient;
    @Ignore
    @Expose
    public Reference referredBy;
    @Ignore
    @Expose
    public List<UserGroups> groups;
    @Ignore
    @Expose
    public List<String> groupIds;
    /**
     * Because this is a primitive double, a value missing from the JSON leaves 0.0 rather than
     * null. The parcel wrapper writes it with no presence flag.
     */
    @Expose
    public double totalDueAmount;
    @Expose
    public double totalRemainingAdvanceAmount;

    public String getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLocalPatientName() {
        return localPatientName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getGender() {
        return gender;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPid() {
        return pid;
    }

    public String getPnum() {
        return pnum;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public DOB getDob() {
        return dob;
    }

    public Address getAddress() {
        return address;
    }

    public Patient getPatient() {
        return patient;
    }

    public Reference getReferredBy() {
        return referredBy;
    }

    public List<UserGroups> getGroups() {
        return groups;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show up here.
     */
    public void setGroups(List<UserGroups> groups) {
        this.groups = groups;
    }

    public List<String> getGroupIds() {
        return groupIds;
    }

    public double getTotalDueAmount() {
        return totalDueAmount;
    }

    public void setTotalDueAmount(double totalDueAmount) {
        this.totalDueAmount = totalDueAmount;
    }

    public double getTotalRemainingAdvanceAmount() {
        return totalRemainingAdvanceAmount;
    }

    public void setTotalRemainingAdvanceAmount(double totalRemainingAdvanceAmount) {
        this.totalRemainingAdvanceAmount = totalRemainingAdvanceAmount;
    }
}
