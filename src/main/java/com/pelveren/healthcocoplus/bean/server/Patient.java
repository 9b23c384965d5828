/*
 * Holds a patient's email, second mobile, blood group, profession and three identity numbers as a
 * Sugar ORM record whose fields Gson may read and write, since each is marked @Expose; the class
 * has getters but no setters, so code fills the public fields directly.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.List;

/**
 * Personal details of a patient, under RegisteredPatientDetailsUpdated.patient.
 */
public class Patient extends SugarRecord {
    @Expose
    public String emailAddress;
    @Expose
    public String secMobile;
    @Expose
    public String bloodGroup;
    @Expose
    public String profession;
    @Expose
    public String adhaarId;
    @Expose
    public String panCardNumber;
    @Expose
    public String drivingLicenseId;
    @Ignore
    @Expose
    public List<NotesTable> notesTableList;

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getSecMobile() {
        return secMobile;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getProfession() {
        return profession;
    }

    public String getAdhaarId() {
        return adhaarId;
    }

    public String getPanCardNumber() {
        return panCardNumber;
    }

    public String getDrivingLicenseId() {
        return drivingLicenseId;
    }

    public List<NotesTable> getNotesTableList() {
        return notesTableList;
    }
}
