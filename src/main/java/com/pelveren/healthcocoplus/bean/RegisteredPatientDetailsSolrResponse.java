/*
 * The patient list and totalSize are filled separately from the JSON. totalSize is not computed
 * from patients, so it reads 0 when absent and need not equal patients.size().
 */
package com.pelveren.healthcocoplus.bean;

import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;

/**
 * Handles response for register patient list
 */
public class RegisteredPatientDetailsSolrResponse {
    @Expose
    public ArrayList<RegisteredPatientDetailsUpdated> patients;
    @Expose
    public int totalSize;

    public ArrayList<RegisteredPatientDetailsUpdated> getPatients() {
        return patients;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setPatients(ArrayList<RegisteredPatientDetailsUpdated> patients) {
        this.patients = patients;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
