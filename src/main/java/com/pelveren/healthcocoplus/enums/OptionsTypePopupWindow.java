package com.pelveren.healthcocoplus.enums;

/**
 * Which option set an options popup (ActionPopupWindow, OptionsPopupWindow) shows.
 */
public enum OptionsTypePopupWindow {
    BLOOD_GROUPS, PRESCRIPTIONS, CLINICAL_NOTES, DISCHARGE_SUMMARY, VISITS, APPOINTMENT
}
