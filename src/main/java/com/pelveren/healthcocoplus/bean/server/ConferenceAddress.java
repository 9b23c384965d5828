/*
 * Holds one postal address with optional map coordinates as a Sugar ORM record. Every field
 * carries @Expose, so it takes part in Gson JSON mapping when Gson is set to honour that
 * annotation. The getters simply return the public fields.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class ConferenceAddress extends SugarRecord {

    @Expose
    public String streetAddress;
    @Expose
    public String landmarkDetails;
    @Expose
    public String city;
    @Expose
    public String state;
    @Expose
    public String postalCode;
    /**
     * Boxed Double rather than double, so a missing coordinate stays null instead of reading as
     * 0.0.
     */
    @Expose
    public Double latitude;
    @Expose
    public Double longitude;

    public String getCity() {
        return city;
    }

    public String getLandmarkDetails() {
        return landmarkDetails;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getState() {
        return state;
    }

    public String getStreetAddress() {
        return streetAddress;
    }
}
