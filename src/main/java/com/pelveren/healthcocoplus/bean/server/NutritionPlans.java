/*
 * Holds one nutrition plan as a Sugar ORM table row that is also read from and written to JSON
 * through Gson. Fields marked @Expose take part in Gson conversion when Gson is set to require
 * that annotation, so customUniqueId and the two JsonString fields stay out of JSON. The two
 * ArrayList fields are marked @Ignore and are not stored as columns, while their String
 * counterparts are. NutritionPlans$$Parcelable copies all of these fields, reaching several of
 * them through InjectionUtil by field name.
 */
package com.pelveren.healthcocoplus.bean.server;

import java.util.ArrayList;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

/**
 * Renaming any field that NutritionPlans$$Parcelable reads by name, such as title or amount,
 * breaks that class at run time, because InjectionUtil looks fields up by their string names. Its
 * read also needs the no-argument constructor.
 */
public class NutritionPlans extends SugarRecord {
    /**
     * Boxed, so null can mean that no amount is set. The parcel sends -1 alone for null.
     */
    @Expose
    public Double amount;

    @Expose
    public String backgroundColor;

    @Expose
    public String bannerImage;

    @Expose
    public String createdTime;

    @Unique
    public String customUniqueId;

    /**
     * Primitive, so it defaults to false and can't hold null. The parcel sends it as 1 or 0.
     */
    @Expose
    public boolean discarded;

    /**
     * Not a table column, so only nutrientDescriptionsJsonString is stored. No code here keeps the
     * two fields in step, and each setter touches only its own field.
     */
    @Ignore
    @Expose
    public ArrayList<String> nutrientDescriptions;

    public String nutrientDescriptionsJsonString;

    @Expose
    public String planDescription;

    @Expose
    public String planImage;

    /**
     * Like nutrientDescriptions, this list is not a column, and only recommendedFoodsJsonString
     * holds a stored value.
     */
    @Ignore
    @Expose
    public ArrayList<String> recommendedFoods;

    public String recommendedFoodsJsonString;

    @Expose
    public String title;

    @Expose
    public String type;

    @Expose
    public String uniqueId;

    @Expose
    public String updatedTime;

    public Double getAmount() {
        return this.amount;
    }

    public String getBackgroundColor() {
        return this.backgroundColor;
    }

    public String getBannerImage() {
        return this.bannerImage;
    }

    public String getCreatedTime() {
        return this.createdTime;
    }

    public String getCustomUniqueId() {
        return this.customUniqueId;
    }

    public boolean isDiscarded() {
        return this.discarded;
    }

    /**
     * Returns the list object held by this record, so a caller that changes it changes the record
     * too.
     */
    public ArrayList<String> getNutrientDescriptions() {
        return this.nutrientDescriptions;
    }

    public String getNutrientDescriptionsJsonString() {
        return this.nutrientDescriptionsJsonString;
    }

    public String getPlanDescription() {
        return this.planDescription;
    }

    public String getPlanImage() {
        return this.planImage;
    }

    public ArrayList<String> getRecommendedFoods() {
        return this.recommendedFoods;
    }

    public String getRecommendedFoodsJsonString() {
        return this.recommendedFoodsJsonString;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    public String getUpdatedTime() {
        return this.updatedTime;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setCustomUniqueId(String customUniqueId) {
        this.customUniqueId = customUniqueId;
    }

    public void setDiscarded(boolean discarded) {
        this.discarded = discarded;
    }

    public void setNutrientDescriptions(ArrayList<String> nutrientDescriptions) {
        this.nutrientDescriptions = nutrientDescriptions;
    }

    public void setNutrientDescriptionsJsonString(String nutrientDescriptionsJsonString) {
        this.nutrientDescriptionsJsonString = nutrientDescriptionsJsonString;
    }

    public void setPlanDescription(String planDescription) {
        this.planDescription = planDescription;
    }

    public void setPlanImage(String planImage) {
        this.planImage = planImage;
    }

    public void setRecommendedFoods(ArrayList<String> recommendedFoods) {
        this.recommendedFoods = recommendedFoods;
    }

    public void setRecommendedFoodsJsonString(String recommendedFoodsJsonString) {
        this.recommendedFoodsJsonString = recommendedFoodsJsonString;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }
}
