/*
 * Holds one patient as a Sugar ORM row that Gson fills from the fields marked @Expose. Getters
 * return the fields as stored. The only setters are for the discarded flag and the bitmap. Fields
 * marked @Ignore, such as the date of birth and the group id list, get no table column, so objects
 * loaded back from the table come without them.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.graphics.Bitmap;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

/**
 * A patient as the contacts list holds it. profileImageBitmap is the loaded image, kept only in memory.
 */
public class RegisteredPatientDetailsNew extends SugarRecord {
    /**
     * Sugar ORM makes the userId column unique, so at most one row of the table holds a given
     * patient id.
     */
    @Unique
    @Expose
    public String userId;
    @Expose
    public String localPatientName;
    @Expose
    public String mobileNumber;
    @Expose
    public String pnum;
    @Expose
    public String gender;
    @Ignore
    @Expose
    public DOB dob;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public String imageUrl;
    /**
     * This is a boxed Boolean, so null (not sent) stays distinct from false.
     */
    @Expose
    public Boolean patientDiscarded;
    @Ignore
    public Bitmap profileImageBitmap;

    public String getUserId() {
        return userId;
    }

    public String getLocalPatientName() {
        return localPatientName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getPnum() {
        return pnum;
    }

    public String getGender() {
        return gender;
    }

    public DOB getDob() {
        return dob;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setPatientDiscarded(Boolean patientDiscarded) {
        this.patientDiscarded = patientDiscarded;
    }

    public void setProfileImageBitmap(Bitmap profileImageBitmap) {
        this.profileImageBitmap = profileImageBitmap;
    }

    /** Times and groups the server sends; the local store sorts, syncs and groups by them. */
    @Expose
    public Long createdTime;
    @Expose
    public Long updatedTime;
    /**
     * The list is not stored in the table, so getGroupIds returns null unless JSON or code
     * supplied it.
     */
    @Ignore
    @Expose
    public java.util.List<String> groupIds;

    public java.util.List<String> getGroupIds() {
        return groupIds;
    }
}
