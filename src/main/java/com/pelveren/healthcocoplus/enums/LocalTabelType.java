/*
 * Maps each local table name to the bean class that backs it, exposed through the final beanClass
 * field and getBeanClass. Several constants point to the same class, so the class alone cannot
 * tell them apart, and a caller that needs the name must keep the constant. The mapping is fixed
 * at class load and holds no other state.
 */
package com.pelveren.healthcocoplus.enums;

import com.pelveren.healthcocoplus.bean.server.CalendarEvents;
import com.pelveren.healthcocoplus.bean.server.CityResponse;
import com.pelveren.healthcocoplus.bean.server.ClinicalNotes;
import com.pelveren.healthcocoplus.bean.server.ComplaintSuggestions;
import com.pelveren.healthcocoplus.bean.server.DentalImagingReports;
import com.pelveren.healthcocoplus.bean.server.DentalImagingResponse;
import com.pelveren.healthcocoplus.bean.server.DentalLabResponse;
import com.pelveren.healthcocoplus.bean.server.DiagnosisSuggestions;
import com.pelveren.healthcocoplus.bean.server.DischargeSummary;
import com.pelveren.healthcocoplus.bean.server.DrugDirection;
import com.pelveren.healthcocoplus.bean.server.DrugDosage;
import com.pelveren.healthcocoplus.bean.server.DrugDurationUnit;
import com.pelveren.healthcocoplus.bean.server.DrugType;
import com.pelveren.healthcocoplus.bean.server.HistoryDetailsResponse;
import com.pelveren.healthcocoplus.bean.server.InvestigationSuggestions;
import com.pelveren.healthcocoplus.bean.server.Invoice;
import com.pelveren.healthcocoplus.bean.server.ObservationSuggestions;
import com.pelveren.healthcocoplus.bean.server.PatientLabReports;
import com.pelveren.healthcocoplus.bean.server.Prescription;
import com.pelveren.healthcocoplus.bean.server.ReceiptResponse;
import com.pelveren.healthcocoplus.bean.server.Records;
import com.pelveren.healthcocoplus.bean.server.Reference;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.Specialities;
import com.pelveren.healthcocoplus.bean.server.Treatment;
import com.pelveren.healthcocoplus.bean.server.UserGroups;

/**
 * The local tables whose newest updatedTime is asked for before an incremental server fetch. Each
 * constant names the bean class whose table it stands for; several names may share one table.
 */
public enum LocalTabelType {
    /**
     * CALENDAR_EVENTS and ONLINE_CALENDAR_EVENTS both map to CalendarEvents.class; only the
     * constant, not the class, tells them apart.
     */
    CALENDAR_EVENTS(CalendarEvents.class), ONLINE_CALENDAR_EVENTS(CalendarEvents.class), CITIES(CityResponse.class),
    /**
     * Each suggestion kind appears twice: COMPLAINT and COMPLAINT_SUGGESTIONS, for example, both
     * give ComplaintSuggestions.class, and the observation, investigation and diagnosis pairs
     * below work the same way.
     */
    CLINAL_NOTE(ClinicalNotes.class), COMPLAINT(ComplaintSuggestions.class), COMPLAINT_SUGGESTIONS(ComplaintSuggestions.class),
    OBSERVATION(ObservationSuggestions.class), OBSERVATION_SUGGESTIONS(ObservationSuggestions.class),
    INVESTIGATION(InvestigationSuggestions.class), INVESTIGATION_SUGGESTIONS(InvestigationSuggestions.class),
    DIAGNOSIS(DiagnosisSuggestions.class), DIAGNOSIS_SUGGESTIONS(DiagnosisSuggestions.class),
    /**
     * Unlike the suggestion pairs, these two constants name different classes,
     * DentalImagingReports and DentalImagingResponse.
     */
    DENTAL_IMAGING_REPORTS(DentalImagingReports.class), DENTAL_IMAGING_RESPONSE(DentalImagingResponse.class),
    DENTAL_WORK_PICKUP(DentalLabResponse.class), DISCHARGE_SUMMARY(DischargeSummary.class),
    DRUG_DIRECTION(DrugDirection.class), DRUG_DOSAGE(DrugDosage.class), DRUG_DURATION_UNIT(DrugDurationUnit.class),
    /**
     * STRENGTH_UNIT is backed by DrugType.class; go by the class, not the name, when matching it
     * to a table.
     */
    STRENGTH_UNIT(DrugType.class), HISTORY_DETAIL_RESPONSE(HistoryDetailsResponse.class), INVOICE(Invoice.class),
    RECEIPT(ReceiptResponse.class), RECORDS(Records.class), LAB_RECORDS(PatientLabReports.class), REFERENCE(Reference.class),
    /**
     * The two registered-patient constants map to different classes,
     * RegisteredPatientDetailsUpdated and RegisteredPatientDetailsNew.
     */
    REGISTERED_PATIENTS_DETAILS(RegisteredPatientDetailsUpdated.class),
    REGISTERED_PATIENTS_DETAILS_NEW(RegisteredPatientDetailsNew.class), SPECIALITIES(Specialities.class),
    /**
     * TEMP_PRESCRIPTION is backed by Prescription.class, the same class a plain prescription would
     * use.
     */
    TEMP_PRESCRIPTION(Prescription.class), TREATMENT(Treatment.class), USER_GROUP(UserGroups.class);

    /**
     * Final, so a constant's class is set once when the enum class loads and cannot be reassigned.
     */
    public final Class<?> beanClass;

    LocalTabelType(Class<?> beanClass) {
        this.beanClass = beanClass;
    }

    public Class<?> getBeanClass() {
        return beanClass;
    }
}
