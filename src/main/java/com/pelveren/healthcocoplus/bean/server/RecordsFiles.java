/*
 * Holds the metadata of one records file as seven strings, persisted through SugarRecord, which
 * supplies the id that the parcel wrapper carries. Each field is marked @Expose, so Gson includes
 * it when configured to serialize only exposed fields. The getters and setters read and write the
 * public fields directly, without checks.
 */
package com.pelveren.healthcocoplus.bean.server;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;

public class RecordsFiles extends SugarRecord {

    @Expose
    public String customUniqueId;
    @Expose
    public String recordsFileLabel;
    @Expose
    public String recordsUrl;
    /**
     * The size is kept as text, so nothing here parses or validates it; a caller that needs a
     * number must convert it itself.
     */
    @Expose
    public String fileSizeInMB;
    @Expose
    public String recordsPath;
    @Expose
    public String fileId;
    @Expose
    public String thumbnailUrl;

    public String getCustomUniqueId() {
        return customUniqueId;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileSizeInMB() {
        return fileSizeInMB;
    }

    public String getRecordsFileLabel() {
        return recordsFileLabel;
    }

    public String getRecordsPath() {
        return recordsPath;
    }

    public String getRecordsUrl() {
        return recordsUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setCustomUniqueId(String customUniqueId) {
        this.customUniqueId = customUniqueId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileSizeInMB(String fileSizeInMB) {
        this.fileSizeInMB = fileSizeInMB;
    }

    public void setRecordsFileLabel(String recordsFileLabel) {
        this.recordsFileLabel = recordsFileLabel;
    }

    public void setRecordsPath(String recordsPath) {
        this.recordsPath = recordsPath;
    }

    public void setRecordsUrl(String recordsUrl) {
        this.recordsUrl = recordsUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
