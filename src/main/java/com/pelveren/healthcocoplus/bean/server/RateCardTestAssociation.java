package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

/**
 * A lab test on a rate card with its price. selected marks it picked on screen; it is not sent.
 */
public class RateCardTestAssociation extends SugarRecord {
    @Unique
    @Expose
    public String uniqueId;
    @Expose
    public String rateCardId;
    @Expose
    public String diagnosticTestId;
    @Ignore
    @Expose
    public DiagnosticTest diagnosticTest;
    @Expose
    public String category;
    @Expose
    public Double cost;
    @Expose
    public String locationId;
    @Expose
    public String hospitalId;
    public boolean selected;

    public String getUniqueId() {
        return uniqueId;
    }

    public DiagnosticTest getDiagnosticTest() {
        return diagnosticTest;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
