/*
 * Plain request object for Gson, not a Sugar record, so nothing here is stored locally. Callers
 * fill it through setters and serialization reads the @Expose fields; there are no getters. The
 * three enum fields go out in Gson's enum form, so renaming a constant in FeedbackType, AppType or
 * DeviceType changes what the server receives.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.pelveren.healthcocoplus.enums.AppType;
import com.pelveren.healthcocoplus.enums.DeviceType;
import com.pelveren.healthcocoplus.enums.FeedbackType;

/**
 * Body of the feedback call.
 */
public class Feedback {

    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public String explanation;
    @Expose
    public FeedbackType type;
    @Expose
    public AppType appType;
    @Expose
    public DeviceType deviceType;
    /**
     * Free-form device description; nothing here checks or formats it.
     */
    @Expose
    public String deviceInfo;

    public void setAppType(AppType appType) {
        this.appType = appType;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setType(FeedbackType type) {
        this.type = type;
    }
}
