/*
 * Stores eleven on/off switches for patient details on a printed header, as a Sugar ORM record
 * whose fields Gson may fill. Most flags have a getter and a setter; showName, showPID and
 * showResourceId have setters only and are read through their public fields.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

/**
 * Which patient details the print header shows.
 */
public class PatientDetails extends SugarRecord {
    /**
     * Every flag is a primitive boolean, so each starts false and a new instance shows no detail
     * until its flags are set.
     */
    @Expose
    public boolean showName;
    @Expose
    public boolean showPID;
    @Expose
    public boolean showMobileNumber;
    @Expose
    public boolean showDOB;
    @Expose
    public boolean showGender;
    @Expose
    public boolean showDate;
    @Expose
    public boolean showHospitalId;
    /**
     * The name showReferedBy is also the JSON key Gson matches and the basis of the Sugar column,
     * so renaming it changes what is read and stored.
     */
    @Expose
    public boolean showReferedBy;
    @Expose
    public boolean showBloodGroup;
    @Expose
    public boolean showCity;
    @Expose
    public boolean showResourceId;

    /**
     * No getter matches this setter; readers use the public showName field.
     */
    public void setShowName(boolean showName) {
        this.showName = showName;
    }

    /**
     * Likewise showPID is set here and read from the field.
     */
    public void setShowPID(boolean showPID) {
        this.showPID = showPID;
    }

    public boolean getShowMobileNumber() {
        return showMobileNumber;
    }

    public void setShowMobileNumber(boolean showMobileNumber) {
        this.showMobileNumber = showMobileNumber;
    }

    public boolean getShowDOB() {
        return showDOB;
    }

    public void setShowDOB(boolean showDOB) {
        this.showDOB = showDOB;
    }

    public boolean getShowGender() {
        return showGender;
    }

    public void setShowGender(boolean showGender) {
        this.showGender = showGender;
    }

    public boolean getShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public boolean getShowHospitalId() {
        return showHospitalId;
    }

    public void setShowHospitalId(boolean showHospitalId) {
        this.showHospitalId = showHospitalId;
    }

    public boolean getShowReferedBy() {
        return showReferedBy;
    }

    public void setShowReferedBy(boolean showReferedBy) {
        this.showReferedBy = showReferedBy;
    }

    public boolean getShowBloodGroup() {
        return showBloodGroup;
    }

    public void setShowBloodGroup(boolean showBloodGroup) {
        this.showBloodGroup = showBloodGroup;
    }

    public boolean getShowCity() {
        return showCity;
    }

    public void setShowCity(boolean showCity) {
        this.showCity = showCity;
    }

    /**
     * showResourceId also has no getter.
     */
    public void setShowResourceId(boolean showResourceId) {
        this.showResourceId = showResourceId;
    }
}
