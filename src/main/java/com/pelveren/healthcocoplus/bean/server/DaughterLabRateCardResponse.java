/*
 * A Sugar ORM record with a specimen string stored as a column and a list of rate card test
 * associations that @Ignore keeps out of the table; Gson @Expose marks both, and plain getters and
 * setters hand out and replace them.
 */
package com.pelveren.healthcocoplus.bean.server;

import java.util.ArrayList;

import com.orm.dsl.Ignore;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class DaughterLabRateCardResponse extends SugarRecord {
    @Expose
    @Ignore
    public ArrayList<RateCardTestAssociation> rateCards;
    @Expose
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
