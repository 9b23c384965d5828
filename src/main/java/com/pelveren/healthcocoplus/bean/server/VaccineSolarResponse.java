/*
 * Holds one vaccine record in public fields with matching getters and setters; the Parcelable
 * wrapper reads and writes these fields by their names.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.dsl.Unique;

public class VaccineSolarResponse {
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String longName;
    @Expose
    public String name;
    /**
     * Nullable Integer; a null value survives parcelling through the wrapper's presence flag.
     */
    @Expose
    public Integer periodTime;
    @Expose
    public String duration;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getLongName() {
        return longName;
    }

    public String getName() {
        return name;
    }

    public Integer getPeriodTime() {
        return periodTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPeriodTime(Integer periodTime) {
        this.periodTime = periodTime;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
