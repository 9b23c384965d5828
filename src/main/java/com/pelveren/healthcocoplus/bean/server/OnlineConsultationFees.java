/*
 * Holds the online consultation fee for one DoctorConsultationType, a cost amount and a
 * pelverenCharges amount, as a Sugar ORM record whose @Expose fields Gson maps.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.pelveren.healthcocoplus.enums.DoctorConsultationType;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;

/**
 * both amounts are boxed Doubles and may be null; unboxing a null from getCost or
 * getPelverenCharges throws NullPointerException.
 */
public class OnlineConsultationFees extends SugarRecord {
    /**
     * May be null; the parcel form writes a null name string and reads it back as null.
     */
    @Expose
    public DoctorConsultationType consultationType;

    @Expose
    public Double cost;
    @Expose
    public Double pelverenCharges;

    public DoctorConsultationType getConsultationType() {
        return consultationType;
    }

    public Double getCost() {
        return cost;
    }

    public Double getPelverenCharges() {
        return pelverenCharges;
    }

    public void setConsultationType(DoctorConsultationType consultationType) {
        this.consultationType = consultationType;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public void setPelverenCharges(Double pelverenCharges) {
        this.pelverenCharges = pelverenCharges;
    }

}
