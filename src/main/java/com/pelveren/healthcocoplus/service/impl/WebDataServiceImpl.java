/*
 * Sends the app's calls to its server. Each public method picks a WebServiceType, adds path
 * segments and query parameters to that type's base URL, and passes the URL and an optional
 * request bean to getResponse. getResponse turns the bean into JSON, wraps everything in a
 * GsonRequest and adds it to the application's Volley queue. Most methods call
 * CommonUtils.checkAppState and then branch on the shared AppConstants.isNetworkAvailable flag.
 * When offline they answer through showUserOffline, call the error listener, or read from
 * LocalDataServiceImpl. The static mApp and mHandler are set only by getInstance, so getInstance
 * must run before any other method.
 */
package com.pelveren.healthcocoplus.service.impl;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelveren.healthcocoplus.PelveRenApplication;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.AddMedicalFamilyHistoryRequest;
import com.pelveren.healthcocoplus.bean.AppointmentRequest;
import com.pelveren.healthcocoplus.bean.AssignGroupRequest;
import com.pelveren.healthcocoplus.bean.ClinicImageToSend;
import com.pelveren.healthcocoplus.bean.ClinicalNoteToSend;
import com.pelveren.healthcocoplus.bean.DoctorContactUs;
import com.pelveren.healthcocoplus.bean.DoctorOtpResponse;
import com.pelveren.healthcocoplus.bean.DoctorProfileToSend;
import com.pelveren.healthcocoplus.bean.DrugInteractionRequest;
import com.pelveren.healthcocoplus.bean.NotificationResponse;
import com.pelveren.healthcocoplus.bean.PrescriptionRequest;
import com.pelveren.healthcocoplus.bean.RegisterNewPatientRequest;
import com.pelveren.healthcocoplus.bean.RegisteredPatientDetailsSolrResponse;
import com.pelveren.healthcocoplus.bean.VersionCheckRequest;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.request.AddDrugRequest;
import com.pelveren.healthcocoplus.bean.request.AddReceiptRequest;
import com.pelveren.healthcocoplus.bean.request.BabyAchievementsRequest;
import com.pelveren.healthcocoplus.bean.request.BulkSMSRequest;
import com.pelveren.healthcocoplus.bean.request.DentalImagingRequest;
import com.pelveren.healthcocoplus.bean.request.DentalLabRequest;
import com.pelveren.healthcocoplus.bean.request.DentalWorkChangeRequestStatus;
import com.pelveren.healthcocoplus.bean.request.DischargeSummaryToSend;
import com.pelveren.healthcocoplus.bean.request.DoctorOtpRequest;
import com.pelveren.healthcocoplus.bean.request.GrowthChartRequest;
import com.pelveren.healthcocoplus.bean.request.InvoiceRequest;
import com.pelveren.healthcocoplus.bean.request.LabRequest;
import com.pelveren.healthcocoplus.bean.request.NutritionAdviceRequest;
import com.pelveren.healthcocoplus.bean.request.RegistrationDetailToSend;
import com.pelveren.healthcocoplus.bean.request.TreatmentRequest;
import com.pelveren.healthcocoplus.bean.request.UserPermissionsRequest;
import com.pelveren.healthcocoplus.bean.request.VaccineRequest;
import com.pelveren.healthcocoplus.bean.server.BankDetails;
import com.pelveren.healthcocoplus.bean.server.CalendarEvents;
import com.pelveren.healthcocoplus.bean.server.Category;
import com.pelveren.healthcocoplus.bean.server.DataSettingPermission;
import com.pelveren.healthcocoplus.bean.server.Diagram;
import com.pelveren.healthcocoplus.bean.server.Disease;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorSignupHandheldContinueRequest;
import com.pelveren.healthcocoplus.bean.server.DoctorSignupHandheldRequest;
import com.pelveren.healthcocoplus.bean.server.Drug;
import com.pelveren.healthcocoplus.bean.server.DrugType;
import com.pelveren.healthcocoplus.bean.server.Feedback;
import com.pelveren.healthcocoplus.bean.server.FileDetails;
import com.pelveren.healthcocoplus.bean.server.GCMRequest;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.PatientLabReports;
import com.pelveren.healthcocoplus.bean.server.Prescription;
import com.pelveren.healthcocoplus.bean.server.PrintSettings;
import com.pelveren.healthcocoplus.bean.server.Profession;
import com.pelveren.healthcocoplus.bean.server.Records;
import com.pelveren.healthcocoplus.bean.server.Reference;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.SessionQuestionResponse;
import com.pelveren.healthcocoplus.bean.server.TempTemplate;
import com.pelveren.healthcocoplus.bean.server.TreatmentService;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.UserGroups;
import com.pelveren.healthcocoplus.bean.server.VaccineResponse;
import com.pelveren.healthcocoplus.bean.server.VisitDetails;
import com.pelveren.healthcocoplus.enums.AppointmentType;
import com.pelveren.healthcocoplus.enums.BooleanTypeValues;
import com.pelveren.healthcocoplus.enums.CancelledByType;
import com.pelveren.healthcocoplus.enums.DataSettingType;
import com.pelveren.healthcocoplus.enums.DentalImagingServiceType;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
import com.pelveren.healthcocoplus.enums.RecordState;
import com.pelveren.healthcocoplus.enums.RoleType;
import com.pelveren.healthcocoplus.enums.VisitedForType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.ServerImageRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.BaseDoctorActivity;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import unnamed.WebDataService;

/**
 * Singleton with no instance fields. Every method reads the static mApp (and, in refreshGCM,
 * mHandler), so these methods cannot be used until getInstance has filled those statics. Results
 * arrive only through the listeners the caller passes in; every public method here returns void.
 */
public class WebDataServiceImpl implements WebDataService {
    /**
     * Log tag passed to AppLogger by refreshGCM and sendGcmRegistrationId.
     */
    public static final String TAG = LocalDataServiceImpl.class.getSimpleName();
    /**
     * Created on the first getInstance call and returned by every later call; nothing in this
     * class ever sets it back to null.
     */
    public static WebDataServiceImpl mInstance = null;
    /**
     * Application captured on the first getInstance call and never replaced by later calls, even
     * if they pass a different application. It is used for the request queue, string resources,
     * toasts, the network check and LocalDataServiceImpl lookups.
     */
    public static PelveRenApplication mApp;
    /**
     * Bound to the looper of the background HandlerThread started in getInstance, so the Runnable
     * that refreshGCM posts runs off the main thread.
     */
    public static Handler mHandler;

    /**
     * Context overload that casts the application context to PelveRenApplication. Any other
     * Application type throws ClassCastException before the singleton is touched.
     */
    public static WebDataServiceImpl getInstance(android.content.Context context) {
        return getInstance((PelveRenApplication) context.getApplicationContext());
    }

