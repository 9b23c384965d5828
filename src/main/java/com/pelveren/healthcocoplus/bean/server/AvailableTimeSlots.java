package com.pelveren.healthcocoplus.bean.server;

import unnamed.ig1;

public class AvailableTimeSlots {

    @ig1
    public Boolean isAvailable;

    @ig1
    public String time;

    /**
     * isAvailable is a boxed Boolean and may be null, so unboxing it can throw.
     */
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
