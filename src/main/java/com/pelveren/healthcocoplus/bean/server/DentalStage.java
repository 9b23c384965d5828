/*
 * Holds one stage record (stage text, pickup and delivery times and the authorised person) with
 * plain getters and setters; as a SugarRecord it can be stored by Sugar ORM, and
 * DentalStage$$Parcelable copies these four fields plus the id by field name.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class DentalStage extends SugarRecord {

    @Expose
    public String stage;
    /**
     * Boxed Long so an unset time stays null, which the parcel code keeps apart from 0.
     */
    @Expose
    public Long pickupTime;
    @Expose
    public Long deliveryTime;
    @Expose
    public String authorisedPerson;

    public String getAuthorisedPerson() {
        return authorisedPerson;
    }

    public Long getDeliveryTime() {
        return deliveryTime;
    }

    public Long getPickupTime() {
        return pickupTime;
    }

    public String getStage() {
        return stage;
    }

    public void setAuthorisedPerson(String authorisedPerson) {
        this.authorisedPerson = authorisedPerson;
    }

    public void setDeliveryTime(Long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setPickupTime(Long pickupTime) {
        this.pickupTime = pickupTime;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

}
