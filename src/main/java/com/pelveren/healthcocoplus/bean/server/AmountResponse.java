/*
 * A Sugar ORM record with two amounts that Gson reads from JSON. The public no-argument
 * constructor is required because the Parcelable wrapper builds instances with it and then sets
 * these fields by name.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;

public class AmountResponse extends SugarRecord {
    @Expose
    public double totalDueAmount;
    @Expose
    public double totalRemainingAdvanceAmount;

    public AmountResponse() {
        super();
    }

    public double getTotalDueAmount() {
        return totalDueAmount;
    }

    public double getTotalRemainingAdvanceAmount() {
        return totalRemainingAdvanceAmount;
    }

    public void setTotalDueAmount(double totalDueAmount) {
        this.totalDueAmount = totalDueAmount;
    }

    public void setTotalRemainingAdvanceAmount(double totalRemainingAdvanceAmount) {
        this.totalRemainingAdvanceAmount = totalRemainingAdvanceAmount;
    }
}
