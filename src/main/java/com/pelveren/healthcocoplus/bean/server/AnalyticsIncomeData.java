/*
 * Holds a title and a doctor name with three Double amounts (cost, discount and tax) as a Gson
 * bean. Each field is an @Expose field keyed in JSON by its own name, with a getter and setter
 * that pass values through unchanged.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;

public class AnalyticsIncomeData {
    /**
     * No net amount is derived here, so combining cost, discount and tax is left to the caller,
     * and any of them may be null when its key is missing.
     */
    @Expose
    public Double cost;
    @Expose
    public Double discount;
    @Expose
    public String doctorName;
    @Expose
    public Double tax;
    @Expose
    public String title;

    public Double getCost() {
        return cost;
    }

    public Double getDiscount() {
        return discount;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public Double getTax() {
        return tax;
    }

    public String getTitle() {
        return title;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
