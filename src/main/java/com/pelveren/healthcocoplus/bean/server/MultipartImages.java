/*
 * Sugar ORM record holding an image URL, a thumbnail URL and a unique custom id behind plain
 * getters and setters; MultipartImages$$Parcelable copies these fields and the record id through a
 * Parcel.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.dsl.Unique;
import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

/**
 * Modal class used to store images
 */
public class MultipartImages extends SugarRecord {
    @Expose
    public String imageUrl;
    @Expose
    public String thumbnailUrl;
    @Unique
    public String customUniqueId;

    public String getCustomUniqueId() {
        return customUniqueId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setCustomUniqueId(String customUniqueId) {
        this.customUniqueId = customUniqueId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
