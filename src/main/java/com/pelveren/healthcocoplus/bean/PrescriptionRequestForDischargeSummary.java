/*
 * Groups an advice text and a list of DrugItem entries under a uniqueId, for a prescription inside
 * a discharge summary.
 */
package com.pelveren.healthcocoplus.bean;

import com.pelveren.healthcocoplus.bean.server.DrugItem;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.orm.dsl.Unique;

public class PrescriptionRequestForDischargeSummary {

    @Unique
    @Expose
    public String uniqueId;

    @Expose
    public String advice;

    @Expose
    public List<DrugItem> items;

    public String getAdvice() {
        return advice;
    }

    public List<DrugItem> getItems() {
        return items;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public void setItems(List<DrugItem> items) {
        this.items = items;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
