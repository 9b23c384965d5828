package com.pelveren.healthcocoplus.bean;

import com.google.gson.annotations.Expose;
import com.pelveren.healthcocoplus.bean.server.FileDetails;

/** A photo or logo to add to a clinic (ADD_CLINIC_IMAGE, ADD_CLINIC_LOGO). */
public class ClinicImageToSend {
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public FileDetails image;
}
