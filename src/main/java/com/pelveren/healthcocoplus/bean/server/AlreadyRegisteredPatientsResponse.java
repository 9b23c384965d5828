/*
 * Holds a user id, first name, gender, a DOB and a nullable Boolean isPartOfClinic, read through
 * getters only. Nothing sets these values except Gson or direct writes to the public fields.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;

public class AlreadyRegisteredPatientsResponse {

    @Expose
    public String userId;
    @Expose
    public String firstName;
    @Expose
    public String gender;
    @Expose
    public DOB dob;
    @Expose
    public Boolean isPartOfClinic;

    public DOB getDob() {
        return dob;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public Boolean getIsPartOfClinic() {
        return isPartOfClinic;
    }

    public String getUserId() {
        return userId;
    }
}
