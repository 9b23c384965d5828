/*
 * Holds one time slot as a time string and a nullable Boolean availability flag, both exposed to
 * Gson, with accessors that only read and assign.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;

public class AvailableTimeSlots {

    @Expose
    public Boolean isAvailable;

    @Expose
    public String time;

    public Boolean getIsAvailable() {
        return isAvailable;
    }

    public String getTime() {
        return time;
    }

    public void setIsAvailable(Boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
