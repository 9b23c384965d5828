/*
 * Serves as both a Gson-exposed JSON shape and a Sugar ORM row for a user, with public fields,
 * plain accessors and no other logic. User$$Parcelable copies fields by their name strings, so
 * renaming a field here needs the same change there.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.pelveren.healthcocoplus.enums.RoleType;
import com.pelveren.healthcocoplus.enums.UserState;

import java.util.ArrayList;

/**
 * The signed-in doctor (or a doctor picked on a screen). foreignLocationId and foreignHospitalId name
 * the clinic the user works in now: the login answer carries them, and picking a clinic changes them.
 */
public class User extends SugarRecord {
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String username;
    @Expose
    public String password;
    @Expose
    public String firstName;
    @Expose
    public String lastName;
    @Expose
    public String emailAddress;
    @Expose
    public String mobileNumber;
    @Expose
    public UserState userState;
    @Ignore
    @Expose
    public ArrayList<RoleType> roleTypes;
    @Ignore
    @Expose
    public AssignedUserUiPermissions uiPermissions;
    @Expose
    public String foreignLocationId;
    @Expose
    public String foreignHospitalId;
    /**
     * These flags are primitive, so absent JSON or a new object reads as false, never null.
     */
    @Expose
    public boolean isLab;
    @Expose
    public boolean isClinic;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public UserState getUserState() {
        return userState;
    }

    public ArrayList<RoleType> getRoleTypes() {
        return roleTypes;
    }

    public void setRoleTypes(ArrayList<RoleType> roleTypes) {
        this.roleTypes = roleTypes;
    }

    public AssignedUserUiPermissions getUiPermissions() {
        return uiPermissions;
    }

    public String getForeignLocationId() {
        return foreignLocationId;
    }

    public void setForeignLocationId(String foreignLocationId) {
        this.foreignLocationId = foreignLocationId;
    }

    public String getForeignHospitalId() {
        return foreignHospitalId;
    }

    public void setForeignHospitalId(String foreignHospitalId) {
        this.foreignHospitalId = foreignHospitalId;
    }

    public boolean isLab() {
        return isLab;
    }

    public boolean isClinic() {
        return isClinic;
    }

    /** The doctor's parent specialities (e.g. "Pediatrician"), as the calendar rows read them. */
    @Ignore
    @Expose
    public java.util.List<String> parentSpecialities;

    public java.util.List<String> getParentSpecialities() {
        return parentSpecialities;
    }
}
