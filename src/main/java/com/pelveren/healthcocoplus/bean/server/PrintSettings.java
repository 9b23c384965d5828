/*
 * Ties a print layout to a doctor, location and hospital as a Sugar record with a unique uniqueId;
 * the page, content and header setups are @Ignore, so Sugar stores none of them with the row, and
 * only the header has accessors.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

/**
 * Print layout of one doctor in one clinic.
 */
public class PrintSettings extends SugarRecord {
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String doctorId;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    @Ignore
    @Expose
    public PageSetup pageSetup;
    @Ignore
    @Expose
    public ContentSetup contentSetup;
    @Ignore
    @Expose
    public HeaderSetup headerSetup;

    public HeaderSetup getHeaderSetup() {
        return headerSetup;
    }

    public void setHeaderSetup(HeaderSetup headerSetup) {
        this.headerSetup = headerSetup;
    }
}
