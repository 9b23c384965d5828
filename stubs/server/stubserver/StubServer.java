package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Stands in for the app's own backend (the REST server behind WebServiceType and
 * WebDataServiceImpl), which can't be had here. A small in-memory server on the JDK's HttpServer
 * and Gson, listening on 127.0.0.1 at the port from the system property "backend.port" (default
 * 8089). It keeps what the app posts as JSON documents per collection, keyed by uniqueId and stamped
 * with createdTime/updatedTime, and computes every answer from them: lists filtered by the ids,
 * updatedTime, discarded, page/size, searchTerm and date range the URL carries; discard, delete and
 * status calls change the stored item; login checks stored credentials; OTPs (SMS) and mails are
 * written to its log; analytics count and sum stored records; uploaded files are served back under
 * /files/. Answers use the envelope {"data", "dataList", "count", "errMsg"}. seed.json (beside this
 * file, or the file named by "backend.seed") holds two clinics (FREE until the vendor's own call sets a
 * package), their doctor (no bulk SMS credits until the vendor's call sets some) and the master lists; the
 * doctor signs in as doctor@pelveren.test or 9876543210 with Doctor@123, kept as the app sends it
 * (bcrypt with the sign-up salt $2a$12$HHBRV5pOMt9wQ9Ve.2mnhu).
 * Start alone from the repository root (gson-2.10.1.jar on the class path):
 * javac -d target/stub-server -cp GSON_JAR stubs/server/stubserver/StubServer.java
 * java -Dbackend.port=8089 -cp target/stub-server:GSON_JAR stubserver.StubServer
 */
public final class StubServer {

    /**
     * One row per URL: constant, method, path pattern ({x} binds a segment to parameter x), operation
     * and its arguments: the collection, then options (key= fields that identify an item, as= field
     * that mirrors uniqueId, init= defaults for new items, ret= t|o|exists|s:field, date= field the
     * from/to range applies to, where= fixed filter, by= grouping path, flat= object field:sub-field
     * a list answers flat, keep= fields a save leaves as stored, field assignments for set, outputs for stats).
     */
    static final String[] ROUTES = {
        "LOGIN POST login/ login",
        "DOCTOR_SIGN_UP POST signup/doctor/ signup",
        "SIGN_UP POST signup/ signup",
        "SIGN_UP_CONTINUE_VERIFICATION POST signup/continue/ signupMore",
        "RESEND_VERIFICATION_EMAIL GET signup/resendEmail/{emailAddress} notify user",
        "FORGOT_PASSWORD GET forgotPassword/{emailAddress} notify user",
        "SEND_OTP POST otp/send/ otpSend",
        "VERIFY_OTP GET otp/{mobileNumber}/{otp}/verify/ otpCheck",
        "VERIFY_OTP GET otp/{locationId}/{hospitalId}/{doctorId}/{patientId}/{otp}/verify/ patientOtpCheck",
        "GENERATE_OTP GET otp/{locationId}/{hospitalId}/{doctorId}/{patientId}/generate/ patientOtp",
        "GET_PATIENT_STATUS GET patient/status/{patientId}/{locationId}/{hospitalId}/{doctorId} patientStatus",
        "VERSION_CONTROL_CHECK POST version/check/ version",
        "SEND_GCM_REGISTRATION_ID POST notification/register/ save gcm",
        "DOCTOR_CONTACT_US POST contactUs/ save contactUs ret=s:message",
        "ADD_FEEDBACK POST feedback/add/ save feedback",
        "GET_DOCTOR_PROFILE GET doctor/profile/{doctorId}/view/ profile",
        "UPDATE_DOCTOR_PROFILE POST doctor/profile/update/ profile",
        "ADD_UPDATE_DOCTOR_CONTACT POST doctor/contact/ profile",
        "ADD_UPDATE_EDUCATION POST doctor/education/ profile",
        "ADD_UPDATE_REGISTRATION_DETAIL POST doctor/registration/ profile",
        "UPDATE_REGISTRATION_DETAIL POST doctor/registration/file/ file",
        "ADD_DOCTOR POST doctor/add/ addDoctor",
        "ADD_UPDATE_DOCTOR_CLINIC_HOURS POST doctor/clinic/hours/ save doctorClinic key=doctorId,locationId keep=isClinic,isLab,isParent,isCallerIdOn,packageType",
        "ADD_UPDATE_GENERAL_INFO POST doctor/clinic/info/ save doctorClinic key=doctorId,locationId keep=isClinic,isLab,isParent,isCallerIdOn,packageType",
        "GET_BOTH_PERMISSIONS_FOR_DOCTOR GET permission/both/{doctorId} permissions",
        "POST_UI_PERMISSIONS POST permission/ui/ permissions",
        "GET_DATA_SETTING_PERMISSION GET permission/dataSetting/{doctorId} get dataSetting by=doctorId",
        "ADD_DATA_SETTING_PERMISSION POST permission/dataSetting/add/ save dataSetting key=doctorId",
        "GET_UI_PERMISSIONS_FOR_LAB GET permission/lab/{dentalLabId} get labPermission by=dentalLabId",
        "GET_ONLINE_COSULTATION_TIME GET consultation/time/{doctorId}/getOnlineConsultationTime get onlineTime by=doctorId",
        "ADD_UPDATE_ONLINE_COSULTATION_TIME POST consultation/time/add/ save onlineTime key=doctorId",
        "GET_ONLINE_COSULTATION_FEES GET consultation/fees/{doctorId}/getOnlineConsultationFees get consultationFees by=doctorId",
        "ADD_ONLINE_CONSULTATION_FEES POST consultation/fees/add/ save consultationFees key=doctorId",
        "GET_CONSULTATION_PROBLEM_DETAILS GET consultation/problem/ get problemDetails",
        // the patient's side of an online booking (the patient app): the problem the patient describes
        "PATIENT_PROBLEM_DETAILS POST consultation/problem/add/ save problemDetails",
        "GET_BANK_DETAILS GET bank/{doctorId}/get get bankDetails by=doctorId",
        "ADD_BANK_DETAILS POST bank/add/ save bankDetails key=doctorId ret=t",
        "GET_CLINIC_PROFILE GET clinic/profile/{locationId} clinic",
        "GET_LAB_PROFILE GET lab/profile/{locationId} clinic",
        "ADD_UPDATE_CLINIC_CONTACT POST clinic/contact/ save location",
        "ADD_UPDATE_CLINIC_ADDRESS POST clinic/address/ save location",
        "ADD_UPDATE_CLINIC_HOURS POST clinic/hours/ save location",
        "ADD_CLINIC_LOGO POST clinic/logo/ clinicImage logo",
        "ADD_CLINIC_IMAGE POST clinic/image/add/ clinicImage images",
        "DELETE_CLINIC_IMAGE DELETE clinic/image/{locationId}/{index}/delete/ clinicImage delete",
        "REGISTER_PATIENT POST patient/register/ save patient key=userId as=userId init=pid:#,firstName:@localPatientName",
        "UPDATE_PATIENT PUT patient/update/ save patient key=userId as=userId",
        "GET_PATIENT_PROFILE GET patient/profile/{id} get patient",
        // the number is looked up among all patients; the asking doctor's clinic only marks isPartOfClinic
        "SEARCH_PATIENTS GET patient/search/{searchTerm}/{askedBy}/{askedAt}/{askedIn} list patient",
        "GET_CONTACTS GET patient/list/ list patient",
        "GET_CONTACTS_NEW GET patient/list/new/ list patient",
        "GET_CONTACTS_SOLR_PAGEWISE GET patient/list/page/ list patient wrap=patients",
        "DELETE_PATIENT DELETE patient/{locationId}/{hospitalId}/{doctorId}/{id}/delete/ discard patient ret=t",
        "UPDATE_PATINET_MOBILE_NUMBER GET patient/mobile/{doctorId}/{locationId}/{hospitalId}/{id} set patient mobileNumber={mobileNumber} ret=t",
        "GET_CHECK_PNUM_EXIST GET patient/pnum/{locationId}/{hospitalId}/{pid} list patient ret=exists",
        "GET_AMOUNT GET patient/amount/{patientId}/{locationId}/{hospitalId} amount",
        "ASSIGN_GROUP POST group/assign/ assignGroup",
        "ADD_NEW_GROUP POST group/add/ save group",
        "UPDATE_GROUP PUT group/{id}/update/ save group",
        "DELETE_GROUP DELETE group/{id}/delete/ discard group",
        "GET_GROUPS GET group/list/ list group",
        "GET_MEDICAL_AND_FAMILY_HISTORY GET history/medical/{patientId}/{doctorId}/{locationId}/{hospitalId} medicalHistory",
        "ADD_MEDICAL_FAMILY_HISTORY POST history/medical/add/ save medicalHistory key=patientId",
        "GET_HISTORY_LIST GET history/list/ list clinicalNote,prescription,record where=inHistory:true",
        "ADD_TO_HISTORY_CLINICAL_NOTE GET history/clinicalNote/{a}/{b}/{c}/{d}/{e}/add/ set clinicalNote inHistory=true",
        "REMOVE_HISTORY_CLINICAL_NOTE DELETE history/clinicalNote/{a}/{b}/{c}/{d}/{e} set clinicalNote inHistory=false",
        "ADD_TO_HISTORY_PRESCRIPTION GET history/prescription/{a}/{b}/{c}/{d}/{e}/add/ set prescription inHistory=true",
        "REMOVE_HISTORY_PRESCRIPTION DELETE history/prescription/{a}/{b}/{c}/{d}/{e} set prescription inHistory=false",
        "REMOVE_HISTORY_REPORT DELETE history/record/{a}/{b}/{c}/{d}/{e} set record inHistory=false",
        "ADD_APPOINTMENT POST appointment/add/ save calendarEvent key=appointmentId as=appointmentId init=type:APPOINTMENT,state:NEW,status:SCHEDULED card",
        "GET_APPOINTMENT_CHANGE_STATUS GET appointment/status/{doctorId}/{locationId}/{hospitalId}/{patientId}/{appointmentId}/{state} set calendarEvent status={state} ret=t",
        "SEND_REMINDER GET appointment/reminder/{appointmentId} notify calendarEvent",
        "GET_APPOINTMENT_BY_APPOINTMENT_ID GET appointment/{appointmentId}/view/ get calendarEvent",
        "GET_APPOINTMENT GET appointment/patient list calendarEvent where=type:APPOINTMENT",
        "GET_CALENDAR_EVENTS GET calendar/events list calendarEvent date=fromDate",
        "ADD_EVENT POST calendar/event/add/ save calendarEvent init=type:EVENT,state:NEW hospital",
        "NOTIFY_USER_VIDEO GET chat/notify/ notify patient",
        "CREATE_NEW_CHAT_USER GET chat/user/{userId} save chatUser key=userId ret=s:userId",
        "GET_ACCESS_TOKEN_CHAT GET chat/token/{userId} token",
        "GET_ACCESS_TOKEN_VIDEO GET chat/videoToken/{userId}/{toUserId} token",
        // the chat and video stand-ins (stubs/java/com/twilio): session, channels, members, messages, media, room presence
        "CHAT_SESSION GET chat/session/{accessToken} get token by=accessToken",
        "CHAT_CHANNEL POST chat/channel/ save chatChannel",
        "CHAT_CHANNELS GET chat/channel/list/ list chatChannel",
        "CHAT_MEMBER POST chat/member/ save chatMember",
        "CHAT_MEMBERS GET chat/member/list/ list chatMember",
        "CHAT_MESSAGE POST chat/message/ save chatMessage init=messageIndex:#",
        "CHAT_MESSAGES GET chat/message/list/ list chatMessage",
        "CHAT_MEDIA POST chat/media/ file",
        "VIDEO_PARTICIPANT POST video/participant/ save videoParticipant",
        "VIDEO_PARTICIPANTS GET video/participant/list/ list videoParticipant",
        "GET_VIDEOS GET video/list/ list doctorVideo",
        "ADD_VISIT POST visit/add/ save visit",
        "GET_PATIENT_VISIT GET visit/list/{doctorId}/{locationId}/{hospitalId}/{patientId} list visit",
        "DISCARD_PATIENT_VISIT DELETE visit/{id}/delete/ discard visit",
        "GET_VISIT_PDF_URL GET visit/pdf/{id} pdf visit",
        "SEND_EMAIL_VISIT GET email/visit/{doctorId}/{emailAddress} notify visit",
        "ADD_PRESCRIPTION POST prescription/add/ save prescription init=inHistory:false",
        "UPDATE_PRESCRIPTION PUT prescription/{id}/update/ save prescription",
        "GET_PRESCRIPTION GET prescription/list/{patientId} list prescription",
        "DISCARD_PRESCRIPTION DELETE prescription/{a}/{b}/{c}/{d}/{e}/delete/ discard prescription",
        "GET_PRESCRIPTION_PDF_URL GET prescription/pdf/{id} pdf prescription",
        "SEND_SMS_PRESCRIPTION GET prescription/sms/{a}/{b}/{c}/{d}/{mobileNumber}/sms/ notify prescription",
        "SEND_EMAIL_PRESCRIPTION GET email/prescription/{a}/{b}/{c}/{d}/{emailAddress}/mail/ notify prescription",
        "ADD_CLINICAL_NOTES POST clinicalNote/add/ save clinicalNote init=inHistory:false",
        "UPDATE_CLINICAL_NOTE PUT clinicalNote/{id}/update/ save clinicalNote",
        "GET_CLINICAL_NOTES GET clinicalNote/list/{patientId} list clinicalNote",
        "GET_CLINICAL_NOTES GET clinicalNote/list/ list clinicalNote",
        "DISCARD_CLINICAL_NOTES DELETE clinicalNote/{id}/delete/ discard clinicalNote",
        "GET_CLINICAL_NOTES_PDF_URL GET clinicalNote/pdf/{id} pdf clinicalNote",
        "SEND_EMAIL_CLINICAL_NOTES GET email/clinicalNote/{a}/{b}/{c}/{d}/{emailAddress}/mail/ notify clinicalNote",
        "GET_COMPLAINT_SUGGESTIONS GET clinicalNote/complaint/ list complaint",
        "GET_OBSERVATION_SUGGESTIONS GET clinicalNote/observation/ list observation",
        "GET_INVESTIGATION_SUGGESTIONS GET clinicalNote/investigation/ list investigation",
        "GET_DIAGNOSIS_SUGGESTIONS GET clinicalNote/diagnosis/ list diagnosis",
        "DELETE_COMPLAINT DELETE clinicalNote/complaint/{id}/{doctorId}/{locationId}/{hospitalId}/delete/ discard complaint",
        "DELETE_OBSERVATION DELETE clinicalNote/observation/{id}/{doctorId}/{locationId}/{hospitalId}/delete/ discard observation",
        "DELETE_INVESTIGATION DELETE clinicalNote/investigation/{id}/{doctorId}/{locationId}/{hospitalId}/delete/ discard investigation",
        "DELETE_DIAGNOSIS DELETE clinicalNote/diagnosis/{id}/{doctorId}/{locationId}/{hospitalId}/delete/ discard diagnosis",
        "DELETE_PRESENT_COMPLAINT DELETE clinicalNote/presentComplaint/{id}/{doctorId}/{locationId}/{hospitalId}/delete/ discard presentComplaint",
        "DELETE_HISTORY_OF_PRESENT_COMPLAINT DELETE clinicalNote/presentComplaintHistory/{id}/{doctorId}/{locationId}/{hospitalId}/delete/ discard presentComplaintHistory",
        "DELETE_MENSTRUAL_HISTORY DELETE clinicalNote/menstrualHistory/{id}/{doctorId}/{locationId}/{hospitalId}/delete/ discard menstrualHistory",
        "DELETE_OBSTETRIC_HISTORY DELETE clinicalNote/obstetricHistory/{id}/{doctorId}/{locationId}/{hospitalId}/delete/ discard obstetricHistory",
        "DELETE_GENERAL_EXAMINATION DELETE clinicalNote/generalExam/{id}/{doctorId}/{locationId}/{hospitalId}/delete/ discard generalExam",
        "DELETE_SYSTEMIC_EXAMINATION DELETE clinicalNote/systemExam/{id}/{doctorId}/{locationId}/{hospitalId}/delete/ discard systemExam",
        "DELETE_PROVISIONAL_DIAGNOSIS DELETE clinicalNote/provisionalDiagnosis/{id}/{doctorId}/{locationId}/{hospitalId}/delete/ discard provisionalDiagnosis",
        "DELETE_ECG DELETE clinicalNote/ecg/{id}/{doctorId}/{locationId}/{hospitalId}/delete/ discard ecg",
        "DELETE_ECHO DELETE clinicalNote/echo/{id}/{doctorId}/{locationId}/{hospitalId}/delete/ discard echo",
        "DELETE_XRAY DELETE clinicalNote/xray/{id}/{doctorId}/{locationId}/{hospitalId}/delete/ discard xray",
        "DELETE_NOTES DELETE clinicalNote/notes/{id}/{doctorId}/{locationId}/{hospitalId}/delete/ discard notes",
        "DELETE_INDICATION_OF_USG DELETE clinicalNote/indicationOfUsg/{id}/{doctorId}/{locationId}/{hospitalId}/delete/ discard indicationOfUsg",
        "DELETE_PA DELETE clinicalNote/pa/{id}/{doctorId}/{locationId}/{hospitalId}/delete/ discard pa",
        "DELETE_PS DELETE clinicalNote/ps/{id}/{doctorId}/{locationId}/{hospitalId}/delete/ discard ps",
        "DELETE_PV DELETE clinicalNote/pv/{id}/{doctorId}/{locationId}/{hospitalId}/delete/ discard pv",
        "ADD_CLINICAL_NOTE_SUGGESTION POST clinicalNote/suggestion/add/ suggestion - complaint=complaint observation=observation investigation=investigation diagnosis=diagnosis presentComplaint=presentComplaint presentComplaintHistory=presentComplaintHistory menstrualHistory=menstrualHistory generalExam=generalExam systemExam=systemExam provisionalDiagnosis=provisionalDiagnosis ecgDetails=ecg echo=echo xRayDetails=xray holter=holter note=notes indicationOfUSG=indicationOfUsg pa=pa ps=ps pv=pv",
        "GET_DIAGRAMS_LIST GET diagram/list/ list diagram",
        "ADD_DIAGRAM POST diagram/add/ save diagram",
        "ADD_DISCHARGE_SUMMARY POST dischargeSummary/add/ save dischargeSummary",
        "GET_DISCHARGE_SUMMARY GET dischargeSummary/list/ list dischargeSummary",
        "DISCARD_DISCHARGE_SUMMARY DELETE dischargeSummary/{a}/{b}/{c}/{d}/delete/ discard dischargeSummary",
        "GET_DISCHARGE_SUMMARY_PDF_URL GET dischargeSummary/pdf/{id} pdf dischargeSummary",
        "SEND_EMAIL_DISCHARGE_SUMMARY GET email/dischargeSummary/{a}/{b}/{c}/{d}/{emailAddress}/mail/ notify dischargeSummary",
        "ADD_RECORD POST record/add/ save record init=inHistory:false",
        "UPLOAD_RECORD_MULTIPART POST record/upload/ upload",
        "GET_REPORTS_UPDATED GET record/list/{patientId} list record",
        "GET_REPORTS_BY_ID GET record/{id}/view get record",
        "GET_RECORD_BY_RECORD_ID GET record/{id}/view/ get record",
        "DISCARD_REPORT DELETE record/{id}/delete/ discard record",
        "CHANGE_RECORD_STATE GET record/{id}/{recordsState}/changeState set record recordsState={recordsState}",
        "CHANGE_SHARE_TO_PATIENT_REPORTS GET record/{id}/share set record shareWithPatient=! ret=t",
        "ADD_CONSENT_FORM POST consentForm/add/ upload consentForm field=signImageURL",
        "GET_CONSENT_FORM GET consentForm/list/ list consentForm",
        "GET_CONSENT_FORM_PDF_URL GET consentForm/pdf/{id} pdf consentForm",
        "SEND_EMAIL_CONSENT_FORM GET email/consentForm/{a}/{b}/{c}/{d}/{emailAddress}/mail/ notify consentForm",
        "ADD_TEMPLATE POST template/add/ save template",
        "UPDATE_TEMPLATE PUT template/{id}/update/ save template",
        "DELETE_TEMPLATE DELETE template/{locationId}/{hospitalId}/{doctorId}/{id}/delete/ discard template",
        "GET_TEMPLATES_LIST GET template/list/ list template",
        "ADD_TREATMENT POST treatment/add/ save treatment",
        "GET_TREATMENT GET treatment/list/ list treatment",
        "DISCARD_TREATMENT DELETE treatment/{id}/{doctorId}/{locationId}/{hospitalId}/delete/ discard treatment",
        "GET_TREATMENT_PDF_URL GET treatment/pdf/{id} pdf treatment",
        "ADD_TREATMENT_SERVICE POST treatment/service/add/ save treatmentService",
        "GET_TREATMENT_LIST_BOTH_SOLR GET treatment/service/{dataSettingType} list treatmentService",
        "GET_TREATMENT_LIST_FEATURED GET treatment/featured/ list featuredTreatment",
        "ADD_INVOICE POST invoice/add/ save invoice init=balanceAmount:@grandTotal,uniqueInvoiceId:#",
        "GET_INVOICE GET invoice/list/ list invoice",
        "DISCARD_INVOICE DELETE invoice/{id}/delete/ discard invoice",
        "GET_INVOICE_PDF_URL GET invoice/pdf/{id} pdf invoice",
        "ADD_RECEIPT POST receipt/add/ receipt",
        "GET_RECEIPT GET receipt/list/ list receipt",
        "DISCARD_RECEIPT DELETE receipt/{id}/delete/ discard receipt",
        "GET_RECEIPT_PDF_URL GET receipt/pdf/{id} pdf receipt",
        "ADD_EDIT_VACCINATION POST vaccine/add/ save vaccine",
        "ADD_EDIT_MULTIPLE_VACCINATION POST vaccine/addMultiple/ save vaccine ret=t",
        "UPDATE_VACCINE_START_DATE GET vaccine/startDate/{id}/{startDate} set vaccine vaccineStartDate={startDate} ret=t",
        "GET_VACCINATION_BRAND GET vaccine/brand list vaccineBrand",
        "GET_VACCINES_SOLR GET vaccine/master/list/ list vaccineMaster",
        "GET_VACCINATION_LIST GET vaccine/list/ list vaccine",
        "ADD_GROWTH_CHART POST growthChart/add/ save growthChart",
        "GET_GROWTH_CHART_LIST GET growthChart/list/ list growthChart",
        "ADD_EDIT_BABY_ACHIEVEMENTS POST achievement/add/ save achievement",
        "GET_BABY_ACHIEVEMENTS_LIST GET achievement/list/{patientId} list achievement",
        "GET_SPECIALITIES GET speciality/list/ list speciality",
        "GET_PROFESSION GET master/profession/ list profession",
        "GET_CITIES GET city/list/ list city",
        "GET_BLOOD_GROUP GET master/bloodGroup/ list bloodGroup",
        "GET_EDUCATION_QUALIFICATION GET master/educationQualification/ list educationQualification",
        "GET_COLLEGE_UNIVERSITY_INSTITUES GET master/collegeUniversityInstitute/ list collegeUniversityInstitute",
        "GET_MEDICAL_COUNCILS GET master/medicalCouncil/ list medicalCouncil",
        "GET_DRUG_TYPE GET drug/type/ list drugType",
        "GET_DRUG_DOSAGE GET drug/dosage/ list drugDosage",
        "GET_DURATION_UNIT GET drug/durationUnit/ list durationUnit",
        "GET_DIRECTION GET drug/direction/ list drugDirection",
        "ADD_DRUG POST drug/add/ save drug",
        "GET_DRUGS_LIST_SOLR GET drug/list/{dataSettingType} list drug flat=drugType:type",
        "GET_DRUG_INTERACTIONS POST drug/interaction/ list drugInteraction",
        "DELETE_DRUG DELETE drug/{id}/{doctorId}/{locationId}/{hospitalId}/delete/ discard drug",
        "DELETE_DRUG_DOSAGE DELETE drug/dosage/{id}/{doctorId}/{locationId}/{hospitalId}/delete/ discard drugDosage",
        "DELETE_DIRECTION DELETE drug/direction/{id}/{doctorId}/{locationId}/{hospitalId}/delete/ discard drugDirection",
        "GET_DISEASE_LIST GET disease/list/ list disease",
        "ADD_DISEASE POST disease/add/ save disease",
        "DELETE_DISEASE DELETE disease/{id}/{doctorId}/{locationId}/{hospitalId}/delete/ discard disease",
        "GET_REFERENCE GET reference/list/ list reference",
        "DELETE_REFERENCE DELETE reference/{id}/delete/ discard reference",
        "ADD_UPDATE_REFERENCE POST reference/add/ save reference",
        "GET_CATEGORY GET category/list/ list category",
        "DELETE_CATEGORY DELETE category/{id}/delete/ discard category",
        "GET_DIAGNOSTIC_TESTS_SOLR GET diagnosticTest/list/ list diagnosticTest",
        "ADD_DIAGNOSTIC_TESTS POST diagnosticTest/add/ save diagnosticTest",
        "GET_PRINT_SETTINGS GET printSettings/{scope}/{doctorId}/{locationId}/{hospitalId} list printSettings",
        "ADD_PRINT_SETTINGS POST printSettings/add/ save printSettings key=doctorId,locationId",
        "UPDATE_PRINT_SETTING_FILE POST printSettings/file/ file",
        "GET_ASSOCIATED_LABS GET lab/associated/ list lab",
        "GET_ASSOCIATED_DENTAL_LABS GET dentalLab/associated/ list dentalLab",
        "GET_RATE_CARD_TESTS GET lab/rateCard/tests/ list rateCardTest",
        "GET_LAB_REPORT GET lab/report/ list labReport",
        "GET_LAB_REQUEST GET lab/request/ list labRequest",
        "ADD_EDIT_PICKUP_REQUEST POST lab/pickup/ save labRequest",
        "GET_PATIENT_LAB_REPORTS GET labReport/patient/ list patientLabReport",
        "GET_PATIENT_LAB_REPORTS_BY_ID GET labReport/{id}/view/ get patientLabReport",
        // the lab's and the imaging centre's own apps (not part of this project): a report's file, then the report
        "REPORT_FILE POST report/file/ upload",
        "LAB_REPORT_ADD POST labReport/add/ save patientLabReport",
        "ADD_EDIT_DENTAL_WORK_PICKUP POST dentalWork/add/ save dentalWork init=status:REQUESTED,isCompleted:false,isAcceptedAtLab:false",
        "GET_DENTAL_WORKS GET dentalWork/list/ list dentalWork date=updatedTime",
        "GET_NEW_DENTAL_WORKS GET dentalWork/new/ list dentalWork",
        "GET_IN_PROGRESS_DENTAL_WORKS GET dentalWork/inProgress/ list dentalWork",
        "GET_FINISHED_DENTAL_WORKS GET dentalWork/finished/ list dentalWork",
        "CANCEL_DENTAL_REQUEST GET dentalWork/cancel/ set dentalWork status=CANCELLED discarded=true cancelledBy={cancelledBy} reasonForCancel={reasonForCancel} ret=t",
        "CHANGE_DENTAL_CB_REQUEST_STATUS POST dentalWork/status/ set dentalWork ret=t",
        "GET_DENTAL_RATE_CARD_WORKS GET dentalWork/rateCard/ list rateCardWork",
        "ADD_DENTAL_IMAGE_MULTIPART POST dentalWork/image/ upload",
        "ADD_DENTAL_IMAGING_REQUEST POST dentalImaging/add/ save dentalImaging card",
        "GET_DENTAL_IMAGING_REQUEST GET dentalImaging/list/ list dentalImaging date=updatedTime",
        "CANCEL_DENTAL_IMAGING_REQUEST DELETE dentalImaging/cancel/ discard dentalImaging",
        "GET_DENTAL_IMAGING_DATA GET dentalImaging/data/ get dentalImagingData",
        "GET_DENTAL_IMAGING_SERVICES GET dentalImaging/service/ list dentalImagingService",
        "GET_DENTAL_SERVICE_LOCATION GET dentalImaging/location list dentalImagingLocation",
        "GET_PATIENT_DENTAL_IMAGING_REPORTS GET dentalImaging/report/ list dentalImagingReport",
        "DENTAL_IMAGING_REPORT_ADD POST dentalImaging/report/add/ save dentalImagingReport",
        "GET_NUTRITION_PLAN GET nutrition/plan/ list nutritionPlan",
        "GET_SUBSCRIPTION_PLAN GET nutrition/subscription/ list subscriptionPlan",
        "ADD_NUTRITION_REQUEST POST nutrition/add/ save nutrition init=goalStatus:REFERRED card",
        "GET_NUTRITION_REQUEST GET nutrition/list/ list nutrition",
        "ADD_NUTRITION_FILES_MULTIPART POST nutrition/file/ upload",
        // a month's figures: the app names the month by any time in it (fromDate), its toDate is that day's end
        "GET_NUTRITION_ANALYTICS GET nutrition/analytics/ stats nutrition month referredCount=n:goalStatus=REFERRED"
                + " onHoldCount=n:goalStatus=ON_HOLD acceptedCount=n:goalStatus=ADOPTED completedCount=n:goalStatus=COMPLETED"
                + " rejectedCount=n:goalStatus=REJECTED metGoalCount=n:goalStatus=MET_GOALS",
        "GET_CONFERENCE_LIST GET conference/list/ list conference",
        "GET_CONFERENCE_BY_ID GET conference/{id}/get get conference",
        "GET_SPEAKER_INFO GET conference/speaker/{id}/get get speaker",
        "GET_SESSION_LIST GET conference/session/list/{conferenceId}/list list session",
        "GET_SESSION_BY_ID GET conference/session/{id}/get get session",
        "GET_SESSION_DATE GET conference/date/{conferenceId}/date list sessionDate",
        "GET_SESSION_AGENDA GET conference/agenda/{sessionId}/list list agenda",
        "GET_QUESTION_LIST GET conference/question/{sessionId}/list list question",
        "GET_QUESTION_LIST GET conference/question/{id}/like like",
        "ADD_COMMENT POST conference/question/add/ save question init=noOfLikes:0",
        "SEND_BULK_SMS POST sms/bulk/ bulkSms",
        // the vendor's side, not the app's (a clinic buys a plan, a doctor buys SMS credits): only a test's or a try's own call
        "VENDOR_PACKAGE POST vendor/package/{locationId}/{packageType} clinicPackage",
        "VENDOR_SMS_CREDIT POST vendor/smsCredit/{doctorId}/{creditBalance} smsCredit",
        "GET_ANALYTICS_PATIENT GET analytics/patient/ stats patient totalPatient=N totalNewPatient=n totalVisitedPatient=n@visit"
                + " changeInTotalPatientInPercent=g",
        "GET_ANALYTICS_APPOINTMENT GET analytics/appointment/ stats calendarEvent date=fromDate where=type:APPOINTMENT"
                + " totalNoOfAppointment=n changeInAppointmentPercent=g bookedAppointmentInPercent=p:state!=CANCEL scheduledAppointmentInPercent=p:state=NEW"
                + " cancelledAppointmentInPercent=p:state=CANCEL cancelByPatient=n:cancelledBy=PATIENT cancelBydoctor=n:cancelledBy=DOCTOR",
        "GET_ANALYTICS_PRESCRIPTION GET analytics/prescription/ stats prescription totalPrescription=N totalPrescriptionCreated=n",
        "GET_ANALYTICS_TREATMENT GET analytics/treatment/ stats treatment totalTreatmentService=c:treatments.treatmentService.name"
                + " totalTreatmentServiceCompleted=c:treatments.status=COMPLETED totalTreatmentServiceProgress=c:treatments.status=IN_PROGRESS"
                + " totalTreatmentServiceNotStarted=c:treatments.status=NOT_STARTED",
        "GET_ANALYTICS_INCOME GET analytics/income/ stats invoice date=invoiceDate by=doctorId cost=s:totalCost"
                + " discount=s:totalDiscount.value tax=s:totalTax.value",
        "GET_ANALYTICS_PAYMENT GET analytics/payment/ stats receipt date=receivedDate by=doctorId total=s:amountPaid"
                + " cash=s:amountPaid:modeOfPayment=CASH card=s:amountPaid:modeOfPayment=CARD"
                + " wallet=s:amountPaid:modeOfPayment=WALLET online=s:amountPaid:modeOfPayment=ONLINE",
        "GET_ANALYTICS_AMOUNT_DUE GET analytics/amountDue/ stats invoice date=invoiceDate by=patientId invoiced=s:grandTotal"
                + " received=s:grandTotal-balanceAmount",
        "GET_ANALYTICS_ONLINE_CONSULTATION GET analytics/onlineConsultation/ stats calendarEvent date=fromDate"
                + " where=type:ONLINE_CONSULTATION totalOnlineConsultation=n totalChatConsultation=n:consultationType=CHAT"
                + " totalVideoConsultation=n:consultationType=VIDEO",
        "GET_ANALYTICS_CONSULTATION_PAYMENT_SUMMARRY GET analytics/consultationPayment/ stats calendarEvent date=fromDate"
                + " where=type:ONLINE_CONSULTATION totalAmountReceivedByOnlineConsultation=f"
                + " totalAmountReceivedByChat=f:consultationType=CHAT totalAmountReceivedByVideo=f:consultationType=VIDEO",
        "GET_ANALYTICS_TOP_TREATMENT GET analytics/topTreatment/ stats treatment by=treatments.treatmentService.name count=n",
        "GET_ANALYTICS_TOP_DRUGS GET analytics/topDrugs/{locationId}/{hospitalId} stats prescription day=drugs:items.drugName",
        "GET_ANALYTICS_TOP_LAB_TEST GET analytics/topLabTests/{locationId}/{hospitalId} stats prescription day=tests:diagnosticTests.testName",
    };

    /** Everything the server logs (SMS, mails, pushes, requests), for a test to read. */
    public static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Set<String> OPTS = new HashSet<>(Arrays.asList("key", "as", "init", "ret", "date", "where", "by", "field", "wrap", "day", "flat", "keep"));

    final Map<String, LinkedHashMap<String, JsonObject>> db = new HashMap<>();
    final Map<String, JsonObject> defaults = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<Route> routes = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    final HttpServer http;
    final String base;
    long clock;
    int seq;

    public static void main(String[] args) throws IOException {
        StubServer s = start(Integer.getInteger("backend.port", 8089));
        System.out.println("stub backend listening at " + s.base);
    }

    /** Starts a server with the seed data on 127.0.0.1:port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    StubServer(int port) throws IOException {
        for (String row : ROUTES) routes.add(new Route(row));
        seed();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = System.getProperty("backend.url", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        byte[] clip = resource("placeholder-video.mp4");
        for (JsonObject v : coll("doctorVideo").values()) { // each listed video: a plain placeholder clip under this server's own base URL
            files.put("/" + str(v, "videoUrl"), clip);
            v.addProperty("videoUrl", base + str(v, "videoUrl"));
        }
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** A file beside this one (stubs/server/stubserver), from the class path or the repository root. */
    static byte[] resource(String name) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream(name);
        try (InputStream i = in != null ? in : Files.newInputStream(Path.of("stubs/server/stubserver", name))) {
            return i.readAllBytes();
        }
    }

    /** The seed file: {"collections": {name: [documents]}, "defaults": {name: document}}. */
    void seed() throws IOException {
        String file = System.getProperty("backend.seed");
        InputStream in = file != null ? Files.newInputStream(Path.of(file)) : StubServer.class.getResourceAsStream("seed.json");
        Path local = Path.of("stubs/server/stubserver/seed.json");
        if (in == null && !Files.exists(local)) throw new IOException("seed.json not found: start from the repository root or set -Dbackend.seed");
        if (in == null) in = Files.newInputStream(local);
        JsonObject s;
        try (InputStream i = in) {
            s = JsonParser.parseString(new String(i.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> d : s.getAsJsonObject("defaults").entrySet())
            defaults.put(d.getKey(), d.getValue().getAsJsonObject());
        for (Map.Entry<String, JsonElement> c : s.getAsJsonObject("collections").entrySet())
            for (JsonElement d : c.getValue().getAsJsonArray()) {
                JsonObject doc = defaults.getOrDefault(c.getKey(), new JsonObject()).deepCopy();
                doc.add("uniqueId", d.getAsJsonObject().get("uniqueId"));
                touch(c.getKey(), merge(doc, d.getAsJsonObject()));
            }
    }

    // ---------------------------------------------------------------- HTTP

    void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getRawPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            synchronized (this) {
                if (path.startsWith("/files/") && files.containsKey(path)) {
                    out = files.get(path);
                    type = path.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
                } else if (path.equals("/terms-of-service") || path.equals("/privacy-policy")) {
                    out = ("<html><body><h1>" + path.substring(1).replace('-', ' ') + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else if (path.startsWith("/pdf/")) {
                    String[] p = path.split("/");
                    out = pdf(mustFind(p[2], Collections.singletonList(p[3])));
                    type = "application/pdf";
                } else {
                    Req q = new Req(method, path, ex.getRequestURI().getRawQuery(), body,
                            ex.getRequestHeaders().getFirst("Content-Type"));
                    out = GSON.toJson(run(q)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Fail f) {
            code = f.code;
            out = GSON.toJson(Collections.singletonMap("errMsg", f.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            code = 500;
            out = GSON.toJson(Collections.singletonMap("errMsg", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        // the chat and video stand-ins poll their lists every second: only their failures are logged
        if (code != 200 || !path.matches("/(chat|video)/\\w+/list/")) log(method + " " + ex.getRequestURI() + " -> " + code);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    JsonObject run(Req q) {
        Route hit = null;
        for (Route r : routes)
            if (r.match(q) && (hit == null || r.method.equals(q.method) && !hit.method.equals(q.method))) hit = r;
        if (hit == null) throw new Fail(404, "No such service: " + q.method + " " + q.path);
        hit.bind(q);
        Route r = hit;
        switch (r.op) {
            case "list": return list(r, q);
            case "get": return data(get(r, q));
            case "save": return save(r, q);
            case "discard": {
                JsonObject d = mustFind(r.coll, q.ids());
                String v = q.param("discarded");
                d.addProperty("discarded", v != null ? Boolean.parseBoolean(v) : !bool(d, "discarded"));
                if (r.coll.equals("patient")) d.addProperty("patientDiscarded", bool(d, "discarded"));
                return ret(r, touch(r.coll, d));
            }
            case "set": return ret(r, set(r, q, mustFind(r.coll, q.ids())));
            case "notify": return notify(r, q);
            case "pdf": return data(new JsonPrimitive(base + "pdf/" + r.coll + "/" + str(mustFind(r.coll, q.ids()), "uniqueId")));
            case "upload": return upload(r, q);
            case "file": return data(new JsonPrimitive(storeFile(fileIn(q.json))));
            case "stats": return stats(r, q);
            case "profile": return data(profile(r, q));
            case "medicalHistory": return data(medicalHistory(q.param("patientId")));
            case "clinic": return data(clinic(q.param("locationId")));
            case "clinicImage": return data(clinicImage(r, q));
            case "addDoctor": {
                JsonObject in = profileFields(q.obj()); // its speciality list in the profile's specialities
                return data(clinicDoctor(newDoctor(in, str(in, "locationId"), str(in, "hospitalId"))));
            }
            case "login": return data(login(q.obj()));
            case "signup": return data(signup(q.obj()));
            case "signupMore": return data(signupMore(q));
            case "otpSend": return data(otpSend(q.obj()));
            case "otpCheck": return data(new JsonPrimitive(otpCheck("mobile:" + q.param("mobileNumber"), q.param("otp"))));
            case "patientOtp": return data(patientOtp(q));
            case "patientOtpCheck": return data(patientOtpCheck(q));
            case "patientStatus": return data(patientStatus(q));
            case "version": return data(new JsonPrimitive(version(q.obj())));
            case "token": return data(token(q));
            case "like": return data(like(q));
            case "amount": return data(amount(q));
            case "receipt": return data(receipt(q));
            case "permissions": return data(permissions(q));
            case "assignGroup": return data(assignGroup(q.obj()));
            case "bulkSms": return data(bulkSms(q.obj()));
            case "clinicPackage": return data(clinicPackage(q.param("locationId"), q.param("packageType")));
            case "smsCredit": {
                JsonObject credit = smsCredit(q.param("doctorId"));
                credit.addProperty("creditBalance", toLong(q.param("creditBalance")));
                return data(credit);
            }
            case "suggestion": // into the suggestion list whose field (opts: field=collection) the body fills
                for (Map.Entry<String, String> e : r.opts.entrySet())
                    if (q.obj().has(e.getKey())) return data(save1(new Route("- POST - save " + e.getValue()), q.obj()));
                throw new Fail(400, "No suggestion given");
            default: throw new Fail(500, "Unknown operation " + r.op);
        }
    }

    // ---------------------------------------------------------------- generic operations

    JsonObject list(Route r, Req q) {
        if (r.name.equals("GET_DISCHARGE_SUMMARY") && coll("recordAccess").containsKey(q.param("doctorId") + ":" + q.param("patientId")))
            for (String k : new String[]{"doctorId", "locationId", "hospitalId"}) q.params.remove(k); // shared by OTP: every doctor's, as other records
        List<JsonObject> all = select(r, q, true);
        if (r.coll.equals("achievement")) all = milestones(all, q.param("patientId"));
        if (r.name.equals("GET_DENTAL_SERVICE_LOCATION")) // the centres that offer every service asked for
            for (String id : q.params.getOrDefault("dentalImagingServiceId", Collections.emptyList()))
                all.removeIf(d -> !d.getAsJsonArray("dentalImagingServiceId").contains(new JsonPrimitive(id)));
        if (r.name.equals("GET_DRUG_INTERACTIONS")) { // the seeded pairs whose drugs were both posted
            List<JsonElement> posted = new ArrayList<>();
            for (JsonElement drug : q.json.getAsJsonArray()) posted.add(drug.getAsJsonObject().get("uniqueId"));
            all.removeIf(d -> !posted.containsAll(d.getAsJsonArray("drugIds").asList()));
        }
        if ("exists".equals(r.opt("ret"))) return data(new JsonPrimitive(!all.isEmpty()));
        JsonArray page = page(all, q);
        if (r.name.equals("SEARCH_PATIENTS")) for (int i = 0; i < page.size(); i++) {
            JsonObject p = page.get(i).getAsJsonObject().deepCopy();
            p.addProperty("isPartOfClinic", str(p, "locationId").equals(q.param("askedAt")) && str(p, "hospitalId").equals(q.param("askedIn")));
            page.set(i, p);
        }
        if (r.name.equals("GET_HISTORY_LIST")) for (int i = 0; i < page.size(); i++) { // each record as a general record of its kind
            JsonObject d = page.get(i).getAsJsonObject(), general = new JsonObject(), entry = new JsonObject();
            String id = str(d, "uniqueId");
            general.addProperty("dataType", coll("prescription").containsKey(id) ? "PRESCRIPTIONS" : coll("record").containsKey(id) ? "REPORTS" : "CLINICALNOTES");
            general.add("data", d);
            entry.add("generalRecords", new JsonArray());
            entry.getAsJsonArray("generalRecords").add(general);
            page.set(i, entry);
        }
        if (r.opt("flat") != null) page = flat(page, r.opt("flat").split(":"));
        if (r.opt("wrap") != null) {
            JsonObject w = new JsonObject();
            w.add(r.opt("wrap"), page);
            w.addProperty("totalSize", all.size());
            return data(w);
        }
        return list(page, all.size());
    }

    /** A child's milestones in the master list's order: the one recorded for it, else the milestone not yet reached (no uniqueId). */
    List<JsonObject> milestones(List<JsonObject> held, String patientId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : coll("achievementMaster").values()) {
            JsonObject a = new JsonObject();
            a.addProperty("patientId", patientId);
            for (String k : new String[]{"achievement", "note"}) a.add(k, m.get(k));
            for (JsonObject d : held) if (str(d, "achievement").equals(str(m, "achievement"))) a = d;
            out.add(a);
        }
        return out;
    }

    /** The documents of the route's collections that pass the URL's filters (and its range). */
    List<JsonObject> select(Route r, Req q, boolean range) {
        List<JsonObject> out = new ArrayList<>();
        for (String c : r.coll.split(","))
            for (JsonObject d : coll(c).values()) if (keep(d, r, q, range)) out.add(d);
        return out;
    }

    /** Copies the non-null fields of from (but its uniqueId) into into. */
    static JsonObject merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet())
            if (!e.getValue().isJsonNull() && !e.getKey().equals("uniqueId")) into.add(e.getKey(), e.getValue());
        return into;
    }

    boolean keep(JsonObject d, Route r, Req q, boolean range) {
        String where = r.opt("where");
        if (where != null && !str(d, where.split(":")[0]).equals(where.split(":")[1])) return false;
        for (Map.Entry<String, List<String>> e : q.params.entrySet()) {
            String k = e.getKey(), v = e.getValue().get(0);
            switch (k) {
                case "updatedTime": if (d.has(k) && num(d, k) <= toLong(v)) return false; break;
                case "discarded": if (v.equals("false") && bool(d, k)) return false; break;
                case "searchTerm": if (!text(d).contains(v.toLowerCase(Locale.ROOT))) return false; break;
                case "page": case "size": case "from": case "to": case "fromDate": case "toDate": break;
                default:
                    JsonElement f = d.get(k);
                    if (f == null || f.isJsonNull() || f.isJsonObject()) break;
                    boolean any = false;
                    for (JsonElement x : f.isJsonArray() ? f.getAsJsonArray() : single(f))
                        if (x.isJsonPrimitive() && e.getValue().contains(x.getAsString())) any = true;
                    if (!any) return false;
            }
        }
        if (!range) return true;
        JsonElement t = d.get(r.opt("date") == null ? "createdTime" : r.opt("date"));
        if (t == null || !t.isJsonPrimitive()) return true;
        String from = q.param("from") != null ? q.param("from") : q.param("fromDate");
        String to = q.param("to") != null ? q.param("to") : q.param("toDate");
        if (r.flags.contains("month") && from != null) { // the month the from date falls in
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(date(from, false));
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1, 0, 0, 0);
            c.set(Calendar.MILLISECOND, 0);
            from = String.valueOf(c.getTimeInMillis());
            c.add(Calendar.MONTH, 1);
            to = String.valueOf(c.getTimeInMillis() - 1);
        }
        long time = t.getAsLong();
        return (from == null || time >= date(from, false)) && (to == null || time <= date(to, true));
    }

    JsonElement get(Route r, Req q) {
        String by = r.opt("by");
        JsonObject d = by != null ? findBy(r.coll, by, q.param(by)) : r.coll.equals("patient") ? patientOf(q) : find(r.coll, q.ids());
        if (d == null && (d = defaults.get(r.coll)) != null) {
            d = d.deepCopy();
            if (by != null) d.addProperty(by, q.param(by));
        }
        return d;
    }

    JsonObject save(Route r, Req q) {
        JsonElement in = q.json;
        if (in == null) {
            in = new JsonObject();
            for (Map.Entry<String, String> p : q.named.entrySet()) in.getAsJsonObject().addProperty(p.getKey(), p.getValue());
        }
        if (in.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : in.getAsJsonArray()) out.add(save1(r, e.getAsJsonObject()));
            return "t".equals(r.opt("ret")) ? data(new JsonPrimitive(true)) : list(out, out.size());
        }
        return ret(r, save1(r, in.getAsJsonObject()));
    }

    /** Adds or updates one document: found by uniqueId, else by the key fields, else new. */
    JsonObject save1(Route r, JsonObject in) {
        Map<String, JsonObject> c = coll(r.coll);
        JsonObject d = str(in, "uniqueId").isEmpty() ? null : c.get(str(in, "uniqueId"));
        if (d == null && r.opt("key") != null) {
            for (JsonObject x : c.values()) {
                boolean same = true;
                for (String k : r.opt("key").split(",")) same &= !str(in, k).isEmpty() && str(in, k).equals(str(x, k));
                if (same) d = x;
            }
        }
        if (d == null) {
            d = defaults.containsKey(r.coll) ? defaults.get(r.coll).deepCopy() : new JsonObject();
            d.addProperty("uniqueId", str(in, "uniqueId").isEmpty() ? newId(r.coll) : str(in, "uniqueId"));
            d.addProperty("createdTime", tick());
            d.addProperty("discarded", false);
        }
        if (r.opt("keep") != null) for (String k : r.opt("keep").split(",")) in.remove(k); // flags the body can't change (the app's bean sends them false)
        merge(d, in);
        if (r.opt("as") != null && str(d, r.opt("as")).isEmpty()) d.add(r.opt("as"), d.get("uniqueId"));
        if (r.opt("init") != null) {
            for (String kv : r.opt("init").split(",")) {
                String k = kv.substring(0, kv.indexOf(':')), v = kv.substring(kv.indexOf(':') + 1);
                if (d.has(k) && !d.get(k).isJsonNull()) continue;
                if (v.equals("#")) d.addProperty(k, String.valueOf(1000 + c.size() + 1));
                else if (v.startsWith("@")) d.add(k, d.get(v.substring(1)));
                else d.add(k, literal(v));
            }
        }
        if (r.flags.contains("hospital") && str(d, "hospitalId").isEmpty() && coll("location").containsKey(str(d, "locationId")))
            d.add("hospitalId", coll("location").get(str(d, "locationId")).get("hospitalId")); // the hospital of the event's clinic
        if (r.name.equals("ADD_APPOINTMENT") && str(d, "patientId").isEmpty() && !str(d, "localPatientName").isEmpty()) { // a new patient named in an appointment is registered as REGISTER_PATIENT would
            JsonObject p = new JsonObject();
            for (String k : new String[]{"localPatientName", "mobileNumber", "gender", "dob", "doctorId", "locationId", "hospitalId"}) if (d.has(k)) p.add(k, d.get(k));
            for (Route reg : routes) if (reg.name.equals("REGISTER_PATIENT")) d.add("patientId", save1(reg, p).get("userId"));
        }
        if (r.flags.contains("card") && coll("patient").containsKey(str(d, "patientId")))
            d.add("patient", coll("patient").get(str(d, "patientId")).deepCopy());
        else if (r.flags.contains("card") && !str(d, "localPatientName").isEmpty()) { // a new patient booked by name and number
            JsonObject card = new JsonObject();
            card.add("localPatientName", d.get("localPatientName"));
            card.add("mobileNumber", d.get("mobileNumber"));
            d.add("patient", card);
        }
        if (r.coll.equals("labRequest") && coll("lab").containsKey(str(d, "parentLabLocationId"))) // the lab dashboard's rows name the parent lab
            d.add("parentLab", coll("lab").get(str(d, "parentLabLocationId")).deepCopy());
        if (r.coll.equals("dentalWork") && coll("dentalLab").containsKey(str(d, "dentalLabLocationId"))) // a work's rows name its lab and Call dials it
            d.add("dentalLab", coll("dentalLab").get(str(d, "dentalLabLocationId")).deepCopy());
        if (r.coll.equals("nutrition")) // the advice rows and detail show the chosen plans
            for (String p : new String[]{"nutritionPlan", "subscriptionPlan"})
                if (coll(p).containsKey(str(d, p + "Id"))) d.add(p, coll(p).get(str(d, p + "Id")).deepCopy());
        if (r.coll.equals("dentalImaging")) { // the referral rows and their search read the patient's name, and the centre chosen
            d.addProperty("patientName", first(str(d, "localPatientName"), str(d.getAsJsonObject("patient"), "localPatientName")));
            for (JsonObject centre : coll("dentalImagingLocation").values())
                if (str(centre.getAsJsonObject("location"), "uniqueId").equals(str(d, "dentalImagingLocationId"))) {
                    d.add("location", centre.get("location").deepCopy());
                    d.add("locationName", centre.getAsJsonObject("location").get("locationName"));
                }
        }
        if (r.coll.equals("dentalImagingReport") && coll("dentalImaging").containsKey(str(d, "dentalImagingRequestId"))) { // a report of a referral: its patient's, and on its row
            JsonObject request = coll("dentalImaging").get(str(d, "dentalImagingRequestId"));
            for (String k : new String[]{"patientId", "doctorId", "locationId", "hospitalId"}) if (!d.has(k)) d.add(k, request.get(k));
            JsonArray reports = request.has("reports") && request.get("reports").isJsonArray() ? request.getAsJsonArray("reports") : new JsonArray();
            reports.add(d);
            request.add("reports", reports);
            touch("dentalImaging", request);
        }
        if (r.name.equals("LAB_REPORT_ADD")) { // and on the lab dashboard of the clinic it is for: the patient's row, a test per report holding its files
            String uid = first(str(d, "patientId"), str(d, "locationId") + ":" + str(d, "mobileNumber") + ":" + str(d, "patientName")), id = str(d, "uniqueId");
            JsonObject row = coll("labReport").getOrDefault(uid, new JsonObject()), sample = new JsonObject(), test = new JsonObject();
            for (String k : new String[]{"patientName", "mobileNumber", "locationId", "locationName"}) row.add(k, d.get(k));
            row.addProperty("uniqueId", uid);
            row.addProperty("uid", uid);
            row.add("daughterLabLocationId", d.get("locationId"));
            JsonArray samples = row.has("labTestSamples") ? row.getAsJsonArray("labTestSamples") : new JsonArray(), files = new JsonArray();
            samples.asList().removeIf(s -> str(s.getAsJsonObject(), "uniqueId").equals(id)); // a report posted again replaces its test
            if (d.get("recordsFiles") instanceof JsonArray) for (JsonElement f : d.getAsJsonArray("recordsFiles")) {
                JsonObject image = new JsonObject();
                image.add("imageUrl", f.getAsJsonObject().get("recordsUrl"));
                image.add("thumbnailUrl", f.getAsJsonObject().get("thumbnailUrl"));
                files.add(image);
            }
            test.add("diagnosticTest", new JsonObject());
            test.getAsJsonObject("diagnosticTest").add("testName", d.get("recordsLabel"));
            for (String k : new String[]{"uniqueId", "createdTime"}) sample.add(k, d.get(k));
            sample.add("daughterLabLocationId", d.get("locationId"));
            sample.add("parentLabLocationId", d.get("uploadedByLocationId"));
            JsonObject lab = new JsonObject(); // the lab that reported, as the lab's app names itself
            lab.add("uniqueId", d.get("uploadedByLocationId"));
            lab.add("locationName", d.get("uploadedByLocationName"));
            sample.add("parentLabLocation", lab);
            sample.add("rateCardTestAssociation", test);
            sample.add("labReports", files);
            sample.addProperty("updatedTime", tick());
            samples.add(sample);
            row.add("labTestSamples", samples);
            touch("labReport", row);
        }
        if (r.coll.equals("contactUs")) // the thanks the landing page shows
            d.addProperty("message", "Thank you " + str(d, "firstName") + ", we will call you on " + str(d, "mobileNumber") + " shortly");
        if (r.coll.equals("visit")) expandVisit(d);
        if ((r.coll.equals("prescription") || r.coll.equals("template")) && d.has("items") && d.get("items").isJsonArray())
            for (JsonElement i : d.getAsJsonArray("items")) { // each drug line with its drug, as the cards read it
                JsonObject item = i.getAsJsonObject(), drug = coll("drug").getOrDefault(str(item, "drugId"), new JsonObject()).deepCopy();
                if (item.has("drug") && !item.get("drug").isJsonNull()) continue;
                for (String k : new String[]{"drugName", "drugType"}) if (!drug.has(k)) drug.add(k, item.get(k));
                item.add("drug", drug);
            }
        if (r.coll.equals("record") && str(d, "recordsUrl").isEmpty() && d.get("recordsUrls") instanceof JsonArray && d.getAsJsonArray("recordsUrls").size() > 0)
            for (String k : new String[]{"recordsUrl", "recordsThumbnailUrl"}) // a record's first uploaded image is its file, as lists and the enlarged view read it
                d.add(k, d.getAsJsonArray("recordsUrls").get(0).getAsJsonObject().get(k));
        JsonObject asker = r.coll.equals("question") ? findBy("doctorProfile", "doctorId", str(d, "questionerId")) // and the doctor who wrote a record
                : r.coll.matches("clinicalNote|prescription|record|treatment|dischargeSummary") ? findBy("doctorProfile", "doctorId", str(d, "doctorId")) : null;
        if (asker != null && str(d, "createdBy").isEmpty()) d.addProperty("createdBy", (str(asker, "title") + " " + str(asker, "firstName")).trim());
        touch(r.coll, d);
        String session = str(d, "sessionId");
        if (r.coll.equals("question") && coll("session").containsKey(session)) // the session's rows count its questions
            touch("session", coll("session").get(session)).addProperty("noOfQuestion", coll("question").values().stream().filter(x -> str(x, "sessionId").equals(session)).count());
        return d;
    }

    JsonObject set(Route r, Req q, JsonObject d) {
        if (q.json != null && q.json.isJsonObject()) merge(d, q.json.getAsJsonObject());
        for (Map.Entry<String, String> a : r.opts.entrySet()) {
            String v = a.getValue();
            if (v.equals("!")) d.addProperty(a.getKey(), !bool(d, a.getKey()));
            else if (v.startsWith("{")) {
                String p = q.param(v.substring(1, v.length() - 1));
                if (p != null) d.addProperty(a.getKey(), p);
            } else d.add(a.getKey(), literal(v));
        }
        if (r.name.equals("CHANGE_DENTAL_CB_REQUEST_STATUS")) { // the lab's status moves the work between the dashboard's tabs
            String s = str(d, "status");
            if (s.matches("WORK_RECEIVED|.*_TRIAL|FINISHED_.*")) d.addProperty("isAcceptedAtLab", true);
            d.addProperty("isCompleted", s.startsWith("FINISHED_"));
            for (String f : new String[]{"Rating", "Comment"}) // the doctor's feedback, under the names the work is read with
                if (d.has("feedback" + f)) d.add("feedBack" + f, d.remove("feedback" + f));
        }
        return touch(r.coll, d);
    }

    JsonObject notify(Route r, Req q) {
        JsonObject d = r.coll == null ? null : find(r.coll, q.ids());
        if (d == null && "user".equals(r.coll)) d = coll("user").values().stream().filter(u -> str(u, "emailAddress")
                .equalsIgnoreCase(q.param("emailAddress"))).findFirst().orElseThrow(() -> new Fail(404, "No account with this email address"));
        String to = q.param("mobileNumber") != null ? q.param("mobileNumber") : q.param("emailAddress");
        if (to == null && d != null) to = first(str(d, "mobileNumber"), str(d.getAsJsonObject("patient"), "mobileNumber"));
        log("MESSAGE " + q.route.name + " to " + to + " " + (d == null ? "" : r.coll + " " + str(d, "uniqueId") + " ")
                + q.params + (q.json == null ? "" : " " + q.json));
        return "o".equals(r.opt("ret")) ? data(new JsonObject()) : data(new JsonPrimitive(true));
    }

    /** Multipart: the file parts are kept and served under /files/, the JSON part carries the data. */
    JsonObject upload(Route r, Req q) {
        JsonObject doc = new JsonObject();
        String url = null;
        for (Part p : q.parts()) {
            if (p.filename != null) url = storeFile(p.filename, p.data);
            else {
                String s = new String(p.data, StandardCharsets.UTF_8).trim();
                if (s.startsWith("{")) for (Map.Entry<String, JsonElement> e : normalize(JsonParser.parseString(s)).getAsJsonObject().entrySet())
                    doc.add(e.getKey(), e.getValue());
                else doc.addProperty(p.name, s);
            }
        }
        if (url == null) throw new Fail(400, "No file in the upload");
        if (r.coll != null) {
            doc.addProperty(r.opt("field"), url);
            return data(save1(r, doc));
        }
        for (String k : new String[]{"imageUrl", "thumbnailUrl", "recordsUrl"}) doc.addProperty(k, url);
        return data(doc);
    }

    /**
     * Outputs per name: N count of all matching records, n those in the range, n@coll the same for
     * another collection, n:f=v / p:f=v count / percent with field f = v, c:path[=v] number of values
     * at path, s:path[-path2][:f=v] sum of the numbers at path, g change in percent of n against the
     * as long window just before the range; f[:f=v] sum of the doctor's stored fee for each
     * consultation's type; f!=v for f other than v. With by= one row per grouping
     * value; with day=name:path one row per day (newest first) listing the values at path as name.
     */
    JsonObject stats(Route r, Req q) {
        List<JsonObject> all = select(r, q, false), in = select(r, q, true);
        all.removeIf(d -> bool(d, "discarded"));
        in.removeIf(d -> bool(d, "discarded"));
        String by = r.opt("by");
        if (r.opt("day") != null) return days(r, q, in, r.opt("day").split(":"));
        if (by == null) return data(eval(r, q, all, in));
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject d : in)
            for (JsonElement v : new LinkedHashSet<>(values(d, by))) groups.computeIfAbsent(v.getAsString(), k -> new ArrayList<>()).add(d);
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
            JsonObject o = eval(r, q, g.getValue(), g.getValue());
            o.addProperty("name", g.getKey());
            o.addProperty(by.substring(by.lastIndexOf('.') + 1), g.getKey());
            JsonObject patient = coll("patient").get(g.getKey()), doctor = findBy("doctorProfile", "doctorId", g.getKey());
            if (patient != null) o.addProperty("patientName", first(str(patient, "localPatientName"), str(patient, "firstName")));
            if (patient != null) o.add("pid", patient.get("pid"));
            if (doctor != null) o.addProperty("title", str(doctor, "title"));
            if (doctor != null) o.addProperty("doctorName", str(doctor, "firstName"));
            rows.add(o);
        }
        String first = r.opts.keySet().iterator().next();
        rows.sort((a, b) -> Double.compare(b.get(first).getAsDouble(), a.get(first).getAsDouble()));
        JsonArray out = page(rows, q);
        return list(out, rows.size());
    }

    /** One row per day with records, newest first: the day and, as {leaf: value} under name, the values at path, most frequent first. */
    JsonObject days(Route r, Req q, List<JsonObject> in, String[] nameAndPath) {
        String field = r.opt("date") == null ? "createdTime" : r.opt("date"), leaf = nameAndPath[1].substring(nameAndPath[1].lastIndexOf('.') + 1);
        TreeMap<Long, Map<String, Integer>> days = new TreeMap<>(Comparator.reverseOrder());
        Calendar c = Calendar.getInstance();
        for (JsonObject d : in) {
            c.setTimeInMillis(num(d, field));
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            for (JsonElement v : values(d, nameAndPath[1])) days.computeIfAbsent(c.getTimeInMillis(), k -> new TreeMap<>()).merge(v.getAsString(), 1, Integer::sum);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Long, Map<String, Integer>> day : days.entrySet()) {
            JsonArray items = new JsonArray();
            day.getValue().entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(x -> {
                JsonObject item = new JsonObject();
                item.addProperty(leaf, x.getKey());
                items.add(item);
            });
            JsonObject row = new JsonObject();
            row.addProperty("date", day.getKey());
            row.add(nameAndPath[0], items);
            rows.add(row);
        }
        return list(page(rows, q), rows.size());
    }

    JsonObject eval(Route r, Req q, List<JsonObject> all, List<JsonObject> in) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : r.opts.entrySet()) {
            String x = e.getValue(), kind = x.split("[:@]")[0];
            String[] cond = x.contains("=") ? x.substring(x.lastIndexOf(':') + 1).split("=") : null;
            List<JsonObject> set = new ArrayList<>();
            for (JsonObject d : in)
                if (cond == null || kind.equals("c") || cond[0].endsWith("!") != cond[1].equals(str(d, cond[0].replace("!", "")))) set.add(d);
            switch (kind) {
                case "N": o.addProperty(e.getKey(), all.size()); break;
                case "n":
                    if (x.startsWith("n@")) o.addProperty(e.getKey(), select(new Route("X GET x " + "list " + x.substring(2)), q, true).size());
                    else o.addProperty(e.getKey(), set.size());
                    break;
                case "p": o.addProperty(e.getKey(), in.isEmpty() ? 0 : 100.0 * set.size() / in.size()); break;
                case "g": {
                    String fromText = q.param("from") != null ? q.param("from") : q.param("fromDate"), toText = q.param("to") != null ? q.param("to") : q.param("toDate");
                    long from = fromText == null ? 0 : date(fromText, false), to = toText == null ? System.currentTimeMillis() : date(toText, true);
                    int before = 0;
                    for (JsonObject d : all) {
                        long t = num(d, r.opt("date") == null ? "createdTime" : r.opt("date"));
                        if (t >= from - (to - from) && t < from) before++;
                    }
                    o.addProperty(e.getKey(), fromText == null ? 0 : before == 0 ? (in.isEmpty() ? 0 : 100) : 100.0 * (in.size() - before) / before);
                    break;
                }
                case "f":
                    double fee = 0;
                    for (JsonObject d : set) {
                        JsonObject fees = findBy("consultationFees", "doctorId", str(d, "doctorId"));
                        if (fees != null && fees.get("consultationType") instanceof JsonArray)
                            for (JsonElement t : fees.getAsJsonArray("consultationType"))
                                if (str(t.getAsJsonObject(), "consultationType").equals(str(d, "consultationType"))) fee += toDouble(str(t.getAsJsonObject(), "cost"));
                    }
                    o.addProperty(e.getKey(), fee);
                    break;
                case "c": {
                    int n = 0;
                    String path = x.substring(2).split("=")[0];
                    for (JsonObject d : in) for (JsonElement v : values(d, path)) if (cond == null || cond[1].equals(v.getAsString())) n++;
                    o.addProperty(e.getKey(), n);
                    break;
                }
                default: {
                    double sum = 0;
                    String[] paths = x.substring(2).split(":")[0].split("-");
                    for (JsonObject d : set)
                        for (int i = 0; i < paths.length; i++)
                            for (JsonElement v : values(d, paths[i])) sum += (i == 0 ? 1 : -1) * toDouble(v.getAsString());
                    o.addProperty(e.getKey(), sum);
                }
            }
        }
        return o;
    }

    // ---------------------------------------------------------------- doctors, clinics, sign-up

    /** The patient's medical and family history as the app reads it: the diseases whose ids were last saved. */
    JsonObject medicalHistory(String patientId) {
        JsonObject h = findBy("medicalHistory", "patientId", patientId), out = new JsonObject();
        out.addProperty("uniqueId", patientId);
        for (String[] k : new String[][]{{"addMedical", "medicalhistory"}, {"addFamily", "familyhistory"}}) {
            JsonArray list = new JsonArray();
            if (h != null && h.has(k[0]) && h.get(k[0]).isJsonArray())
                for (JsonElement id : h.getAsJsonArray(k[0]))
                    if (coll("disease").containsKey(id.getAsString())) list.add(coll("disease").get(id.getAsString()));
            out.add(k[1], list);
        }
        return out;
    }

    /** A visit's posted note, prescription and treatment: saved as records of their own, listed in the visit. */
    void expandVisit(JsonObject v) {
        for (String[] p : new String[][]{{"clinicalNote", "ADD_CLINICAL_NOTES", "clinicalNotes"}, {"prescription", "ADD_PRESCRIPTION", "prescriptions"},
                {"treatmentRequest", "ADD_TREATMENT", "patientTreatment"}}) {
            JsonElement in = v.remove(p[0]);
            if (in == null || !in.isJsonObject()) continue;
            JsonObject o = in.getAsJsonObject();
            for (String k : new String[]{"doctorId", "locationId", "hospitalId", "patientId"}) if (str(o, k).isEmpty()) o.add(k, v.get(k));
            o.add("visitId", v.get("uniqueId"));
            JsonArray saved = new JsonArray();
            for (Route r : routes) if (r.name.equals(p[1])) saved.add(save1(r, o));
            v.add(p[2], saved);
        }
    }

    /** A doctor's profile with one clinic profile per clinic the doctor works in. */
    JsonObject profile(Route r, Req q) {
        JsonObject in = q.json != null ? q.obj() : null;
        String id = in == null ? q.param("doctorId") : first(str(in, "doctorId"), first(str(in, "userId"), str(in, "uniqueId")));
        JsonObject p = findBy("doctorProfile", "doctorId", id);
        if (p == null) p = coll("doctorProfile").get(id);
        if (p == null) throw new Fail(404, "No such doctor: " + id);
        String doctorId = str(p, "doctorId");
        if (in != null) touch("doctorProfile", merge(p, profileFields(in)));
        JsonObject out = p.deepCopy();
        JsonArray clinics = new JsonArray();
        for (JsonObject c : coll("doctorClinic").values())
            if (str(c, "doctorId").equals(doctorId) && !bool(c, "discarded")) {
                JsonObject l = coll("location").get(str(c, "locationId")), cc = c.deepCopy();
                if (l != null && l.has("locationName")) cc.add("locationName", l.get("locationName"));
                clinics.add(cc);
            }
        out.add("clinicProfile", clinics);
        return out;
    }

    /** An update body (speciality, experience in years, base64 images) in the profile's own fields. */
    JsonObject profileFields(JsonObject in) {
        JsonObject o = in.deepCopy(), x = new JsonObject();
        if (o.has("experience")) { x.add("experience", o.remove("experience")); o.add("experience", x); }
        if (o.has("speciality") && o.get("speciality").isJsonArray()) {
            JsonArray parents = new JsonArray();
            for (JsonElement n : o.getAsJsonArray("speciality")) {
                JsonObject s = findBy("speciality", "speciality", n.getAsString());
                if (s != null && !parents.contains(s.get("superSpeciality"))) parents.add(s.get("superSpeciality"));
            }
            o.add("specialities", o.remove("speciality"));
            o.add("parentSpecialities", parents);
        }
        for (String[] k : new String[][]{{"profileImage", "imageUrl", "thumbnailUrl"}, {"coverImage", "coverImageUrl", "coverThumbnailImageUrl"}}) {
            JsonObject f = fileIn(o.remove(k[0]));
            String url = f == null ? null : storeFile(f);
            if (url != null) for (int i = 1; i < 3; i++) o.addProperty(k[i], url);
        }
        return o;
    }

    JsonObject clinic(String locationId) {
        JsonObject loc = coll("location").get(locationId);
        if (loc == null) return null;
        JsonObject out = new JsonObject();
        JsonArray doctors = new JsonArray();
        for (JsonObject c : coll("doctorClinic").values())
            if (str(c, "locationId").equals(locationId) && !bool(c, "discarded")) doctors.add(clinicDoctor(c));
        out.addProperty("uniqueId", locationId);
        out.add("location", loc);
        out.add("doctors", doctors);
        return out;
    }

    JsonObject clinicDoctor(JsonObject doctorClinic) {
        JsonObject p = findBy("doctorProfile", "doctorId", str(doctorClinic, "doctorId"));
        JsonObject d = p == null ? new JsonObject() : p.deepCopy();
        for (Map.Entry<String, JsonElement> e : doctorClinic.entrySet()) d.add(e.getKey(), e.getValue());
        d.add("uniqueId", doctorClinic.get("doctorId")); // a clinic's doctor is known by the doctor's id
        d.add("doctorClinicProfile", doctorClinic.deepCopy());
        return d;
    }

    JsonObject clinicImage(Route r, Req q) {
        JsonObject loc = r.coll.equals("delete") ? coll("location").get(q.param("locationId")) : find("location", q.ids());
        if (loc == null) throw new Fail(404, "No such clinic");
        JsonArray images = loc.has("images") && loc.get("images").isJsonArray() ? loc.getAsJsonArray("images") : new JsonArray();
        if (r.coll.equals("delete")) {
            int i = (int) toLong(q.param("index")), before = images.size();
            for (int k = images.size() - 1; k >= 0; k--)
                if (str(images.get(k).getAsJsonObject(), "counter").equals(String.valueOf(i))) images.remove(k);
            if (images.size() == before && i >= 0 && i < before) images.remove(i);
        } else {
            String url = storeFile(fileIn(q.json));
            if (r.coll.equals("logo")) {
                loc.addProperty("logoUrl", url);
                loc.addProperty("logoThumbnailUrl", url);
            } else {
                JsonObject img = new JsonObject();
                img.addProperty("imageUrl", url);
                img.addProperty("thumbnailUrl", url);
                img.addProperty("counter", images.size() + 1);
                images.add(img);
            }
        }
        loc.add("images", images);
        return touch("location", loc);
    }

    /** A user, profile and clinic profile for a doctor who joins the clinic locationId. */
    JsonObject newDoctor(JsonObject in, String locationId, String hospitalId) {
        checkNew(in);
        JsonObject loc = coll("location").get(locationId);
        JsonObject user = in.deepCopy();
        user.remove("uniqueId");
        user.addProperty("foreignLocationId", locationId);
        user.addProperty("foreignHospitalId", hospitalId);
        user = save1(new Route("X POST x save user init=userState:USERSTATEINCOMPLETE"), user);
        JsonObject profile = in.deepCopy();
        profile.remove("password");
        profile.remove("uniqueId");
        profile.add("doctorId", user.get("uniqueId"));
        profile.add("userId", user.get("uniqueId"));
        save1(new Route("X POST x save doctorProfile"), profile);
        JsonObject clinic = new JsonObject();
        clinic.add("doctorId", user.get("uniqueId"));
        clinic.addProperty("locationId", locationId);
        clinic.addProperty("hospitalId", hospitalId);
        clinic.addProperty("locationName", loc == null ? null : str(loc, "locationName"));
        JsonObject peer = findBy("doctorClinic", "locationId", locationId); // a doctor added to a clinic holds the clinic's package
        if (peer != null) clinic.add("packageType", peer.get("packageType"));
        return save1(new Route("X POST x save doctorClinic"), clinic);
    }

    void checkNew(JsonObject in) {
        for (JsonObject u : coll("user").values())
            for (String k : new String[]{"emailAddress", "mobileNumber"})
                if (!str(in, k).isEmpty() && str(in, k).equalsIgnoreCase(str(u, k))) throw new Fail(409, k + " is already registered");
    }

    JsonObject signup(JsonObject in) {
        checkNew(in);
        JsonObject hospital = new JsonObject();
        hospital.addProperty("hospitalName", first(str(in, "firstName"), "New") + " Clinic");
        hospital = save1(new Route("X POST x save hospital"), hospital);
        JsonObject loc = new JsonObject();
        loc.add("hospitalId", hospital.get("uniqueId"));
        loc.add("locationName", hospital.get("hospitalName"));
        loc.add("city", in.get("city"));
        loc.add("clinicNumber", in.get("mobileNumber"));
        loc = save1(new Route("X POST x save location"), loc);
        JsonObject c = newDoctor(in, str(loc, "uniqueId"), str(hospital, "uniqueId"));
        // a new doctor's email is not verified yet (the mail below carries the link)
        for (JsonObject o : new JsonObject[]{coll("user").get(str(c, "doctorId")), findBy("doctorProfile", "doctorId", str(c, "doctorId"))})
            o.addProperty("userState", "NOTVERIFIED");
        log("MESSAGE verification mail to " + str(in, "emailAddress"));
        return loginResponse(coll("user").get(str(c, "doctorId")));
    }

    JsonObject signupMore(Req q) {
        JsonObject in = q.obj(), u = find("user", q.ids());
        if (u == null) {
            for (JsonObject x : coll("user").values())
                if (str(in, "emailAddress").equalsIgnoreCase(str(x, "emailAddress")) || str(in, "mobileNumber").equals(str(x, "mobileNumber"))) u = x;
        }
        if (u == null) throw new Fail(404, "No such user");
        merge(u, in).addProperty("userState", "USERSTATECOMPLETE");
        JsonObject p = findBy("doctorProfile", "doctorId", str(u, "uniqueId"));
        if (p != null) p.addProperty("userState", "USERSTATECOMPLETE");
        return loginResponse(touch("user", u));
    }

    JsonObject login(JsonObject in) {
        String name = str(in, "username"), password = str(in, "password");
        for (JsonObject u : coll("user").values())
            if (!name.isEmpty() && (name.equalsIgnoreCase(str(u, "emailAddress")) || name.equals(str(u, "mobileNumber"))
                    || name.equalsIgnoreCase(str(u, "username")))) {
                if (!password.equals(str(u, "password")) || bool(u, "discarded")) break;
                return loginResponse(u);
            }
        throw new Fail(401, "Invalid username or password");
    }

    JsonObject loginResponse(JsonObject u) {
        JsonObject user = u.deepCopy(), out = new JsonObject();
        user.remove("password");
        JsonObject hospital = coll("hospital").get(str(u, "foreignHospitalId"));
        JsonArray hospitals = new JsonArray();
        if (hospital != null) hospitals.add(hospital);
        out.add("user", user);
        out.add("hospital", hospital);
        out.add("hospitals", hospitals);
        out.addProperty("foreignUserId", str(u, "uniqueId"));
        out.addProperty("isEmailVerified", bool(u, "isEmailVerified"));
        out.addProperty("isTempPassword", false);
        return out;
    }

    // ---------------------------------------------------------------- OTPs

    String newOtp(String key, String to, String text) {
        String code = String.format("%06d", random.nextInt(1000000));
        JsonObject o = new JsonObject();
        o.addProperty("uniqueId", key);
        o.addProperty("otp", code);
        o.addProperty("mobileNumber", to);
        put("otp", o);
        log("SMS to " + to + ": " + code + " " + text);
        return code;
    }

    boolean otpCheck(String key, String code) {
        JsonObject o = coll("otp").get(key);
        boolean ok = o != null && str(o, "otp").equals(code);
        if (ok) coll("otp").remove(key);
        return ok;
    }

    JsonObject otpSend(JsonObject in) {
        String mobile = str(in, "mobileNumber");
        if (mobile.isEmpty()) throw new Fail(400, "mobileNumber is required");
        newOtp("mobile:" + mobile, mobile, "is your sign-up verification code");
        JsonObject out = new JsonObject();
        out.addProperty("mobileNumber", mobile);
        out.add("countryCode", in.get("countryCode"));
        out.addProperty("uniqueId", "mobile:" + mobile);
        return out;
    }

    /** The patient and the doctor a call names, whatever the order of the ids in its path. */
    JsonObject patientOf(Req q) {
        JsonObject p = find("patient", q.ids());
        if (p == null) for (JsonObject x : coll("patient").values()) if (q.ids().contains(str(x, "mobileNumber"))) p = x;
        return p;
    }

    String doctorOf(Req q) {
        JsonObject u = find("user", q.ids());
        return u != null ? str(u, "uniqueId") : String.valueOf(q.param("doctorId"));
    }

    JsonObject patientOtp(Req q) {
        JsonObject p = patientOf(q);
        if (p == null) throw new Fail(404, "No such patient");
        newOtp("patient:" + doctorOf(q) + ":" + str(p, "uniqueId"), str(p, "mobileNumber"),
                "is the code to share your records with doctor " + doctorOf(q));
        return patientStatus(q);
    }

    JsonObject patientOtpCheck(Req q) {
        JsonObject p = patientOf(q);
        String key = doctorOf(q) + ":" + (p == null ? q.param("patientId") : str(p, "uniqueId"));
        if (!otpCheck("patient:" + key, q.param("otp"))) throw new Fail(400, "Incorrect OTP");
        JsonObject access = new JsonObject();
        access.addProperty("uniqueId", key);
        touch("recordAccess", access);
        return patientStatus(q);
    }

    /** Whether other doctors hold records of the patient, and whether this doctor may see them. */
    JsonObject patientStatus(Req q) {
        JsonObject p = patientOf(q);
        String patientId = p == null ? String.valueOf(q.param("patientId")) : str(p, "uniqueId"), doctorId = doctorOf(q);
        boolean other = false;
        for (String c : new String[]{"prescription", "clinicalNote", "record", "visit", "treatment", "dischargeSummary"})
            for (JsonObject d : coll(c).values())
                other |= str(d, "patientId").equals(patientId) && !str(d, "doctorId").isEmpty() && !str(d, "doctorId").equals(doctorId);
        boolean verified = coll("recordAccess").containsKey(doctorId + ":" + patientId);
        JsonObject o = new JsonObject();
        o.addProperty("patientId", patientId);
        o.addProperty("doctorId", doctorId);
        o.addProperty("isDataAvailableWithOtherDoctor", other);
        o.addProperty("isPatientOTPVerified", verified);
        o.addProperty("isOTPVerified", verified);
        return o;
    }

    // ---------------------------------------------------------------- the rest

    /** 1, 2 or 3 when the sent version is behind the stored one in its major, minor or patch part. */
    int version(JsonObject in) {
        for (JsonObject v : coll("appVersion").values()) {
            if (!str(v, "appType").equals(str(in, "appType")) || !str(v, "deviceType").equals(str(in, "deviceType"))) continue;
            String[] parts = {"majorVersion", "minorVersion", "patchVersion"};
            for (int i = 0; i < 3; i++) {
                long sent = toLong(str(in, parts[i])), latest = toLong(str(v, parts[i]));
                if (sent != latest) return sent < latest ? i + 1 : 0;
            }
        }
        return 0;
    }

    JsonObject token(Req q) {
        JsonObject t = new JsonObject();
        t.addProperty("identity", q.param("userId"));
        t.addProperty("toUserId", q.param("toUserId"));
        t.addProperty("accessToken", UUID.randomUUID().toString());
        t.addProperty("validFor", 3600);
        return save1(new Route("X GET x save token"), t);
    }

    /** A doctor's UI permissions (kept on the user) beside all there are (the new-user default). */
    JsonObject permissions(Req q) {
        JsonObject in = q.json == null ? null : q.obj();
        String id = in == null ? q.param("doctorId") : str(in, "doctorId");
        JsonObject u = mustFind("user", Collections.singletonList(id)), o = new JsonObject();
        if (in != null) touch("user", u).add("uiPermissions", in.get("uiPermissions"));
        o.addProperty("doctorId", id);
        o.addProperty("uniqueId", id);
        o.add("uiPermissions", u.get("uiPermissions"));
        o.add("doctorPermissions", u.get("uiPermissions"));
        o.add("allPermissions", defaults.get("user").get("uiPermissions"));
        return o;
    }

    JsonObject like(Req q) {
        JsonObject d = mustFind("question", q.ids());
        JsonArray by = d.has("likedBy") ? d.getAsJsonArray("likedBy") : new JsonArray();
        JsonPrimitive user = new JsonPrimitive(String.valueOf(q.param("userId")));
        boolean liked = !by.remove(user);
        if (liked) by.add(user);
        d.add("likedBy", by);
        d.addProperty("noOfLikes", by.size());
        touch("question", d);
        JsonObject o = new JsonObject();
        o.addProperty("count", by.size());
        o.addProperty("data", liked);
        return o;
    }

    /** What the patient owes (open invoice balances) and the advance paid but not yet used. */
    JsonObject amount(Req q) {
        JsonObject p = patientOf(q);
        String patientId = p == null ? String.valueOf(q.param("patientId")) : str(p, "uniqueId");
        double due = 0, advance = 0;
        for (JsonObject i : coll("invoice").values())
            if (patientId.equals(str(i, "patientId")) && !bool(i, "discarded")) due += toDouble(str(i, "balanceAmount"));
        for (JsonObject r : coll("receipt").values()) {
            if (!patientId.equals(str(r, "patientId")) || bool(r, "discarded")) continue;
            if (str(r, "receiptType").equals("ADVANCE")) advance += toDouble(str(r, "amountPaid"));
            advance -= toDouble(str(r, "usedAdvanceAmount"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalDueAmount", due);
        o.addProperty("totalRemainingAdvanceAmount", Math.max(0, advance));
        return o;
    }

    /** Stores the receipt and takes what it pays off the balance of the invoices it names. */
    JsonObject receipt(Req q) {
        JsonObject rc = save1(new Route("X POST x save receipt"), q.obj()), inv = null;
        double paid = toDouble(str(rc, "amountPaid")) + toDouble(str(rc, "usedAdvanceAmount"));
        for (JsonElement id : rc.has("invoiceIds") && rc.get("invoiceIds").isJsonArray() ? rc.getAsJsonArray("invoiceIds") : new JsonArray()) {
            JsonObject i = coll("invoice").get(id.getAsString());
            if (i == null) continue;
            double balance = toDouble(str(i, "balanceAmount")), used = Math.min(balance, paid);
            i.addProperty("balanceAmount", balance - used);
            i.addProperty("usedAdvanceAmount", toDouble(str(i, "usedAdvanceAmount")) + used); // paid against it so far
            paid -= used;
            inv = touch("invoice", i);
        }
        JsonObject o = new JsonObject();
        o.add("doctorPatientReceipt", rc);
        o.add("invoice", inv);
        return o;
    }

    JsonObject assignGroup(JsonObject in) {
        JsonArray patients = in.has("patientIds") ? in.getAsJsonArray("patientIds") : new JsonArray();
        if (in.has("patientId")) patients.add(in.get("patientId"));
        for (JsonElement id : patients) {
            JsonObject p = coll("patient").get(id.getAsString());
            if (p == null) throw new Fail(404, "No such patient: " + id);
            p.add("groupIds", in.get("groupIds"));
            touch("patient", p);
        }
        return in;
    }

    /** Sends the message to the group's members, the chosen patients or all the clinic's patients, paid from the doctor's SMS credits. */
    JsonObject bulkSms(JsonObject in) {
        List<JsonObject> to = new ArrayList<>();
        JsonArray ids = in.has("patientIds") && in.get("patientIds").isJsonArray() ? in.getAsJsonArray("patientIds") : null;
        for (JsonObject p : coll("patient").values()) {
            if (bool(p, "discarded")) continue;
            if (!str(in, "groupId").isEmpty() ? values(p, "groupIds").contains(in.get("groupId")) : ids != null ? ids.contains(p.get("userId"))
                    : str(p, "locationId").equals(str(in, "locationId")) && str(p, "hospitalId").equals(str(in, "hospitalId"))) to.add(p);
        }
        String message = str(in, "message");
        JsonObject credit = smsCredit(str(in, "doctorId"));
        int cost = smsCredits(message) * to.size(), balance = (int) num(credit, "creditBalance");
        if (cost > balance) throw new Fail(402, "Not enough SMS credits: this message needs " + cost + ", the balance is " + balance);
        for (JsonObject p : to) log("SMS to " + str(p, "mobileNumber") + ": " + message);
        credit.addProperty("creditBalance", balance - cost);
        credit.addProperty("creditSpent", num(credit, "creditSpent") + cost);
        return credit;
    }

    /** SMS parts of a text: 160 GSM characters in one (extension characters count two), 153 per part beyond; else 70 and 67. */
    static int smsCredits(String text) {
        String gsm = "@£$¥èéùìòÇ\nØø\rÅåΔ_ΦΓΛΩΠΨΣΘΞÆæßÉ !\"#¤%&'()*+,-./0123456789:;<=>?¡ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÑÜ§¿abcdefghijklmnopqrstuvwxyzäöñüà";
        int units = 0;
        boolean unicode = false;
        for (char c : text.toCharArray()) {
            if (gsm.indexOf(c) >= 0) units++;
            else if ("^{}\\[~]|€\f".indexOf(c) >= 0) units += 2;
            else unicode = true;
        }
        if (unicode) units = text.length();
        int single = unicode ? 70 : 160, part = unicode ? 67 : 153;
        return units == 0 ? 0 : units <= single ? 1 : (units + part - 1) / part;
    }

    /** The doctor's bulk SMS credits, kept in the doctor's profile (none bought: a balance of 0). */
    JsonObject smsCredit(String doctorId) {
        JsonObject p = findBy("doctorProfile", "doctorId", doctorId);
        if (p == null) throw new Fail(404, "No such doctor: " + doctorId);
        JsonObject credit = p.has("bulkSmsCredit") && p.get("bulkSmsCredit").isJsonObject() ? p.getAsJsonObject("bulkSmsCredit") : new JsonObject();
        if (!credit.has("creditBalance")) credit.addProperty("creditBalance", 0);
        p.add("bulkSmsCredit", credit);
        touch("doctorProfile", p);
        return credit;
    }

    /** Sets the package of every doctor of the clinic, as the vendor does when the clinic buys a plan. */
    JsonArray clinicPackage(String locationId, String packageType) {
        JsonArray out = new JsonArray();
        for (JsonObject c : coll("doctorClinic").values())
            if (str(c, "locationId").equals(locationId)) {
                c.addProperty("packageType", packageType);
                out.add(touch("doctorClinic", c));
            }
        if (out.isEmpty()) throw new Fail(404, "No such clinic: " + locationId);
        return out;
    }

    // ---------------------------------------------------------------- store and helpers

    LinkedHashMap<String, JsonObject> coll(String name) {
        return db.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    void put(String coll, JsonObject d) {
        coll(coll).put(str(d, "uniqueId"), d);
    }

    JsonObject touch(String coll, JsonObject d) {
        if (!d.has("createdTime")) d.addProperty("createdTime", tick());
        d.addProperty("updatedTime", tick());
        put(coll, d);
        return d;
    }

    long tick() {
        return clock = Math.max(System.currentTimeMillis(), clock + 1);
    }

    String newId(String coll) {
        String id;
        do id = coll + "-" + (++seq); while (coll(coll).containsKey(id));
        return id;
    }

    /** The first of the given values that is the uniqueId of a document of the collection. */
    JsonObject find(String coll, List<String> ids) {
        for (String id : ids) if (coll(coll).containsKey(id)) return coll(coll).get(id);
        return null;
    }

    JsonObject mustFind(String coll, List<String> ids) {
        JsonObject d = find(coll, ids);
        if (d == null) throw new Fail(404, "No such " + coll + ": " + ids);
        return d;
    }

    JsonObject findBy(String coll, String field, String value) {
        for (JsonObject d : coll(coll).values()) if (value != null && value.equals(str(d, field))) return d;
        return null;
    }

    String storeFile(String name, byte[] data) {
        String path = "/files/" + newId("file") + "/" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, data);
        log("FILE stored " + path + " (" + data.length + " bytes)");
        return base + path.substring(1);
    }

    /** Stores the first base64 file (FileDetails: fileEncoded, fileName, fileExtension) in the body. */
    String storeFile(JsonObject f) {
        if (f == null) throw new Fail(400, "No file in the request");
        String name = first(str(f, "fileName"), "file") + (str(f, "fileExtension").isEmpty() ? "" : "." + str(f, "fileExtension"));
        return storeFile(name, Base64.getMimeDecoder().decode(str(f, "fileEncoded")));
    }

    static JsonObject fileIn(JsonElement e) {
        if (e == null || e.isJsonPrimitive() || e.isJsonNull()) return null;
        if (e.isJsonObject() && e.getAsJsonObject().has("fileEncoded")) return e.getAsJsonObject();
        for (JsonElement c : children(e)) {
            JsonObject f = fileIn(c);
            if (f != null) return f;
        }
        return null;
    }

    JsonObject ret(Route r, JsonObject d) {
        String ret = r.opt("ret");
        if (ret == null) return data(d);
        if (ret.equals("t")) return data(new JsonPrimitive(true));
        return data(new JsonPrimitive(str(d, ret.substring(2))));
    }

    static JsonObject data(JsonElement d) {
        JsonObject o = new JsonObject();
        o.add("data", d == null ? JsonNull.INSTANCE : d);
        o.add("dataList", JsonNull.INSTANCE);
        o.addProperty("count", d == null ? 0 : 1);
        o.add("errMsg", JsonNull.INSTANCE);
        return o;
    }

    static JsonObject list(JsonArray items, int count) {
        JsonObject o = data(null);
        o.add("dataList", items);
        o.addProperty("count", count);
        return o;
    }

    /** Copies with the object field f[0] as its value f[1] and f[0]+"Id" its uniqueId, as a search index keeps them. */
    static JsonArray flat(JsonArray items, String[] f) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject d = e.getAsJsonObject().deepCopy(), o = d.has(f[0]) && d.get(f[0]).isJsonObject() ? d.getAsJsonObject(f[0]) : null;
            if (o != null) {
                d.add(f[0], o.get(f[1]));
                d.add(f[0] + "Id", o.get("uniqueId"));
            }
            out.add(d);
        }
        return out;
    }

    static JsonArray page(List<JsonObject> all, Req q) {
        int size = (int) toLong(q.param("size")), from = size > 0 ? (int) toLong(q.param("page")) * size : 0;
        JsonArray out = new JsonArray();
        for (int i = from; i < all.size() && (size <= 0 || i < from + size); i++) out.add(all.get(i));
        return out;
    }

    /** The primitive values at a dotted path, through arrays. */
    static List<JsonElement> values(JsonElement e, String path) {
        List<JsonElement> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.addAll(values(x, path));
        } else if (path.isEmpty()) {
            if (e.isJsonPrimitive()) out.add(e);
        } else if (e.isJsonObject()) {
            int dot = path.indexOf('.');
            out.addAll(values(e.getAsJsonObject().get(dot < 0 ? path : path.substring(0, dot)), dot < 0 ? "" : path.substring(dot + 1)));
        }
        return out;
    }

    static String text(JsonElement e) {
        if (e.isJsonPrimitive()) return e.getAsString().toLowerCase(Locale.ROOT) + "\n";
        StringBuilder b = new StringBuilder();
        if (!e.isJsonNull()) for (JsonElement c : children(e)) b.append(text(c));
        return b.toString();
    }

    static Iterable<JsonElement> children(JsonElement e) {
        return e.isJsonArray() ? e.getAsJsonArray() : e.getAsJsonObject().asMap().values();
    }

    /** The app renames uniqueId, fromValue and toValue to id, from and to in what it sends. */
    static JsonElement normalize(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(normalize(x));
            return a;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            String k = x.getKey().equals("id") ? "uniqueId" : x.getKey().equals("from") ? "fromValue" : x.getKey().equals("to") ? "toValue" : x.getKey();
            o.add(k, normalize(x.getValue()));
        }
        return o;
    }

    static JsonElement literal(String v) {
        if (v.equals("true") || v.equals("false")) return new JsonPrimitive(Boolean.parseBoolean(v));
        return new JsonPrimitive(v);
    }

    static List<JsonElement> single(JsonElement e) {
        return Collections.singletonList(e);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String k) {
        return str(o, k).equals("true");
    }

    static long num(JsonObject o, String k) {
        return toLong(str(o, k));
    }

    static boolean isNum(String s) {
        return s != null && s.matches("-?\\d+(\\.\\d+)?");
    }

    static long toLong(String s) {
        return isNum(s) ? (long) Double.parseDouble(s) : 0;
    }

    static double toDouble(String s) {
        return isNum(s) ? Double.parseDouble(s) : 0;
    }

    static String first(String a, String b) {
        return a == null || a.isEmpty() ? b : a;
    }

    /** Epoch millis, or a date the app formats (dd/MM/yyyy and the like); an end date covers its day. */
    /** A bound as millis or a date; an end bound at a day's very start (a date the app sends as millis) means through that day. */
    static long date(String s, boolean end) {
        if (isNum(s)) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(toLong(s));
            boolean dayStart = c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) + c.get(Calendar.SECOND) + c.get(Calendar.MILLISECOND) == 0;
            return toLong(s) + (end && dayStart ? 86399999L : 0);
        }
        for (String f : new String[]{"dd/MM/yyyy", "yyyy-MM-dd", "dd-MM-yyyy", "MM/dd/yyyy", "dd MMM yyyy"}) {
            try {
                SimpleDateFormat p = new SimpleDateFormat(f, Locale.ENGLISH);
                p.setLenient(false);
                return p.parse(s).getTime() + (end ? 86399999L : 0);
            } catch (java.text.ParseException ignored) {
            }
        }
        log("unreadable date " + s + ", taken as no bound");
        return end ? Long.MAX_VALUE : Long.MIN_VALUE;
    }

    static void log(String line) {
        LOG.add(line);
        System.out.println("[stub-backend] " + line);
    }

    /** A one-page PDF listing the document's fields, served at the URL the *_PDF_URL calls return. */
    static byte[] pdf(JsonObject d) {
        StringBuilder c = new StringBuilder("BT /F1 10 Tf 40 800 Td 13 TL\n");
        int n = 0;
        for (Map.Entry<String, JsonElement> e : d.entrySet()) {
            if (n++ > 55) break;
            String line = (e.getKey() + ": " + (e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()))
                    .replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            c.append('(').append(line.length() > 100 ? line.substring(0, 100) : line).append(") '\n");
        }
        c.append("ET");
        String[] obj = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + c.length() + " >>\nstream\n" + c + "\nendstream"};
        StringBuilder p = new StringBuilder("%PDF-1.4\n");
        int[] off = new int[obj.length];
        for (int i = 0; i < obj.length; i++) {
            off[i] = p.length();
            p.append(i + 1).append(" 0 obj\n").append(obj[i]).append("\nendobj\n");
        }
        int xref = p.length();
        p.append("xref\n0 ").append(obj.length + 1).append("\n0000000000 65535 f \n");
        for (int o : off) p.append(String.format("%010d 00000 n \n", o));
        p.append("trailer\n<< /Size ").append(obj.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return p.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Part {
        final String name, filename;
        final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    /** One row of ROUTES. */
    static final class Route {
        final String name, method, op, coll;
        final String[] pattern;
        final Map<String, String> opts = new LinkedHashMap<>(), options = new HashMap<>();
        final Set<String> flags = new HashSet<>();

        Route(String row) {
            String[] t = row.trim().split("\\s+");
            name = t[0];
            method = t[1];
            pattern = Arrays.stream(t[2].split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
            op = t[3];
            String c = null;
            for (int i = 4; i < t.length; i++) {
                int eq = t[i].indexOf('=');
                if (eq < 0 && c == null && i == 4) c = t[i];
                else if (eq < 0) flags.add(t[i]);
                else (OPTS.contains(t[i].substring(0, eq)) ? options : opts).put(t[i].substring(0, eq), t[i].substring(eq + 1));
            }
            coll = c;
        }

        String opt(String k) {
            return options.get(k);
        }

        boolean match(Req q) {
            if (q.segs.size() != pattern.length) return false;
            for (int i = 0; i < pattern.length; i++)
                if (!pattern[i].startsWith("{") && !pattern[i].equals(q.segs.get(i))) return false;
            return true;
        }

        void bind(Req q) {
            q.route = this;
            for (int i = 0; i < pattern.length; i++) {
                if (!pattern[i].startsWith("{")) continue;
                String name = pattern[i].substring(1, pattern[i].length() - 1), v = q.segs.get(i);
                q.named.put(name, v);
                q.pathValues.add(v);
                if (!v.isEmpty() && !v.equals("null")) q.params.put(name, new ArrayList<>(List.of(v)));
            }
        }
    }

    /** A request: its path segments, query and matrix parameters (one list each) and body. */
    static final class Req {
        final String method, path, contentType;
        final byte[] body;
        final List<String> segs = new ArrayList<>(), pathValues = new ArrayList<>();
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, String> named = new LinkedHashMap<>();
        final JsonElement json;
        Route route;

        Req(String method, String path, String query, byte[] body, String contentType) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.contentType = contentType == null ? "" : contentType;
            for (String s : path.split("/")) {
                String[] m = s.split(";");
                for (int i = 1; i < m.length; i++) addParam(m[i]);
                if (!m[0].isEmpty()) segs.add(decode(m[0].replace("+", "%2B")));
            }
            if (query != null) for (String p : query.split("&")) addParam(p);
            String text = new String(body, StandardCharsets.UTF_8).trim();
            json = this.contentType.startsWith("multipart/") || text.isEmpty() ? null : normalize(JsonParser.parseString(text));
        }

        void addParam(String p) {
            int eq = p.indexOf('=');
            if (eq <= 0) return;
            String v = decode(p.substring(eq + 1));
            if (!v.isEmpty() && !v.equals("null")) params.computeIfAbsent(decode(p.substring(0, eq)), k -> new ArrayList<>()).add(v);
        }

        static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        String param(String k) {
            List<String> v = params.get(k);
            return v == null ? null : v.get(0);
        }

        JsonObject obj() {
            if (json == null || !json.isJsonObject()) throw new Fail(400, "A JSON object body is required");
            return json.getAsJsonObject();
        }

        /** Candidate ids: path values, then query values, then the body's top-level strings. */
        List<String> ids() {
            Set<String> out = new LinkedHashSet<>(pathValues);
            for (List<String> v : params.values()) out.addAll(v);
            if (json != null && json.isJsonObject())
                for (JsonElement e : json.getAsJsonObject().asMap().values()) if (e.isJsonPrimitive()) out.add(e.getAsString());
            return new ArrayList<>(out);
        }

        List<Part> parts() {
            List<Part> out = new ArrayList<>();
            if (!contentType.contains("boundary=")) throw new Fail(400, "A multipart body is required");
            byte[] b = ("--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
            for (int i = indexOf(body, b, 0); i >= 0; ) {
                int start = i + b.length + 2, head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (start > body.length || body[start - 2] == '-' || head < 0) break;
                int next = indexOf(body, b, head + 4);
                if (next < 0) break;
                String h = new String(body, start, head - start, StandardCharsets.ISO_8859_1);
                out.add(new Part(header(h, "name"), header(h, "filename"), Arrays.copyOfRange(body, head + 4, next - 2)));
                i = next;
            }
            return out;
        }

        static String header(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
