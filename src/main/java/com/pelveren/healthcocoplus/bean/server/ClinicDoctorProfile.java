/*
 * Describes a doctor as listed for a clinic, read from server JSON through Gson @Expose and stored
 * as a Sugar ORM row. The specialities list and the nested DoctorClinicProfile are marked @Ignore.
 * They therefore travel in JSON and in parcels but are not saved with the row, and they stay null
 * on a profile loaded from the database.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import java.util.List;

public class ClinicDoctorProfile extends SugarRecord {

    @Expose
    @Unique
    public String uniqueId;
    @Expose
    public String title;
    @Expose
    public String firstName;
    @Expose
    public String emailAddress;
    @Expose
    @Ignore
    public List<String> specialities;
    /**
     * This is a boxed Boolean, so it is null when absent, and callers of getShowDoctorInCalender
     * must check it before unboxing.
     */
    @Expose
    public Boolean isShowDoctorInCalender;
    @Expose
    @Ignore
    public DoctorClinicProfile doctorClinicProfile;
    @Expose
    public String locationId;
    @Expose
    public String imageUrl;

    public DoctorClinicProfile getDoctorClinicProfile() {
        return doctorClinicProfile;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Boolean getShowDoctorInCalender() {
        return isShowDoctorInCalender;
    }

    public List<String> getSpecialities() {
        return specialities;
    }

    public String getTitle() {
        return title;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    /**
     * The first name after the title; a profile without a title is shown with "Dr.".
     */
    public String getFirstNameWithTitle() {
        // The title is trimmed but firstName is not, and a null firstName becomes empty. So a
        // title of " Prof. " with no first name yields "Prof. " with a trailing space.
        return (title == null || title.trim().isEmpty() ? "Dr." : title.trim()) + " " + (firstName == null ? "" : firstName);
    }
}
