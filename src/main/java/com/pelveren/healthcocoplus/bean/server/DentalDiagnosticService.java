package com.pelveren.healthcocoplus.bean.server;

import com.pelveren.healthcocoplus.enums.DentalImagingServiceType;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;

/**
 * Server bean for a dental diagnostic service. Its fields are read and written by name through
 * InjectionUtil in the parcel wrapper, so renaming one breaks parcelling.
 */
public class DentalDiagnosticService extends SugarRecord {
    @Expose
    public Boolean discarded;
    @Expose
    public String name;
    @Expose
    public DentalImagingServiceType type;


    public Boolean getDiscarded() {
        return discarded;
    }

    public String getName() {
        return name;
    }

    public DentalImagingServiceType getType() {
        return type;
    }

    public void setDiscarded(Boolean discarded) {
        this.discarded = discarded;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(DentalImagingServiceType type) {
        this.type = type;
    }
}
