package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.List;

public class HeaderSetup extends SugarRecord {

    @Expose
    @Ignore
    public PatientDetails patientDetails;

    public PatientDetails getPatientDetails() {
        return patientDetails;
    }

    public void setPatientDetails(PatientDetails patientDetails) {
        this.patientDetails = patientDetails;
    }

    /** Whether the clinic prints on its own letterhead image instead of the text header. */
    @Expose
    public Boolean customHeader;
    /** The letterhead image (UPDATE_PRINT_SETTING_FILE). */
    @Expose
    public String headerImageUrl;
    /** The header's left and right text lines. */
    @Expose
    @Ignore
    public List<RightText> topLeftText;
    @Expose
    @Ignore
    public List<RightText> topRightText;
}
