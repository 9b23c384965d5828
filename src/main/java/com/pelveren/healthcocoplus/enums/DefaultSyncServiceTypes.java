/*
 * Maps answers from web services to steps of the initial sync. getSyncType scans the constants in
 * declaration order and returns the first step that lists the given service, so a service named by
 * two steps would resolve to the earlier one. A step may list several services; GET_CONTACTS, for
 * example, matches any of three contact calls.
 */
package com.pelveren.healthcocoplus.enums;

/**
 * Steps of the initial sync, in the order they run, each with the web services whose answer ends
 * it. SYNC_COMPLETE is the end mark and answers to none.
 */
public enum DefaultSyncServiceTypes {
    GET_DRUG_DOSAGE(WebServiceType.GET_DRUG_DOSAGE),
    GET_DOCTOR_PROFILE(WebServiceType.GET_DOCTOR_PROFILE),
    /**
     * Either the clinic profile or the lab profile answer maps here, so getSyncType returns
     * GET_CLINIC_PROFILE for both.
     */
    GET_CLINIC_PROFILE(WebServiceType.GET_CLINIC_PROFILE, WebServiceType.GET_LAB_PROFILE),
    GET_UI_PERMISSIONS(WebServiceType.GET_BOTH_PERMISSIONS_FOR_DOCTOR),
    GET_DURATION_UNIT(WebServiceType.GET_DURATION_UNIT),
    GET_DIRECTION(WebServiceType.GET_DIRECTION),
    GET_DRUG_TYPE(WebServiceType.GET_DRUG_TYPE),
    GET_GROUPS(WebServiceType.GET_GROUPS),
    GET_CITIES(WebServiceType.GET_CITIES),
    GET_SPECIALITIES(WebServiceType.GET_SPECIALITIES),
    GET_PROFESSION(WebServiceType.GET_PROFESSION),
    GET_REFERENCE(WebServiceType.GET_REFERENCE),
    GET_COMPLAINT_SUGGESTIONS(WebServiceType.GET_COMPLAINT_SUGGESTIONS),
    GET_OBSERVATION_SUGESTIONS(WebServiceType.GET_OBSERVATION_SUGGESTIONS),
    GET_INVESTIGATION_SUGGESTIONS(WebServiceType.GET_INVESTIGATION_SUGGESTIONS),
    GET_DIAGNOSIS_SUGGESTIONS(WebServiceType.GET_DIAGNOSIS_SUGGESTIONS),
    GET_BLOOD_GROUP(WebServiceType.GET_BLOOD_GROUP),
    GET_HISTORY(WebServiceType.GET_DISEASE_LIST),
    GET_TEMPLATES(WebServiceType.GET_TEMPLATES_LIST),
    GET_DATA_SETTINGS(WebServiceType.GET_DATA_SETTING_PERMISSION),
    GET_CONTACTS(WebServiceType.GET_CONTACTS, WebServiceType.GET_CONTACTS_NEW, WebServiceType.GET_CONTACTS_SOLR_PAGEWISE),
    /**
     * Built with no arguments, so its varargs array is empty and the inner loop of getSyncType
     * never matches it.
     */
    SYNC_COMPLETE();
    public WebServiceType[] webServiceTypes;

    DefaultSyncServiceTypes(WebServiceType... webServiceTypes) {
        this.webServiceTypes = webServiceTypes;
    }

    /**
     * The step a web service's answer ends, or null.
     */
    public static DefaultSyncServiceTypes getSyncType(WebServiceType webServiceType) {
        for (DefaultSyncServiceTypes syncType : values()) {
            for (WebServiceType type : syncType.webServiceTypes) {
                if (type == webServiceType)
                    return syncType;
            }
        }
        // Reached when no step lists the service, a null argument included, so callers must handle
        // null.
        return null;
    }
}
