/*
 * Sugar ORM record for a diagnostic test's id, name and specimen; uniqueId gets a UNIQUE column,
 * and with no setters the fields are assigned directly or by reflection.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Unique;

public class DiagnosticTest extends SugarRecord {

    @Expose
    @Unique
    public String uniqueId;
    @Expose
    public String testName;
    @Expose
    public String specimen;

    public String getSpecimen() {
        return specimen;
    }

    public String getTestName() {
        return testName;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
