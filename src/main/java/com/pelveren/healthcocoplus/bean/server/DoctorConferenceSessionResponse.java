/*
 * Holds one conference session as a Sugar ORM record that Gson also fills, with getters and
 * setters over public fields. The list and nested-object fields carry @Ignore, so the ORM does not
 * store them as columns. The *JsonString fields are plain String columns without @Expose, so a
 * Gson instance limited to exposed fields skips them. The parcel wrapper copies every field,
 * including the ignored ones and the JSON strings.
 */
package com.pelveren.healthcocoplus.bean.server;

import java.util.List;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

/**
 * Conference session record. DoctorConferenceSessionResponse$$Parcelable reads and writes these
 * fields by name through InjectionUtil, so renaming a field requires the same change to the string
 * names used there.
 */
public class DoctorConferenceSessionResponse extends SugarRecord {
    /**
     * Constant string for use as a log tag; it plays no part in storage or parceling.
     */
    public static final String TAG = "DoctorConferenceSessionResponse";
    @Unique
    @Expose
    public String uniqueId;


    public SessionAddress getAddress() {
        return address;
    }

    public String getAddressJsonString() {
        return addressJsonString;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getDiscarded() {
        return discarded;
    }

    public Integer getNoOfQuestion() {
        return noOfQuestion;
    }

    /**
     * onDate is a primitive long, so an unset value reads as 0 rather than null.
     */
    public long getOnDate() {
        return onDate;
    }

    public SessionWorkingHours getSchedule() {
        return schedule;
    }

    public String getSchedulesJsonString() {
        return schedulesJsonString;
    }

    public List<SessionCommitteResponce> getSpeakers() {
        return speakers;
    }

    public String getSpecialitesJsonString() {
        return specialitesJsonString;
    }

    public List<String> getSpecialities() {
        return specialities;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public List<String> getTopics() {
        return topics;
    }

    public String getTopicsJsonString() {
        return topicsJsonString;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setAddress(SessionAddress address) {
        this.address = address;
    }

    public void setAddressJsonString(String addressJsonString) {
        this.addressJsonString = addressJsonString;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscarded(Boolean discarded) {
        this.discarded = discarded;
    }

    public void setNoOfQuestion(Integer noOfQuestion) {
        this.noOfQuestion = noOfQuestion;
    }

    public void setOnDate(long onDate) {
        this.onDate = onDate;
    }

    public void setSchedule(SessionWorkingHours schedule) {
        this.schedule = schedule;
    }

    public void setSchedulesJsonString(String schedulesJsonString) {
        this.schedulesJsonString = schedulesJsonString;
    }

    public void setSpeakers(List<SessionCommitteResponce> speakers) {
        this.speakers = speakers;
    }

    public void setSpecialitesJsonString(String specialitesJsonString) {
        this.specialitesJsonString = specialitesJsonString;
    }

    public void setSpecialities(List<String> specialities) {
        this.specialities = specialities;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    public void setTopics(List<String> topics) {
        this.topics = topics;
    }

    public void setTopicsJsonString(String topicsJsonString) {
        this.topicsJsonString = topicsJsonString;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Expose
    public String description;

    @Expose
    public String title;

    @Expose
    public String titleImage;

    @Expose
    public String conferenceId;

    /**
     * Primitive long: it defaults to 0 when missing from JSON and is parcelled without a null
     * marker.
     */
    @Expose
    public long onDate;

    /**
     * Boxed Integer so an absent count stays null instead of 0; the parcel wrapper keeps that
     * distinction with a -1 marker.
     */
    @Expose
    public Integer noOfQuestion;

    /**
     * Boxed Boolean, so it can be null, true or false; all three states survive parceling.
     */
    @Expose
    public Boolean discarded;

    @Expose
    @Ignore
    public SessionWorkingHours schedule;

    @Expose
    @Ignore
    public SessionAddress address;

    @Expose
    @Ignore
    public List<SessionCommitteResponce> speakers;

    @Expose
    @Ignore
    public List<String> topics;

    public String topicsJsonString;

    public String addressJsonString;

    public String schedulesJsonString;

    public String specialitesJsonString;

    @Expose
    @Ignore
    public List<String> specialities;
}
