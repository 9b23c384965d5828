/*
 * Holds patient counts and a percentage change as boxed Integer and Double, so any missing figure
 * comes back null from its getter. Nothing here computes the percentage from the counts; it is
 * taken as sent.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;

public class AnalyticsPatientData {

    @Expose
    public Integer totalPatient;
    @Expose
    public Integer totalVisitedPatient;
    @Expose
    public Integer totalNewPatient;
    @Expose
    public Double changeInTotalPatientInPercent;

    public Double getChangeInTotalPatientInPercent() {
        return changeInTotalPatientInPercent;
    }

    public Integer getTotalNewPatient() {
        return totalNewPatient;
    }

    public Integer getTotalPatient() {
        return totalPatient;
    }

    public Integer getTotalVisitedPatient() {
        return totalVisitedPatient;
    }
}
