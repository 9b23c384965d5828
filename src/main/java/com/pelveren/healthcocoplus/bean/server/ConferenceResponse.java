/*
 * Sugar ORM record and Gson model in which the @Expose fields make up the JSON and the two
 * JSON-string fields are stored only. The accessors only read and write the public fields. The two
 * setDiscarded overloads accept both primitive and boxed values.
 */
package com.pelveren.healthcocoplus.bean.server;

import java.util.List;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Unique;

public class ConferenceResponse extends SugarRecord {
    /**
     * A Boolean, so it can be null as well as true or false. isDiscarded and getDiscarded both
     * return it as it is, so unboxing a null result throws NullPointerException.
     */
    @Expose
    public Boolean discarded;
    @Expose
    public ConferenceAddress address;
    /**
     * toDate and fromDate are primitive longs, so each defaults to 0 when never set and cannot
     * hold null.
     */
    @Expose
    public long toDate;
    @Expose
    public String description;
    @Expose
    public String title;
    @Expose
    public long fromDate;
    @Expose
    public String titleImage;
    @Expose
    public List<OrganizingCommitteeResponse> speakers;
    @Expose
    public List<OrganizingCommitteeResponse> commiteeMember;
    @Expose
    public List<String> specialities;
    @Unique
    @Expose
    public String uniqueId;
    public String addressJsonString;
    public String specialitesJsonString;

    public ConferenceAddress getAddress() {
        return address;
    }

    public String getAddressJsonString() {
        return addressJsonString;
    }

    public List<OrganizingCommitteeResponse> getCommiteeMember() {
        return commiteeMember;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getDiscarded() {
        return discarded;
    }

    public long getFromDate() {
        return fromDate;
    }

    public List<OrganizingCommitteeResponse> getSpeakers() {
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

    public long getToDate() {
        return toDate;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Boolean isDiscarded() {
        return discarded;
    }

    public void setAddress(ConferenceAddress address) {
        this.address = address;
    }

    public void setAddressJsonString(String addressJsonString) {
        this.addressJsonString = addressJsonString;
    }

    public void setCommiteeMember(List<OrganizingCommitteeResponse> commiteeMember) {
        this.commiteeMember = commiteeMember;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The argument is autoboxed into the Boolean field. A null argument picks the Boolean overload
     * below, since null cannot become a boolean.
     */
    public void setDiscarded(boolean discarded) {
        this.discarded = discarded;
    }

    public void setDiscarded(Boolean discarded) {
        this.discarded = discarded;
    }

    public void setFromDate(long fromDate) {
        this.fromDate = fromDate;
    }

    public void setSpeakers(List<OrganizingCommitteeResponse> speakers) {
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

    public void setToDate(long toDate) {
        this.toDate = toDate;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
