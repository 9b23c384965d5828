package com.pelveren.healthcocoplus.bean.server;

import java.util.ArrayList;

import unnamed.NestedParcelAnnotation;
import unnamed.Column;

public class DiagnosisTestAnalytics {
    @Column
    public Long date;
    /**
     * setTests keeps the caller's list itself, so null stays null and later edits to that list
     * show here.
     */
    @Column
    @NestedParcelAnnotation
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
