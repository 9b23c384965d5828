package com.pelveren.healthcocoplus.enums;

/**
 * The kind of a downloaded or saved file, which decides where it is kept and how it is shown.
 */
public enum PelveRenFileType {
    ENLARGED_IMAGE, DOCTOR_COVER_IMAGE, CLINIC_IMAGE, CONSENT_FORM, DOCTOR_VIDEO, IMAGES, DOCUMENT, OTHER
}
