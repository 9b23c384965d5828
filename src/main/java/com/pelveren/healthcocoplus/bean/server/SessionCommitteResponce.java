/*
 * Holds six string fields as a Sugar ORM row that Gson fills through @Expose. Getters cover four
 * of them; uniqueId and role are reached only by field, as the parcel wrapper does through
 * InjectionUtil.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class SessionCommitteResponce extends SugarRecord {
    @Expose
    public String uniqueId;
    @Expose
    public String speakerId;
    @Expose
    public String firstName;
    @Expose
    public String role;
    @Expose
    public String profileImage;
    @Expose
    public String description;

    public String getSpeakerId() {
        return speakerId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getDescription() {
        return description;
    }
}
