/*
 * A Sugar ORM record pairing a conference id with one date value. onDate is a primitive long, so
 * an absent JSON value leaves it at 0 rather than null.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class SessionDate extends SugarRecord {

    @Expose
    public String conferenceId;
    @Expose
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
