/*
 * Keeps five patient strings as a Sugar ORM record with getters; PatientCard$$Parcelable reads and
 * sets these fields by name, so renaming one here needs the same change there.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

/**
 * The patient of an appointment, as the calendar shows it.
 */
public class PatientCard extends SugarRecord {
    @Expose
    public String userId;
    @Expose
    public String firstName;
    @Expose
    public String localPatientName;
    @Expose
    public String mobileNumber;
    @Expose
    public String secMobile;

    public String getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLocalPatientName() {
        return localPatientName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getSecMobile() {
        return secMobile;
    }
}
