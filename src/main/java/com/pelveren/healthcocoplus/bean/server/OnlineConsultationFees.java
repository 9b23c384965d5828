package com.pelveren.healthcocoplus.bean.server;

import com.pelveren.healthcocoplus.enums.DoctorConsultationType;

import unnamed.BaseBean;
import unnamed.Column;

/**
 * both amounts are boxed Doubles and may be null; unboxing a null from getCost or
 * getPelverenCharges throws NullPointerException.
 */
public class OnlineConsultationFees extends BaseBean {
    /**
     * the parcel form stores this by constant name, so renaming a constant breaks reading parcels
     * that hold the old name.
     */
    @Column
    public DoctorConsultationType consultationType;

    @Column
    public Double cost;
    @Column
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
