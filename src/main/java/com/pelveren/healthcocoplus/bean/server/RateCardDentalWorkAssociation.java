/*
 * Links a rate card to a dental work as a Sugar record with a unique uniqueId, both ids, an
 * in-memory DentalWork that is @Ignore and so not stored by Sugar, a nullable cost and an int eta.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

/**
 * A dental work on a rate card with its price and days to deliver (eta).
 */
public class RateCardDentalWorkAssociation extends SugarRecord {
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String rateCardId;
    @Expose
    public String dentalWorkId;
    @Ignore
    @Expose
    public DentalWork dentalWork;
    @Expose
    public Double cost;
    @Expose
    public int eta;

    public String getUniqueId() {
        return uniqueId;
    }

    public DentalWork getDentalWork() {
        return dentalWork;
    }

    public Double getCost() {
        return cost;
    }

    public int getEta() {
        return eta;
    }
}
