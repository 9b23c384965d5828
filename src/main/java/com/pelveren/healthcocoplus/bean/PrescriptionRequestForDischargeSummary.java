package com.pelveren.healthcocoplus.bean;

import com.pelveren.healthcocoplus.bean.server.DrugItem;

import java.util.List;

import unnamed.Column;
import unnamed.PrimaryKey;

public class PrescriptionRequestForDischargeSummary {

    /**
     * uniqueId is the primary key. items holds DrugItem entries as one column and stays null until
     * set.
     */
    @PrimaryKey
    @Column
    public String uniqueId;

    @Column
    public String advice;

    @Column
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
