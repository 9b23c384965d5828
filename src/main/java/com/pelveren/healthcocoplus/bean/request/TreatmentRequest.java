/*
 * Groups a patient's treatments into one request: doctor, location, hospital and patient ids, the
 * creation time, the totals and the list of TreatmentItemRequest entries. It mirrors
 * InvoiceRequest but has no tax total or invoice date, and it carries uniqueEmrId where the
 * invoice has uniqueInvoiceId. Setters only assign.
 */
package com.pelveren.healthcocoplus.bean.request;

import com.google.gson.annotations.Expose;
import com.pelveren.healthcocoplus.bean.server.UnitValue;

import java.util.List;

/**
 * Body of the add and update treatment calls.
 */
public class TreatmentRequest {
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
    public Long createdTime;
    /**
     * Boxed Double and UnitValue, so totals that are not set stay null. They are not summed from
     * the treatments here, so callers must keep them matching the list.
     */
    @Expose
    public Double totalCost;
    @Expose
    public UnitValue totalDiscount;
    @Expose
    public Double grandTotal;
    @Expose
    public List<TreatmentItemRequest> treatments;

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUniqueEmrId(String uniqueEmrId) {
        this.uniqueEmrId = uniqueEmrId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setTotalCost(Double totalCost) {
        this.totalCost = totalCost;
    }

    public void setTotalDiscount(UnitValue totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public void setGrandTotal(Double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setTreatments(List<TreatmentItemRequest> treatments) {
        this.treatments = treatments;
    }
}
