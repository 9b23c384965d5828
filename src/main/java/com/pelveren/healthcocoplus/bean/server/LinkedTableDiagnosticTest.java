/*
 * Stores one link row pairing a foreign table id with a diagnostic test id as a SugarRecord. Its
 * @Unique key joins the two ids, so each pairing can be saved only once.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import unnamed.ConstantNameConverter;
import com.orm.dsl.Unique;

public class LinkedTableDiagnosticTest extends SugarRecord {
    /**
     * Derived once, when the class is loaded, from the class's simple name.
     */
    public static String TABLE_NAME = " "
            + ConstantNameConverter.toConstantCase(LinkedTableDiagnosticTest.class.getSimpleName());
    @Expose
    public String foreignTableId;
    @Expose
    public String testId;
    @Unique
    @Expose
    public String uniqueId;

    /**
     * Leaves every field null; only the two-argument constructor derives uniqueId.
     */
    public LinkedTableDiagnosticTest() {}

    public String getForeignTableId() {
        return foreignTableId;
    }

    public String getTestId() {
        return testId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Does not recompute uniqueId, which keeps the pair given at construction.
     */
    public void setTestId(String testId) {
        this.testId = testId;
    }

    public LinkedTableDiagnosticTest(String foreignTableId, String testId) {
        this.foreignTableId = foreignTableId;
        this.testId = testId;
        // Joined with no separator: foreignTableId "T1" and testId "D9" give "T1D9", and a null id
        // appears as the text null.
        this.uniqueId = foreignTableId + testId;
    }
}
