package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

/**
 * One session of a day: from and to are hours of the day as decimals (9.5 is 9:30).
 */
public class WorkingHours extends SugarRecord {
    @Expose
    public Float fromTime;
    @Expose
    public Float toTime;

    public Float getFromTime() {
        return fromTime;
    }

    public void setFromTime(Float fromTime) {
        this.fromTime = fromTime;
    }

    public Float getToTime() {
        return toTime;
    }

    public void setToTime(Float toTime) {
        this.toTime = toTime;
    }

    public WorkingHours() {
    }

    public WorkingHours(Float fromTime, Float toTime) {
        this.fromTime = fromTime;
        this.toTime = toTime;
    }
}
