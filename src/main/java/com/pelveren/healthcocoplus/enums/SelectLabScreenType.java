/*
 * Marks whether a lab selection screen was opened from the lab dashboard or the dental dashboard.
 */
package com.pelveren.healthcocoplus.enums;

public enum SelectLabScreenType {
    IS_FROM_LAB_DASHBOARD, IS_FROM_DENTAL_DASHBOARD
}
