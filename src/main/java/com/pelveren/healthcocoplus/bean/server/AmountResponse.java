package com.pelveren.healthcocoplus.bean.server;

import unnamed.BaseBean;
import unnamed.Column;

/**
 * Both totals are primitive doubles, so an unset amount reads as 0.0, never null.
 */
public class AmountResponse extends BaseBean {
    @Column
    public double totalDueAmount;
    @Column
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
