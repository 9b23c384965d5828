/*
 * Marks whether an image list screen was opened from a lab report or from a dental imaging report.
 */
package com.pelveren.healthcocoplus.enums;

public enum ImageListScreenType {

    IS_FROM_LAB_REPORT, IS_FROM_DENTAL_IMAGING_REPORT;

    ImageListScreenType() {
    }
}
