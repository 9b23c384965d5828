/*
 * Holds a due date, a duration string and a list of VaccineResponse entries, with plain getters
 * and setters. @Expose marks each field for Gson when only exposed fields are serialized.
 */
package com.pelveren.healthcocoplus.bean.server;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;

public class VaccineCustomResponse {
    /**
     * A boxed Long, so a missing due date stays null, and the parcel code writes a flag for it.
     */
    @Expose
    public Long dueDate;
    @Expose
    public String duration;
    @Expose
    public ArrayList<VaccineResponse> vaccineResponse;

    public Long getDueDate() {
            return dueDate;
    }

    public String getDuration() {
            return duration;
    }

    public ArrayList<VaccineResponse> getVaccineResponse() {
            return vaccineResponse;
    }

    public void setDueDate(Long dueDate) {
            this.dueDate = dueDate;
    }

    public void setDuration(String duration) {
            this.duration = duration;
    }

    public void setVaccineResponse(ArrayList<VaccineResponse> vaccineResponse) {
            this.vaccineResponse = vaccineResponse;
    }
}
