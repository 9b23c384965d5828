/*
 * Holds the three lists of DentalImagingData carried by one imaging response, fovs, cbdtQuadrants
 * and cbdtArchs, each with a plain getter and setter.
 */
package com.pelveren.healthcocoplus.bean.server;

import java.util.ArrayList;

import com.orm.dsl.Ignore;
import com.google.gson.annotations.Expose;

public class DentalImagingDataResponse {

    @Ignore
    @Expose
    public ArrayList<DentalImagingData> cbdtArchs;
    @Ignore
    @Expose
    public ArrayList<DentalImagingData> cbdtQuadrants;
    @Ignore
    @Expose
    public ArrayList<DentalImagingData> fovs;

    public ArrayList<DentalImagingData> getCbdtArchs() {
        return cbdtArchs;
    }

    public ArrayList<DentalImagingData> getCbdtQuadrants() {
        return cbdtQuadrants;
    }

    public ArrayList<DentalImagingData> getFovs() {
        return fovs;
    }

    public void setCbdtArchs(ArrayList<DentalImagingData> cbdtArchs) {
        this.cbdtArchs = cbdtArchs;
    }

    public void setCbdtQuadrants(ArrayList<DentalImagingData> cbdtQuadrants) {
        this.cbdtQuadrants = cbdtQuadrants;
    }

    public void setFovs(ArrayList<DentalImagingData> fovs) {
        this.fovs = fovs;
    }
}
