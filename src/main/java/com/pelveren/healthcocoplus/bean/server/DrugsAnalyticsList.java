package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The most prescribed drugs of one period, the drug counterpart of DiagnosisTestAnalytics.
 */
public class DrugsAnalyticsList {

    @Expose
    public Long date;
    @Expose
    public List<Drug> drugs;

    public Long getDate() {
        return date;
    }

    public List<Drug> getDrugs() {
        return drugs;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public void setDrugs(List<Drug> drugs) {
        this.drugs = drugs;
    }
}
