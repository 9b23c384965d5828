package com.pelveren.healthcocoplus.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Body of WebDataServiceImpl.addMedicalFamilyHistory: disease ids added to a patient's medical and
 * family history.
 */
public class AddMedicalFamilyHistoryRequest {

    @Expose
    public String patientId;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public List<String> addMedical;
    @Expose
    public List<String> addFamily;
}
