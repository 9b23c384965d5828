/*
 * A Sugar ORM record that ties a report image, held as a ClinicImage, to patient, location and
 * service fields. uniqueId is marked @Unique, so Sugar ORM's table allows one row per value.
 * report is marked @Ignore, so the image is kept out of the table and exists only in memory, in
 * Gson JSON and in parcels.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

public class DentalImagingReports extends SugarRecord {

    @Expose
    @Unique
    public String uniqueId;
    @Expose
    public String patientId;
    @Expose
    public String locationId;
    @Expose
    public String title;
    @Expose
    public String serviceName;
    @Expose
    public String createdBy;
    /**
     * Boxed Long, so an unknown update time stays null rather than 0.
     */
    @Expose
    public Long updatedTime;
    @Expose
    @Ignore
    public ClinicImage report;

    public String getCreatedBy() {
        return createdBy;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getPatientId() {
        return patientId;
    }

    public ClinicImage getReport() {
        return report;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTitle() {
        return title;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    /**
     * locationId is the only field in this class with a setter; the rest are read through getters
     * or the public fields.
     */
    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }
}
