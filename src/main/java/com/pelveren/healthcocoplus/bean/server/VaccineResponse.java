/*
 * Holds one vaccine entry of a patient's schedule as a Sugar record, read from and sent to the
 * server through Gson's exposed fields. Only givenDate and selected have setters.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Unique;
import com.pelveren.healthcocoplus.enums.VaccineStatus;

/**
 * A vaccine of a patient's schedule. selected marks it picked on screen; it is not sent.
 */
public class VaccineResponse extends SugarRecord {
    /**
     * Carries Sugar's unique constraint, so the table can hold only one row per value.
     */
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String vaccineId;
    @Expose
    public String name;
    @Expose
    public String patientId;
    @Expose
    public String duration;
    /**
     * dueDate and givenDate are boxed Long values and stay null when absent; givenDate can be
     * changed through setGivenDate.
     */
    @Expose
    public Long dueDate;
    @Expose
    public Long givenDate;
    @Expose
    public VaccineStatus status;
    @Expose
    public String vaccineBrandId;
    public boolean selected;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getVaccineId() {
        return vaccineId;
    }

    public String getName() {
        return name;
    }

    public String getDuration() {
        return duration;
    }

    public Long getDueDate() {
        return dueDate;
    }

    public Long getGivenDate() {
        return givenDate;
    }

    public void setGivenDate(Long givenDate) {
        this.givenDate = givenDate;
    }

    public VaccineStatus getStatus() {
        return status;
    }

    public String getVaccineBrandId() {
        return vaccineBrandId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
