/*
 * Stores one reference text owned by a doctor, location and hospital as a Sugar ORM row. uniqueId
 * is a unique column, and Gson reads and writes the @Expose fields.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Unique;

public class Reference extends SugarRecord {
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String reference;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public Long createdTime;
    @Expose
    public Long updatedTime;
    @Expose
    public Boolean discarded;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
