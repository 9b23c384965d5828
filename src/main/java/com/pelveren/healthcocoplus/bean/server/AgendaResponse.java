/*
 * A database record, stored through Sugar ORM's SugarRecord, for one agenda entry that Gson fills
 * from and writes to JSON; only the @Expose fields are serialized. The fields are public and the
 * getters and setters read and write them directly with no checks, so either path can be used. The
 * nested schedule is carried as a SessionWorkingHours object.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;

public class AgendaResponse extends SugarRecord {
    /**
     * Class-name constant kept for callers, such as log tags; it is static, so the ORM and Gson
     * leave it out.
     */
    public static final String TAG = "AgendaResponse";

    @Expose
    public boolean discarded;
    @Expose
    public String colorCode;
    @Expose
    public String title;
    @Expose
    public String uniqueId;
    @Expose
    public long onDate;
    /**
     * The field name starts with a capital letter, unlike the accessors; Gson and other
     * reflection-based tools see the field name, so renaming it changes what they read and write.
     */
    @Expose
    public String ConferenceId;
    @Expose
    public String titleImage;
    @Expose
    public com.pelveren.healthcocoplus.bean.server.SessionWorkingHours schedule;


    public AgendaResponse() {
        super();
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getConferenceId() {
        return ConferenceId;
    }

    public long getOnDate() {
        return onDate;
    }

    public com.pelveren.healthcocoplus.bean.server.SessionWorkingHours getSchedule() {
        return schedule;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public boolean isDiscarded() {
        return discarded;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setConferenceId(String conferenceId) {
        ConferenceId = conferenceId;
    }

    public void setDiscarded(boolean discarded) {
        this.discarded = discarded;
    }

    public void setOnDate(long onDate) {
        this.onDate = onDate;
    }

    public void setSchedule(com.pelveren.healthcocoplus.bean.server.SessionWorkingHours schedule) {
        this.schedule = schedule;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

}
