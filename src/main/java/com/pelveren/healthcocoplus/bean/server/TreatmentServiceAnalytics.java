package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;

/**
 * A treatment service and how often it was given in the chosen period.
 */
public class TreatmentServiceAnalytics {
    @Expose
    public String name;
    @Expose
    public Integer count;

    public String getName() {
        return name;
    }

    public Integer getCount() {
        return count;
    }
}
