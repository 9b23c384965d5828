/*
 * Holds one subscription plan's prices, discount, texts and duration as a Sugar ORM record. Gson
 * uses the same fields, as does SubscriptionPlan$$Parcelable. Fields marked @Expose take part when
 * Gson is set to require that annotation, and customUniqueId and durationJsonString lack it. Sugar
 * stores a column for each field except duration, which @Ignore keeps out of the table, so a plan
 * loaded from the database has no duration until one is set.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class SubscriptionPlan extends SugarRecord {
    /**
     * The amounts are boxed Doubles, so a missing value stays null instead of becoming 0, and the
     * parcel writer preserves that null with a flag.
     */
    @Expose
    public Double amount;
    @Expose
    public String amountInText;
    @Expose
    public String backgroundImage;
    @Unique
    public String customUniqueId;
    @Expose
    public String desciprion;
    @Expose
    public boolean discarded;
    @Expose
    public Double discount;
    @Expose
    public String nutritionPlanId;
    @Expose
    public String title;
    @Expose
    public String uniqueId;
    @Expose
    @Ignore
    public SubscriptionPlanDuration duration;
    @Expose
    public Double discountedAmount;
    public String durationJsonString;

    public Double getAmount() {
        return amount;
    }

    public String getAmountInText() {
        return amountInText;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getCustomUniqueId() {
        return customUniqueId;
    }

    public String getDesciprion() {
        return desciprion;
    }

    public Double getDiscount() {
        return discount;
    }

    public Double getDiscountedAmount() {
        return discountedAmount;
    }

    public SubscriptionPlanDuration getDuration() {
        return duration;
    }

    public String getNutritionPlanId() {
        return nutritionPlanId;
    }

    public String getTitle() {
        return title;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public boolean isDiscarded() {
        return discarded;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setAmountInText(String amountInText) {
        this.amountInText = amountInText;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setCustomUniqueId(String customUniqueId) {
        this.customUniqueId = customUniqueId;
    }

    public void setDesciprion(String desciprion) {
        this.desciprion = desciprion;
    }

    public void setDiscarded(boolean discarded) {
        this.discarded = discarded;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setDiscountedAmount(Double discountedAmount) {
        this.discountedAmount = discountedAmount;
    }

    public void setDuration(SubscriptionPlanDuration duration) {
        this.duration = duration;
    }

    public void setNutritionPlanId(String nutritionPlanId) {
        this.nutritionPlanId = nutritionPlanId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getDurationJsonString() {
        return durationJsonString;
    }

    public void setDurationJsonString(String durationJsonString) {
        this.durationJsonString = durationJsonString;
    }
}
