/*
 * Classifies incoming notification content; some kinds carry a title string resource and the web
 * service call that fetches the item they refer to. Kinds declared without arguments use the
 * no-argument constructor, which leaves titleId at 0 and webServiceType null, so callers must
 * handle both before use.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.R;

public enum NotificationContentType {
    APPOINTMENT(R.string.appointment, WebServiceType.GET_APPOINTMENT_BY_APPOINTMENT_ID),
    REPORTS(R.string.report_details, WebServiceType.GET_RECORD_BY_RECORD_ID),
    /**
     * Several kinds use the app name as title and pass null, so no fetch call is attached.
     */
    DENTAL_WORKS(R.string.app_name, null),
    DENTAL_LAB_REQUEST(R.string.app_name, null),
    DOCTOR_LAB_REPORTS(R.string.app_name, WebServiceType.GET_PATIENT_LAB_REPORTS_BY_ID),
    REFRESH_DOCTOR_LAB_REPORTS(R.string.app_name, null),
    REFRESH,DENTAL_WORKS_CANCELLATION,CALENDAR_REMINDER,PATIENT_REFRESH,APPOINTMENT_STATUS_CHANGE,APPOINTMENT_REFRESH,ONLINE_CONSULTATION,REFRESH_DENTAL_IMAGING,
    DENTAL_IMAGING_REQUEST(R.string.app_name, null), CLINICAL_NOTES_REFRESH,PATIENT_VISIT_REFRESH,PRESCRIPTION_REFRESH,RECORDS_REFRESH,TREATMENTS_REFRESH,INVOICE_REFRESH,RECEIPT_REFRESH,
    DISCHARGE_SUMMARY_REFRESH,REFRESH_DATA_SETTING,REFRESH_VACCINATION,REFRESH_GROWTH_CHART,REFRESH_BABY_ACHIEVEMENTS,CONSULTATION_VIDEO_CALL,DEACTIVATED;

    public final int titleId;
    public final WebServiceType webServiceType;

    private NotificationContentType(int titleId, WebServiceType webServiceType) {
        this.titleId = titleId;
        this.webServiceType = webServiceType;
    }
    /**
     * 0 stands for "no title", since Android never assigns 0 as a resource id.
     */
    private NotificationContentType() {
        this.titleId = 0;
        this.webServiceType = null;
    }
    public int getTitleId() {
        return titleId;
    }

    public WebServiceType getWebServiceType() {
        return webServiceType;
    }

}
