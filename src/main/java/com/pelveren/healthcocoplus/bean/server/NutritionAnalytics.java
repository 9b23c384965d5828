/*
 * Carries referral counts from a JSON response through Gson. Unlike the records around it, it does
 * not extend SugarRecord.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;

/**
 * Counts of nutrition referrals by state.
 */
public class NutritionAnalytics {
    /**
     * The counts are primitive ints, so a count missing from the JSON reads as 0 rather than null.
     */
    @Expose
    public int referredCount;
    @Expose
    public int acceptedCount;
    @Expose
    public int onHoldCount;
    @Expose
    public int rejectedCount;
    @Expose
    public int completedCount;
    @Expose
    public int metGoalCount;

    public int getReferredCount() {
        return referredCount;
    }

    public int getAcceptedCount() {
        return acceptedCount;
    }

    public int getOnHoldCount() {
        return onHoldCount;
    }

    public int getRejectedCount() {
        return rejectedCount;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public int getMetGoalCount() {
        return metGoalCount;
    }
}
