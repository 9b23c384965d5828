/*
 * Represents one EMR prescription as a Sugar ORM record: ids of the doctor, location, hospital,
 * patient and visit, its author and times, discarded and history flags, advice, and in-memory
 * lists of drug items and diagnostic test entries. getDiagnosticTestsList turns the test entries
 * into the plain tests they carry.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import java.util.ArrayList;
import java.util.List;

/**
 * A prescription of the patient's EMR: drugs, diagnostic tests and advice.
 */
public class Prescription extends SugarRecord {
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String uniqueEmrId;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Expose
    public String patientId;
    @Expose
    public String visitId;
    @Expose
    public String createdBy;
    /**
     * Times and flags are boxed so they may be null; the parcel wrapper writes a -1 marker for
     * each null one.
     */
    @Expose
    public Long createdTime;
    @Expose
    public Long updatedTime;
    @Expose
    public Boolean discarded;
    @Expose
    public Boolean inHistory;
    @Expose
    public String advice;
    @Ignore
    @Expose
    public List<DrugItem> items;
    @Ignore
    @Expose
    public List<DiagnosticTestsPrescription> diagnosticTests;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUniqueEmrId() {
        return uniqueEmrId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getVisitId() {
        return visitId;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public Boolean getDiscarded() {
        return discarded;
    }

    public void setDiscarded(Boolean discarded) {
        this.discarded = discarded;
    }

    public Boolean getInHistory() {
        return inHistory;
    }

    public void setInHistory(Boolean inHistory) {
        this.inHistory = inHistory;
    }

    public String getAdvice() {
        return advice;
    }

    public List<DrugItem> getItems() {
        return items;
    }

    public List<DiagnosticTestsPrescription> getDiagnosticTests() {
        return diagnosticTests;
    }

    /**
     * The tests of the given entries, in order; entries without a test are left out.
     */
    public static List<DiagnosticTest> getDiagnosticTestsList(List<DiagnosticTestsPrescription> diagnosticTests) {
        // Returns a new list, empty when the input is null; e.g. entries [a with test X, null, b
        // with no test] give [X].
        List<DiagnosticTest> tests = new ArrayList<>();
        if (diagnosticTests != null) {
            for (DiagnosticTestsPrescription diagnosticTestsPrescription : diagnosticTests) {
                if (diagnosticTestsPrescription != null && diagnosticTestsPrescription.getTest() != null) {
                    tests.add(diagnosticTestsPrescription.getTest());
                }
            }
        }
        return tests;
    }
}
