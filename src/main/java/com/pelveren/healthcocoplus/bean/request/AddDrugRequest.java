package com.pelveren.healthcocoplus.bean.request;

import com.google.gson.annotations.Expose;
import com.pelveren.healthcocoplus.bean.server.DrugType;

/**
 * Body of WebDataServiceImpl.addDrug: a custom drug added to the doctor's list.
 */
public class AddDrugRequest {

    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public String drugName;
    @Expose
    public DrugType drugType;
}
