/*
 * Holds one registration detail to send: a doctor id, a location id, an image as FileDetails and a
 * RegistrationDetailType. All four fields are marked Expose for Gson and carry no ORM annotations,
 * and the accessors read and write them without checks or defaults.
 */
package com.pelveren.healthcocoplus.bean.request;

import com.pelveren.healthcocoplus.bean.server.FileDetails;
import com.pelveren.healthcocoplus.enums.RegistrationDetailType;

import com.google.gson.annotations.Expose;

public class RegistrationDetailToSend {
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public FileDetails image;
    @Expose
    public RegistrationDetailType type;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public FileDetails getImage() {
        return image;
    }

    public void setImage(FileDetails image) {
        this.image = image;
    }

    public RegistrationDetailType getType() {
        return type;
    }

    public void setType(RegistrationDetailType type) {
        this.type = type;
    }
}
