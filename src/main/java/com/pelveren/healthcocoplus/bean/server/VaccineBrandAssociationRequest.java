/*
 * Sugar ORM record for a vaccine brand association, with an exposed name and uniqueId plus a list
 * of VaccineBrandResponse objects that Gson can map but the table does not store.
 */
package com.pelveren.healthcocoplus.bean.server;

import java.util.ArrayList;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

public class VaccineBrandAssociationRequest extends SugarRecord {
    @Expose
    public String name;
    @Unique
    @Expose
    public String uniqueId;
    @Ignore
    @Expose
    public ArrayList<VaccineBrandResponse> vaccineBrandAssociationResponses;

    public String getName() {
        return name;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public ArrayList<VaccineBrandResponse> getVaccineBrandAssociationResponses() {
        return vaccineBrandAssociationResponses;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setVaccineBrandAssociationResponses(ArrayList<VaccineBrandResponse> vaccineBrandAssociationResponses) {
        this.vaccineBrandAssociationResponses = vaccineBrandAssociationResponses;
    }
}
