package com.pelveren.healthcocoplus.bean.server;

import unnamed.Column;
import unnamed.BaseBean;

/**
 * Session day for a conference. onDate is a primitive long, so an unset value reads as 0, never
 * null.
 */
public class SessionDate extends BaseBean {

    @Column
    public String conferenceId;
    @Column
    public long onDate;

    public String getConferenceId() {
        return conferenceId;
    }

    public long getOnDate() {
        return onDate;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setOnDate(long onDate) {
        this.onDate = onDate;
    }
}
