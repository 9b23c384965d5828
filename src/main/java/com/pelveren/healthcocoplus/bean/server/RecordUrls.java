package com.pelveren.healthcocoplus.bean.server;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;

/**
 * The three strings and the SugarRecord id are what RecordUrls$$Parcelable copies, looking fields
 * up by name, so renaming a field here breaks parceling.
 */
public class RecordUrls extends SugarRecord {
    @Expose
    public String customUniqueId;
    @Expose
    public String recordsUrl;
    @Expose
    public String recordsThumbnailUrl;

    public String getCustomUniqueId() {
        return customUniqueId;
    }

    public void setCustomUniqueId(String customUniqueId) {
        this.customUniqueId = customUniqueId;
    }

    public String getRecordsThumbnailUrl() {
        return recordsThumbnailUrl;
    }

    public void setRecordsThumbnailUrl(String recordsThumbnailUrl) {
        this.recordsThumbnailUrl = recordsThumbnailUrl;
    }

    public String getRecordsUrl() {
        return recordsUrl;
    }

    public void setRecordsUrl(String recordsUrl) {
        this.recordsUrl = recordsUrl;
    }
}
