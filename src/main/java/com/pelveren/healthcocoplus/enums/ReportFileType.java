/*
 * Report file kinds with the extension each maps to: jpg for images and an empty string for any
 * other type.
 */
package com.pelveren.healthcocoplus.enums;

public enum ReportFileType {
    IMAGE("jpg"), OTHER_TYPE("");

    public final String fileExtension;

    ReportFileType(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public String getFileExtension() {
        return fileExtension;
    }
}