    /**
     * Only the first call does any work: it stores app, creates the instance and starts a
     * HandlerThread for mHandler. Every later call skips the block and returns the same instance,
     * ignoring its argument.
     */
    public static WebDataServiceImpl getInstance(PelveRenApplication app) {
        if (mInstance == null) {
            mApp = app;
            mInstance = new WebDataServiceImpl();
            HandlerThread handlerThread = new HandlerThread("HandlerThread");
            // The thread has to be started before getLooper is called, because
            // HandlerThread.getLooper returns null for a thread that is not alive, and the Handler
            // constructor would then fail.
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper());
        }
        return mInstance;
    }

    /**
     * Answers an offline call through the success listener, not the error listener. The bean
     * carries only the service type, isUserOnline false and isDataFromLocal true, so a receiver
     * must test those flags before reading any payload. The toast is shown only after the listener
     * has returned.
     */
    private void showUserOffline(WebServiceType webServiceType, Response.Listener<VolleyResponseBean> res) {
        VolleyResponseBean response = new VolleyResponseBean();
        response.setWebServiceType(webServiceType);
        response.setIsUserOnline(false);
        response.setIsDataFromLocal(true);
        res.onResponse(response);
        CommonUtils.showToast(mApp.getApplicationContext(), R.string.user_offline);
    }

    /**
     * Asks for the labs of one doctor as '<base>?&doctorId=<id>'. The '?&' pattern, which leaves
     * an empty first query parameter, recurs in many URLs below; the server call is the same as if
     * the '&' were absent.
     */
    public void getDentalLabs(WebServiceType webServiceType, Class<?> responseClass, boolean discarded, final String doctorId, Response.Listener<VolleyResponseBean> res, GsonRequest.ErrorListener errorListener) {
        // checkAppState runs before AppConstants.isNetworkAvailable is read. Most methods below
        // keep this order; the few that skip the call branch on whatever value the flag already
        // holds.
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl() + "?&doctorId=" + doctorId;
            getResponse(webServiceType, responseClass, url, null, null, res, errorListener);
        } else {
            // Offline, the caller gets the synthetic offline bean in its success listener together
            // with a user_offline toast.
            showUserOffline(webServiceType, res);
        }
    }

    /**
     * Posts the AppointmentRequest as a JSON body to the ADD_APPOINTMENT URL. Offline, it answers
     * with the offline bean instead of calling the error listener.
     */
    public void addAppointment(final Class<?> responseClass, final AppointmentRequest getRequest, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ADD_APPOINTMENT;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, webServiceType.getUrl(), getRequest, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * Searches registered patients at one location. The path is location id, the user's own id,
     * foreign location id and foreign hospital id, closed by '?'. For example, L1, U1, FL and FH
     * give '<base>L1/U1/FL/FH?', after which '&role=' and RoleType.CONSULTANT_DOCTOR are added
     * only for a user who is consultant-only.
     */
    public void getAlreadyRegisteredPatients(final Class<?> responseClass, String locationId, final User mUser, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.SEARCH_PATIENTS;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        String url = webServiceType.getUrl();
        if (AppConstants.isNetworkAvailable) {
            // The trailing '?' lets the optional '&role=' parameter be appended directly. Without
            // the role it is also the last character of the URL sent.
            url = url + locationId + "/" + mUser.getUniqueId() + "/" + mUser.getForeignLocationId() + "/"
                    + mUser.getForeignHospitalId() + "?";
            if (RoleType.isOnlyConsultant(mUser.getRoleTypes()))
                url += "&role=" + RoleType.CONSULTANT_DOCTOR;
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            // Offline goes to onErrorResponse with a null first argument and the localized
            // user_offline text. Unlike showUserOffline, this code shows no toast and does not
            // call the success listener.
            errorListener.onErrorResponse(null, mApp.getResources().getString(R.string.user_offline));
        }
    }

    /**
     * Same search path as getAlreadyRegisteredPatients. It always adds the forChangeNumber flag
     * and never the role filter, so the result is not narrowed by the user's roles.
     */
    public void getAlreadyRegisteredPatientsForChangeNumber(final Class<?> responseClass, String locationId, final User mUser, BooleanTypeValues booleanTypeValues,
                                                            final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.SEARCH_PATIENTS;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        String url = webServiceType.getUrl();
        if (AppConstants.isNetworkAvailable) {
            url = url + locationId + "/" + mUser.getUniqueId() + "/" + mUser.getForeignLocationId() + "/"
                    + mUser.getForeignHospitalId() + "?";
            // getBooleanFlag supplies the text after '='. A null booleanTypeValues throws a
            // NullPointerException here, before any request is queued.
            url += "&forChangeNumber=" + booleanTypeValues.getBooleanFlag();
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onErrorResponse(null, mApp.getResources().getString(R.string.user_offline));
        }
    }

    /**
     * userId is a path segment and doctor, location and hospital are query parameters, for example
     * '<base>U1?&doctorId=D1&locationId=L1&hospitalId=H1'. The signature fixes the response class
     * to RegisteredPatientDetailsUpdated.
     */
    public void getPatientProfile(final Class<RegisteredPatientDetailsUpdated> responseClass, String userId, String doctorId, String locationId, String hospitalId, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_PATIENT_PROFILE;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl() + userId + "?&doctorId=" + doctorId + "&locationId=" + locationId + "&hospitalId=" + hospitalId;
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            // Offline is reported as an error carrying the localized user_offline message; no
            // local copy of the profile is read here.
            errorListener.onErrorResponse(null, mApp.getResources().getString(R.string.user_offline));
        }
    }

    /**
     * Creates or updates a prescription depending on the request's own uniqueId. The whole
     * PrescriptionRequest is sent as the body in both cases.
     */
    public void addPrescription(final Class<Prescription> responseClass, PrescriptionRequest prescription, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ADD_PRESCRIPTION;
        String url;
        // An empty uniqueId, as judged by CommonUtils.isEmptyString, marks a new prescription,
        // which goes to the plain ADD_PRESCRIPTION URL.
        if (CommonUtils.isEmptyString(prescription.getUniqueId())) {
            url = webServiceType.getUrl();
        } else {
            // The type is switched as well as the URL, so the GsonRequest and its response are
            // tagged UPDATE_PRESCRIPTION. For example, uniqueId P9 is posted to '<update
            // base>P9/update/'.
            webServiceType = WebServiceType.UPDATE_PRESCRIPTION;
            url = webServiceType.getUrl() + prescription.getUniqueId() + "/update/";
        }
        // No network check is made, so the request is queued whatever the connectivity flag says.
        getResponse(webServiceType, responseClass, url, prescription, null, responseListener, errorListener);
    }

    /**
     * Loads dosage, duration or direction entries for a doctor, changed after updatedTime. The
     * parameters are added straight after the base URL with '&', and no '?' is added here.
     */
    public void getDosageDirection(WebServiceType webServiceType, Class<?> responseClass, boolean discarded, String doctorId,
                                   Long updatedTime, Response.Listener<VolleyResponseBean> responseListener,
                                   GsonRequest.ErrorListener errorListener) {
        // The URL is built before the network check. A null updatedTime or doctorId is written
        // into it as the literal text 'null' by string concatenation.
        String url = webServiceType.getUrl() + "&discarded=" + discarded + "&updatedTime=" + updatedTime + "&doctorId=" + doctorId;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            // Offline fallback: LocalDataServiceImpl builds the list from stored data and answers
            // through the same two listeners, under the type the caller passed.
            LocalDataServiceImpl localDataServiceImpl = LocalDataServiceImpl.getInstance(mApp);
            localDataServiceImpl.getDosageDurationDirectionList(webServiceType, responseListener, errorListener);
        }
    }

    /**
     * The listener arguments come before the request here, unlike most methods. The AddDrugRequest
     * is posted to ADD_DRUG with no network check.
     */
    public void addDrug(final Class<Drug> responseClass, final Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener, final AddDrugRequest drug) {
        WebServiceType webServiceType = WebServiceType.ADD_DRUG;
        getResponse(webServiceType, responseClass, webServiceType.getUrl(), drug, null, responseListener, errorListener);
    }

    /**
     * Syncs drug types changed after updatedTime for one doctor, with discarded entries included
     * or not as the flag says.
     */
    public void getDrugType(WebServiceType webServiceType, final Class<DrugType> responseClass, boolean discarded, String doctorId, Long updatedTime,
                            final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl() + "&discarded=" + discarded + "&doctorId=" + doctorId + "&updatedTime=" + updatedTime;
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            LocalDataServiceImpl localDataServiceImpl = LocalDataServiceImpl.getInstance(mApp);
            // Offline, the local store is always asked for GET_DRUG_TYPE filtered by doctorId,
            // whatever webServiceType the caller passed.
            localDataServiceImpl.getDrugTypeListAdResponse(WebServiceType.GET_DRUG_TYPE, doctorId, responseListener, errorListener);
        }
    }

    /**
     * Every value travels in the path, in the order location, hospital, visitTime, status, userId,
     * appointmentId. For example, L1, H1, T1, S1, U1, A1 give '<base>L1/H1/T1/S1/U1/A1'. No body
     * is sent.
     */
    public void changeAppointmentStatus(final Class<Boolean> responseClass, String appointmentId, String userId, String locationId,
                                        String hospitalId, String visitTime, String status, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_APPOINTMENT_CHANGE_STATUS;
        String url = webServiceType.getUrl() + locationId + "/" + hospitalId + "/" + visitTime
                + "/" + status + "/" + userId + "/" + appointmentId;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            // Offline is signalled by onNetworkUnavailable with the service type. This is a third
            // offline style, beside showUserOffline and onErrorResponse, and callers must handle
            // whichever one a method uses.
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * stringUrl is added raw to the type's base URL, so the caller supplies the whole rest of the
     * path and query. Only spaces are later rewritten, by getResponse.
     */
    public void getPdfUrl(Class<?> responseClass, WebServiceType serviceType, String stringUrl, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(serviceType, responseClass, serviceType.getUrl() + stringUrl, null, null, responseListener, errorListener);
        } else {
            showUserOffline(serviceType, responseListener);
        }
    }

    /**
     * Overload without a doctor filter. It forwards a null userIds list, so no ';doctorId='
     * segment is added.
     */
    public void getCalendarEvents(final Class<?> responseClass, String locationId, String hospitalId, long fromTime, long toTime, final int page, final int size, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        getCalendarEvents(responseClass, null, locationId, hospitalId, fromTime, toTime, page, size, responseListener, errorListener);
    }

    /**
     * Loads calendar events for a location. Each given doctor id becomes a ';doctorId=' matrix
     * parameter before the '?'; for example, ids d1 and d2 give
     * '<base>;doctorId=d1;doctorId=d2?&locationId=...'. The date values are formatted by
     * DateUtils.
     */
    public void getCalendarEvents(final Class<?> responseClass, List<String> userIds, String locationId, String hospitalId, long fromTime, long toTime, final int page, final int size, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_CALENDAR_EVENTS;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl();
            // A null or empty list, as judged by CommonUtils.isEmptyList, adds no doctor segment
            // at all, so the server receives no doctor filter.
            if (!CommonUtils.isEmptyList(userIds)) {
                for (String userId : userIds) {
                    url = url + ";doctorId=" + userId;
                }
            }
            // The query starts after the matrix parameters, so the ';doctorId=' segments stay part
            // of the path rather than becoming query values.
            url += "?&locationId=" + locationId + "&from=" + DateUtils.formatFromDate(fromTime) + "&to="
                    + DateUtils.formatToDate(fromTime) + "&updatedTime=" + toTime;
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * Uses the same endpoint as getCalendarEvents, limited to AppointmentType.ONLINE_CONSULTATION
     * and to events changed after toTime. An empty userId leaves out the doctor segment.
     */
    public void getOnlineCalendarEvents(final Class<?> responseClass, String userId, long toTime, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        final WebServiceType webServiceType = WebServiceType.GET_CALENDAR_EVENTS;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl();
            if (!CommonUtils.isEmptyString(userId)) {
                url += ";doctorId=" + userId;
            }
            // toTime is sent as updatedTime, and the appointment type's string form follows as
            // '&type='.
            url += "?&updatedTime=" + toTime + "&type=" + AppointmentType.ONLINE_CONSULTATION;
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * One entry point for group add, update and delete. Update and delete add '<id>/update/' or
     * '<id>/delete/' to the URL; any other type posts to the plain URL. The UserGroups object is
     * sent as the body in every case.
     */
    public void addUpdateDeleteGroup(WebServiceType serviceType, Class<?> responseClass, final UserGroups userGroups, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        String url = serviceType.getUrl();
        switch (serviceType) {
            case UPDATE_GROUP:
                url = url + userGroups.getUniqueId() + "/update/";
                break;
            case DELETE_GROUP:
                // DELETE_GROUP has no break of its own and continues into default, which only
                // breaks, so the URL built here is kept.
                url = url + userGroups.getUniqueId() + "/delete/";
            default:
                break;
        }
        // No network check: the request is always queued.
        getResponse(serviceType, responseClass, url, userGroups, null, responseListener, errorListener);
    }

    /**
     * Posts the AssignGroupRequest to ASSIGN_GROUP. Offline is reported through
     * onNetworkUnavailable, not the offline bean.
     */
    public void assignGroup(final Class<AssignGroupRequest> responseClass, AssignGroupRequest assignGroup, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ASSIGN_GROUP;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, webServiceType.getUrl(), assignGroup, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Paged group sync for one clinic id. discarded=true is always requested together with
     * updatedTime, so discarded groups can be included in the result.
     */
    public void getGroupsList(WebServiceType serviceType, Class<UserGroups> responseClass, String clinicId, String locationId, String hospitalId, Long updatedTime,
                              int page, int size, ArrayList<String> locationIds, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + "?discarded=true&doctorId=" + clinicId + "&updatedTime=" + updatedTime;
            // Paging is added only when page is above -1 and size above 0. For example, page 0 and
            // size 20 append '&page=0&size=20', while size 0 appends nothing and leaves paging to
            // the server.
            if (page > -1 && size > 0) {
                url = url + "&page=" + page + "&size=" + size;
            }
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            LocalDataServiceImpl localDataServiceImpl = LocalDataServiceImpl.getInstance(mApp);
            // Offline, groups for the given locationIds are read from the local store through the
            // same listeners.
            localDataServiceImpl.getUserGroups(serviceType, locationIds, clinicId, locationId, hospitalId, responseListener, errorListener);
        }
    }

    /**
     * Calls '<base><recordsId>/share' with no body. Offline is reported through
     * onNetworkUnavailable.
     */
    public void changeRecordShareToPatient(final Class<Boolean> responseClass, String recordsId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.CHANGE_SHARE_TO_PATIENT_REPORTS;
        String url = webServiceType.getUrl() + recordsId + "/share";
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Incremental city sync: only cities changed after the newest updatedTime in the local CITIES
     * table are requested. The local table is read only when online, because the whole lookup sits
     * inside the network branch.
     */
    public void getCities(final Class<?> responseClass, final Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            LocalDataServiceImpl localDataServiceImpl = LocalDataServiceImpl.getInstance(mApp);
            // getLatestUpdatedTime gives the sync point. Whatever it returns is sent as is,
            // including 0 when nothing is stored locally.
            long updatedTime = localDataServiceImpl.getLatestUpdatedTime(LocalTabelType.CITIES);
            WebServiceType webServiceType = WebServiceType.GET_CITIES;
            String url = webServiceType.getUrl() + "&updatedTime=" + updatedTime;
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onErrorResponse(null, mApp.getResources().getString(R.string.user_offline));
        }
    }

    /**
     * Uploads a print-setting file with IMMEDIATE priority under '?&type=print'.
     */
    public void addPrintSettingImageToServer(Class<?> responseClass, FileDetails fileDetails, final Response.Listener<VolleyResponseBean> res, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.UPDATE_PRINT_SETTING_FILE;
        // Here the flag is read before checkAppState runs. The branch therefore follows the flag's
        // earlier value, and checkAppState is called only once the online path is already taken.
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl() + "?&" + "type=" + "print";
            CommonUtils.checkAppState(mApp);
            getResponse(Request.Priority.IMMEDIATE, webServiceType, responseClass, url, fileDetails, null, res, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Calls '<base><id>' with no body and answers offline with the offline bean.
     */
    public void sendReminder(final Class<Boolean> responseClass, String id, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.SEND_REMINDER;
        String url = webServiceType.getUrl() + id;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * Posts the new patient as JSON to REGISTER_PATIENT with no network check and no checkAppState
     * call.
     */
    public void registerNewPatient(Class<?> responseClass, RegisterNewPatientRequest registerNewPatient, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType getRequest = WebServiceType.REGISTER_PATIENT;
        getResponse(getRequest, responseClass, getRequest.getUrl(), registerNewPatient, null, responseListener, errorListener);

    }

    /**
     * index is the image's position, written as an int in the path. For example, location L1 and
     * index 2 give '<base>L1/2/delete/'.
     */
    public void deleteCLinicImage(Class<?> responseClass, int index, String locationId, final Response.Listener<VolleyResponseBean> responseListener,
                                  final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.DELETE_CLINIC_IMAGE;
        String url = webServiceType.getUrl() + locationId + "/" + index + "/delete/";
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Loads a patient's medical and family history using four path ids: location, hospital, clinic
     * and user.
     */
    public void getMedicalFamilyHistory(Class<?> responseClass, WebServiceType serviceType, String locationId,
                                        String hospitalId, String clinicId, String userId, Response.Listener<VolleyResponseBean> responseListener,
                                        GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + locationId + "/" + hospitalId + "/" + clinicId + "/" + userId;
            // The explicit HIGH priority is the same one the shorter getResponse overload uses.
            // The visible difference is the queue tag, which here is the base URL without the type
            // name in front.
            getResponse(Request.Priority.HIGH, serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            LocalDataServiceImpl localDataServiceImpl = LocalDataServiceImpl.getInstance(mApp);
            // Offline, the local store is asked for GET_MEDICAL_AND_FAMILY_HISTORY by locationId
            // only, whatever serviceType was passed.
            localDataServiceImpl.getMedicalFAmilyHistory(WebServiceType.GET_MEDICAL_AND_FAMILY_HISTORY, locationId, responseListener, errorListener);
        }
    }

    /**
     * The caller's type selects the endpoint, and the request goes to its base URL unchanged. No
     * network check is made.
     */
    public void addMedicalFamilyHistory(WebServiceType serviceType, Class<?> responseClass, AddMedicalFamilyHistoryRequest addMedicalFamilyHistory,
                                        final Response.Listener<VolleyResponseBean> responseListener,
                                        final GsonRequest.ErrorListener errorListener) {
        getResponse(serviceType, responseClass, serviceType.getUrl(), addMedicalFamilyHistory, null, responseListener, errorListener);

    }

    /**
     * Loads the blood group list. Offline, LocalDataServiceImpl answers from stored master data
     * under GET_BLOOD_GROUP.
     */
    public void getBloodGroup(final Class<?> responseClass, final Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_BLOOD_GROUP;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, webServiceType.getUrl(), null, null, responseListener, errorListener);
        } else {
            LocalDataServiceImpl localDataServiceImpl = LocalDataServiceImpl.getInstance(mApp);
            localDataServiceImpl.getBloodGroup(webServiceType, responseListener, errorListener);
        }
    }

    /**
     * recordState's string form is placed in the path, as '<base><recordsId>/<state>/changeState'.
     * No body is sent.
     */
    public void changeRecordState(Class<?> responseClass, final String recordsId, RecordState recordState, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.CHANGE_RECORD_STATE;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl() + recordsId + "/" + recordState + "/changeState";
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * Posts the Records bean to ADD_RECORD with no network check.
     */
    public void addRecord(Class<Records> responseClass, Records records, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ADD_RECORD;
        getResponse(webServiceType, responseClass, webServiceType.getUrl(), records, null, responseListener, errorListener);

    }

    /**
     * Loads a patient's visits under doctor, location, hospital and patient path ids, filtered by
     * visit kind and changed after updateTime.
     */
    public void getVisitsList(Class<?> responseClass, WebServiceType webServiceType, String doctorId, String locationId, String hospitalId,
                              String patientId, VisitedForType visitedForType, Long updateTime, Response.Listener<VolleyResponseBean> responseListener,
                              GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl() + doctorId + "/" + locationId + "/" + hospitalId + "/" + patientId;
            // visitedForType goes in by its string form. A null updateTime becomes the text
            // 'null'.
            url += "?&visitFor=" + visitedForType + "&updatedTime=" + updateTime;
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            LocalDataServiceImpl localDataServiceImpl = LocalDataServiceImpl.getInstance(mApp);
            // Offline, the local store answers under GET_PATIENT_VISIT whatever type was passed,
            // using the same ids.
            localDataServiceImpl.getVisitsList(WebServiceType.GET_PATIENT_VISIT, doctorId, locationId, hospitalId, patientId, 0, responseListener, errorListener);
        }
    }

    /**
     * Calls '<base><patientId>/getOnlineConsultationTime' and answers offline with the offline
     * bean.
     */
    public void getOnlineConsultationTime(final Class<?> responseClass, String patientId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        final WebServiceType webServiceType = WebServiceType.GET_ONLINE_COSULTATION_TIME;
        String url = webServiceType.getUrl() + patientId + "/getOnlineConsultationTime";
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }

    }

    /**
     * Diagram sync for one user since updatedTime. discarded=true is always requested.
     */
    public void getDiagramsList(final Class<?> responseClass, Long updatedTime, String userId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        final WebServiceType webServiceType = WebServiceType.GET_DIAGRAMS_LIST;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl() + "?discarded=true&doctorId=" + userId + "&updatedTime=" + updatedTime;
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Path is user, location, hospital and status, closed by a trailing slash.
     */
    public void getPatientStatus(Class<?> responseClass, String userId, String locationId, String hospitalId, String status, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        final WebServiceType webServiceType = WebServiceType.GET_PATIENT_STATUS;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl() + userId + "/" + locationId + "/" + hospitalId + "/" + status + "/";
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        }
    }

    /**
     * Loads amount details for one patient at a location with IMMEDIATE priority. checkAppState is
     * not called first, so the branch relies on the flag's current value.
     */
    public void getPatientAmountDetails(Class<?> responseClass, WebServiceType serviceType, String userId, String locationId, String hospitalId,
                                        final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + userId + "/" + locationId + "/" + hospitalId;
            getResponse(Request.Priority.IMMEDIATE, serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Calls '<base><userId>/date' with IMMEDIATE priority, using the cached network flag.
     */
    public void getNumberOfDaysList(Class<?> responseClass, WebServiceType serviceType, String userId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + userId + "/date";
            getResponse(Request.Priority.IMMEDIATE, serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * clinicId becomes the path id, topLiked becomes a query flag, and the locationId argument is
     * sent as the userId parameter; for example '<base>C1/list?topLiked=true&userId=L1'.
     */
    public void getQuestionById(final Class<?> responseClass, WebServiceType serviceType, String clinicId, String locationId,
                                Boolean topLiked, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + clinicId + "/list?topLiked=" + topLiked + "&userId=" + locationId;
            getResponse(Request.Priority.IMMEDIATE, serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }

    }

    /**
     * Posts the SessionQuestionResponse to the type's plain URL with IMMEDIATE priority.
     */
    public void addComment(final Class<?> responseClass, WebServiceType serviceType, SessionQuestionResponse sessionQuestionResponse, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl();
            getResponse(Request.Priority.IMMEDIATE, serviceType, responseClass, url, sessionQuestionResponse, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Example: question Q1 and user U1 give '<base>Q1/like?userId=U1'.
     */
    public void getLikesOnQuestion(Class<?> responseClass, WebServiceType serviceType, String questionId, String userId,
                                   Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + questionId + "/like?userId=" + userId;
            getResponse(Request.Priority.IMMEDIATE, serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }

    }

    /**
     * Shared builder for the dental works list. Every filter is optional: a null id, isCompleted
     * or isAcceptedAtLab is skipped, and a negative page or size is skipped, which is how the
     * public overloads opt out.
     */
    private void getDentalWorksList(final Class<?> responseClass, WebServiceType serviceType, String doctorId, Long id, Boolean isCompleted, Boolean isAcceptedAtLab,
                                    int page, int size, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + "?&doctorId=" + doctorId;

            // id is sent as the 'from' value, so a caller can ask only for works after a known
            // point.
            if (id != null) {
                url += "&from=" + id;
            }
            // Checks use >= 0, so page 0 and size 0 are both sent. For example, page 0 and size 20
            // add '&page=0&size=20', while the -1 passed by the sync overload adds neither.
            if (page >= 0) {
                url += "&page=" + page;
            }
            if (size >= 0) {
                url += "&size=" + size;
            }
            // The Boolean objects print as 'true' or 'false'. Null means the filter is left out
            // rather than sent as false.
            if (isAcceptedAtLab != null) {
                url += "&isAcceptedAtLab=" + isAcceptedAtLab;
            }
            if (isCompleted != null) {
                url += "&isCompleted=" + isCompleted;
            }
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            showUserOffline(serviceType, responseListener);
        }
    }

    /**
     * Posts a Diagram bean to ADD_DIAGRAM. Offline is reported through onNetworkUnavailable.
     */
    public void addDiagram(Class<?> responseClass, Diagram diagram, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ADD_DIAGRAM;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, webServiceType.getUrl(), diagram, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * No network check: the path '<base><clinicId>/<mobileNumber>/verify/' is queued directly,
     * with no body.
     */
    public void verifyOtpMobile(Class<?> responseClass, String clinicId,
                                String mobileNumber, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType getRequest = WebServiceType.VERIFY_OTP;
        getResponse(getRequest, responseClass, getRequest.getUrl() + clinicId + "/" + mobileNumber
                        + "/verify/",
                null, null, responseListener, errorListener);

    }

    /**
     * Loads the vaccine list from the type's plain URL with IMMEDIATE priority, using the cached
     * network flag.
     */
    public void getVaccinesSolrList(final Class<?> responseClass, WebServiceType serviceType, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl();
            getResponse(Request.Priority.IMMEDIATE, serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Posts the VisitDetails to ADD_VISIT and answers offline with the offline bean.
     */
    public void addVisit(Class<?> responseClass, VisitDetails visitDetails, final Response.Listener<VolleyResponseBean> responseListener,
                         final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ADD_VISIT;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, webServiceType.getUrl(), visitDetails, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * Posts to the plain UPDATE_PATIENT URL. Unlike the template or clinical note updates, no id
     * is put in the path, so the id travels in the body, where getResponse renames 'uniqueId' to
     * 'id'.
     */
    public void updatePatient(final Class<?> responseClass, RegisterNewPatientRequest registerNewPatient, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.UPDATE_PATIENT;
        getResponse(webServiceType, responseClass, webServiceType.getUrl(), registerNewPatient, null, responseListener, errorListener);
    }

    /**
     * Clinic-wide overload: forwards a null doctorId, so no doctor filter is sent.
     */
    public void getTreatmentAnalyticsData(Class<?> responseClass, WebServiceType serviceType, String locationId, String hospitalId, long fromTime, long toTime, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        getTreatmentAnalyticsData(responseClass, serviceType, null, locationId, hospitalId, fromTime, toTime, responseListener, errorListener);
    }

    /**
     * Treatment analytics for a location. The URL is built before the network check. For example,
     * L1, H1, doctor D1, from 100 and to 0 give
     * '<base>?&locationId=L1&hospitalId=H1&doctorId=D1&fromDate=100', with no toDate.
     */
    public void getTreatmentAnalyticsData(Class<?> responseClass, WebServiceType serviceType, String doctorId, String locationId, String hospitalId, long fromTime, long toTime, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        String url = serviceType.getUrl() + "?&locationId=" + locationId + "&hospitalId=" + hospitalId;

        if (doctorId != null)
            url += "&doctorId=" + doctorId;

        // fromDate is always sent, even when it is 0, while toDate is sent only when positive.
        url += "&fromDate=" + fromTime;

        if (toTime > 0)
            url += "&toDate=" + toTime;

        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Clinic-wide overload with no doctor filter.
     */
    public void getAnalyticsAppointmentData(Class<?> responseClass, WebServiceType serviceType, String locationId, String hospitalId, long fromTime, long toTime, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        getAnalyticsAppointmentData(responseClass, serviceType, null, locationId, hospitalId, fromTime, toTime, responseListener, errorListener);
    }

    /**
     * Builds the same location, hospital, optional doctor and date query as the treatment
     * analytics. A toTime of 0 or less leaves the end of the range to the server.
     */
    public void getAnalyticsAppointmentData(Class<?> responseClass, WebServiceType serviceType, String doctorId, String locationId, String hospitalId, long fromTime, long toTime, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        String url = serviceType.getUrl() + "?&locationId=" + locationId + "&hospitalId=" + hospitalId;

        if (doctorId != null)
            url += "&doctorId=" + doctorId;

        url += "&fromDate=" + fromTime;

        if (toTime > 0)
            url += "&toDate=" + toTime;

        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Overload without vaccine filters: forwards a null list, so the plain URL is requested.
     */
    public void getVaccinationBrandList(Class<?> responseClass, WebServiceType serviceType, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        getVaccinationBrandList(responseClass, serviceType, null, responseListener, errorListener);
    }

    /**
     * Loads vaccination brands, optionally narrowed to certain vaccines with ';vaccineId=' matrix
     * parameters.
     */
    public void getVaccinationBrandList(Class<?> responseClass, WebServiceType serviceType, ArrayList<String> vaccineIds,
                                        final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl();
            String vaccineParams = "";
            // For example, ids v1 and v2 build ';vaccineId=v1;vaccineId=v2', which is appended
            // directly to the base URL.
            if (!CommonUtils.isEmptyList(vaccineIds)) {
                for (String vaccineId :
                        vaccineIds) {
                    vaccineParams += ";vaccineId=" + vaccineId;
                }
            }
            // A null or empty list leaves vaccineParams empty, so the URL stays unchanged.
            if (!CommonUtils.isEmptyString(vaccineParams)) {
                url += vaccineParams;
            }
            getResponse(Request.Priority.IMMEDIATE, serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Clinic-wide overload of the payment analytics, with no doctor filter.
     */
    public void getAnalyticsPaymentDataData(Class<?> responseClass, WebServiceType serviceType, String locationId, String hospitalId, long fromTime, long toTime, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        getAnalyticsPaymentDataData(responseClass, serviceType, null, locationId, hospitalId, fromTime, toTime, responseListener, errorListener);
    }

    /**
     * Payment analytics. Unlike the treatment analytics, fromDate is sent only when positive, and
     * the query always ends with queryType=DOCTORS.
     */
    public void getAnalyticsPaymentDataData(Class<?> responseClass, WebServiceType serviceType, String doctorId, String locationId, String hospitalId, long fromTime, long toTime, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        String url = serviceType.getUrl() + "?&locationId=" + locationId + "&hospitalId=" + hospitalId;

        if (doctorId != null)
            url += "&doctorId=" + doctorId;

        if (fromTime > 0)
            url += "&fromDate=" + fromTime;

        if (toTime > 0)
            url += "&toDate=" + toTime;

        url += "&queryType=DOCTORS";

        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Clinic-wide overload of the top-treatment list.
     */
    public void getTop10TreatmentList(Class<?> responseClass, WebServiceType serviceType, String locationId, String hospitalId, long fromTime, long toTime, int page, int size, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        getTop10TreatmentList(responseClass, serviceType, null, locationId, hospitalId, fromTime, toTime, page, size, responseListener, errorListener);
    }

    /**
     * Paged top-treatment list. page and size are always appended without range checks, so page 0
     * and size 10 send '&page=0&size=10'.
     */
    public void getTop10TreatmentList(Class<?> responseClass, WebServiceType serviceType, String doctorId, String locationId, String hospitalId, long fromTime, long toTime, int page, int size, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        String url = serviceType.getUrl() + "?&locationId=" + locationId + "&hospitalId=" + hospitalId;

        if (doctorId != null)
            url += "&doctorId=" + doctorId;

        url += "&fromDate=" + fromTime;

        if (toTime > 0)
            url += "&toDate=" + toTime;

        url += "&page=" + page + "&size=" + size;

        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Clinic-wide overload of the income analytics.
     */
    public void getIncomeAnalyticsData(Class<?> responseClass, WebServiceType serviceType, String locationId, String hospitalId, long fromTime, long toTime, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        getIncomeAnalyticsData(responseClass, serviceType, null, locationId, hospitalId, fromTime, toTime, responseListener, errorListener);
    }

    /**
     * Income analytics. It uses the same rules as the payment analytics: both dates are sent only
     * when positive, and queryType=DOCTORS comes last.
     */
    public void getIncomeAnalyticsData(Class<?> responseClass, WebServiceType serviceType, String doctorId, String locationId, String hospitalId, long fromTime, long toTime, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        String url = serviceType.getUrl() + "?&locationId=" + locationId + "&hospitalId=" + hospitalId;

        if (doctorId != null)
            url += "&doctorId=" + doctorId;

        if (fromTime > 0)
            url += "&fromDate=" + fromTime;

        if (toTime > 0)
            url += "&toDate=" + toTime;

        url += "&queryType=DOCTORS";

        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Clinic-wide overload of the prescription analytics.
     */
    public void getPrescriptionAnalyticsData(Class<?> responseClass, WebServiceType serviceType, String locationId, String hospitalId, long fromTime, long toTime, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        getPrescriptionAnalyticsData(responseClass, serviceType, null, locationId, hospitalId, fromTime, toTime, responseListener, errorListener);
    }

    /**
     * Prescription analytics. fromDate is always sent and toDate only when positive.
     */
    public void getPrescriptionAnalyticsData(Class<?> responseClass, WebServiceType serviceType, String doctorId, String locationId, String hospitalId, long fromTime, long toTime, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        String url = serviceType.getUrl() + "?&locationId=" + locationId + "&hospitalId=" + hospitalId;

        if (doctorId != null)
            url += "&doctorId=" + doctorId;

        url += "&fromDate=" + fromTime;

        if (toTime > 0)
            url += "&toDate=" + toTime;

        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Search over treatments. GET_TREATMENT_LIST_BOTH_SOLR puts dataSettingType in the path and
     * sends every filter. GET_TREATMENT_LIST_FEATURED ignores every argument and asks only for
     * speciality=Dentist.
     */
    public void getTreatmentsListSolr(Class<?> responseClass, WebServiceType serviceType, DataSettingType dataSettingType, final int page, final int size, String doctorId, String hospitalId, String locationId, String searchTerm, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {

            String url = null;
            switch (serviceType) {
                case GET_TREATMENT_LIST_BOTH_SOLR:
                    url = serviceType.getUrl() + dataSettingType + "?";
                    // Every value is written as is. A null searchTerm becomes the text 'null', and
                    // spaces inside the term become %20 later in getResponse; for example 'root
                    // canal' becomes 'root%20canal'.
                    url += "discarded=false&page=" + page + "&size=" + size + "&doctorId=" + doctorId + "&hospitalId=" + hospitalId + "&locationId=" + locationId + "&searchTerm=" + searchTerm;
                    break;
                case GET_TREATMENT_LIST_FEATURED:
                    url = serviceType.getUrl() + "?speciality=Dentist";
                    break;
                default:
                    break;
            }
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            showUserOffline(serviceType, responseListener);
        }
    }

    /**
     * Same as getTreatmentsListSolr, except that the both-solr case also sends ratelistId.
     */
    public void getTreatmentsListSolrForDentalChain(Class<?> responseClass, WebServiceType serviceType, DataSettingType dataSettingType, final int page, final int size, String doctorId, String hospitalId, String locationId, String ratelistId, String searchTerm, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {

            String url = null;
            switch (serviceType) {
                case GET_TREATMENT_LIST_BOTH_SOLR:
                    url = serviceType.getUrl() + dataSettingType + "?";
                    url += "discarded=false&page=" + page + "&size=" + size + "&doctorId=" + doctorId + "&hospitalId=" + hospitalId + "&locationId=" + locationId + "&ratelistId=" + ratelistId + "&searchTerm=" + searchTerm;
                    break;
                case GET_TREATMENT_LIST_FEATURED:
                    url = serviceType.getUrl() + "?speciality=Dentist";
                    break;
                default:
                    break;
            }
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            showUserOffline(serviceType, responseListener);
        }
    }

    /**
     * Master-data search with paging. Only GET_DIAGNOSTIC_TESTS_SOLR adds the two ids: clinicId is
     * sent as hospitalId and doctorId as locationId. Page, size and searchTerm are added in every
     * case.
     */
    public void getMasterDataFromSolr(WebServiceType webServiceType, Class<?> responseClass, String doctorId, String clinicId,
                                      final int page, final int size, String searchTerm, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp.getApplicationContext());
        String url = webServiceType.getUrl();
        if (AppConstants.isNetworkAvailable) {
            switch (webServiceType) {
                case GET_DIAGNOSTIC_TESTS_SOLR:
                    url += "&hospitalId=" + clinicId + "&locationId=" + doctorId;
                    break;
                default:
                    break;
            }
            // The page, size and searchTerm parameters are appended with '&' directly after the
            // base URL or the ids.
            url += "&page=" + page + "&size=" + size + "&searchTerm=" + searchTerm;
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Fetches master data from the type's plain URL. Offline, the local store answers for the same
     * type.
     */
    public void getMasterData(WebServiceType webServiceType, final Class<?> responseClass, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, webServiceType.getUrl(), null, null, responseListener, errorListener);
        } else {
            LocalDataServiceImpl localDataServiceImpl = LocalDataServiceImpl.getInstance(mApp);
            localDataServiceImpl.getMasterData(webServiceType, responseListener, errorListener);
        }
    }

    /**
     * Creates a chat user at '<base><userId>'.
     */
    public void createNewUserChat(final Class<?> responseClass, String userId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType getRequest = WebServiceType.CREATE_NEW_CHAT_USER;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(getRequest, responseClass, getRequest.getUrl() + userId, null, null, responseListener, errorListener);
        } else {
            // Offline, both listeners are used: the success listener first gets the offline bean
            // and a toast, then the error listener gets onNetworkUnavailable.
            showUserOffline(getRequest, responseListener);
            errorListener.onNetworkUnavailable(getRequest);
        }
    }

    /**
     * Requests a chat access token. The push credential id is read from the string resource
     * push_credential_twilio and sent as pushCredentialSID.
     */
    public void getAccessTokenChat(final Class<?> responseClass, String userId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType getRequest = WebServiceType.GET_ACCESS_TOKEN_CHAT;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(getRequest, responseClass, getRequest.getUrl() + userId + "?pushCredentialSID=" + mApp.getString(R.string.push_credential_twilio), null, null, responseListener, errorListener);
        } else {
            // Offline reports through both the offline bean and onNetworkUnavailable, in that
            // order.
            showUserOffline(getRequest, responseListener);
            errorListener.onNetworkUnavailable(getRequest);
        }
    }

    /**
     * A '/' is added here before 'from', so the URL takes the form '<base>/<from>/<to>'.
     */
    public void getAccessTokenVideo(final Class<?> responseClass, String from, String to, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType getRequest = WebServiceType.GET_ACCESS_TOKEN_VIDEO;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(getRequest, responseClass, getRequest.getUrl() + "/" + from + "/" + to, null, null, responseListener, errorListener);
        } else {
            showUserOffline(getRequest, responseListener);
        }
    }

    /**
     * Sends a video-call notification with room, title and userId as query values and callType
     * fixed to CALL. A title such as 'Dr visit' reaches the server as 'Dr%20visit' after
     * getResponse rewrites the space.
     */
    public void notifyVideoChat(final Class<?> responseClass, String userId, String title, String room, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType getRequest = WebServiceType.NOTIFY_USER_VIDEO;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(getRequest, responseClass, getRequest.getUrl() + "?room=" + room + "&title=" + title + "&userId=" + userId + "&callType=CALL", null, null, responseListener, errorListener);
        } else {
            showUserOffline(getRequest, responseListener);
            errorListener.onNetworkUnavailable(getRequest);
        }
    }

    /**
     * Growth-chart sync for one patient under doctor, location and hospital, with IMMEDIATE
     * priority and no checkAppState call.
     */
    public void getGrowthChartList(Class<?> responseClass, WebServiceType serviceType, String doctorId, String locationId, String hospitalId, String patientId, Long updatedTime, Response.Listener<VolleyResponseBean> responseListener,
                                   GsonRequest.ErrorListener errorListener) {
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + "?&patientId=" + patientId + "&doctorId=" + doctorId
                    + "&locationId=" + locationId + "&hospitalId=" + hospitalId + "&updatedTime=" + updatedTime;
            getResponse(Request.Priority.IMMEDIATE, serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Invoices for one patient, changed after updatedTime. The query has the same shape as
     * getReceipt and getGrowthChartList.
     */
    public void getInvoice(Class<?> responseClass, WebServiceType serviceType, boolean discarded, String doctorId, String locationId, String hospitalId, String patientId, long updatedTime, Response.Listener<VolleyResponseBean> responseListener,
                           GsonRequest.ErrorListener errorListener) {
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + "?&patientId=" + patientId + "&doctorId=" + doctorId
                    + "&locationId=" + locationId + "&hospitalId=" + hospitalId + "&updatedTime=" + updatedTime;
            getResponse(Request.Priority.IMMEDIATE, serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Receipts for one patient, changed after updatedTime, fetched with IMMEDIATE priority.
     */
    public void getReceipt(Class<?> responseClass, WebServiceType serviceType, boolean discarded, String doctorId, String locationId,
                           String hospitalId, String patientId, long updatedTime, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + "?&patientId=" + patientId + "&doctorId=" + doctorId
                    + "&locationId=" + locationId + "&hospitalId=" + hospitalId + "&updatedTime=" + updatedTime;
            getResponse(Request.Priority.IMMEDIATE, serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Treatments for one patient. Unlike the invoice and receipt calls, it sends the discarded
     * flag and answers offline with the offline bean.
     */
    public void getTreatment(Class<?> responseClass, WebServiceType serviceType, boolean discarded, String doctorId, String locationId, String hospitalId, String patientId, long updatedTime, Response.Listener<VolleyResponseBean> responseListener,
                             GsonRequest.ErrorListener errorListener) {
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + "?&patientId=" + patientId + "&doctorId=" + doctorId
                    + "&locationId=" + locationId + "&hospitalId=" + hospitalId + "&discarded=" + discarded + "&updatedTime=" + updatedTime;
            getResponse(Request.Priority.IMMEDIATE, serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            showUserOffline(serviceType, responseListener);
        }
    }

    /**
     * Adds an item to the patient's history using the path
     * location/hospital/clinic/user/type/add/. No body and no network check.
     */
    public void addToHistory(Class<?> responseClass, WebServiceType id, String locationId, String hospitalId, String clinicId, String userId, String type, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        String url = id.getUrl() + locationId + "/" + hospitalId + "/" + clinicId + "/" + userId + "/" + type + "/add/";
        getResponse(id, responseClass, url, null, null, responseListener, errorListener);

    }

    /**
     * Same path as addToHistory without the '/add/' suffix. The caller's type decides what the
     * server does with it.
     */
    public void removeFromHistory(Class<?> responseClass, WebServiceType id, String locationId, String hospitalId, String clinicId, String userId, String type, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        String url = id.getUrl() + locationId + "/" + hospitalId + "/" + clinicId + "/" + userId + "/" + type;
        getResponse(id, responseClass, url, null, null, responseListener, errorListener);
    }

    /**
     * The serviceType argument is overwritten, so UPDATE_VACCINE_START_DATE is always used, with
     * the URL '<base><id>/<startDate>'. The flag is read before checkAppState runs.
     */
    public void updateVaccineStartDateList(Class<?> responseClass, WebServiceType serviceType, String id, long startDate, final Response.Listener<VolleyResponseBean> responseListener,
                                           final GsonRequest.ErrorListener errorListener) {
        serviceType = WebServiceType.UPDATE_VACCINE_START_DATE;
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + id + "/" + startDate;
            CommonUtils.checkAppState(mApp);
            getResponse(Request.Priority.IMMEDIATE, serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Requests the rate card for one daughter lab and its parent lab as two query values.
     */
    public void getRateCardTestForDL(Class<?> responseClass, String daughterLabId, String parentLabId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_RATE_CARD_TESTS;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, webServiceType.getUrl() + "?daughterLabId=" + daughterLabId + "&" + "parentLabId=" + parentLabId, null, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * History sync for one patient. discarded=true is always sent, together with inHistory and
     * updatedTime, with HIGH priority.
     */
    public void getHistoryListUpdatedAPI(Class<?> responseClass, WebServiceType serviceType, final boolean isOTpVerified, String patientId, String doctorId, String locationId, String hospitalId,
                                         final boolean inHistory, final Long updatedTime,
                                         final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + "?discarded=true&patientId=" + patientId + "&doctorId=" + doctorId + "&hospitalId=" + hospitalId + "&locationId=" + locationId + "&inHistory=" + inHistory + "&updatedTime=" + updatedTime;
            getResponse(Request.Priority.HIGH, serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            LocalDataServiceImpl localDataServiceImpl = LocalDataServiceImpl.getInstance(mApp);
            // Offline, the local history is read under GET_HISTORY_LIST with
            // BooleanTypeValues.FALSE and the caller's isOTpVerified, whatever serviceType was
            // passed.
            localDataServiceImpl.getHistoryList(WebServiceType.GET_HISTORY_LIST, BooleanTypeValues.FALSE,
                    isOTpVerified, doctorId, patientId, responseListener, errorListener);
        }
    }

    /**
     * Shared loader for several EMR lists. The default URL puts patientId in the path with
     * discarded and updatedTime as query values, and three types replace or extend it in the
     * switch. Requests go out with IMMEDIATE priority.
     */
    public void getEmrListGeneralMethod(Class<?> responseClass, WebServiceType serviceType, final boolean isOTpVerified, final boolean isDiscarded, String doctorId,
                                        String locationId, String hospitalId, String patientId, long updatedTime, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + patientId + "?&discarded=" + isDiscarded + "&updatedTime=" + updatedTime;
            switch (serviceType) {
                case GET_DISCHARGE_SUMMARY:
                    // Discharge summaries drop the patient path id and send every id as a query
                    // parameter.
                    url = serviceType.getUrl() + "?&doctorId=" + doctorId + "&patientId=" + patientId + "&locationId=" + locationId + "&hospitalId=" + hospitalId + "&discarded=" + isDiscarded + "&updatedTime=" + updatedTime;
                    break;
                case GET_REPORTS_UPDATED:
                    // Reports keep the default URL and add isDoctorApp=true.
                    url += "&isDoctorApp=true";
                    break;
                case GET_APPOINTMENT:
                    // Appointments put the doctor in a ';doctorId=' matrix parameter before the
                    // '?', followed by the patient, location and hospital query values.
                    url = serviceType.getUrl() + ";doctorId=" + doctorId + "?&patientId=" + patientId + "&locationId=" + locationId + "&hospitalId=" + hospitalId + "&discarded=" + isDiscarded + "&updatedTime=" + updatedTime;
                    break;
                default:
                    break;
            }
            getResponse(Request.Priority.IMMEDIATE, serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            // Offline, the error listener is told first. Then, for clinical notes, prescriptions
            // and reports only, the local store is also asked for the list through the same
            // listeners.
            errorListener.onNetworkUnavailable(serviceType);
            switch (serviceType) {
                case GET_CLINICAL_NOTES:
                    LocalDataServiceImpl localDataServiceImpl = LocalDataServiceImpl.getInstance(mApp);
                    localDataServiceImpl.getClinicalNotesList(WebServiceType.GET_CLINICAL_NOTES, isOTpVerified, doctorId, locationId, hospitalId, patientId, responseListener, errorListener);
                    break;
                case GET_PRESCRIPTION:
                    localDataServiceImpl = LocalDataServiceImpl.getInstance(mApp);
                    localDataServiceImpl.getPrescriptionsListResponse(serviceType, isOTpVerified, doctorId, locationId, hospitalId, patientId, responseListener, errorListener);
                    break;
                case GET_REPORTS_UPDATED:
                    localDataServiceImpl = LocalDataServiceImpl.getInstance(mApp);
                    // GET_REPORTS_UPDATED has no break and continues into default, which only
                    // breaks, so no further action follows.
                    localDataServiceImpl.getRecordsList(WebServiceType.GET_REPORTS_UPDATED, isOTpVerified, doctorId, locationId, hospitalId, patientId, responseListener, errorListener);

                default:
                    break;
            }
        }
    }

    /**
     * Lab reports for a location, changed after updatedTime, with isdoctorLab=false.
     */
    public void getPatientLabReports(Class<?> responseClass, WebServiceType serviceType, String locationId, String hospitalId, Long updatedTime, int page,
                                     int size, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + "?&locationId=" + locationId + "&hospitalId=" + hospitalId + "&updatedTime=" + updatedTime + "&isdoctorLab=false";

            // Paging is added only for page >= 0 and size > 0. For example, page 0 and size 15 add
            // '&page=0&size=15', while size 0 adds nothing.
            if (page >= 0 && size > 0) {
                url += "&page=" + page + "&size=" + size;
            }
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            // Offline, the error listener is told first, then the success listener gets the
            // offline bean and a toast.
            errorListener.onNetworkUnavailable(serviceType);
            showUserOffline(serviceType, responseListener);
        }
    }

    /**
     * Dental imaging requests for a doctor at a location. 'from' is added only when lastSyncTime
     * is non-null, and type=DOCTOR is always the last parameter.
     */
    public void getDentalImagingRequestList(Class<?> responseClass, WebServiceType serviceType, final String doctorId, String locationId, String hospitalId, Long lastSyncTime,
                                            final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + "?&doctorId=" + doctorId + "&hospitalId=" + hospitalId + "&locationId=" + locationId;
            if (lastSyncTime != null) {
                url += "&from=" + lastSyncTime;
            }
            url += "&type=DOCTOR";
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            showUserOffline(serviceType, responseListener);
        }
    }

    /**
     * Fetches the type's plain URL and answers offline with the offline bean.
     */
    public void getDentalImagingData(Class<?> responseClass, WebServiceType serviceType, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(serviceType, responseClass, serviceType.getUrl(), null, null, responseListener, errorListener);
        } else {
            showUserOffline(serviceType, responseListener);
        }
    }

    /**
     * Patient dental imaging reports. fromDate is always written, so a null lastSyncTime is sent
     * as the text 'null'. Paging follows the page >= 0 and size > 0 rule.
     */
    public void getPatientDentalImagingReports(Class<?> responseClass, WebServiceType serviceType, String patientId, String doctorId, String locationId, String hospitalId, Long lastSyncTime, int page, int size, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + "?&doctorId=" + doctorId + "&locationId=" + locationId + "&hospitalId=" + hospitalId + "&patientId=" + patientId + "&fromDate=" + lastSyncTime;
            if (page >= 0 && size > 0) {
                url += "&page=" + page + "&size=" + size;
            }
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            // Offline, both the error listener and the offline bean are used, in that order.
            errorListener.onNetworkUnavailable(serviceType);
            showUserOffline(serviceType, responseListener);
        }
    }

    /**
     * Posts the DentalImagingRequest to the caller's type. The URL is taken before the network
     * check; offline is reported through onNetworkUnavailable.
     */
    public void addEditDentalImagingRequest(Class<?> clazz, WebServiceType serviceType, DentalImagingRequest dentalImagingRequest, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        String url = serviceType.getUrl();
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(serviceType, clazz, url, dentalImagingRequest, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Sync overload: only the 'from' id filter, with both Boolean filters null and page and size
     * -1, so none of those are sent.
     */
    public void getDentalWorksList(Class<?> responseClass, WebServiceType webServiceType, String clinicId, Long id, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        getDentalWorksList(responseClass, webServiceType, clinicId, id,
                null, null, -1, -1, responseListener, errorListener);
    }

    /**
     * Filtered and paged overload: no 'from' id, with the Boolean filters and paging forwarded as
     * given.
     */
    public void getDentalWorksList(Class<?> responseClass, WebServiceType webServiceType, String clinicId, Boolean isCompleted, Boolean isAcceptedAtLab,
                                   int page, int size, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        getDentalWorksList(responseClass, webServiceType, clinicId, null,
                isCompleted, isAcceptedAtLab, page, size, responseListener, errorListener);
    }

    /**
     * The id argument is sent as requestId, cancelledBy is fixed to CancelledByType.DOCTOR, and
     * the requestId argument, when non-empty, is sent as reasonForCancel.
     */
    public void cancelRequest(final Class<Boolean> responseClass, String id, String requestId, final Response.Listener<VolleyResponseBean> responseVolleyBeanResponseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.CANCEL_DENTAL_REQUEST;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl() + "?&requestId=" + id + "&cancelledBy=" + CancelledByType.DOCTOR;
            if (!CommonUtils.isEmptyString(requestId))
                url += "&reasonForCancel=" + requestId;
            getResponse(webServiceType, responseClass, url, null, null, responseVolleyBeanResponseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseVolleyBeanResponseListener);
        }
    }

    /**
     * Posts the whole note to '<base><uniqueId>/update/' with no network check. A null note throws
     * before anything is queued.
     */
    public void updateClinicalNote(Class<?> responseClass, ClinicalNoteToSend clinicalNote, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.UPDATE_CLINICAL_NOTE;
        String url = webServiceType.getUrl() + clinicalNote.getUniqueId() + "/update/";
        getResponse(webServiceType, responseClass, url, clinicalNote, null, responseListener, errorListener);
    }

    /**
     * Only clinicalNotesId reaches the URL, as '<base><id>/delete/'. No body and no network check.
     */
    public void discardClinicalNotes(Class<?> responseClass, String clinicId, String locationId, String hospitalId, String clinicalNotesId, String patientId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.DISCARD_CLINICAL_NOTES;
        String url = webServiceType.getUrl() + clinicalNotesId + "/delete/";
        getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
    }

    /**
     * Calls '<base><invoiceId>/delete/' with no body and no network check.
     */
    public void discardInvoice(final Class<?> responseClass, String invoiceId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType getReqest = WebServiceType.DISCARD_INVOICE;
        String url = getReqest.getUrl() + invoiceId + "/delete/";
        getResponse(getReqest, responseClass, url, null, null, responseListener, errorListener);
    }

    /**
     * Calls '<base><visitId>/delete/', queued without any network check.
     */
    public void discardVisit(final Class<?> responseClass, String visitId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.DISCARD_PATIENT_VISIT;
        String url = webServiceType.getUrl() + visitId + "/delete/";
        getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
    }

    /**
     * The path lists clinic, location, hospital and patient, then '/delete/'. No summary id is
     * sent.
     */
    public void discardDischargeSummary(final Class<?> responseClass, String clinicId, String locationId, String hospitalId, String patientId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType getReqest = WebServiceType.DISCARD_DISCHARGE_SUMMARY;
        String url = getReqest.getUrl() + clinicId + "/" + locationId + "/" + hospitalId + "/" + patientId + "/delete/";
        getResponse(getReqest, responseClass, url, null, null, responseListener, errorListener);
    }

    /**
     * The caller's type picks the endpoint, and the growth chart id is followed by
     * '?&discarded=true'.
     */
    public void discardGrowthChart(final Class<?> responseClass, WebServiceType webServiceType, String growthChartId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        getResponse(webServiceType, responseClass, webServiceType.getUrl() + growthChartId + "?&discarded=true", null, null, responseListener, errorListener);
    }

    /**
     * Path order is patient, clinic, location, hospital, prescription id, then '/delete/'. For
     * example P1, C1, L1, H1, R1 give '<base>P1/C1/L1/H1/R1/delete/'.
     */
    public void discardPrescription(final Class<?> responseClass, String clinicId, String locationId, String hospitalId, String patientId, String presId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.DISCARD_PRESCRIPTION;
        String url = webServiceType.getUrl() + patientId + "/" + clinicId + "/" + locationId + "/" + hospitalId + "/" + presId + "/delete/";
        getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
    }

    /**
     * Path is treatment, user, location and hospital, followed by '/delete/?discarded=true'.
     */
    public void discardTreatment(final Class<?> responseClass, String treatmentId, String userId, String locationId, String hospitalId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType getListRequest = WebServiceType.DISCARD_TREATMENT;
        String url = getListRequest.getUrl() + treatmentId + "/" + userId + "/" + locationId + "/" + hospitalId + "/delete/?discarded=true";
        getResponse(getListRequest, responseClass, url, null, null, responseListener, errorListener);
    }

    /**
     * Calls '<base><recordId>/delete/' with no network check.
     */
    public void discardRecord(final Class<?> responseClass, String recordId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.DISCARD_REPORT;
        String url = webServiceType.getUrl() + recordId + "/delete/";
        getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
    }

    /**
     * The clinicId argument is the receipt's path id, followed by '/delete/?discarded=true'.
     */
    public void discardReceipt(final Class<?> responseClass, String clinicId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.DISCARD_RECEIPT;
        String url = webServiceType.getUrl() + clinicId + "/delete/?discarded=true";
        getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
    }

    /**
     * Cancels a dental imaging request by sending its id with discarded=true as query values.
     * Offline, it answers with the offline bean.
     */
    public void discardDentalImagingRequest(final Class<?> responseClass, String id, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.CANCEL_DENTAL_IMAGING_REQUEST;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl();
            url += "?id=" + id + "&discarded=true";
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * Lists nutrition plans with discarded=false, answering offline with the offline bean.
     */
    public void getNutritionPlanList(Class<?> responseClass, final WebServiceType serviceType, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + "?discarded=false";
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            showUserOffline(serviceType, responseListener);
        }
    }

    /**
     * Posts the NutritionAdviceRequest to the caller's type. Offline is reported through
     * onNetworkUnavailable.
     */
    public void addEditNutritionAdviceRequest(Class<?> clazz, WebServiceType webServiceType, NutritionAdviceRequest request, final Response.Listener<VolleyResponseBean> updatedSmsResponseListener, final GsonRequest.ErrorListener errorListener) {
        String url = webServiceType.getUrl();
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, clazz, url, request, null, updatedSmsResponseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * The npi argument is sent as nutritionplanId.
     */
    public void getSubscriptionPlanList(Class<?> responseClass, final WebServiceType serviceType, String npi, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + "?&nutritionplanId=" + npi;
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            showUserOffline(serviceType, responseListener);
        }
    }

    /**
     * Paged nutrition responses. page and size are always appended, whatever their values, and the
     * URL is built before the network check.
     */
    public void getNutritionResponseList(Class<?> responseClass, WebServiceType serviceType, String clinicId, String locationId, String hospitalId, int page,
                                         int size, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        String url = serviceType.getUrl() + "?&doctorId=" + clinicId + "&locationId=" + locationId + "&hospitalId=" + hospitalId;
        url += "&page=" + page + "&size=" + size;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);

        }
    }

    /**
     * Path is location, hospital, clinic and user, then '/delete/' with the discarded flag as the
     * query, for example '<base>L1/H1/C1/U1/delete/?&discarded=true'.
     */
    public void deletePatient(Class<?> clazz, WebServiceType webServiceType, String locationId, String hospitalId, String clinicId, String userId, boolean isDiscarded, final Response.Listener<VolleyResponseBean> updatedSmsResponseListener, final GsonRequest.ErrorListener errorListener) {
        String url = webServiceType.getUrl() + locationId + "/" + hospitalId + "/" + clinicId + "/" + userId + "/delete/?&discarded=" + isDiscarded;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, clazz, url, null, null, updatedSmsResponseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Posts the template to '<base><uniqueId>/update/' with no network check.
     */
    public void updateTemplate(final Class<?> responseClass, TempTemplate template, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.UPDATE_TEMPLATE;
        String url = webServiceType.getUrl() + template.getUniqueId() + "/update/";
        getResponse(webServiceType, responseClass, url, template, null, responseListener, errorListener);
    }

    /**
     * bothId is sent as doctorId, along with the discarded flag and the drug update time. No
     * network check is made.
     */
    public void getDrugsList(WebServiceType webServiceType, final Class<?> responseClass, String bothId, final long drugUpdatedTime, boolean discarded, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        String url = webServiceType.getUrl() + "&discarded=" + discarded + "&doctorId=" + bothId + "&updatedTime=" + drugUpdatedTime;
        getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
    }

    /**
     * Posts the ClinicImageToSend to ADD_CLINIC_LOGO; offline is reported through
     * onNetworkUnavailable.
     */
    public void addClinicLogo(Class<?> clazz, ClinicImageToSend request, final Response.Listener<VolleyResponseBean> updatedSmsResponseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ADD_CLINIC_LOGO;
        String url = webServiceType.getUrl();
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, clazz, url, request, null, updatedSmsResponseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Same shape as addClinicLogo, but posts to ADD_CLINIC_IMAGE.
     */
    public void addClinicImages(Class<?> clazz, ClinicImageToSend request, final Response.Listener<VolleyResponseBean> updatedSmsResponseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ADD_CLINIC_IMAGE;
        String url = webServiceType.getUrl();
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, clazz, url, request, null, updatedSmsResponseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Posts the UserPermissionsRequest to POST_UI_PERMISSIONS when the flag is true.
     */
    public void updateUiPermissions(Class<?> clazz, UserPermissionsRequest request, final Response.Listener<VolleyResponseBean> updatedSmsResponseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            WebServiceType webServiceType = WebServiceType.POST_UI_PERMISSIONS;
            getResponse(webServiceType, clazz, webServiceType.getUrl(), request, null, updatedSmsResponseListener, errorListener);
        }
    }

    /**
     * Uploads registration details with IMMEDIATE priority. The flag is read before checkAppState
     * runs.
     */
    public void uploadRegistrationDetail(Class<?> clazz, RegistrationDetailToSend request, final Response.Listener<VolleyResponseBean> updatedSmsResponseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.UPDATE_REGISTRATION_DETAIL;
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl();
            CommonUtils.checkAppState(mApp);
            getResponse(Request.Priority.IMMEDIATE, webServiceType, clazz, url, request, null, updatedSmsResponseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Lists videos for one doctor. No checkAppState call; offline answers with the offline bean.
     */
    public void getVideos(Class<?> responseClass, WebServiceType serviceType, String doctorId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + "?&doctorId=" + doctorId;
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            showUserOffline(serviceType, responseListener);
        }
    }

    /**
     * Overload without a service-type filter, so no '&type=' is sent.
     */
    public void getDentalImagingService(Class<?> responseClass, WebServiceType serviceType, String clinicId,
                                        final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        getDentalImagingService(responseClass, serviceType, clinicId, null, responseListener, errorListener);
    }

    /**
     * Builds '<base>?' and then adds '&searchTerm=' for a non-null clinicId and '&type=' from
     * getValue for a non-null imaging type. With both null, the URL ends in a bare '?'.
     */
    public void getDentalImagingService(Class<?> responseClass, WebServiceType serviceType, String clinicId, DentalImagingServiceType
            dentalImagingServiceType,
                                        final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        String url = serviceType.getUrl() + "?";
        if (clinicId != null) {
            url += "&searchTerm=" + clinicId;
        }

        if (dentalImagingServiceType != null)
            url += "&type=" + dentalImagingServiceType.getValue();

        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Finds locations for the given dental imaging services. Each id becomes a
     * ';dentalImagingServiceId=' matrix parameter before '?doctorId=', for example
     * '<base>;dentalImagingServiceId=s1?doctorId=C1'.
     */
    public void getDentalServiceLocations(final WebServiceType webServiceType, final Class<?> responseClass, String clinicId, ArrayList<String> dentalImagingServiceIds,
                                          final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp);
        String url = webServiceType.getUrl();
        if (AppConstants.isNetworkAvailable) {
            if (!CommonUtils.isEmptyList(dentalImagingServiceIds)) {
                String params = "";
                for (String dentalImagingServiceId : dentalImagingServiceIds) {
                    params += ";dentalImagingServiceId=" + dentalImagingServiceId;
                }
                // The loop over a non-empty list always leaves params non-empty, so this check
                // adds the segments whenever the list had items.
                if (!CommonUtils.isEmptyString(params)) {
                    url += params;
                }
            }
            url += "?doctorId=" + clinicId;
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * The path uses the literal ALL segment, then doctor, location and hospital, with isWeb=false
     * as the query.
     */
    public void getPrintSettings(Class<?> responseClass, final String doctorId, String locationId, String hospitalId, final Response.Listener<VolleyResponseBean> responseListener,
                                 final GsonRequest.ErrorListener errorListener) {
        final WebServiceType webServiceType = WebServiceType.GET_PRINT_SETTINGS;
        String url = webServiceType.getUrl() + "/ALL/" + doctorId + "/" + locationId + "/" + hospitalId;
        url += "?&isWeb=false";

        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * Calls '<base><doctorId>'; offline is reported through onNetworkUnavailable.
     */
    public void getDataSettingPermission(Class<?> responseClass, String doctorId, final Response.Listener<VolleyResponseBean> responseListener,
                                         final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_DATA_SETTING_PERMISSION;

        String url = webServiceType.getUrl() + doctorId;

        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Loads a doctor profile with isMobileApp=true and isSearched=false, with HIGH priority.
     */
    public void getDoctorProfile(Class<?> responseClass, String userId, String doctorId, String locationId,
                                 final Response.Listener<VolleyResponseBean> responseListener,
                                 final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_DOCTOR_PROFILE;

        String url = webServiceType.getUrl() + userId + "/view/?&isMobileApp=true&isSearched=false";

        // Each optional id is added only when non-empty, so blank arguments are dropped rather
        // than sent as empty values.
        if (!CommonUtils.isEmptyString(doctorId))
            url += "&locationId=" + doctorId;
        if (!CommonUtils.isEmptyString(locationId))
            url += "&hospitalId=" + locationId;

        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(Request.Priority.HIGH, webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            // Offline, the listener first gets the offline bean and a toast, then the local store
            // is asked for the stored profile of userId through the same listeners.
            showUserOffline(webServiceType, responseListener);
            LocalDataServiceImpl localDataServiceImpl = LocalDataServiceImpl.getInstance(mApp);
            localDataServiceImpl.getDoctorProfileResponse(webServiceType, userId, responseListener, errorListener);
        }
    }

    /**
     * Unpaged overload: forwards page 0, size 0 and a null searchTerm, so neither paging nor a
     * search term is sent.
     */
    public void getContactsListNew(final Class<RegisteredPatientDetailsNew> responseClass, final String doctorId, String locationId, String hospitalId,
                                   long updatedUserTime,
                                   User mUser, final Response.Listener<VolleyResponseBean> responseListener,
                                   final GsonRequest.ErrorListener errorListener) {
        getContactsListNew(responseClass, doctorId, locationId, hospitalId, updatedUserTime,
                mUser, 0, 0, null, responseListener, errorListener);
    }

    /**
     * Paged overload without a search term.
     */
    public void getContactsListNew(final Class<RegisteredPatientDetailsNew> responseClass, final String doctorId, String locationId, String hospitalId, long updatedUserTime,
                                   User mUser, int page, int size, final Response.Listener<VolleyResponseBean> responseListener,
                                   final GsonRequest.ErrorListener errorListener) {
        getContactsListNew(responseClass, doctorId, locationId, hospitalId, updatedUserTime,
                mUser, page, size, null, responseListener, errorListener);
    }

    /**
     * Full contact sync. All three overloads end here; they differ only in which optional
     * parameters reach the URL.
     */
    public void getContactsListNew(final Class<RegisteredPatientDetailsNew> responseClass, final String doctorId, String locationId, String hospitalId, long updatedUserTime,
                                   User mUser, int page, int size, String searchTerm, final Response.Listener<VolleyResponseBean> responseListener,
                                   final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_CONTACTS_NEW;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl();
            url += "&hospitalId=" + locationId + "&locationId=" + hospitalId + "&updatedTime=" + updatedUserTime;
            // When RoleType.isOnlyConsultantOrIsOnlyDoctorOrBoth holds for the user's roles, the
            // list is narrowed with role and doctorId; any other role set receives the unfiltered
            // list.
            if (RoleType.isOnlyConsultantOrIsOnlyDoctorOrBoth(mUser.getRoleTypes())) {
                url += "&role=" + RoleType.CONSULTANT_DOCTOR + "&doctorId=" + doctorId;
            }
            // Paging needs page >= 0 and size > 0. The unpaged overloads pass size 0, so nothing
            // is added.
            if (page >= 0 && size > 0) {
                url += "&page=" + page + "&size=" + size;
            }

            if (!CommonUtils.isEmptyString(searchTerm)) {
                url += "&searchTerm=" + searchTerm;
            }
            // The response is always tagged GET_CONTACTS_NEW and sent with HIGH priority.
            getResponse(Request.Priority.HIGH, WebServiceType.GET_CONTACTS_NEW, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Posts the DataSettingPermission to its fixed URL; offline, it answers with the offline bean.
     */
    public void addDataSettingPermission(final Class<?> responseClass, final DataSettingPermission request,
                                         final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ADD_DATA_SETTING_PERMISSION;
        String url = webServiceType.getUrl();
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, url, request, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * Amount-due analytics per patient. Both dates go in only when positive, queryType=PATIENT is
     * fixed, and page and size each need to be above 0, so page 0 is not sent at all.
     */
    public void getAnalyticsAmountDueDataData(Class<?> responseClass, WebServiceType serviceType, String locationId, String hospitalId, long fromTime, long toTime, int page, int size, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        String url = serviceType.getUrl() + "?&locationId=" + locationId + "&hospitalId=" + hospitalId;

        if (fromTime > 0)
            url += "&fromDate=" + fromTime;

        if (toTime > 0)
            url += "&toDate=" + toTime;

        url += "&queryType=PATIENT";

        if (page > 0)
            url += "&page=" + page;

        if (size > 0)
            url += "&size=" + size;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * The request is typed as Object, so any bean can be sent. Only fields marked for Gson
     * exposure reach the JSON.
     */
    public void addConsultationFees(final Class<?> responseClass, Object request,
                                    final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ADD_ONLINE_CONSULTATION_FEES;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, webServiceType.getUrl(), request, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * Calls the contacts endpoint with '&userId=' and HIGH priority; offline is reported through
     * onNetworkUnavailable.
     */
    public void getContacts(final Class<RegisteredPatientDetailsUpdated> responseClass, String userId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceName = WebServiceType.GET_CONTACTS;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceName.getUrl() + "&userId=" + userId;
            getResponse(Request.Priority.HIGH, webServiceName, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceName);
        }
    }

    /**
     * Posts the status change as the body of the caller's type. The response class is Boolean.
     */
    public void changeStatusDentalCBRequest(Class<Boolean> responseClass, WebServiceType serviceType, DentalWorkChangeRequestStatus
            requestStatus,
                                            final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(serviceType, responseClass, serviceType.getUrl(), requestStatus, null, responseListener, errorListener);
        } else {
            showUserOffline(serviceType, responseListener);
        }
    }

    /**
     * Paged lab reports for a location. isParent is written from the literal false, so the query
     * always carries isParent=false.
     */
    public void getLabReportResponseList(Class<?> responseClass, final String locationId, final int page, final int size, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        final WebServiceType serviceType = WebServiceType.GET_LAB_REPORT;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + "?&locationId=" + locationId + "&isParent=" + false + "&page=" + page + "&size=" + size;
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            showUserOffline(serviceType, responseListener);
        }
    }

    /**
     * Paged lab requests for a daughter lab. page and size are always sent.
     */
    public void getLabRequestResponseList(Class<?> responseClass, final String labId, final int page, final int size, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        final WebServiceType serviceType = WebServiceType.GET_LAB_REQUEST;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + "?daughterLabId=" + labId + "&page=" + page + "&size=" + size;
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            showUserOffline(serviceType, responseListener);
        }
    }

    /**
     * Posts a CalendarEvents bean to ADD_EVENT; offline, it answers with the offline bean.
     */
    public void addCalendarEvent(Class<?> responseClass, CalendarEvents calendarEvent, final Response.Listener<VolleyResponseBean> responseVolleyBeanResponseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ADD_EVENT;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, webServiceType.getUrl(), calendarEvent, null, responseVolleyBeanResponseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseVolleyBeanResponseListener);
        }
    }

    /**
     * Posts any suggestion object to the caller's type with no network check.
     */
    public void addClinicalNoteSuggestionList(Class<?> responseClass, WebServiceType webServiceType, Object addClnoRequest, Response.Listener<VolleyResponseBean> res, final GsonRequest.ErrorListener errorListener) {
        getResponse(webServiceType, responseClass, webServiceType.getUrl(), addClnoRequest, null, res, errorListener);

    }

    /**
     * Posts the GCM registration on the background handler after a delay. The delay is 5000 ms
     * when isLogin is true and 2000 ms otherwise.
     */
    @Override
    public void refreshGCM(boolean isLogin) {
        if (isLogin) {
            // The delay is written to the static BaseDoctorActivity.SYNC_DELAY_MS, so any other
            // code reading that field sees the value set by the last call.
            BaseDoctorActivity.SYNC_DELAY_MS = 5 * 1000;
        } else {
            BaseDoctorActivity.SYNC_DELAY_MS = 2 * 1000;
        }
        AppLogger.log(TAG, "Interval " + BaseDoctorActivity.SYNC_DELAY_MS);

        // mHandler runs on the background HandlerThread, so the local read and the queuing below
        // happen off the main thread, once the delay has passed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WebServiceType id = WebServiceType.SEND_GCM_REGISTRATION_ID;
                LocalDataServiceImpl localDataService = LocalDataServiceImpl.getInstance(mApp);
                // The GCM data is read inside the Runnable, so the request carries whatever is
                // stored when the delay ends rather than when refreshGCM was called.
                GCMRequest fcmRequest = localDataService.getGCMRequestData();
                CommonUtils.checkAppState(mApp);
                // The network check also happens at run time. Offline, nothing is sent and no
                // retry is scheduled here.
                if (AppConstants.isNetworkAvailable) {
                    String url = id.getUrl();
                    // The response class is Object.class and both listeners are null, so no caller
                    // is told how the registration went.
                    getResponse(id, Object.class, url, fcmRequest, null, null, null);
                    // The app's GCM listener is cleared only after a request has been queued. When
                    // offline, it stays set.
                    mApp.setGcmListener(null);
                }
            }
        }, BaseDoctorActivity.SYNC_DELAY_MS);
    }

    /**
     * isImmediate is also passed to refreshGCM as isLogin, so an immediate send waits 5000 ms and
     * a send on an empty list waits 2000 ms.
     */
    public void sendGcmRegistrationId(boolean isImmediate) {
        // while the app still has pending listeners the registration waits for them
        if (isImmediate || mApp.isGcmListEmpty()) {
            AppLogger.log(TAG, " List Empty");
            refreshGCM(isImmediate);
        } else {
            AppLogger.log(TAG, " List nonEmpty");
            // Stores this service as the application's GCM listener instead of sending now.
            mApp.setGcmListener(this);
        }
    }

    /**
     * Core sender with a caller-chosen priority. It serializes the optional bean, adjusts the URL,
     * builds a GsonRequest and queues it with the base URL alone as the tag.
     */
    public void getResponse(Request.Priority priority, WebServiceType webServiceType, Class<?> responseClass, String SERVICE_URL, Object
            getRequest, HashMap<String, String> query,
                            Response.Listener<VolleyResponseBean> res, GsonRequest.ErrorListener errorListener) {
        try {
            String request = null;
            // A null bean leaves request null, so a GsonRequest is built with no body, as every
            // read call here does.
            if (null != getRequest) {
                GsonBuilder builder = new GsonBuilder();
                // Only fields marked with Gson's @Expose are written. A bean field without it is
                // silently left out of the JSON.
                Gson gson = builder.excludeFieldsWithoutExposeAnnotation().create();
                request = gson.toJson(getRequest);
                // the server expects "id", "from" and "to" instead of the bean field names
                if (request.contains("\"uniqueId\"")) {
                    // These are plain text replacements over the whole JSON, so nested objects and
                    // any string value that is exactly 'uniqueId' are renamed too. For example,
                    // {"uniqueId":"a1","fromValue":3} becomes {"id":"a1","from":3}.
                    request = request.replace("\"uniqueId\"", "\"id\"");
                }
                if (request.contains("\"fromValue\"")) {
                    request = request.replace("\"fromValue\"", "\"from\"");
                }
                if (request.contains("\"toValue\"")) {
                    request = request.replace("\"toValue\"", "\"to\"");
                }
            }
            // Spaces are the only characters rewritten: 'dry cough' becomes 'dry%20cough'. Other
            // characters reach Volley as the caller wrote them.
            if (SERVICE_URL.contains(" ")) {
                SERVICE_URL = SERVICE_URL.replace(" ", "%20");
            }
            Request<VolleyResponseBean> getRequest1 = new GsonRequest(mApp, priority, webServiceType, responseClass, SERVICE_URL, request, query, res, errorListener);
            // A 180000 ms (3-minute) socket timeout with 0 retries and a backoff multiplier of 1,
            // so each request is tried exactly once.
            getRequest1.setRetryPolicy(new DefaultRetryPolicy(180000, 0, 1.0F));
            // Caching is off, so every call goes to the server instead of being answered from
            // Volley's cache.
            getRequest1.setShouldCache(false);
            // The tag is the type's base URL, without the type name that the other overload adds.
            mApp.addToRequestQueue(getRequest1, webServiceType.getUrl());
        } catch (Exception e) {

            // The catch only prints the stack trace. It calls neither listener itself, so a
            // failure while building or queuing is not reported to the caller.
            e.printStackTrace();
        }
    }

    /**
     * Default sender used by most methods. It behaves like the priority overload, but always uses
     * HIGH priority and tags the request differently.
     */
    public void getResponse(WebServiceType webServiceType, Class<?> responseClass, String SERVICE_URL, Object
            getRequest, HashMap<String, String> query,
                            Response.Listener<VolleyResponseBean> res, GsonRequest.ErrorListener errorListener) {
        try {
            String request = null;
            // Null beans are skipped, so GET-style calls carry no body.
            if (null != getRequest) {
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.excludeFieldsWithoutExposeAnnotation().create();
                request = gson.toJson(getRequest);
                // the server expects "id", "from" and "to" instead of the bean field names
                if (request.contains("\"uniqueId\"")) {
                    // Same renaming as the priority overload: every '"uniqueId"' becomes '"id"',
                    // and fromValue and toValue become from and to.
                    request = request.replace("\"uniqueId\"", "\"id\"");
                }
                if (request.contains("\"fromValue\"")) {
                    request = request.replace("\"fromValue\"", "\"from\"");
                }
                if (request.contains("\"toValue\"")) {
                    request = request.replace("\"toValue\"", "\"to\"");
                }
            }
            // As in the other overload, only spaces are encoded, each as %20.
            if (SERVICE_URL.contains(" ")) {
                SERVICE_URL = SERVICE_URL.replace(" ", "%20");
            }
            // HIGH priority is fixed here; callers that need IMMEDIATE use the other overload.
            Request<VolleyResponseBean> getRequest1 = new GsonRequest(mApp, Request.Priority.HIGH, webServiceType, responseClass, SERVICE_URL, request, query, res, errorListener);
            // The same single 180-second attempt with no retries.
            getRequest1.setRetryPolicy(new DefaultRetryPolicy(180000, 0, 1.0F));
            getRequest1.setShouldCache(false);
            // The tag is the type's string form followed by its URL, for example 'LOGIN' + '<base
            // url>', so two types that share a base URL still get distinct tags.
            mApp.addToRequestQueue(getRequest1, webServiceType + webServiceType.getUrl());
        } catch (Exception e) {

            // Exceptions are printed and swallowed, with no callback to either listener.
            e.printStackTrace();
        }
    }

    /**
     * Shared add, update and delete for references. Only DELETE_REFERENCE changes the URL, and
     * only when the request really is a Reference.
     */
    public void addUpdateReference(WebServiceType webServiceType, Class<?> responseClass, Object request, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        String url = webServiceType.getUrl();
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            switch (webServiceType) {
                case DELETE_REFERENCE:
                    if (request instanceof Reference) {
                        // Adds '<uniqueId>/delete/' to the base URL. The same object is still sent
                        // as the JSON body.
                        url = url + ((Reference) request).getUniqueId() + "/delete/";
                    }
                    break;
                default:
                    break;
            }
            getResponse(webServiceType, responseClass, url, request, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Posts the signup request to DOCTOR_SIGN_UP; offline, it answers with the offline bean.
     */
    public void sendSignUpRequest(final Class<?> responseClass, DoctorSignupHandheldRequest request, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.DOCTOR_SIGN_UP;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, webServiceType.getUrl(), request, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * Posts the continue-verification request with no network check.
     */
    public void signUpContinueVerification(Class<?> responseClass, DoctorSignupHandheldContinueRequest request, Response.Listener<VolleyResponseBean> res, final GsonRequest.ErrorListener errorListener) {
        WebServiceType id = WebServiceType.SIGN_UP_CONTINUE_VERIFICATION;
        getResponse(id, responseClass, id.getUrl(), request, null, res, errorListener);
    }

    /**
     * Posts the signup request to SIGN_UP with no network check, unlike sendSignUpRequest.
     */
    public void signUpUser(Class<?> responseClass, DoctorSignupHandheldRequest request, Response.Listener<VolleyResponseBean> res, final GsonRequest.ErrorListener errorListener) {
        WebServiceType id = WebServiceType.SIGN_UP;
        getResponse(id, responseClass, id.getUrl(), request, null, res, errorListener);
    }

    /**
     * Posts the contact form to DOCTOR_CONTACT_US; offline, it answers with the offline bean.
     */
    public void sendContactUsRequest(Class<?> responseClass, final DoctorContactUs request, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType id = WebServiceType.DOCTOR_CONTACT_US;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(id, responseClass, id.getUrl(), request, null, responseListener, errorListener);
        } else {
            showUserOffline(id, responseListener);
        }
    }

    /**
     * Path order is location, hospital, doctor, plan, otp, then '/verify/'. For example L1, H1,
     * D1, P1 and 1234 give '<base>L1/H1/D1/P1/1234/verify/'. No network check is made.
     */
    public void verifyOtp(Class<?> responseClass, String locationId, String hospitalId, String doctorId, String planId, String otp, Response.Listener<VolleyResponseBean> res, final GsonRequest.ErrorListener errorListener) {
        WebServiceType id = WebServiceType.VERIFY_OTP;
        getResponse(id, responseClass, id.getUrl() + locationId + "/" + hospitalId + "/" + doctorId + "/" + planId + "/" + otp + "/verify/", null, null, res, errorListener);

    }

    /**
     * Path is location, hospital, doctor and mobile number, followed by '/generate/', with no
     * body.
     */
    public void generateOtp(Class<?> responseClass, String locationId, String hospitalId, String doctorId, String mobileNumber, Response.Listener<VolleyResponseBean> res, final GsonRequest.ErrorListener errorListener) {
        WebServiceType id = WebServiceType.GENERATE_OTP;
        getResponse(id, responseClass, id.getUrl() + locationId + "/" + hospitalId + "/" + doctorId + "/" + mobileNumber + "/generate/", null, null, res, errorListener);

    }

    /**
     * The SMS text is passed through Uri.encode before it enters the path, so 'Hi there' becomes
     * 'Hi%20there' and reserved characters such as '/' are escaped too. The response class is
     * null.
     */
    public void sendSms(WebServiceType webServicetyp, String userId, String locationId, String hospitalId, String patientId, String sms, final Response.Listener<VolleyResponseBean> responseVolleyBeanResponseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = webServicetyp;
        String url = webServiceType.getUrl() + userId + "/" + locationId + "/" + hospitalId + "/" + patientId + "/" + Uri.encode(sms) + "/sms/";
        getResponse(webServiceType, null, url, null, null, responseVolleyBeanResponseListener, errorListener);
    }

    /**
     * Posts the BulkSMSRequest to the caller's type; offline, it answers with the offline bean.
     */
    public void sendBulkSms(Class<?> responseClass, WebServiceType webServiceType, final BulkSMSRequest request, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, webServiceType.getUrl(), request, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * Posts the DoctorProfileToSend to UPDATE_DOCTOR_PROFILE; offline is reported through
     * onNetworkUnavailable.
     */
    public void updateDoctorProfile(Class<?> clazz, DoctorProfileToSend profile, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType serviceType = WebServiceType.UPDATE_DOCTOR_PROFILE;
        String url = serviceType.getUrl();
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(serviceType, clazz, url, profile, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Posts the VersionCheckRequest; offline, it answers with the offline bean.
     */
    public void checkVersion(Class<?> responseClass, VersionCheckRequest version, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.VERSION_CONTROL_CHECK;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, webServiceType.getUrl(), version, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * Loads an image rather than JSON. It decodes to RGB_565 within maxWidth and maxHeight, waits
     * up to 60000 ms in one attempt, and tags the request with the URL.
     */
    public void getImageBitmapResponse(String SERVICE_URL, Response.Listener<Bitmap> res, int maxWidth, int maxHeight, Response.ErrorListener errorListener) {
        Request<Bitmap> getRequest;
        getRequest = new ServerImageRequest(SERVICE_URL, res, maxWidth, maxHeight, Bitmap.Config.RGB_565, errorListener);
        getRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
        // String.valueOf turns a null URL into the tag text 'null' instead of throwing at this
        // call.
        mApp.addToRequestQueue(getRequest, String.valueOf(SERVICE_URL));
    }

    /**
     * The default mail path is doctor, location, hospital, patient and path, followed by '/mail/'.
     * The URL is then replaced for SEND_EMAIL_VISIT.
     */
    public void sendEmail(WebServiceType webServicetype, String doctorId, String locationId, String hospitalId, String
            patientId,
                          String path, Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        String url = webServicetype.getUrl() + doctorId + "/" + locationId + "/" + hospitalId + "/" + patientId + "/" + path + "/mail/";
        switch (webServicetype) {
            case SEND_EMAIL_VISIT:
                // Visit mails use only '<doctorId>/<path>', without the other ids or the '/mail/'
                // suffix.
                url = webServicetype.getUrl() + doctorId + "/" + path;
                break;
            default:
                break;
        }
        getResponse(webServicetype, null, url, null, null, responseListener, errorListener);
    }

    /**
     * Posts the Feedback bean to ADD_FEEDBACK when the flag is true.
     */
    public void sendFeedback(Class<?> responseClass, Feedback request, Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            WebServiceType serviceType = WebServiceType.ADD_FEEDBACK;
            getResponse(serviceType, responseClass, serviceType.getUrl(), request, null, responseListener, errorListener);
        }
    }

    /**
     * The list is serialized as a JSON array and sent with IMMEDIATE priority.
     */
    public void addEditVaccinationList(Class<?> responseClass, WebServiceType type, ArrayList<VaccineRequest> request, final Response.Listener<VolleyResponseBean> res, final GsonRequest.ErrorListener errorListener) {
        if (AppConstants.isNetworkAvailable) {
            String modifiedUrl = type.getUrl();
            getResponse(Request.Priority.IMMEDIATE, type, responseClass, modifiedUrl, request, null, res, errorListener);
        } else {
            errorListener.onNetworkUnavailable(type);
        }
    }

    /**
     * Posts the ClinicalNoteToSend to ADD_CLINICAL_NOTES with no network check.
     */
    public void addClinicalNote(Class<?> responseClass, ClinicalNoteToSend clinicalNote, final Response.Listener<VolleyResponseBean> responseVolleyBeanResponseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ADD_CLINICAL_NOTES;
        getResponse(webServiceType, responseClass, webServiceType.getUrl(), clinicalNote, null, responseVolleyBeanResponseListener, errorListener);
    }

    /**
     * Builds '<base><clinicId>//getOnlineConsultationFees' and answers offline with the offline
     * bean.
     */
    public void getOnlineConsultationFees(final Class<?> responseClass, String clinicId, final Response.Listener<VolleyResponseBean> responseVolleyBeanResponseListener, final GsonRequest.ErrorListener errorListener) {
        final WebServiceType webServiceType = WebServiceType.GET_ONLINE_COSULTATION_FEES;
        String url = webServiceType.getUrl() + clinicId + "//getOnlineConsultationFees";
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, url, null, null, responseVolleyBeanResponseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseVolleyBeanResponseListener);
        }

    }

    /**
     * Online-consultation analytics. doctorId is added when non-empty and type when non-null.
     * fromDate is always sent and toDate only when positive.
     */
    public void getOnlineConsultationAnalyticsData(Class<?> responseClass, WebServiceType serviceType, String clinicId,
                                                   String locationId, AppointmentType appointmentType, long fromTime, long toTime, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        String url = serviceType.getUrl() + "?&locationId=" + locationId;
        if (!CommonUtils.isEmptyString(clinicId))
            url += "&doctorId=" + clinicId;

        if (appointmentType != null)
            url += "&type=" + appointmentType;

        url += "&fromDate=" + fromTime;
        if (toTime > 0)
            url += "&toDate=" + toTime;

        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * The doctorId argument is the value sent as userId, and the request goes out with HIGH
     * priority.
     */
    public void getContactByUserId(final Class<RegisteredPatientDetailsUpdated> responseClass, String userId, String from, String limit, String doctorId, final Response.Listener<VolleyResponseBean> res, final GsonRequest.ErrorListener errorListener) {
        WebServiceType getRequest = WebServiceType.GET_CONTACTS;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            String url = getRequest.getUrl();
            url += "&userId=" + doctorId;
            getResponse(Request.Priority.HIGH, WebServiceType.GET_CONTACTS, responseClass, url, null, null, res, errorListener);
        } else {
            errorListener.onNetworkUnavailable(getRequest);
        }
    }

    /**
     * Posts the DoctorOtpRequest to SEND_OTP; offline, it answers with the offline bean.
     */
    public void sendOTP(final Class<DoctorOtpResponse> responseClass, DoctorOtpRequest request, final Response.Listener<VolleyResponseBean> responseVolleyBeanResponseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.SEND_OTP;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, webServiceType.getUrl(), request, null, responseVolleyBeanResponseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseVolleyBeanResponseListener);
        }
    }

    /**
     * Posts the User bean as JSON with '&isMobileApp=true' added to the URL. Only exposed fields
     * are written, and any 'uniqueId' key is renamed 'id'.
     */
    public void loginUser(Class<LoginResponse> responseClass, User user, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.LOGIN;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, webServiceType.getUrl() + "&isMobileApp=true", user, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * Posts the TreatmentRequest to ADD_TREATMENT; offline, it answers with the offline bean.
     */
    public void addTreatment(Class<?> responseClass, TreatmentRequest addTreatmentRequest, final Response.Listener<VolleyResponseBean> responseVolleyBeanResponseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ADD_TREATMENT;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, webServiceType.getUrl(), addTreatmentRequest, null, responseVolleyBeanResponseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseVolleyBeanResponseListener);
        }
    }

    /**
     * Disease sync for one doctor since updatedTime. discarded=true is always requested.
     */
    public void getDiseaseList(final Class<?> responseClass, final String doctorId, final Long updatedTime, final
    ArrayList<String> locationIds, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        final WebServiceType webServiceType = WebServiceType.GET_DISEASE_LIST;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl() + "?discarded=true&doctorId=" + doctorId + "&updatedTime=" + updatedTime;
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            LocalDataServiceImpl localDataServiceImpl = LocalDataServiceImpl.getInstance(mApp);
            localDataServiceImpl.getDiseaseList(webServiceType, null, BooleanTypeValues.FALSE, null, 0L, null, null);
            // Offline, the caller is answered with the offline bean and a toast.
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * Posts the LabRequest to ADD_EDIT_PICKUP_REQUEST; offline, it answers with the offline bean.
     */
    public void addEditPickupRequest(Class<?> responseClass, LabRequest request, Response.Listener<VolleyResponseBean> responseListener,
                                     final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ADD_EDIT_PICKUP_REQUEST;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, webServiceType.getUrl(), request, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * Posts the DentalLabRequest to ADD_EDIT_DENTAL_WORK_PICKUP; offline, it answers with the
     * offline bean.
     */
    public void addEditDentalWorkPickup(Class<?> clazz, DentalLabRequest request, final Response.Listener<VolleyResponseBean> updatedSmsResponseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ADD_EDIT_DENTAL_WORK_PICKUP;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, clazz, webServiceType.getUrl(), request, null, updatedSmsResponseListener, errorListener);
        } else {
            showUserOffline(webServiceType, updatedSmsResponseListener);
        }
    }

    /**
     * Calls '<base><recordsId>/view'; offline is reported through onNetworkUnavailable.
     */
    public void getUploadedReports(Class<?> responseClass, String recordsId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_REPORTS_BY_ID;
        String url = webServiceType.getUrl() + recordsId + "/view";
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Posts the TempTemplate to ADD_TEMPLATE with no network check.
     */
    public void addTempLate(final Class<TempTemplate> responseClass, final TempTemplate request, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ADD_TEMPLATE;
        getResponse(webServiceType, responseClass, webServiceType.getUrl(), request, null, responseListener, errorListener);
    }

    /**
     * clinicId is sent as hospitalId and doctorId as locationId, matching the ids
     * getMasterDataFromSolr sends for diagnostic tests. The page, size and search term are always
     * added.
     */
    public void getDiagnosticTestsFromSolr(WebServiceType serviceType, final Class<?> responseClass, String doctorId, String clinicId, int page, int size,
                                           String searchTerm, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + "&hospitalId=" + clinicId + "&locationId=" + doctorId;
            url += "&page=" + page + "&size=" + size + "&searchTerm=" + searchTerm;
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Posts a single VaccineRequest with IMMEDIATE priority to the caller's type.
     */
    public void addVaccine(final Class<VaccineResponse> responseClass, WebServiceType webServiceType, final VaccineRequest request, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl();
            getResponse(Request.Priority.IMMEDIATE, webServiceType, responseClass, url, request, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * The URL ends in '?' and newPatientId is added with no leading '&'. With both values, the URL
     * reads '...?newPatientId=N1&mobileNumber=M1'; with only the number, it reads
     * '...?&mobileNumber=M1'.
     */
    public void updatePatientMobileNumber(Class<?> responseClass, WebServiceType serviceType, final User mUser, String patientId,
                                          String newUserId, String mobileNumber, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        String url = serviceType.getUrl() + mUser.getUniqueId() + "/" + mUser.getForeignLocationId()
                + "/" + mUser.getForeignHospitalId() + "/" + patientId + "?";
        if (!CommonUtils.isEmptyString(newUserId)) {
            url += "newPatientId=" + newUserId;
        }
        if (!CommonUtils.isEmptyString(mobileNumber)) {
            url += "&mobileNumber=" + mobileNumber;
        }
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Posts the InvoiceRequest to ADD_INVOICE; offline, it answers with the offline bean.
     */
    public void addInvoice(Class<?> responseClass, InvoiceRequest invoiceRequest, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ADD_INVOICE;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, webServiceType.getUrl(), invoiceRequest, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * Posts the AddReceiptRequest to ADD_RECEIPT; offline, it answers with the offline bean.
     */
    public void addReceipt(Class<?> responseClass, AddReceiptRequest addReceiptRequest, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ADD_RECEIPT;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, webServiceType.getUrl(), addReceiptRequest, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * Nutrition analytics for one doctor and location. toDate is produced by
     * DateUtils.formatToDate from the same fromTime.
     */
    public void getNutritionAnalytics(Class<?> responseClass, WebServiceType serviceType, String clinicId, String locationId, String hospitalId, long fromTime, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        String url = serviceType.getUrl() + "?&doctorId=" + clinicId + "&locationId=" + locationId + "&fromDate=" + fromTime + "&toDate=" + DateUtils.formatToDate(fromTime);
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Sends problemDetailsId as the single query value.
     */
    public void getConsultationProblemDetails(Class<?> responseClass, String problemDetailsId, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_CONSULTATION_PROBLEM_DETAILS;

        String url = webServiceType.getUrl() + "?problemDetailsId=" + problemDetailsId;

        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Overload without a patient filter: forwards a null patientId.
     */
    public void getConsentForm(Class<?> responseClass, String doctorId, String hospitalId, String locationId, String
            searchTerm, int page, int size, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        this.getConsentForm(responseClass, doctorId, hospitalId, locationId, null, searchTerm, page, size, responseListener, errorListener);
    }

    /**
     * Paged consent forms. patientId is added only when non-null, and discarded=false is always
     * sent with the search term and paging.
     */
    public void getConsentForm(Class<?> responseClass, String doctorId, String hospitalId, String locationId, String patientId, String
            searchTerm, int page, int size, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp.getApplicationContext());
        WebServiceType webServiceType = WebServiceType.GET_CONSENT_FORM;
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl() + "&doctorId=" + doctorId + "&hospitalId=" + hospitalId + "&locationId=" + locationId;
            if (patientId != null)
                url += "&patientId=" + patientId;
            url += "&searchTerm=" + searchTerm + "&discarded=false&page=" + page + "&size=" + size;
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Loads the clinic profile at '<base><locationId>'.
     */
    public void getClinicDetails(Class<?> responseClass, String doctorId, String locationId, String hospitalId, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        final WebServiceType webServiceType = WebServiceType.GET_CLINIC_PROFILE;
        String url = webServiceType.getUrl() + locationId;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            // Offline, the error listener is told first, then the local store is asked for the
            // stored clinic details through the same listeners.
            errorListener.onNetworkUnavailable(webServiceType);
            LocalDataServiceImpl localDataServiceImpl = LocalDataServiceImpl.getInstance(mApp);
            localDataServiceImpl.getClinicDetailsResponse(webServiceType, 3, doctorId, locationId, hospitalId, responseListener, errorListener);
        }
    }

    /**
     * Generic add or update: posts any request object to the plain URL of the caller's type.
     */
    public void addUpdateCommonMethod(WebServiceType serviceType, final Class<?> responseClass, Object request, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        String url = serviceType.getUrl();
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(serviceType, responseClass, url, request, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    public void getTop10MostPrescribedList(Class<?> responseClass, WebServiceType serviceType, String locationId, String hospitalId, long fromTime, long toTime, int page, int size, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        getTop10MostPrescribedList(responseClass, serviceType, null, locationId, hospitalId, fromTime, toTime, page, size, responseListener, errorListener);
    }

    /**
     * Top prescribed items. Location and hospital are path segments and the query follows a '?'.
     * fromDate is always sent, toDate only when positive, and page and size always.
     */
    public void getTop10MostPrescribedList(Class<?> responseClass, WebServiceType serviceType, String doctorId, String locationId, String hospitalId, long fromTime, long toTime, int page, int size, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        String url = serviceType.getUrl() + locationId + "/" + hospitalId + "?";

        if (doctorId != null)
            url += "&doctorId=" + doctorId;

        url += "&fromDate=" + fromTime;

        if (toTime > 0)
            url += "&toDate=" + toTime;

        url += "&page=" + page + "&size=" + size;

        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Posts the GrowthChartRequest with IMMEDIATE priority. The flag is read before checkAppState
     * runs.
     */
    public void addGrowthChart(Class<?> clazz, WebServiceType serviceType, GrowthChartRequest growthChartRequest, final Response.Listener<VolleyResponseBean> updatedSmsResponseListener, final GsonRequest.ErrorListener errorListener) {
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl();
            CommonUtils.checkAppState(mApp);
            getResponse(Request.Priority.IMMEDIATE, serviceType, clazz, url, growthChartRequest, null, updatedSmsResponseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Posts the BabyAchievementsRequest with IMMEDIATE priority, after a flag check that precedes
     * checkAppState.
     */
    public void addAchievements(Class<?> clazz, BabyAchievementsRequest request, final Response.Listener<VolleyResponseBean> updatedSmsResponseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ADD_EDIT_BABY_ACHIEVEMENTS;
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl();
            CommonUtils.checkAppState(mApp);
            getResponse(Request.Priority.IMMEDIATE, webServiceType, clazz, url, request, null, updatedSmsResponseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Calls '<base><doctorId>?&updatedTime=<time>' with IMMEDIATE priority.
     */
    public void getBabyAchievementsList(Class<?> responseClass, WebServiceType serviceType, String doctorId, Long updatedTime,
                                        final Response.Listener<VolleyResponseBean> res, final GsonRequest.ErrorListener errorListener) {
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + doctorId + "?&updatedTime=" + updatedTime;
            getResponse(Request.Priority.IMMEDIATE, serviceType, responseClass, url, null, null, res, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Posts the TreatmentService to ADD_TREATMENT_SERVICE; offline, it answers with the offline
     * bean.
     */
    public void addTreatmentListSolr(Class<?> responseClass, TreatmentService treatmentService, final Response.Listener<VolleyResponseBean> responseVolleyBeanResponseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType serviceType = WebServiceType.ADD_TREATMENT_SERVICE;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(serviceType, responseClass, serviceType.getUrl(), treatmentService, null, responseVolleyBeanResponseListener, errorListener);
        } else {
            showUserOffline(serviceType, responseVolleyBeanResponseListener);
        }
    }

    /**
     * Reference sync. The discarded value comes from getBooleanFlag, so a null discarded throws
     * while the URL is built.
     */
    public void getReference(final Class<Reference> responseClass, String doctorId, final long updatedTime, BooleanTypeValues
            discarded, final Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_REFERENCE;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl() + "&discarded=" + discarded.getBooleanFlag() + "&doctorId=" + doctorId + "&updatedTime=" + updatedTime;
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        }
    }

    /**
     * Posts the DoctorProfile to ADD_UPDATE_REGISTRATION_DETAIL; offline is reported through
     * onNetworkUnavailable.
     */
    public void addUpdateRegistrationDetail(Class<?> clazz, DoctorProfile request, final Response.Listener<VolleyResponseBean> updatedSmsResponseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ADD_UPDATE_REGISTRATION_DETAIL;
        String url = webServiceType.getUrl();
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, clazz, url, request, null, updatedSmsResponseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Posts the DoctorProfile to ADD_UPDATE_EDUCATION; offline is reported through
     * onNetworkUnavailable.
     */
    public void addUpdateEducation(Class<?> clazz, DoctorProfile request, final Response.Listener<VolleyResponseBean> updatedSmsResponseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ADD_UPDATE_EDUCATION;
        String url = webServiceType.getUrl();
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, clazz, url, request, null, updatedSmsResponseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Posts the DoctorClinicProfile to ADD_UPDATE_GENERAL_INFO; offline is reported through
     * onNetworkUnavailable.
     */
    public void addUpdateGeneralInfo(Class<?> clazz, DoctorClinicProfile request, final Response.Listener<VolleyResponseBean> updatedSmsResponseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ADD_UPDATE_GENERAL_INFO;
        String url = webServiceType.getUrl();
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, clazz, url, request, null, updatedSmsResponseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Calls '<base><userId>/get' and answers offline with the offline bean.
     */
    public void getBankDetails(Class<?> clazz, String userId, final Response.Listener<VolleyResponseBean> updatedSmsResponseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_BANK_DETAILS;
        String url = webServiceType.getUrl() + userId + "/" + "get";
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, clazz, url, null, null, updatedSmsResponseListener, errorListener);
        } else {
            showUserOffline(webServiceType, updatedSmsResponseListener);
        }
    }

    /**
     * Posts the BankDetails to ADD_BANK_DETAILS; offline, it answers with the offline bean.
     */
    public void addBankDetails(final Class<?> clazz, final BankDetails request, final Response.Listener<VolleyResponseBean> updatedSmsResponseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ADD_BANK_DETAILS;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, clazz, webServiceType.getUrl(), request, null, updatedSmsResponseListener, errorListener);
        } else {
            showUserOffline(webServiceType, updatedSmsResponseListener);
        }
    }

    /**
     * Posts the PrintSettings bean to ADD_PRINT_SETTINGS when the flag is true.
     */
    public void addPrintSettings(Class<?> responseClass, PrintSettings request, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            WebServiceType webServiceType = WebServiceType.ADD_PRINT_SETTINGS;
            getResponse(webServiceType, responseClass, webServiceType.getUrl(), request, null, responseListener, errorListener);
        }
    }

    /**
     * Builds the delete URL by type, with no body and no network check. Any type not listed keeps
     * the plain base URL.
     */
    public void deleteData(WebServiceType webServiceType, Class<?> clazz, String doctorId, String locationId, String hospitalId, String id, boolean isDiscarded, final Response.Listener<VolleyResponseBean> updatedSmsResponseListener, final GsonRequest.ErrorListener errorListener) {
        String url = webServiceType.getUrl();
        switch (webServiceType) {
            case DELETE_REFERENCE:
                // For example, reference R1 for doctor D1 becomes
                // '<base>R1/delete/?&discarded=true&doctorId=D1'.
                url = url + id + "/delete/?&discarded=" + isDiscarded + "&doctorId=" + doctorId;
                break;
            case DELETE_DRUG:
            case DELETE_DRUG_DOSAGE:
            case DELETE_DIRECTION:
            case DELETE_DISEASE:
            case DELETE_PRESENT_COMPLAINT:
            case DELETE_COMPLAINT:
            case DELETE_HISTORY_OF_PRESENT_COMPLAINT:
            case DELETE_MENSTRUAL_HISTORY:
            case DELETE_OBSTETRIC_HISTORY:
            case DELETE_GENERAL_EXAMINATION:
            case DELETE_SYSTEMIC_EXAMINATION:
            case DELETE_OBSERVATION:
            case DELETE_INVESTIGATION:
            case DELETE_PROVISIONAL_DIAGNOSIS:
            case DELETE_DIAGNOSIS:
            case DELETE_ECG:
            case DELETE_ECHO:
            case DELETE_XRAY:
            case DELETE_NOTES:
            case DELETE_INDICATION_OF_USG:
            case DELETE_PA:
            case DELETE_PS:
            case DELETE_PV:
                // Every clinical item type listed above shares one path: id, doctor, location and
                // hospital, then '/delete/' and the discarded flag; for example
                // '<base>X1/D1/L1/H1/delete/?&discarded=false'.
                url = url + id + "/" + doctorId + "/" + locationId + "/" + hospitalId + "/delete/?&discarded=" + isDiscarded;
                break;
            case DELETE_CATEGORY:
                // Categories need only their own id and the discarded flag.
                url = url + id + "/delete/?&discarded=" + isDiscarded;
                break;
            default:
                break;
        }
        getResponse(webServiceType, clazz, url, null, null, updatedSmsResponseListener, errorListener);
    }

    /**
     * Path order is location, hospital, doctor and template id, followed by '/delete/'.
     */
    public void deleteTemplate(Class<?> clazz, String locationId, String hospitalId, String doctorId, String tempId, final Response.Listener<VolleyResponseBean> updatedSmsResponseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.DELETE_TEMPLATE;
        String url = webServiceType.getUrl() + locationId + "/" + hospitalId + "/" + doctorId + "/" + tempId + "/delete/";
        getResponse(webServiceType, clazz, url, null, null, updatedSmsResponseListener, errorListener);
    }

    /**
     * Calls '<base><clinicId>/list' with IMMEDIATE priority, using the cached network flag.
     */
    public void getAgendaList(final Class<?> responseClass, WebServiceType serviceType, String clinicId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + clinicId + "/list";
            getResponse(Request.Priority.IMMEDIATE, serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Calls '<base><userId>/get' with IMMEDIATE priority.
     */
    public void getSessionInfoById(final Class<?> responseClass, WebServiceType serviceType, String userId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + userId + "/get";
            getResponse(Request.Priority.IMMEDIATE, serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Same '<id>/list' shape as getAgendaList, for the caller's session type.
     */
    public void getSessionList(final Class<?> responseClass, WebServiceType serviceType, String clinicId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + clinicId + "/list";
            getResponse(Request.Priority.IMMEDIATE, serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }

    }

    /**
     * Adds '&updatedTime=' directly to the base URL and queues the request with no network check.
     */
    public void getSpecialities(final Class<?> responseClass, Long updatedTime, Response.Listener<VolleyResponseBean> responseVolleyBeanResponseListener, GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_SPECIALITIES;
        String url = webServiceType.getUrl() + "&updatedTime=" + updatedTime;
        getResponse(webServiceType, responseClass, url, null, null, responseVolleyBeanResponseListener, errorListener);
    }

    /**
     * Sends the speciality as the only query value, with IMMEDIATE priority.
     */
    public void getConferenceList(final Class<?> responseClass, WebServiceType serviceType, String speciality, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + "?speciality=" + speciality;
            getResponse(Request.Priority.IMMEDIATE, serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }

    }

    /**
     * Calls '<base><userId>/get' for the caller's conference type.
     */
    public void getConferenceInfoById(final Class<?> responseClass, WebServiceType serviceType, String userId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + userId + "/get";
            getResponse(Request.Priority.IMMEDIATE, serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }

    }

    /**
     * Same '<id>/get' shape, used for speaker details.
     */
    public void getSpeakerInfoById(final Class<?> responseClass, WebServiceType serviceType, String userId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + userId + "/get";
            getResponse(Request.Priority.IMMEDIATE, serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * The locationId argument is sent as doctorId. fromDate is always sent and toDate only when
     * positive.
     */
    public void getConsultationPaymentSummaryData(Class<?> responseClass, WebServiceType serviceType, String locationId, long fromTime, long toTime, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        String url = serviceType.getUrl() + "?&doctorId=" + locationId;
        url += "&fromDate=" + fromTime;

        if (toTime > 0)
            url += "&toDate=" + toTime;

        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Same rules as getOnlineConsultationAnalyticsData: optional doctor and type filters, fromDate
     * always, toDate only when positive.
     */
    public void getConsultationPaymentAnalyticsData(Class<?> responseClass, WebServiceType serviceType, String clinicId, String locationId, AppointmentType appointmentType, long fromTime, long toTime, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        String url = serviceType.getUrl() + "?&locationId=" + locationId;
        if (!CommonUtils.isEmptyString(clinicId))
            url += "&doctorId=" + clinicId;

        if (appointmentType != null)
            url += "&type=" + appointmentType;

        url += "&fromDate=" + fromTime;
        if (toTime > 0)
            url += "&toDate=" + toTime;

        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Posts the DischargeSummaryToSend; offline, it answers with the offline bean.
     */
    public void addDischargeSummary(Class<?> responseClass, DischargeSummaryToSend dischargeSummary, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ADD_DISCHARGE_SUMMARY;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, webServiceType.getUrl(), dischargeSummary, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * Posts the whole disease list as a JSON array with no network check.
     */
    public void addDisease(Class<?> responseClass, ArrayList<Disease> diseases, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ADD_DISEASE;
        getResponse(webServiceType, responseClass, webServiceType.getUrl(), diseases, null, responseListener, errorListener);
    }

    /**
     * Posts the DoctorProfileToSend to ADD_DOCTOR; offline, it answers with the offline bean.
     */
    public void addDoctor(Class<?> responseClass, DoctorProfileToSend doctorProfile, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.ADD_DOCTOR;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, webServiceType.getUrl(), doctorProfile, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * Checks a patient number under location and hospital path ids, with IMMEDIATE priority.
     */
    public void checkForPnumExist(Class<?> responseClass, String locationId, String hospitalId, String pnum, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_CHECK_PNUM_EXIST;
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl() + locationId + "/" + hospitalId + "/" + pnum;
            CommonUtils.checkAppState(mApp);
            getResponse(Request.Priority.IMMEDIATE, webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Lists labs associated with a location, with the caller's isParent flag as a query value.
     */
    public void getAssociatedLabs(Class<?> responseClass, boolean isParent, String locationId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_ASSOCIATED_LABS;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl() + "?&locationId=" + locationId + "&isParent=" + isParent;
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * Calls '<base><doctorId>'; offline is reported through onNetworkUnavailable.
     */
    public void getBothUIPermissionsForDoctor(Class<?> responseClass, String doctorId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_BOTH_PERMISSIONS_FOR_DOCTOR;
        String url = webServiceType.getUrl() + doctorId;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Category list for doctor, location and hospital. discarded comes from getBooleanFlag.
     */
    public void getCategory(Class<Category> responseClass, String doctorId, String locationId, String hospitalId, BooleanTypeValues discarded,
                            final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_CATEGORY;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl() + "&doctorId=" + doctorId + "&locationId=" + locationId + "&hospitalId=" + hospitalId
                    + "&discarded=" + discarded.getBooleanFlag();
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        }
    }

    /**
     * Loads the profile of the logged-in user's own location, taking all three ids from the User.
     */
    public void getClinicDetails(Class<?> responseClass, User user, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        String doctorId = user.getUniqueId();
        String locationId = user.getForeignLocationId();
        String hospitalId = user.getForeignHospitalId();
        WebServiceType webServiceType = WebServiceType.GET_CLINIC_PROFILE;
        // a lab that is not also a clinic has its own profile service
        if (user.isLab() && !user.isClinic()) {
            webServiceType = WebServiceType.GET_LAB_PROFILE;
        }
        // Only the foreign location id goes in the URL. The doctor and hospital ids are used only
        // by the offline fallback.
        String url = webServiceType.getUrl() + locationId;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
            LocalDataServiceImpl localDataServiceImpl = LocalDataServiceImpl.getInstance(mApp);
            // Offline, the error listener is told first, then the local store is asked for the
            // same type's stored details.
            localDataServiceImpl.getClinicDetailsResponse(webServiceType, 3, doctorId, locationId, hospitalId, responseListener, errorListener);
        }
    }

    /**
     * Adds doctorId and updatedTime directly to the base URL and queues the request with no
     * network check.
     */
    public void getClinicalNoteSuggestionsList(Class<?> responseClass, WebServiceType webServiceType, String doctorId, Long updatedTime,
                                               final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        String url = webServiceType.getUrl() + "&doctorId=" + doctorId + "&updatedTime=" + updatedTime;
        getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
    }

    /**
     * Clinical notes for a patient, with discarded=true and isOTPVerified=false always sent.
     */
    public void getClinicalNotesList(Class<?> responseClass, String doctorId, String locationId, String hospitalId, String patientId, Long updatedTime,
                                     final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_CLINICAL_NOTES;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl() + "?discarded=true&doctorId=" + doctorId + "&hospitalId=" + hospitalId
                    + "&isOTPVerified=false&locationId=" + locationId + "&patientId=" + patientId + "&updatedTime=" + updatedTime;
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        }
    }

    /**
     * Paged solr contacts for a hospital and location. page and size are always appended.
     */
    public void getContactsList(final Class<RegisteredPatientDetailsSolrResponse> responseClass, String hospitalId, String locationId, int page, int size,
                                final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_CONTACTS_SOLR_PAGEWISE;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl() + "&hospitalId=" + hospitalId + "&locationId=" + locationId;
            url += "&page=" + page + "&size=" + size;
            getResponse(Request.Priority.HIGH, WebServiceType.GET_CONTACTS_SOLR_PAGEWISE, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Puts hospital, location and patient in the path, with a '/' added here. Paging follows the
     * page >= 0 and size > 0 rule, and doctorId is always added last.
     */
    public void getContactsListPageWise(final Class<RegisteredPatientDetailsSolrResponse> responseClass, String doctorId, String locationId, String hospitalId, String patientId,
                                        int page, int size, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_CONTACTS_SOLR_PAGEWISE;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl() + "/" + hospitalId + "/" + locationId + "/" + patientId + "?";
            if (page >= 0 && size > 0) {
                url += "&page=" + page + "&size=" + size;
            }
            url += "&doctorId=" + doctorId;
            getResponse(Request.Priority.HIGH, WebServiceType.GET_CONTACTS_SOLR_PAGEWISE, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Asks for the rate-card works of one dental lab for a doctor; offline, it answers with the
     * offline bean.
     */
    public void getDentalLabRateCardWorkForDoctor(Class<?> responseClass, String doctorId, String dentalLabId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_DENTAL_RATE_CARD_WORKS;
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl() + "?&doctorId=" + doctorId + "&dentalLabId=" + dentalLabId;
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * The drug list is posted as a JSON array, with the patient id appended directly to the base
     * URL.
     */
    public void getDrugsInteractionResponse(Class<?> responseClass, String patientId, ArrayList<DrugInteractionRequest> drugs,
                                            final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_DRUG_INTERACTIONS;
        String url = webServiceType.getUrl() + "&patientId=" + patientId;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, url, drugs, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Drug search with dataSettingType as a path segment and every filter always sent, so a null
     * searchTerm becomes 'null'.
     */
    public void getDrugsListSolr(Class<?> responseClass, DataSettingType dataSettingType, final int page, final int size, String doctorId, String hospitalId, String locationId,
                                 String searchTerm, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_DRUGS_LIST_SOLR;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl() + dataSettingType + "?";
            url += "discarded=false&page=" + page + "&size=" + size + "&doctorId=" + doctorId + "&hospitalId=" + hospitalId + "&locationId=" + locationId + "&searchTerm=" + searchTerm;
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * Unpaged group sync. Unlike the paged overload, it also sends locationId and hospitalId, and
     * it has the same offline fallback to the local store.
     */
    public void getGroupsList(WebServiceType serviceType, Class<UserGroups> responseClass, String clinicId, String locationId, String hospitalId, Long updatedTime,
                              ArrayList<String> locationIds, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + "?discarded=true&doctorId=" + clinicId + "&locationId=" + locationId + "&hospitalId=" + hospitalId
                    + "&updatedTime=" + updatedTime;
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            LocalDataServiceImpl localDataServiceImpl = LocalDataServiceImpl.getInstance(mApp);
            localDataServiceImpl.getUserGroups(serviceType, locationIds, clinicId, locationId, hospitalId, responseListener, errorListener);
        }
    }

    /**
     * Loads the item a notification refers to. The service type comes from the notification's
     * type, and the response class and id are chosen per case.
     */
    public void getNotificationResponseDataDetail(NotificationResponse notificationResponse, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = notificationResponse.getNotificationType().getWebServiceType();
        CommonUtils.checkAppState(mApp);
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl();
            // Any notification type without its own case keeps Object.class and the type's plain
            // URL.
            Class<?> responseClass = Object.class;
            switch (notificationResponse.getNotificationType()) {
                case APPOINTMENT:
                    responseClass = CalendarEvents.class;
                    // Appointments are looked up by getAi, while reports and doctor lab reports
                    // both use getRi, each as '<id>/view/?'.
                    url = url + notificationResponse.getAi() + "/view/?";
                    break;
                case REPORTS:
                    responseClass = Records.class;
                    url = url + notificationResponse.getRi() + "/view/?";
                    break;
                case DOCTOR_LAB_REPORTS:
                    responseClass = PatientLabReports.class;
                    url = url + notificationResponse.getRi() + "/view/?";
                    break;
                default:
                    break;
            }
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            showUserOffline(webServiceType, responseListener);
        }
    }

    /**
     * Clinic-wide overload of the patient analytics, with no doctor filter.
     */
    public void getPatientAnalyticsData(Class<?> responseClass, WebServiceType serviceType, String locationId, String hospitalId, long fromTime, long toTime, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        getPatientAnalyticsData(responseClass, serviceType, null, locationId, hospitalId, fromTime, toTime, responseListener, errorListener);
    }

    /**
     * Patient analytics. fromDate is always sent and toDate only when positive.
     */
    public void getPatientAnalyticsData(Class<?> responseClass, WebServiceType serviceType, String doctorId, String locationId, String hospitalId, long fromTime, long toTime, Response.Listener<VolleyResponseBean> responseListener, GsonRequest.ErrorListener errorListener) {
        String url = serviceType.getUrl() + "?&locationId=" + locationId + "&hospitalId=" + hospitalId;

        if (doctorId != null)
            url += "&doctorId=" + doctorId;

        url += "&fromDate=" + fromTime;

        if (toTime > 0)
            url += "&toDate=" + toTime;

        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * The URL comes from serviceType, but the request is always tagged GET_PRESCRIPTION.
     */
    public void getPrescriptionList(Class<Prescription> responseClass, WebServiceType serviceType, boolean discarded, String doctorId, String locationId,
                                    String hospitalId, String patientId, long updatedTime, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + patientId + "?&discarded=" + discarded + "&updatedTime=" + updatedTime;
            getResponse(WebServiceType.GET_PRESCRIPTION, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Loads the profession list. Offline, the local store answers under GET_PROFESSION.
     */
    public void getProfession(Class<Profession> responseClass, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_PROFESSION;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, webServiceType.getUrl(), null, null, responseListener, errorListener);
        } else {
            LocalDataServiceImpl localDataServiceImpl = LocalDataServiceImpl.getInstance(mApp);
            localDataServiceImpl.getProfessionList(webServiceType, responseListener, errorListener);
        }
    }

    /**
     * Template sync for a doctor since updatedTime, asking only for templates that are not
     * discarded.
     */
    public void getTemplatesList(Class<TempTemplate> responseClass, String doctorId, long updatedTime, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            WebServiceType webServiceType = WebServiceType.GET_TEMPLATES_LIST;
            String url = webServiceType.getUrl() + "&discarded=false&doctorId=" + doctorId + "&updatedTime=" + updatedTime;
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            LocalDataServiceImpl localDataServiceImpl = LocalDataServiceImpl.getInstance(mApp);
            // Offline, the local fallback asks for the first page of 10 templates with an empty
            // search term.
            localDataServiceImpl.getTemplatesListPageWise(WebServiceType.GET_TEMPLATES_LIST, doctorId, false, 0L, 0, 10, "", responseListener, errorListener);
        }
    }

    /**
     * Calls '<base><locationId>'; offline is reported through onNetworkUnavailable.
     */
    public void getUIPermissionsForLab(Class<?> responseClass, String locationId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_UI_PERMISSIONS_FOR_LAB;
        String url = webServiceType.getUrl() + locationId;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            getResponse(webServiceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Sends only patientId and updatedTime; the doctor, location and hospital arguments are not
     * added to the URL.
     */
    public void getVaccinationList(Class<?> responseClass, WebServiceType serviceType, String doctorId, String locationId, String hospitalId, String patientId, Long updatedTime,
                                   final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        if (AppConstants.isNetworkAvailable) {
            String url = serviceType.getUrl() + "?&patientId=" + patientId + "&updatedTime=" + updatedTime;
            getResponse(Request.Priority.IMMEDIATE, serviceType, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(serviceType);
        }
    }

    /**
     * Appends the user id directly to the base URL, with no network check.
     */
    public void resendVerificationEmail(Class<?> responseClass, String userId, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.RESEND_VERIFICATION_EMAIL;
        getResponse(webServiceType, responseClass, webServiceType.getUrl() + userId, null, null, responseListener, errorListener);
    }

    /**
     * Contact sync used by the getContactsList overloads below. It has the same role filter and
     * paging rules as getContactsListNew, but hospitalId and locationId are written under their
     * own names and the request is tagged GET_CONTACTS.
     */
    public void getContactsList(final Class<RegisteredPatientDetailsUpdated> responseClass, final String doctorId, String hospitalId, String locationId, long updatedUserTime,
                                User mUser, int page, int size, String searchTerm, final Response.Listener<VolleyResponseBean> responseListener,
                                final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.GET_CONTACTS;
        CommonUtils.checkAppState(mApp.getApplicationContext());
        if (AppConstants.isNetworkAvailable) {
            String url = webServiceType.getUrl();
            url += "&hospitalId=" + hospitalId + "&locationId=" + locationId + "&updatedTime=" + updatedUserTime;
            // The role filter applies only when RoleType.isOnlyConsultantOrIsOnlyDoctorOrBoth
            // holds for the user's roles.
            if (RoleType.isOnlyConsultantOrIsOnlyDoctorOrBoth(mUser.getRoleTypes())) {
                url += "&role=" + RoleType.CONSULTANT_DOCTOR + "&doctorId=" + doctorId;
            }
            if (page >= 0 && size > 0) {
                url += "&page=" + page + "&size=" + size;
            }

            // An empty search term is left out rather than sent empty.
            if (!CommonUtils.isEmptyString(searchTerm)) {
                url += "&searchTerm=" + searchTerm;
            }
            getResponse(Request.Priority.HIGH, WebServiceType.GET_CONTACTS, responseClass, url, null, null, responseListener, errorListener);
        } else {
            errorListener.onNetworkUnavailable(webServiceType);
        }
    }

    /**
     * Unpaged overload: page 0 and size 0 fail the size > 0 check, so no paging parameters are
     * sent.
     */
    public void getContactsList(final Class<RegisteredPatientDetailsUpdated> responseClass, final String doctorId, String hospitalId, String locationId, long updatedUserTime,
                                User mUser, final Response.Listener<VolleyResponseBean> responseListener,
                                final GsonRequest.ErrorListener errorListener) {
        getContactsList(responseClass, doctorId, hospitalId, locationId, updatedUserTime,
                mUser, 0, 0, null, responseListener, errorListener);
    }

    /**
     * Paged overload without a search term.
     */
    public void getContactsList(final Class<RegisteredPatientDetailsUpdated> responseClass, final String doctorId, String hospitalId, String locationId, long updatedUserTime,
                                User mUser, int page, int size, final Response.Listener<VolleyResponseBean> responseListener,
                                final GsonRequest.ErrorListener errorListener) {
        getContactsList(responseClass, doctorId, hospitalId, locationId, updatedUserTime,
                mUser, page, size, null, responseListener, errorListener);
    }

    /** Has the server mail a password reset link to the account with this email address. */
    public void forgotPassword(Class<?> responseClass, String emailAddress, final Response.Listener<VolleyResponseBean> responseListener, final GsonRequest.ErrorListener errorListener) {
        WebServiceType webServiceType = WebServiceType.FORGOT_PASSWORD;
        // The email address is added raw to the path, and only spaces in it are later rewritten to
        // %20. The request is queued without a network check.
        getResponse(webServiceType, responseClass, webServiceType.getUrl() + emailAddress, null, null, responseListener, errorListener);
    }
}
