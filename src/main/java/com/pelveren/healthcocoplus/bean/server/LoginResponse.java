package com.pelveren.healthcocoplus.bean.server;

import java.util.ArrayList;
import java.util.List;

import unnamed.NestedParcelAnnotation;
import unnamed.PrimaryKey;
import unnamed.Column;
import unnamed.BaseBean;

/**
 * Login payload keyed by foreignUserId. The nested user, hospital and hospital list are marked for
 * nested parcelling.
 */
public class LoginResponse extends BaseBean {

    @NestedParcelAnnotation
    @Column
    public User user;

    @NestedParcelAnnotation
    @Column
    public Hospital hospital;

    @PrimaryKey
    public String foreignUserId;

    @NestedParcelAnnotation
    @Column
    public Boolean isEmailVerified = false;

    @Column
    public Boolean isTempPassword = false;

    @NestedParcelAnnotation
    @Column
    public List<Hospital> hospitals;

    public Boolean getEmailVerified() {
        return isEmailVerified;
    }

    public String getForeignUserId() {
        return foreignUserId;
    }

    public Hospital getHospital() {
        return hospital;
    }

    /**
     * Never returns null. A missing list is replaced by a new empty list that is kept on this
     * object, so items added through the result stay.
     */
    public List<Hospital> getHospitals() {
        if(hospitals==null){
        hospitals=new ArrayList<>();
        }
        return hospitals;
    }

    /**
     * This getter and getTempPassword read the same field, and both setters write it, so either
     * name pair gives the same value.
     */
    public Boolean getIsTempPassword() {
        return isTempPassword;
    }

    public Boolean getTempPassword() {
        return isTempPassword;
    }

    public User getUser() {
        return user;
    }

    public void setEmailVerified(Boolean emailVerified) {
        isEmailVerified = emailVerified;
    }

    public void setForeignUserId(String foreignUserId) {
        this.foreignUserId = foreignUserId;
    }

    public void setHospital(Hospital hospital) {
        this.hospital = hospital;
    }

    public void setHospitals(List<Hospital> hospitals) {
        this.hospitals = hospitals;
    }

    public void setIsTempPassword(Boolean tempPassword) {
        isTempPassword = tempPassword;
    }

    public void setTempPassword(Boolean tempPassword) {
        isTempPassword = tempPassword;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
