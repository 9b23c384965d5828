/*
 * Pairs a date with its diagnostic tests in a plain holder for Gson that is not a Sugar ORM
 * record.
 */
package com.pelveren.healthcocoplus.bean.server;

import java.util.ArrayList;

import com.orm.dsl.Ignore;
import com.google.gson.annotations.Expose;

public class DiagnosisTestAnalytics {
    @Expose
    public Long date;
    /**
     * Sugar ORM skips this list, while Gson still writes it.
     */
    @Expose
    @Ignore
    public ArrayList<DiagnosticTest> tests;

    public Long getDate() {
        return date;
    }

    public ArrayList<DiagnosticTest> getTests() {
        return tests;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public void setTests(ArrayList<DiagnosticTest> tests) {
        this.tests = tests;
    }
}
