package com.pelveren.healthcocoplus.bean.server;

import unnamed.BaseRecord;
import unnamed.RecordField;

/**
 * The three strings and the BaseRecord id are what RecordUrls$$Parcelable copies, looking fields
 * up by name, so renaming a field here breaks parceling.
 */
public class RecordUrls extends BaseRecord {
    @RecordField
    public String customUniqueId;
    @RecordField
    public String recordsUrl;
    @RecordField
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
