package com.pelveren.healthcocoplus.bean.server;

import java.util.ArrayList;

import unnamed.NestedParcelAnnotation;
import unnamed.Column;
import unnamed.BaseBean;

/**
 * rateCards may be null; the parcel form keeps a null list and an empty one distinct.
 */
public class DaughterLabRateCardResponse extends BaseBean {
    @Column
    @NestedParcelAnnotation
    public ArrayList<RateCardTestAssociation> rateCards;
    @Column
    public String specimen;

    public ArrayList<RateCardTestAssociation> getRateCards() {
        return rateCards;
    }

    public String getSpecimen() {
        return specimen;
    }

    public void setRateCards(ArrayList<RateCardTestAssociation> rateCards) {
        this.rateCards = rateCards;
    }

    public void setSpecimen(String specimen) {
        this.specimen = specimen;
    }
}
