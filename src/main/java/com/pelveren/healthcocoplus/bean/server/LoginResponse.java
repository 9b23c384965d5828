/*
 * Holds the result of a login as a Sugar ORM record that Gson can also fill from JSON. It carries
 * the user, the selected hospital, a list of hospitals and two flags. Most fields are kept out of
 * the database table. The stored columns are foreignUserId and isTempPassword, plus the id that
 * SugarRecord supplies.
 */
package com.pelveren.healthcocoplus.bean.server;

import java.util.ArrayList;
import java.util.List;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class LoginResponse extends SugarRecord {

    @Ignore
    @Expose
    public User user;

    @Ignore
    @Expose
    public Hospital hospital;

    @Unique
    public String foreignUserId;

    @Ignore
    @Expose
    public Boolean isEmailVerified = false;

    /**
     * This field is both stored and exposed, and it starts as false until JSON or a setter
     * replaces it.
     */
    @Expose
    public Boolean isTempPassword = false;

    @Ignore
    @Expose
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
     * The list is created lazily, so this getter never returns null, even after
     * setHospitals(null); the empty list it creates is kept and returned on later calls.
     */
    public List<Hospital> getHospitals() {
        if(hospitals==null){
        hospitals=new ArrayList<>();
        }
        return hospitals;
    }

    /**
     * Both getter pairs and both setter pairs read and write the same isTempPassword field.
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
