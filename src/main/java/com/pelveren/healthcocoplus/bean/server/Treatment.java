/*
 * Holds one patient treatment as a Sugar ORM row, with Gson @Expose marks on every field for JSON
 * mapping. The ids, times, discarded flag and boxed totals are stored as columns. The discount,
 * the item list and the appointment request are marked @Ignore, so they exist only on the
 * in-memory object and in JSON, and they are not filled from the table on a database load.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.pelveren.healthcocoplus.bean.AppointmentRequest;

import java.util.List;

/**
 * A patient treatment of the EMR with its items and totals.
 */
public class Treatment extends SugarRecord {
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String uniqueEmrId;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public String patientId;
    @Expose
    public String createdBy;
    /**
     * These boxed Long, Boolean and Double fields can be null, unlike primitives, so callers must
     * check them before unboxing.
     */
    @Expose
    public Long createdTime;
    @Expose
    public Long updatedTime;
    @Expose
    public Boolean discarded;
    @Expose
    public Double totalCost;
    @Ignore
    @Expose
    public UnitValue totalDiscount;
    @Expose
    public Double grandTotal;
    @Ignore
    @Expose
    public List<TreatmentItem> treatments;
    @Ignore
    @Expose
    public AppointmentRequest appointmentRequest;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUniqueEmrId() {
        return uniqueEmrId;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public void setDiscarded(Boolean discarded) {
        this.discarded = discarded;
    }

    public Double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(Double totalCost) {
        this.totalCost = totalCost;
    }

    public UnitValue getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(UnitValue totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public Double getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(Double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public List<TreatmentItem> getTreatments() {
        return treatments;
    }

    public void setAppointmentRequest(AppointmentRequest appointmentRequest) {
        this.appointmentRequest = appointmentRequest;
    }
}
