package com.pelveren.healthcocoplus.bean;

import android.net.Uri;

import com.pelveren.healthcocoplus.enums.ReportFileType;

import unnamed.Column;

/**
 * The extension is kept as a separate String and is not derived from reportUri, so the caller must
 * keep the two consistent.
 */
public class ReportDetailsToSend {
    @Column
    public ReportFileType reportFileType;

    @Column
    public String fileExtension;

    @Column
    public Uri reportUri;

    public String getFileExtension() {
        return fileExtension;
    }

    public ReportFileType getReportFileType() {
        return reportFileType;
    }

    public Uri getReportUri() {
        return reportUri;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public void setReportFileType(ReportFileType reportFileType) {
        this.reportFileType = reportFileType;
    }

    public void setReportUri(Uri reportUri) {
        this.reportUri = reportUri;
    }
}
