/*
 * A Sugar ORM record for a dental imaging entry linked to a patient and location. It holds notes,
 * instructions, two Boolean flags, an update time, and lists of services and reports. The string,
 * Boolean and Long fields are stored by Sugar ORM, and @Unique on uniqueId allows only one row per
 * value. patient, location, services and reports carry @Ignore, so they stay out of the table. All
 * fields are @Expose for Gson and are parcelled through DentalImagingResponse$$Parcelable.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import java.util.List;

public class DentalImagingResponse extends SugarRecord {

    @Expose
    @Unique
    public String uniqueId;
    @Expose
    public String patientId;
    @Expose
    public String patientName;
    @Expose
    @Ignore
    public RegisteredPatientDetailsUpdated patient;
    @Expose
    public String locationId;
    @Expose
    public String locationName;
    @Expose
    @Ignore
    public Location location;
    @Expose
    public String clinicalNotes;
    @Expose
    public String specialInstructions;
    /**
     * Boxed, so an absent flag stays null instead of false; its getter is getReportsRequired,
     * while Gson by default keys it by the field name isReportsRequired.
     */
    @Expose
    public Boolean isReportsRequired;
    @Expose
    public Boolean discarded;
    @Expose
    public Long updatedTime;
    @Expose
    @Ignore
    public List<DentalImagingService> services;
    @Expose
    @Ignore
    public List<DentalImagingReports> reports;

    public String getClinicalNotes() {
        return clinicalNotes;
    }

    public Boolean getDiscarded() {
        return discarded;
    }

    public Location getLocation() {
        return location;
    }

    public String getLocationName() {
        return locationName;
    }

    public RegisteredPatientDetailsUpdated getPatient() {
        return patient;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public List<DentalImagingReports> getReports() {
        return reports;
    }

    public Boolean getReportsRequired() {
        return isReportsRequired;
    }

    public List<DentalImagingService> getServices() {
        return services;
    }

    public String getSpecialInstructions() {
        return specialInstructions;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    /**
     * updatedTime is the only field in this class with a setter.
     */
    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
