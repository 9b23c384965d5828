/*
 * Sugar ORM record wrapping one DiagnosticTest, which @Ignore keeps out of the table.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

public class DiagnosticTestsPrescription extends SugarRecord {

    @Expose
    @Ignore
    public DiagnosticTest test;

    public DiagnosticTest getTest() {
        return test;
    }
}
