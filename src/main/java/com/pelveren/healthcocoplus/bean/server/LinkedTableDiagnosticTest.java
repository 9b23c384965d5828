package com.pelveren.healthcocoplus.bean.server;

import unnamed.BaseBean;
import unnamed.Column;
import unnamed.ConstantNameConverter;
import unnamed.PrimaryKey;

public class LinkedTableDiagnosticTest extends BaseBean {
    /**
     * The name starts with a single space. The field is not final, so any code can reassign it.
     */
    public static String TABLE_NAME = " "
            + ConstantNameConverter.toConstantCase(LinkedTableDiagnosticTest.class.getSimpleName());
    @Column
    public String foreignTableId;
    @Column
    public String testId;
    @PrimaryKey
    @Column
    public String uniqueId;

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

    public void setTestId(String testId) {
        this.testId = testId;
    }

    /**
     * uniqueId is the two ids joined with no separator, e.g. "F1" and "T9" give "F1T9". In Java a
     * null operand contributes the text "null".
     */
    public LinkedTableDiagnosticTest(String foreignTableId, String testId) {
        this.foreignTableId = foreignTableId;
        this.testId = testId;
        this.uniqueId = foreignTableId + testId;
    }
}
