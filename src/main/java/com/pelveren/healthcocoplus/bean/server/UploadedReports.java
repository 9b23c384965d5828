package com.pelveren.healthcocoplus.bean.server;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Files a patient uploaded for an online consultation.
 */
public class UploadedReports {
    @Expose
    public String uniqueId;
    @Expose
    public List<RecordsFiles> recordsFiles;

    public List<RecordsFiles> getRecordsFiles() {
        return recordsFiles;
    }
}
