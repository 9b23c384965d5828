package com.pelveren.healthcocoplus.bean.server;

import java.util.ArrayList;

import unnamed.BaseBean;
import unnamed.Exposed;
import unnamed.IgnoredField;
import unnamed.UniqueField;

public class VaccineBrandAssociationRequest extends BaseBean {
    @Exposed
    public String name;
    @UniqueField
    @Exposed
    public String uniqueId;
    @IgnoredField
    @Exposed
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
