package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

/**
 * Time of a conference session, hours of the day as decimals.
 */
public class SessionWorkingHours extends SugarRecord {
    @Expose
    public Float fromTime;
    @Expose
    public Float toTime;

    public Float getFromTime() {
        return fromTime;
    }

    public Float getToTime() {
        return toTime;
    }
}
