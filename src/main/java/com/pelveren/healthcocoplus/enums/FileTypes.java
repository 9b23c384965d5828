/*
 * Gives each of three file kinds a display title and a MIME type; the text and image types use
 * wildcard subtypes that match any subtype.
 */
package com.pelveren.healthcocoplus.enums;

public enum FileTypes {

    PDF("PDF","application/pdf"), TEXT("Text","text/*"),IMAGE("Image","image/*");

    public String title,mimeType;

    FileTypes(String title, String type) {
        this.title = title;
        this.mimeType = type;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getTitle() {
        return title;
    }
}
