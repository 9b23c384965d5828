/*
 * Bundles what describes one report file: its ReportFileType, a file extension string and the
 * android.net.Uri where the content lives. The three fields are set independently, and nothing
 * here checks that the extension fits the type or that the Uri exists.
 */
package com.pelveren.healthcocoplus.bean;

import android.net.Uri;

import com.pelveren.healthcocoplus.enums.ReportFileType;

import com.google.gson.annotations.Expose;

public class ReportDetailsToSend {
    @Expose
    public ReportFileType reportFileType;

    @Expose
    public String fileExtension;

    @Expose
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
