/*
 * Keeps the app's data in the device database so screens can read it without the network, with a
 * JSON copy kept beside each row. Writes go through put or putAll, which look up an existing row
 * by key fields, reuse its id and then keep the JSON copy under "ClassName:rowId". Reads go
 * through rows, first and byKey, which turn field/value pairs into a SQL WHERE clause through
 * where() and restore each row from its copy. The single instance refreshes its application
 * context on each getInstance call given a context. Day windows start at local midnight and span
 * DAY milliseconds.
 */
package com.pelveren.healthcocoplus.service.impl;

import android.content.Context;
import android.database.Cursor;

import com.android.volley.Response;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.SugarTransactionHelper;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.orm.util.NamingHelper;
import com.orm.util.ReflectionUtil;
import com.pelveren.healthcocoplus.bean.LocalJsonRecord;
import com.pelveren.healthcocoplus.bean.UiPermissionsBoth;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.AlreadyRegisteredPatientsResponse;
import com.pelveren.healthcocoplus.bean.server.AssignedUserUiPermissions;
import com.pelveren.healthcocoplus.bean.server.BabyAchievementsResponse;
import com.pelveren.healthcocoplus.bean.server.BankDetails;
import com.pelveren.healthcocoplus.bean.server.BloodGroup;
import com.pelveren.healthcocoplus.bean.server.CalendarEvents;
import com.pelveren.healthcocoplus.bean.server.CityResponse;
import com.pelveren.healthcocoplus.bean.server.ClinicDetailResponse;
import com.pelveren.healthcocoplus.bean.server.ClinicDoctorProfile;
import com.pelveren.healthcocoplus.bean.server.ClinicImage;
import com.pelveren.healthcocoplus.bean.server.PrintSettings;
import com.pelveren.healthcocoplus.bean.server.ClinicalNotes;
import com.pelveren.healthcocoplus.bean.server.ComplaintSuggestions;
import com.pelveren.healthcocoplus.bean.server.ConferenceResponse;
import com.pelveren.healthcocoplus.bean.server.DataSettingPermission;
import com.pelveren.healthcocoplus.bean.server.DentalImagingReports;
import com.pelveren.healthcocoplus.bean.server.DentalImagingResponse;
import com.pelveren.healthcocoplus.bean.server.DentalLabResponse;
import com.pelveren.healthcocoplus.bean.server.DiagnosisSuggestions;
import com.pelveren.healthcocoplus.bean.server.Diagram;
import com.pelveren.healthcocoplus.bean.server.DischargeSummary;
import com.pelveren.healthcocoplus.bean.server.Disease;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse;
import com.pelveren.healthcocoplus.bean.server.DoctorOnlineConsultationFees;
import com.pelveren.healthcocoplus.bean.server.DoctorOnlineWorkingTime;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.Drug;
import com.pelveren.healthcocoplus.bean.server.DrugDirection;
import com.pelveren.healthcocoplus.bean.server.DrugDosage;
import com.pelveren.healthcocoplus.bean.server.DrugDurationUnit;
import com.pelveren.healthcocoplus.bean.server.DrugItem;
import com.pelveren.healthcocoplus.bean.server.DrugItemRecentlyPrescribed;
import com.pelveren.healthcocoplus.bean.server.DrugType;
import com.pelveren.healthcocoplus.bean.server.DrugsListSolrResponse;
import com.pelveren.healthcocoplus.bean.server.Education;
import com.pelveren.healthcocoplus.bean.server.GCMRequest;
import com.pelveren.healthcocoplus.bean.server.GeneratedOtpTime;
import com.pelveren.healthcocoplus.bean.server.GrowthChartResponse;
import com.pelveren.healthcocoplus.bean.server.HistoryDetailsResponse;
import com.pelveren.healthcocoplus.bean.server.InvestigationSuggestions;
import com.pelveren.healthcocoplus.bean.server.Invoice;
import com.pelveren.healthcocoplus.bean.server.LabRequestResponse;
import com.pelveren.healthcocoplus.bean.server.LabTestSamplesReports;
import com.pelveren.healthcocoplus.bean.server.Location;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.MedicalFamilyHistoryResponse;
import com.pelveren.healthcocoplus.bean.server.NutritionResponse;
import com.pelveren.healthcocoplus.bean.server.ObservationSuggestions;
import com.pelveren.healthcocoplus.bean.server.OtpVerification;
import com.pelveren.healthcocoplus.bean.server.PatientCount;
import com.pelveren.healthcocoplus.bean.server.PatientLabReports;
import com.pelveren.healthcocoplus.bean.server.PatientLabTestSamplesReports;
import com.pelveren.healthcocoplus.bean.server.PhoneContacts;
import com.pelveren.healthcocoplus.bean.server.Prescription;
import com.pelveren.healthcocoplus.bean.server.Profession;
import com.pelveren.healthcocoplus.bean.server.ReceiptResponse;
import com.pelveren.healthcocoplus.bean.server.RecentlyPrescribedTreatmentService;
import com.pelveren.healthcocoplus.bean.server.Records;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.Role;
import com.pelveren.healthcocoplus.bean.server.Specialities;
import com.pelveren.healthcocoplus.bean.server.TempTemplate;
import com.pelveren.healthcocoplus.bean.server.Treatment;
import com.pelveren.healthcocoplus.bean.server.TreatmentService;
import com.pelveren.healthcocoplus.bean.server.UIPermissionForLab;
import com.pelveren.healthcocoplus.bean.server.UnreadNotification;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.UserGroups;
import com.pelveren.healthcocoplus.bean.server.VaccineBrandResponse;
import com.pelveren.healthcocoplus.bean.server.VaccineResponse;
import com.pelveren.healthcocoplus.bean.server.VisitDetails;
import com.pelveren.healthcocoplus.enums.AppointmentStatusType;
import com.pelveren.healthcocoplus.enums.AppointmentType;
import com.pelveren.healthcocoplus.enums.BooleanTypeValues;
import com.pelveren.healthcocoplus.enums.CalendarStatus;
import com.pelveren.healthcocoplus.enums.DataSettingType;
import com.pelveren.healthcocoplus.enums.FilterItemType;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
import com.pelveren.healthcocoplus.enums.RoleType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;

import unnamed.CommonUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * The app's store on the device: an SQLite database run by Sugar ORM. A bean is saved as a row of
 * its own table (the columns the queries below filter and sort on; a second save with the same
 * key replaces the row) plus a full JSON copy in LocalJsonRecord, from which reads restore nested
 * lists and beans that have no column. Beans without a table are kept as JSON only, under a key.
 * Methods that take a response listener hand it their result, a VolleyResponseBean marked as
 * local, and return it too. Page numbers count from 0.
 */
public class LocalDataServiceImpl {
    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static LocalDataServiceImpl instance;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms; day queries use the half-open window from dayStart up
     * to dayStart + DAY.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Fields declared on SugarRecord, such as the row id, and any android.* typed field are left
     * out of the JSON copies, which is why restore sets the id back. Special floating point values
     * let NaN or Infinity fields be written instead of making toJson throw.
     */
    private final Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getDeclaringClass() == SugarRecord.class || f.getDeclaredClass().getName().startsWith("android.");
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    /**
     * Only an application context is held. It stays null until a non-null context is passed, which
     * is why addDoctorProfile checks it.
     */
    private Context context;

    public static synchronized LocalDataServiceImpl getInstance(Context context) {
        if (instance == null) instance = new LocalDataServiceImpl();
        // A null argument keeps the context held before, while any other replaces it with that
        // context's application context.
        if (context != null) instance.context = context.getApplicationContext();
        return instance;
    }

    // ---------------------------------------------------------------- doctor and clinic

    public void addDoctor(LoginResponse doctor) {
        // The nested user's id is copied to the top level, and its permission lists get their JSON
        // string forms before the save.
        if (doctor.getUser() != null) doctor.setForeignUserId(doctor.getUser().getUniqueId());
        if (doctor.getUser() != null) withStrings(doctor.getUser().getUiPermissions());
        // Deleting the whole table first keeps at most one doctor row, so getDoctor's first()
        // finds the current login.
        delete(LoginResponse.class);
        put(doctor);
    }

    public LoginResponse getDoctor() {
        return first(LoginResponse.class);
    }

    /**
     * Saves the profile (by doctor id, else user id) and, as rows of their own, its clinic profiles.
     * Caller ID is switched on the device only: a clinic keeps its stored switch, a new one takes
     * the device's (switched on at login).
     */
    public void addDoctorProfile(DoctorProfile profile) {
        // Example: with doctorId null and userId "u1", the key matches rows whose doctor id or
        // user id is "u1", so the profile is found under either id.
        String doctorId = profile.getDoctorId() != null ? profile.getDoctorId() : profile.getUserId();
        put(profile, "doctorId|userId", doctorId);
        if (profile.getClinicProfile() != null)
            for (DoctorClinicProfile clinic : profile.getClinicProfile()) {
                // The stored clinic is read before addDoctorClinicProfile overwrites it, so its
                // caller-ID switch carries over to the new copy.
                DoctorClinicProfile stored = getDoctorClinicProfile(doctorId, clinic.getLocationId());
                // With no context held, a new clinic gets the switch off.
                clinic.setCallerIdOn(stored != null ? stored.isCallerIdOn() : context != null && CommonUtils.isCallerIdEnabled(context));
                addDoctorClinicProfile(doctorId, clinic);
            }
    }

    public DoctorProfile getDoctorProfileObject(String doctorId) {
        return byKey(DoctorProfile.class, "doctorId|userId", doctorId);
    }

    public DoctorProfile getDoctorProfileResponse(String doctorId) {
        return getDoctorProfileObject(doctorId);
    }

    public VolleyResponseBean getDoctorProfileResponse(WebServiceType type, String doctorId, Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return respond(type, getDoctorProfileObject(doctorId), null, listener);
    }

    public void addDoctorClinicProfile(String doctorId, DoctorClinicProfile profile) {
        if (profile.getDoctorId() == null) profile.setDoctorId(doctorId);
        // Keyed by doctor and location, so a doctor has one stored profile per clinic.
        put(profile, "doctorId", doctorId, "locationId", profile.getLocationId());
        // Each role takes the clinic's doctor, location and hospital ids so getRoles and getRole
        // can filter on them. Roles are keyed by doctor, location and role name.
        if (profile.getRoles() != null) for (Role role : profile.getRoles()) {
            role.doctorId = doctorId;
            role.locationId = profile.getLocationId();
            role.hospitalId = profile.getHospitalId();
            put(role, "doctorId", doctorId, "locationId", role.locationId, "role", role.role);
        }
    }

    public DoctorClinicProfile getDoctorClinicProfile(String doctorId, String locationId) {
        // An empty doctor id returns null. A null location id would drop that filter and match any
        // clinic of the doctor.
        return isEmpty(doctorId) ? null : first(DoctorClinicProfile.class, "doctorId", doctorId, "locationId", locationId);
    }

    /** Makes the given clinic the stored doctor's current one, as later getDoctor() calls see it. */
    public void updatedSelectedLocationDetails(String userId, DoctorClinicProfile profile) {
        LoginResponse doctor = getDoctor();
        // Without a stored doctor with a user, or without a profile, nothing changes.
        if (doctor == null || doctor.getUser() == null || profile == null) return;
        doctor.getUser().setForeignLocationId(profile.getLocationId());
        doctor.getUser().setForeignHospitalId(profile.getHospitalId());
        put(doctor);
    }

    public List<Role> getRoles(String doctorId, String locationId, String hospitalId) {
        // A null id drops that column's filter, so it widens the match instead of matching null.
        return list(Role.class, null, "doctorId", doctorId, "locationId", locationId, "hospitalId", hospitalId);
    }

    public Role getRole(RoleType roleType, String doctorId, String locationId, String hospitalId) {
        return first(Role.class, "role", roleType, "doctorId", doctorId, "locationId", locationId, "hospitalId", hospitalId);
    }

    /** Saves the clinic, its location and, under that location, its doctors. */
    public void addClinicDetailResponse(ClinicDetailResponse clinic) {
        put(clinic);
        if (clinic.getLocation() != null) addLocation(clinic.getLocation());
        // The doctors are filed under the location's id, or the clinic's own id when it has no
        // location; getClinicDoctorsList filters on that value.
        String locationId = clinic.getLocation() != null ? clinic.getLocation().getUniqueId() : clinic.getUniqueId();
        if (clinic.getDoctors() != null) for (ClinicDoctorProfile doctor : clinic.getDoctors()) {
            doctor.setLocationId(locationId);
            put(doctor);
        }
    }

    /** The clinic stored for the location (its own id or its location's). */
    public ClinicDetailResponse getClinicResponseDetails(int unused, String doctorId, String locationId, String hospitalId) {
        ClinicDetailResponse clinic = byKey(ClinicDetailResponse.class, "uniqueId", locationId);
        // When no clinic has the location id as its own id, every stored clinic is scanned and
        // compared by its nested location's id.
        if (clinic == null && !isEmpty(locationId)) for (ClinicDetailResponse stored : list(ClinicDetailResponse.class, null))
            if (stored.getLocation() != null && locationId.equals(stored.getLocation().getUniqueId())) return stored;
        return clinic;
    }

    public VolleyResponseBean getClinicDetailsResponse(WebServiceType type, int unused, String doctorId, String locationId, String hospitalId, Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return respond(type, getClinicResponseDetails(unused, doctorId, locationId, hospitalId), null, listener);
    }

    public void addClinicDocProfile(ClinicDoctorProfile profile) {
        put(profile);
    }

    public ClinicDoctorProfile getClinicDocProfile(String uniqueId) {
        return byKey(ClinicDoctorProfile.class, "uniqueId", uniqueId);
    }

    public List<ClinicDoctorProfile> getClinicDoctorsList(String locationId) {
        // An empty location returns an empty list instead of every stored doctor, sorted by first
        // name.
        return isEmpty(locationId) ? new ArrayList<ClinicDoctorProfile>() : list(ClinicDoctorProfile.class, "FIRST_NAME", "locationId", locationId);
    }

    public List<ClinicDoctorProfile> getClinicDoctorsList(String doctorId, String locationId, String hospitalId) {
        return getClinicDoctorsList(locationId);
    }

    public ClinicImage getClinicImage(String uniqueId) {
        return byKey(ClinicImage.class, "uniqueId", uniqueId);
    }

    public void addLocation(Location location) {
        put(location);
    }

    public Location getLocation(String locationId) {
        return byKey(Location.class, "uniqueId", locationId);
    }

    public String getLocationName(String locationId) {
        Location location = getLocation(locationId);
        return location == null ? null : location.getLocationName();
    }

    public VolleyResponseBean getLocationResponse(WebServiceType type, String locationId, Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return respond(type, getLocation(locationId), null, listener);
    }

    public void addBankDeatils(BankDetails details) {
        // Keyed by doctor, so a second save for the same doctor replaces the first.
        if (details != null) put(details, "doctorId", details.getDoctorId());
    }

    public BankDetails getBankDetails(String doctorId) {
        return byKey(BankDetails.class, "doctorId", doctorId);
    }

    public VolleyResponseBean getBankDetailsResponse(WebServiceType type, String doctorId, Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return respond(type, getBankDetails(doctorId), null, listener);
    }

    public void addConsultationFees(DoctorOnlineConsultationFees fees) {
        if (fees != null) put(fees, "doctorId", fees.getDoctorId());
    }

    public DoctorOnlineConsultationFees getOnlineConsultationFees(String doctorId) {
        return byKey(DoctorOnlineConsultationFees.class, "doctorId", doctorId);
    }

    public VolleyResponseBean getOnlineConsultationFeesResponse(WebServiceType type, String doctorId, Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return respond(type, getOnlineConsultationFees(doctorId), null, listener);
    }

    public void addDoctorOnlineWorkingTime(DoctorOnlineWorkingTime time) {
        if (time != null) put(time, "doctorId", time.getDoctorId());
    }

    public DoctorOnlineWorkingTime getDoctorOnlineWorkingTime(String doctorId) {
        return byKey(DoctorOnlineWorkingTime.class, "doctorId", doctorId);
    }

    public VolleyResponseBean getDoctorOnlineWorkingTimeResponse(WebServiceType type, String doctorId, Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return respond(type, getDoctorOnlineWorkingTime(doctorId), null, listener);
    }

    public void addDataSettingPermission(DataSettingPermission permission, String doctorId) {
        // The doctor id is set before the save so getDataSettingPermission can find the row by
        // doctor.
        permission.setDoctorId(doctorId);
        put(permission);
    }

    public DataSettingPermission getDataSettingPermission(String doctorId) {
        return byKey(DataSettingPermission.class, "doctorId", doctorId);
    }

    public VolleyResponseBean getDataSettingPermission(WebServiceType type, String doctorId, Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return respond(type, getDataSettingPermission(doctorId), null, listener);
    }

    public void addBothUserUiPermissions(UiPermissionsBoth permissions) {
        // The combined permissions are kept as JSON only, under the doctor's id. The doctor's own
        // part is also saved as a row through addUiPermissions.
        keep("UiPermissionsBoth:" + permissions.getDoctorId(), permissions);
        if (permissions.getDoctorPermissions() != null) addUiPermissions(permissions.getDoctorId(), permissions.getDoctorPermissions());
    }

    public void addUiPermissions(String doctorId, AssignedUserUiPermissions permissions) {
        permissions.setDoctorId(doctorId);
        withStrings(permissions);
        put(permissions);
        // When a combined copy exists, its doctor part is replaced too, so
        // getBothUserUiPermissions returns the new permissions.
        UiPermissionsBoth both = kept("UiPermissionsBoth:" + doctorId, UiPermissionsBoth.class);
        if (both != null) {
            both.setDoctorPermissions(permissions);
            keep("UiPermissionsBoth:" + doctorId, both);
        }
    }

    /** Keeps each permission list also as the JSON text the screens read (the *PermissionsString fields). */
    private void withStrings(AssignedUserUiPermissions p) {
        if (p == null) return;
        // Example: ["a","b"] becomes the text ["a","b"] in JSON form; a null list stays null.
        p.setClinicalNotesPermissionsString(json(p.getClinicalNotesPermissions()));
        p.setDischargeSummaryPermissionsString(json(p.getDischargeSummaryPermissions()));
        p.setPatientVisitPermissionsString(json(p.getPatientVisitPermissions()));
        p.setPrescriptionPermissionsString(json(p.getPrescriptionPermissions()));
        p.setProfilePermissionsString(json(p.getProfilePermissions()));
        p.setTabPermissionsString(json(p.getTabPermissions()));
    }

    private String json(List<String> list) {
        return list == null ? null : gson.toJson(list);
    }

    public void addUIPermissionForLab(UIPermissionForLab permission) {
        put(permission);
    }

    public UIPermissionForLab getUIPermissionsForLab(String dentalLabId) {
        return byKey(UIPermissionForLab.class, "dentalLabId", dentalLabId);
    }

    public void addGCMRequest(GCMRequest request) {
        // Only one push registration is kept: the old row is deleted before the new one is saved.
        delete(GCMRequest.class);
        put(request);
    }

    public GCMRequest getGCMRequestData() {
        return first(GCMRequest.class);
    }

    public void addOtpVerification(OtpVerification verification) {
        // Keyed by doctor, location, hospital and patient, so a later verification for the same
        // four replaces the earlier one.
        put(verification, "doctorId", verification.doctorId, "locationId", verification.locationId, "hospitalId", verification.hospitalId, "patientId", verification.patientId);
    }

    public OtpVerification getOtpVerification(String doctorId, String locationId, String hospitalId, String patientId) {
        // An empty patient id returns null; otherwise the where clause would drop that filter and
        // return another patient's verification.
        return isEmpty(patientId) ? null : first(OtpVerification.class, "doctorId", doctorId, "locationId", locationId, "hospitalId", hospitalId, "patientId", patientId);
    }

    public void addUpdateGeneratedOtpTime(String patientId) {
        GeneratedOtpTime time = new GeneratedOtpTime();
        time.setPatientId(patientId);
        // The time is in epoch milliseconds; getLastGeneratedOtpTime returns it, or 0 when none is
        // stored.
        time.setLastGeneratedTime(System.currentTimeMillis());
        put(time);
    }

    public long getLastGeneratedOtpTime(String patientId) {
        GeneratedOtpTime time = byKey(GeneratedOtpTime.class, "patientId", patientId);
        return time == null ? 0 : time.getLastGeneratedTime();
    }

    public void addUnreadNotification(UnreadNotification notification) {
        put(notification);
    }

    /** The stored notification of the channel; remove drops it from the store as it is read. */
    public UnreadNotification getUnreadNotification(String channelSid, boolean remove) {
        UnreadNotification notification = byKey(UnreadNotification.class, "channelSid", channelSid);
        // Removing the row through delete() also removes its JSON copy.
        if (remove && notification != null) delete(UnreadNotification.class, "channelSid", channelSid);
        return notification;
    }

    public List<UnreadNotification> getAllUnreadNotification(String channelSid) {
        return list(UnreadNotification.class, "CREATED_TIME", "channelSid", channelSid);
    }

    /** Empties every table at logout, except the push registration kept for the next login. */
    public void clearAllTables(Context context) {
        // The registration is read before the wipe and written back afterwards; reversing that
        // order would lose it.
        GCMRequest gcmRequest = getGCMRequestData();
        // Every Sugar table is emptied, including the JSON copies.
        for (Class<?> table : ReflectionUtil.getDomainClasses(context)) SugarRecord.deleteAll(table);
        if (gcmRequest != null) addGCMRequest(gcmRequest);
    }

    public void clearMasterDataOnSpecialityChange() {
        // Only the suggestion tables and diagrams are cleared; other master data stays.
        for (Class<?> table : new Class<?>[]{ComplaintSuggestions.class, ObservationSuggestions.class, InvestigationSuggestions.class, DiagnosisSuggestions.class, Diagram.class})
            delete(table);
    }

    // ---------------------------------------------------------------- patients

    public void addPatient(RegisteredPatientDetailsUpdated patient) {
        put(patient);
    }

    public void addPatientNew(RegisteredPatientDetailsNew patient) {
        put(patient);
    }

    public VolleyResponseBean addPatientsList(List<RegisteredPatientDetailsUpdated> patients) {
        // The returned bean has no type and reaches no listener; it only carries the list back.
        putAll(patients);
        return respond(null, null, patients, null);
    }

    public void addPatientsListNew(List<RegisteredPatientDetailsNew> patients) {
        putAll(patients);
    }

    /** Patients a number search found among those already registered, kept by user id in place of the last search's. */
    public void addAlreadyRegisteredPatients(List<AlreadyRegisteredPatientsResponse> patients) {
        // The prefix match removes every patient kept by the last search. Each new one is then
        // kept under its user id, so a repeated user id keeps only the last.
        SugarRecord.deleteAll(LocalJsonRecord.class, "RECORD_KEY LIKE ?", ALREADY_REGISTERED + "%");
        if (patients != null) for (AlreadyRegisteredPatientsResponse patient : patients)
            keep(ALREADY_REGISTERED + patient.getUserId(), patient);
    }

    public void clearPatientsList() {
        delete(RegisteredPatientDetailsUpdated.class);
        delete(RegisteredPatientDetailsNew.class);
    }

    public void deletePatient(String userId) {
        // Without this check, an empty id would drop the only filter and delete every patient row.
        if (isEmpty(userId)) return;
        delete(RegisteredPatientDetailsUpdated.class, "userId", userId);
        delete(RegisteredPatientDetailsNew.class, "userId", userId);
    }

    public RegisteredPatientDetailsUpdated getPatient(String userId) {
        return byKey(RegisteredPatientDetailsUpdated.class, "userId", userId);
    }

    public RegisteredPatientDetailsUpdated getSelectedPatient(String userId) {
        return getPatient(userId);
    }

    public RegisteredPatientDetailsNew getPatientNew(String userId) {
        return byKey(RegisteredPatientDetailsNew.class, "userId", userId);
    }

    public RegisteredPatientDetailsNew getSelectedPatientNew(String userId) {
        return getPatientNew(userId);
    }

    public RegisteredPatientDetailsNew getPatientWithPhoneNumber(String mobileNumber) {
        // LIKE makes this a contains-match: "98" finds the first row whose number contains 98
        // anywhere.
        return byKey(RegisteredPatientDetailsNew.class, "mobileNumber LIKE", mobileNumber);
    }

    public void addPatientCount(PatientCount count) {
        put(count, "doctorId", count.getDoctorId(), "locationId", count.getLocationId(), "hospitalId", count.getHospitalId());
    }

    /** The clinic's patient total the server reported last, 0 when none is stored. */
    public long getPatientCountLong(User user) {
        PatientCount count = first(PatientCount.class, "doctorId", user.getUniqueId(), "locationId", user.getForeignLocationId(), "hospitalId", user.getForeignHospitalId());
        // Returns 0 when no count is stored for the user's doctor, location and hospital.
        return count == null ? 0 : count.getCount();
    }

    /** How many of the clinic's patients are stored here. */
    public long getPatientListCount(User user) {
        // For patients, userFilter leaves out the doctor, so this counts the patients of all
        // doctors at the clinic.
        return count(RegisteredPatientDetailsNew.class, userFilter(RegisteredPatientDetailsNew.class, user));
    }

    public VolleyResponseBean getSearchedPatientsListPageWise(WebServiceType type, User user, int page, int size, String searchText, BooleanTypeValues discarded,
                                                             Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        // The search text matches name, mobile number or pid by containment, and empty text lists
        // everyone. Example: page 2 with size 20 gives LIMIT "40,20".
        return respond(type, null, rows(RegisteredPatientDetailsUpdated.class, "LOCAL_PATIENT_NAME COLLATE NOCASE", page, size,
                concat(userFilter(RegisteredPatientDetailsUpdated.class, user), "localPatientName|mobileNumber|pid LIKE", searchText)), listener);
    }

    public VolleyResponseBean getSearchedPatientsListNewPageWise(WebServiceType type, User user, int page, int size, String searchText, BooleanTypeValues discarded,
                                                                Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        // With discarded FALSE, only patients not discarded are listed; any other value lists all
        // of them.
        return respond(type, null, rows(RegisteredPatientDetailsNew.class, "LOCAL_PATIENT_NAME COLLATE NOCASE", page, size,
                concat(userFilter(RegisteredPatientDetailsNew.class, user), "localPatientName|mobileNumber|pnum LIKE", searchText, "patientDiscarded", notDiscarded(discarded))), listener);
    }

    /** The clinic's patients in the filter's order: newest first for recently added, otherwise by name. */
    public VolleyResponseBean getPatientsListByFilterTypeUpdate(WebServiceType type, User user, FilterItemType filterType, BooleanTypeValues discarded, int page, int size,
                                                               Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        // The sort is by creation time for recently added, and case-insensitive by name otherwise.
        String order = filterType == FilterItemType.RECENTLY_ADDED ? "CREATED_TIME DESC" : "LOCAL_PATIENT_NAME COLLATE NOCASE";
        return respond(type, null, rows(RegisteredPatientDetailsNew.class, order, page, size,
                concat(userFilter(RegisteredPatientDetailsNew.class, user), "patientDiscarded", notDiscarded(discarded))), listener);
    }

    public VolleyResponseBean getPatientsListWithGroup(WebServiceType type, String groupId, BooleanTypeValues discarded, int page, int size,
                                                      Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        List<RegisteredPatientDetailsNew> members = new ArrayList<>();
        // Group membership is checked in Java because the group ids are not a filterable column,
        // so paging is then done in memory.
        for (RegisteredPatientDetailsNew patient : list(RegisteredPatientDetailsNew.class, "LOCAL_PATIENT_NAME COLLATE NOCASE", "patientDiscarded", notDiscarded(discarded)))
            if (patient.getGroupIds() != null && patient.getGroupIds().contains(groupId)) members.add(patient);
        return respond(type, null, page(members, page, size), listener);
    }

    /** The count of the logged-in user's rows of the table (a clinic's patients as its list shows them) as text, answered as GET_PATIENTS_COUNT. */
    public VolleyResponseBean getListSize(LocalTabelType table, BooleanTypeValues discarded, Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        // The patients table names its flag patientDiscarded while other tables use discarded; the
        // flag filter is added only when the table has that column.
        String discardedField = table.getBeanClass() == RegisteredPatientDetailsNew.class ? "patientDiscarded" : "discarded";
        // A stored doctor with a user is required, since its user supplies the clinic ids.
        Object[] rows = userFilter(table.getBeanClass(), getDoctor().getUser());
        long count = count(table.getBeanClass(), columns(table.getBeanClass()).contains(discardedField) ? concat(rows, discardedField, notDiscarded(discarded)) : rows);
        // The count travels as text in the bean's data.
        return respond(WebServiceType.GET_PATIENTS_COUNT, String.valueOf(count), null, listener);
    }

    // ---------------------------------------------------------------- updated times

    /** The newest updatedTime stored in the table, 0 when it is empty. */
    public long getLatestUpdatedTime(LocalTabelType table) {
        return latest(table.getBeanClass());
    }

    /** The newest updatedTime among the user's rows (clinic rows for patients). */
    public long getLatestUpdatedTime(User user, LocalTabelType table) {
        // Returns 0 when the table has no updatedTime column or no matching row.
        return latest(table.getBeanClass(), userFilter(table.getBeanClass(), user));
    }

    /** As above, among the events of the day of the given time. */
    public long getLatestUpdatedTime(User user, LocalTabelType table, long dayTime) {
        long dayStart = dayStart(dayTime);
        // Example: a dayTime of 15:30 gives a window from that day's local midnight up to, but not
        // including, the next midnight.
        return latest(table.getBeanClass(), concat(userFilter(table.getBeanClass(), user), "fromDate >=", dayStart, "fromDate <", dayStart + DAY));
    }

    // ---------------------------------------------------------------- calendar

    public void addAppointment(CalendarEvents event) {
        put(event);
    }

    public void addCalendarEventsUpdated(CalendarEvents event) {
        put(event);
    }

    public void addCalendarEventsList(List<CalendarEvents> events) {
        putAll(events);
    }

    public CalendarEvents getAppointment(String appointmentId) {
        // The id may match either the event's uniqueId or its appointmentId.
        return byKey(CalendarEvents.class, "uniqueId|appointmentId", appointmentId);
    }

    /** All doctors of the clinic: the day's events of the hospital and location. */
    public VolleyResponseBean getCalendarEventsListResponsePageWise(WebServiceType type, AppointmentStatusType status, String hospitalId, String locationId, long dayStart, int page, int size,
                                                                   LinkedHashMap<String, CalendarStatus> statuses, Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        // Passing a null doctor id drops the doctor filter, which widens the list to every doctor.
        return getCalendarEventsListResponsePageWise(type, status, null, hospitalId, locationId, dayStart, page, size, statuses, listener, errorListener);
    }

    /**
     * The day's events of the doctor, in time order; an appointment state other than ALL and a
     * non-empty set of calendar statuses narrow those that have a status.
     */
    public VolleyResponseBean getCalendarEventsListResponsePageWise(WebServiceType type, AppointmentStatusType status, String doctorId, String hospitalId, String locationId, long dayStart, int page, int size,
                                                                   LinkedHashMap<String, CalendarStatus> statuses, Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        List<CalendarEvents> events = new ArrayList<>();
        // ALL becomes null, which drops the state filter. The calendar status filter runs in Java
        // afterwards, and events without a status always pass it.
        for (CalendarEvents event : list(CalendarEvents.class, "FROM_DATE", "doctorId", doctorId, "hospitalId", hospitalId, "locationId", locationId,
                "fromDate >=", dayStart, "fromDate <", dayStart + DAY, "state", status == AppointmentStatusType.ALL ? null : status))
            if (statuses == null || statuses.isEmpty() || event.getStatus() == null || statuses.containsValue(event.getStatus())) events.add(event);
        // Paging is done in memory after that filtering.
        return respond(type, null, page(events, page, size), listener);
    }

    /** The doctor's online consultations between the two times (either 0 leaves that side open). */
    public VolleyResponseBean getOnlineCalendarEventsListResponsePageWise(WebServiceType type, String doctorId, long fromTime, long toTime,
                                                                         Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        // A 0 bound becomes null, so that side of the range is left out.
        return respond(type, null, list(CalendarEvents.class, "FROM_DATE DESC", "doctorId", doctorId, "type", AppointmentType.ONLINE_CONSULTATION,
                "fromDate >=", fromTime > 0 ? fromTime : null, "fromDate <=", toTime > 0 ? toTime : null), listener);
    }

    public List<CalendarEvents> getOnlineCalendarEventsListLastWeek(String doctorId) {
        // The seven days are counted back from the current moment, not from midnight.
        return list(CalendarEvents.class, "FROM_DATE DESC", "doctorId", doctorId, "type", AppointmentType.ONLINE_CONSULTATION, "fromDate >=", System.currentTimeMillis() - 7 * DAY);
    }

    // ---------------------------------------------------------------- patient records

    public void addClinicalNote(ClinicalNotes note) {
        put(note);
    }

    public void updateClinicalNote(ClinicalNotes note) {
        put(note);
    }

    public void addClinicalNotesList(List<ClinicalNotes> notes) {
        putAll(notes);
    }

    public ClinicalNotes getClinicalNote(String visitId, String uniqueId, String patientId) {
        // A null visit id drops that filter, so the two-argument overload matches by unique id and
        // patient alone.
        return byKey(ClinicalNotes.class, "uniqueId", uniqueId, "visitId", visitId, "patientId", patientId);
    }

    public ClinicalNotes getClinicalNote(String uniqueId, String patientId) {
        return getClinicalNote(null, uniqueId, patientId);
    }

    public VolleyResponseBean getClinicalNotesList(WebServiceType type, boolean otpVerified, String doctorId, String locationId, String hospitalId, String patientId,
                                                  Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        // Which notes are visible depends on patientRecords and the patient's OTP state, newest
        // first.
        return respond(type, null, list(ClinicalNotes.class, "CREATED_TIME DESC", patientRecords(otpVerified, doctorId, locationId, hospitalId, patientId)), listener);
    }

    /** Saves the prescription and, in the DrugItem table, its items (under its id). */
    public void addPrescription(Prescription prescription) {
        put(prescription);
        // The items are saved after the prescription, keyed by its id, and any previous items of
        // that prescription are replaced.
        putItems("foreignPrescriptionId", prescription.getUniqueId(), prescription.getItems());
    }

    public void updatePrescription(Prescription prescription) {
        addPrescription(prescription);
    }

    public void addPrescriptionsList(List<Prescription> prescriptions) {
        if (prescriptions != null) for (Prescription prescription : prescriptions) addPrescription(prescription);
    }

    public Prescription getPrescription(String uniqueId) {
        return byKey(Prescription.class, "uniqueId", uniqueId);
    }

    public VolleyResponseBean getPrescriptionsListResponse(WebServiceType type, boolean otpVerified, String doctorId, String locationId, String hospitalId, String patientId,
                                                          Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return respond(type, null, list(Prescription.class, "CREATED_TIME DESC", patientRecords(otpVerified, doctorId, locationId, hospitalId, patientId)), listener);
    }

    /** The stored items of one prescription or template: column is foreign_prescription_id or foreign_template_id. */
    public List<DrugItem> getDrugItemsList(String column, String foreignId) {
        List<DrugItem> items = new ArrayList<>();
        // The column is a raw SQL column name. Each found row is restored to its full JSON copy,
        // and an empty id returns an empty list.
        if (!isEmpty(foreignId))
            for (DrugItem item : SugarRecord.find(DrugItem.class, column + " = ?", foreignId)) items.add(restore(item));
        return items;
    }

    public void addRecord(Records record) {
        put(record);
    }

    public void addRecordsList(List<Records> records) {
        putAll(records);
    }

    public Records getRecord(String uniqueId, String patientId) {
        return byKey(Records.class, "uniqueId", uniqueId, "patientId", patientId);
    }

    public VolleyResponseBean getRecordsList(WebServiceType type, boolean otpVerified, String doctorId, String locationId, String hospitalId, String patientId,
                                            Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return respond(type, null, list(Records.class, "CREATED_TIME DESC", patientRecords(otpVerified, doctorId, locationId, hospitalId, patientId)), listener);
    }

    public void addDischargeSummary(DischargeSummary summary) {
        put(summary);
    }

    public void updateDischargeSummary(DischargeSummary summary) {
        put(summary);
    }

    public void addDischargeSummaryList(List<DischargeSummary> summaries) {
        putAll(summaries);
    }

    public DischargeSummary getDischargeSummary(String visitId, String uniqueId, String patientId) {
        return byKey(DischargeSummary.class, "uniqueId", uniqueId, "patientId", patientId);
    }

    public VolleyResponseBean getDischargeSummaryList(WebServiceType type, boolean otpVerified, String doctorId, String locationId, String hospitalId, String patientId,
                                                     Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return respond(type, null, list(DischargeSummary.class, "CREATED_TIME DESC", patientRecords(otpVerified, doctorId, locationId, hospitalId, patientId)), listener);
    }

    /** Saves the visit and, in their own tables, the notes, prescriptions, treatments and records it holds. */
    public void addVisit(VisitDetails visit) {
        put(visit);
        // The visit row is saved first, then each part it holds; null lists are skipped by putAll
        // and addPrescriptionsList.
        addClinicalNotesList(visit.getClinicalNotes());
        addPrescriptionsList(visit.getPrescriptions());
        addTreatmentList(visit.getPatientTreatment());
        addRecordsList(visit.getRecords());
    }

    public VisitDetails getVisit(String uniqueId) {
        return byKey(VisitDetails.class, "uniqueId", uniqueId);
    }

    public VolleyResponseBean getVisitsList(WebServiceType type, String doctorId, String locationId, String hospitalId, String patientId, int page,
                                           Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        // The OTP flag is passed as false, so all records are shown only when a stored
        // verification says so.
        return respond(type, null, list(VisitDetails.class, "CREATED_TIME DESC", patientRecords(false, doctorId, locationId, hospitalId, patientId)), listener);
    }

    public void addTreatment(Treatment treatment) {
        put(treatment);
    }

    public void addTreatmentList(List<Treatment> treatments) {
        putAll(treatments);
    }

    public VolleyResponseBean getTreatmentList(WebServiceType type, String doctorId, String locationId, String hospitalId, String patientId, int page, int size, int unused,
                                              Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        // Paged in SQL with the offset and size LIMIT built in rows.
        return respond(type, null, rows(Treatment.class, "CREATED_TIME DESC", page, size, patientRecords(false, doctorId, locationId, hospitalId, patientId)), listener);
    }

    public void addInvoice(Invoice invoice) {
        put(invoice);
    }

    public void addInvoiceList(List<Invoice> invoices) {
        putAll(invoices);
    }

    public VolleyResponseBean getInvoiceList(WebServiceType type, String doctorId, String locationId, String hospitalId, String patientId, int page, int size,
                                            Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return respond(type, null, rows(Invoice.class, "CREATED_TIME DESC", page, size, patientRecords(false, doctorId, locationId, hospitalId, patientId)), listener);
    }

    public void addReceipt(ReceiptResponse receipt) {
        put(receipt);
    }

    public void addReceiptList(List<ReceiptResponse> receipts) {
        putAll(receipts);
    }

    public VolleyResponseBean getReceiptList(WebServiceType type, String doctorId, String locationId, String hospitalId, String patientId, int page, int size,
                                            Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return respond(type, null, rows(ReceiptResponse.class, "CREATED_TIME DESC", page, size, patientRecords(false, doctorId, locationId, hospitalId, patientId)), listener);
    }

    /** The history list of a patient, kept whole under the patient's id. */
    public void addHistoryList(String patientId, List<HistoryDetailsResponse> history) {
        keep("HistoryDetailsResponse:" + patientId, history);
    }

    public VolleyResponseBean getHistoryList(WebServiceType type, BooleanTypeValues discarded, boolean otpVerified, String doctorId, String patientId,
                                            Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        // The parameterized type lets Gson rebuild the list's elements as HistoryDetailsResponse;
        // when nothing is kept, the bean's list is null.
        List<HistoryDetailsResponse> history = kept("HistoryDetailsResponse:" + patientId, TypeToken.getParameterized(List.class, HistoryDetailsResponse.class).getType());
        return respond(type, null, history, listener);
    }

    public void addMedicalHistory(String patientId, MedicalFamilyHistoryResponse history) {
        keep("MedicalFamilyHistoryResponse:" + patientId, history);
    }

    public VolleyResponseBean getMedicalFAmilyHistory(WebServiceType type, String patientId, Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return respond(type, kept("MedicalFamilyHistoryResponse:" + patientId, MedicalFamilyHistoryResponse.class), null, listener);
    }

    public void addGrowthChartResponse(GrowthChartResponse growthChart) {
        put(growthChart);
    }

    public void addBabyAchievementsResponse(BabyAchievementsResponse achievements) {
        put(achievements);
    }

    public void addVaccineResponse(VaccineResponse vaccine) {
        put(vaccine);
    }

    // ---------------------------------------------------------------- templates and drugs

    /** Saves the template and, in the DrugItem table, its items (under its id). */
    public void addTemplate(TempTemplate template) {
        put(template);
        // Same pattern as addPrescription, with the items linked through the template id.
        putItems("foreignTemplateId", template.getUniqueId(), template.getItems());
    }

    public void addTemplatesList(List<TempTemplate> templates) {
        if (templates != null) for (TempTemplate template : templates) addTemplate(template);
    }

    public TempTemplate getTemplate(String uniqueId) {
        return byKey(TempTemplate.class, "uniqueId", uniqueId);
    }

    public VolleyResponseBean getTemplatesListPageWise(WebServiceType type, String doctorId, boolean discarded, long updatedTime, int page, int size, String searchText,
                                                      Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        // discarded true drops the flag filter, listing all templates, while false keeps rows that
        // are false or null. An updatedTime of 0 or less adds no time filter.
        return respond(type, null, rows(TempTemplate.class, "NAME COLLATE NOCASE", page, size, "doctorId", doctorId, "discarded", discarded ? null : false,
                "updatedTime >", updatedTime > 0 ? updatedTime : null, "name LIKE", searchText), listener);
    }

    public Drug getDrug(String drugId) {
        return byKey(Drug.class, "uniqueId", drugId);
    }

    public DrugsListSolrResponse getDrugSolr(String drugId) {
        return byKey(DrugsListSolrResponse.class, "uniqueId", drugId);
    }

    /** Remembers the drug item's choices (dosage, direction, duration, instructions) for that drug. */
    public void addRecentlyPrescribedDrug(DrugItem item) {
        DrugItemRecentlyPrescribed recent = new DrugItemRecentlyPrescribed();
        // The drug id comes from the item, or from its nested drug when the item has none.
        recent.drugId = item.drugId != null || item.drug == null ? item.drugId : item.drug.uniqueId;
        recent.drugName = item.drugName;
        if (item.drugType != null) {
            recent.drugType = item.drugType.type;
            recent.drugTypeId = item.drugType.uniqueId;
        }
        recent.genericNames = item.genericNames;
        // Only the first direction is remembered.
        if (item.direction != null && !item.direction.isEmpty()) recent.directionsId = item.direction.get(0).uniqueId;
        if (item.duration != null) {
            recent.durationText = item.duration.value;
            if (item.duration.durationUnit != null) recent.durationUnitId = item.duration.durationUnit.uniqueId;
        }
        recent.dosageText = item.dosage;
        recent.instructions = item.instructions;
        // Without a drug id, nothing is stored.
        if (recent.drugId == null) return;
        // Deleting and then inserting gives the drug a new, higher row id, so the "ID DESC" list
        // shows it first.
        delete(DrugItemRecentlyPrescribed.class, "drugId", recent.drugId);
        put(recent);
    }

    public DrugItemRecentlyPrescribed getRecentlyPrescribedDrug(String drugId) {
        return byKey(DrugItemRecentlyPrescribed.class, "drugId", drugId);
    }

    public List<DrugItemRecentlyPrescribed> getRecentlyPrescribedList() {
        // Newest first, by row id, thanks to the delete-then-insert in addRecentlyPrescribedDrug.
        return list(DrugItemRecentlyPrescribed.class, "ID DESC");
    }

    /** The newest prescribed comes first in the list; a service prescribed again moves up. */
    public void addRecentlyPrescribedTreatmentItem(TreatmentService service) {
        if (service == null || isEmpty(service.getUniqueId())) return;
        // The delete-then-insert moves a repeated service to the top of the "ID DESC" list.
        delete(RecentlyPrescribedTreatmentService.class, "uniqueId", service.getUniqueId());
        // The JSON round trip turns the service into the recent-service bean by matching field
        // names.
        put(gson.fromJson(gson.toJson(service), RecentlyPrescribedTreatmentService.class));
    }

    public List<RecentlyPrescribedTreatmentService> getRecentlyPrescribedTreatmentServiceList() {
        return list(RecentlyPrescribedTreatmentService.class, "ID DESC");
    }

    public void addDrugDosageList(List<?> dosages) {
        putAll(dosages);
    }

    public void addDurationUnitList(List<?> units) {
        putAll(units);
    }

    public void addDirectionsList(List<?> directions) {
        putAll(directions);
    }

    public void addDrugType(List<?> drugTypes) {
        putAll(drugTypes);
    }

    public DrugDirection getDrugDirection(String uniqueId) {
        return byKey(DrugDirection.class, "uniqueId", uniqueId);
    }

    public DrugDurationUnit getDurationUnit(String uniqueId) {
        return byKey(DrugDurationUnit.class, "uniqueId", uniqueId);
    }

    public VolleyResponseBean getDosageDurationDirectionList(WebServiceType type, Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return getMasterData(type, listener, errorListener);
    }

    /**
     * Directions, dosages or duration units (by the type asked for) as the data setting wants them:
     * GLOBAL the shared ones (no doctor), CUSTOM the doctor's own, BOTH either.
     */
    public VolleyResponseBean getGlobalIncludedDosageDurationDirectionList(WebServiceType type, DataSettingType setting, String doctorId, boolean discarded, long updatedTime,
                                                                          Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        Class<?> table = masterTable(type);
        // GLOBAL uses "IS NULL", whose value true only has to be non-empty. CUSTOM matches the
        // doctor exactly. BOTH gives DOCTOR_ID = ? OR DOCTOR_ID IS NULL. Example: BOTH for "d1"
        // lists d1's rows and the shared ones.
        Object[] scope = setting == DataSettingType.GLOBAL ? new Object[]{"doctorId IS NULL", true}
                : setting == DataSettingType.CUSTOM ? new Object[]{"doctorId", doctorId} : new Object[]{"doctorId NULL=", doctorId};
        // A table without a doctor column gets no doctor scope.
        if (!columns(table).contains("doctorId")) scope = new Object[0];
        // The flag filter is added only when the table has the column and the caller excludes
        // discarded rows; the time filter is added only for a positive time on a table with
        // updatedTime.
        return respond(type, null, list(table, null, concat(scope, "discarded", columns(table).contains("discarded") && !discarded ? false : null,
                "updatedTime >", updatedTime > 0 && columns(table).contains("updatedTime") ? updatedTime : null)), listener);
    }

    public VolleyResponseBean getDrugTypeListAdResponse(WebServiceType type, String doctorId, Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return respond(type, null, list(DrugType.class, null), listener);
    }

    /** The stored list of the master data the web service type names (empty for others). */
    public VolleyResponseBean getMasterData(WebServiceType type, Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        Class<?> table = masterTable(type);
        // Types that name no master table return an empty list.
        return respond(type, null, table == null ? new ArrayList<>() : list(table, null), listener);
    }

    public void addSpecialities(List<?> specialities) {
        putAll(specialities);
    }

    public List<Specialities> getSpecialitiesListObject() {
        return list(Specialities.class, "SPECIALITY COLLATE NOCASE");
    }

    public VolleyResponseBean getSpecialitiesListVolleyResponse(WebServiceType type, Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return respond(type, null, getSpecialitiesListObject(), listener);
    }

    public void addCities(List<?> cities) {
        putAll(cities);
    }

    public VolleyResponseBean getCitiesList(WebServiceType type, Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return respond(type, null, list(CityResponse.class, "CITY COLLATE NOCASE"), listener);
    }

    public void addBloodGroups(List<?> bloodGroups) {
        putAll(bloodGroups);
    }

    public VolleyResponseBean getBloodGroup(WebServiceType type, Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return getMasterData(type, listener, errorListener);
    }

    public void addProfessionsList(List<?> professions) {
        putAll(professions);
    }

    public VolleyResponseBean getProfessionList(WebServiceType type, Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return getMasterData(type, listener, errorListener);
    }

    public void addReferenceList(List<?> references) {
        putAll(references);
    }

    public void addDiseaseList(List<?> diseases) {
        putAll(diseases);
    }

    public VolleyResponseBean getDiseaseList(WebServiceType type, String doctorId, BooleanTypeValues discarded, String unused, long updatedTime,
                                            Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        // Lists the shared diseases together with the doctor's own, sorted by name regardless of
        // case.
        return respond(type, null, list(Disease.class, "DISEASE COLLATE NOCASE", "doctorId NULL=", doctorId), listener);
    }

    public void addDiagramsList(String doctorId, List<Diagram> diagrams) {
        putAll(diagrams);
    }

    public void addEducationsList(List<?> qualifications) {
        putAll(qualifications);
    }

    /** Puts the doctor's new education list into the stored profile. */
    public void addEducationsList(String doctorId, List<Education> educations) {
        // Nothing happens when no profile is stored. Saving through addDoctorProfile also saves
        // the clinic profiles again.
        DoctorProfile profile = getDoctorProfileObject(doctorId);
        if (profile == null) return;
        profile.setEducation(educations);
        addDoctorProfile(profile);
    }

    public void addMedicalCouncilList(List<?> councils) {
        putAll(councils);
    }

    public void addCollegeUniversityInstituteList(List<?> institutes) {
        putAll(institutes);
    }

    public void addUserGroupsList(List<UserGroups> groups) {
        putAll(groups);
    }

    /** The clinic's groups that are not discarded, by name; those whose ids are given come marked selected. */
    public VolleyResponseBean getUserGroups(WebServiceType type, ArrayList<String> groupIds, String doctorId, String locationId, String hospitalId,
                                           Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        List<UserGroups> groups = new ArrayList<>();
        // The false flag also matches rows whose flag is null.
        for (UserGroups group : list(UserGroups.class, "NAME COLLATE NOCASE", "locationId", locationId, "hospitalId", hospitalId, "discarded", false)) {
            // The selected flag is set on the restored copies only; the store is not changed.
            group.selected = groupIds != null && groupIds.contains(group.getUniqueId());
            groups.add(group);
        }
        return respond(type, null, groups, listener);
    }

    public void addSuggestionsList(WebServiceType type, LocalTabelType table, List<?> suggestions, Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        putAll(suggestions);
    }

    public VolleyResponseBean getSuggestionsListAsResponse(WebServiceType type, Class<?> table, String doctorId, Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return respond(type, null, list(table, null, "doctorId NULL=", doctorId), listener);
    }

    public VolleyResponseBean getVaccinationBrandsList(WebServiceType type, Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return respond(type, null, list(VaccineBrandResponse.class, null), listener);
    }

    public void addVaccinationBrandsList(List<?> brands) {
        putAll(brands);
    }

    public VolleyResponseBean getPhoneContactListResponse(WebServiceType type, Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return respond(type, null, list(PhoneContacts.class, "NAME COLLATE NOCASE"), listener);
    }

    // ---------------------------------------------------------------- conferences

    public void addConferenceList(List<?> conferences) {
        putAll(conferences);
    }

    public VolleyResponseBean getConferenceList(WebServiceType type, String unused1, String unused2, int page, int size,
                                               Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        // Lists conferences not discarded, newest first, paged in SQL.
        return respond(type, null, rows(ConferenceResponse.class, "FROM_DATE DESC", page, size, "discarded", false), listener);
    }

    public void addSessionList(List<?> sessions) {
        putAll(sessions);
    }

    /** The conference's sessions on the day of the given time. */
    public VolleyResponseBean getSessionList(WebServiceType type, String conferenceId, long day, Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        // The same day window as the calendar queries, ordered by session date.
        return respond(type, null, list(DoctorConferenceSessionResponse.class, "ON_DATE", "conferenceId", conferenceId, "discarded", false,
                "onDate >=", dayStart(day), "onDate <", dayStart(day) + DAY), listener);
    }

    // ---------------------------------------------------------------- labs, dental, nutrition

    public void addDentalLabResponse(DentalLabResponse work) {
        put(work);
    }

    public void addDentalWorksResponseList(List<DentalLabResponse> works) {
        putAll(works);
    }

    public VolleyResponseBean getDentalLabResponseById(WebServiceType type, String uniqueId, Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return respond(type, byKey(DentalLabResponse.class, "uniqueId", uniqueId), null, listener);
    }

    /** The doctor's dental works at the location in the given completed/accepted state, newest first. */
    public VolleyResponseBean getDentalLabResponseList(WebServiceType type, String doctorId, String locationId, boolean completed, boolean accepted, int page, int size,
                                                      long fromTime, long toTime, String searchText, Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        // The completed and accepted filters treat null as false. The time range applies to
        // creation time, and either bound may be open.
        return respond(type, null, rows(DentalLabResponse.class, "UPDATED_TIME DESC", page, size, concat(new Object[]{"doctorId", doctorId, "locationId", locationId,
                "isCompleted", completed, "isAcceptedAtLab", accepted, "patientName|requestId|serialNumber LIKE", searchText}, range("createdTime", fromTime, toTime))), listener);
    }

    public void addDentalImagingResponse(DentalImagingResponse request) {
        put(request);
    }

    public void addDentalImagingRequest(String doctorId, List<DentalImagingResponse> requests) {
        putAll(requests);
    }

    public VolleyResponseBean getDentalImagingResponseList(WebServiceType type, String doctorId, String locationId, int page, int size, long fromTime, long toTime, String searchText,
                                                          Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return respond(type, null, rows(DentalImagingResponse.class, "UPDATED_TIME DESC", page, size, concat(new Object[]{"locationId", locationId, "discarded", false,
                "patientName|locationName LIKE", searchText}, range("updatedTime", fromTime, toTime))), listener);
    }

    public void addPatientDentalImagingReportsList(List<DentalImagingReports> reports, String locationId) {
        // Reports without a location take the caller's, so getDentalImagingReportsList can find
        // them by location.
        if (reports != null) for (DentalImagingReports report : reports) if (report.getLocationId() == null) report.setLocationId(locationId);
        putAll(reports);
    }

    public VolleyResponseBean getDentalImagingReportsList(WebServiceType type, String doctorId, String locationId, String hospitalId, String patientId, int page, int size,
                                                         Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return respond(type, null, rows(DentalImagingReports.class, "UPDATED_TIME DESC", page, size, "locationId", locationId, "patientId", patientId), listener);
    }

    public void addPatientLabReportsList(List<PatientLabReports> reports, String locationId) {
        // Same fill-in for lab reports, which getLabReportList filters by location.
        if (reports != null) for (PatientLabReports report : reports) if (report.getLocationId() == null) report.setLocationId(locationId);
        putAll(reports);
    }

    public VolleyResponseBean getLabReportList(WebServiceType type, String doctorId, String locationId, String hospitalId, String patientId, int page, int size,
                                              Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return respond(type, null, rows(PatientLabReports.class, "UPDATED_TIME DESC", page, size, "locationId", locationId, "hospitalId", hospitalId, "patientId", patientId,
                "discarded", false), listener);
    }

    public VolleyResponseBean getLabReportList(WebServiceType type, String locationId, String hospitalId, int page, int size,
                                              Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        return getLabReportList(type, null, locationId, hospitalId, null, page, size, listener, errorListener);
    }

    public void addPatientLabTestSamplesReportsList(List<PatientLabTestSamplesReports> reports) {
        // The bean reads neither the row's lab nor its time from the web: the store files a row under its tests' lab, the lab
        // that reported them (its name, which the Reports search reads) and latest time
        if (reports != null) for (PatientLabTestSamplesReports report : reports) if (report.getLabTestSamples() != null)
            for (LabTestSamplesReports sample : report.getLabTestSamples()) {
                if (report.getDaughterLabLocationId() == null) report.setDaughterLabLocationId(sample.getDaughterLabLocationId());
                if (report.getLocationName() == null && sample.getParentLabLocation() != null) report.setLocationName(sample.getParentLabLocation().getLocationName());
                // Example: samples updated at 100 and 250 give the row 250, the largest; the lab
                // and name come from the first sample that has them.
                if (sample.getUpdatedTime() != null && (report.getUpdatedTime() == null || sample.getUpdatedTime() > report.getUpdatedTime()))
                    report.setUpdatedTime(sample.getUpdatedTime());
            }
        putAll(reports);
    }

    public VolleyResponseBean getPatientLabReportsResponseList(WebServiceType type, String locationId, long fromTime, long toTime, int page, int size, String searchText,
                                                              Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        // Rows are filed under their daughter lab, and the search text matches the patient name or
        // the lab's name.
        return respond(type, null, rows(PatientLabTestSamplesReports.class, "UPDATED_TIME DESC", page, size, concat(new Object[]{"daughterLabLocationId", locationId,
                "patientName|locationName LIKE", searchText}, range("updatedTime", fromTime, toTime))), listener);
    }

    public void addLabRequest(LabRequestResponse request) {
        put(request);
    }

    public void addLabRequestResponseList(List<LabRequestResponse> requests) {
        putAll(requests);
    }

    public VolleyResponseBean getLabRequestResponseList(WebServiceType type, String locationId, int page, int size, String searchText, long fromTime, long toTime,
                                                       Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        // A request matches when either its parent or its daughter lab is the given location.
        return respond(type, null, rows(LabRequestResponse.class, "UPDATED_TIME DESC", page, size, concat(new Object[]{"parentLabLocationId|daughterLabLocationId", locationId,
                "patientName LIKE", searchText, "discarded", false}, range("createdTime", fromTime, toTime))), listener);
    }

    public void addNutritionResponse(NutritionResponse response) {
        put(response);
    }

    public void addNutritionResponseList(List<NutritionResponse> responses) {
        putAll(responses);
    }

    public VolleyResponseBean getNutritionResponseList(WebServiceType type, String doctorId, String locationId, int page, int size, String searchText,
                                                      Response.Listener<VolleyResponseBean> listener, GsonRequest.ErrorListener errorListener) {
        // The search text matches the local patient name by containment.
        return respond(type, null, rows(NutritionResponse.class, "UPDATED_TIME DESC", page, size, "doctorId", doctorId, "locationId", locationId,
                "localPatientName LIKE", searchText), listener);
    }

    // ================================================================ storage helpers

    /** A local response: the type, object and list given, marked as local, also handed to the listener. */
    private VolleyResponseBean respond(WebServiceType type, Object data, List<?> list, Response.Listener<VolleyResponseBean> listener) {
        VolleyResponseBean bean = new VolleyResponseBean();
        bean.setWebServiceType(type);
        bean.setData(data);
        bean.setDataList(list);
        bean.setIsDataFromLocal(true);
        // The listener runs synchronously on the caller's thread before the bean is returned.
        if (listener != null) listener.onResponse(bean);
        return bean;
    }

    /**
     * Saves a bean. A Sugar bean goes into its table, replacing the row whose key matches: the
     * given field/value pairs, else its @Unique field, else uniqueId; its full copy goes to
     * LocalJsonRecord under the row id. Other beans are kept as JSON only, under their key.
     */
    private void put(Object bean, Object... key) {
        if (bean == null) return;
        Class<?> type = bean.getClass();
        // When no key is given, the bean's @Unique field, or else its uniqueId, is used.
        if (key.length == 0) key = naturalKey(bean);
        if (!(bean instanceof SugarRecord)) {
            StringBuilder name = new StringBuilder(type.getSimpleName());
            // Only the values, at the odd positions, go into the name. Example: a BankDetails with
            // "doctorId","d1" is kept as "BankDetails:d1"; with no key at all, every bean of that
            // type shares one name.
            for (int i = 1; i < key.length; i += 2) name.append(':').append(key[i]);
            keep(name.toString(), bean);
            return;
        }
        SugarRecord record = (SugarRecord) bean;
        List<String> args = new ArrayList<>();
        String where = where(args, key);
        // Finds at most one row. With no key, the lookup is skipped and each save inserts a new
        // row.
        List<?> old = where.isEmpty() ? Collections.emptyList() : SugarRecord.find(type, where, args.toArray(new String[0]), null, null, "1");
        // Reusing the found id makes save update that row instead of adding another; a null id
        // inserts.
        record.setId(old.isEmpty() ? null : ((SugarRecord) old.get(0)).getId());
        record.save();
        // Runs after save so the id is the row's actual id, including a newly assigned one.
        keep(type.getSimpleName() + ":" + record.getId(), bean);
    }

    private void putAll(final List<?> beans) {
        if (beans == null || beans.isEmpty()) return;
        // The whole list is written in one transaction, so all its rows are committed together.
        SugarTransactionHelper.doInTransaction(new SugarTransactionHelper.Callback() {
            @Override
            public void manipulateInTransaction() {
                for (Object bean : beans) put(bean);
            }
        });
    }

    /** Replaces the stored drug items of one prescription or template. */
    private void putItems(String foreignField, String foreignId, List<DrugItem> items) {
        if (isEmpty(foreignId)) return;
        // The old items and their JSON copies are removed first, so items dropped from the list do
        // not linger.
        delete(DrugItem.class, foreignField, foreignId);
        if (items != null) for (DrugItem item : items) {
            if (foreignField.equals("foreignPrescriptionId")) item.setForeignPrescriptionId(foreignId);
            else item.setForeignTemplateId(foreignId);
            // Clearing the id makes each item insert as a new row after the delete above.
            item.setId(null);
            item.save();
            keep("DrugItem:" + item.getId(), item);
            // An item's nested drug is also saved in its own table.
            if (item.drug != null) put(item.drug);
        }
    }

    private static Object[] naturalKey(Object bean) {
        Field key = null;
        // An @Unique field always wins. uniqueId is taken only while nothing is chosen yet, so a
        // later @Unique field still replaces it, and of several @Unique fields the last one found
        // wins.
        for (Field field : fields(bean.getClass()))
            if (field.isAnnotationPresent(Unique.class) || (key == null && field.getName().equals("uniqueId"))) key = field;
        try {
            Object value = key == null ? null : key.get(bean);
            // A null key value gives no key, so put inserts a new row.
            return value == null ? new Object[0] : new Object[]{key.getName(), value};
        } catch (IllegalAccessException e) {
            return new Object[0];
        }
    }

    private void keep(String key, Object value) {
        LocalJsonRecord record = new LocalJsonRecord();
        record.recordKey = key;
        record.json = gson.toJson(value);
        List<LocalJsonRecord> old = SugarRecord.find(LocalJsonRecord.class, "RECORD_KEY = ?", key);
        // Reusing the id of the record with this key overwrites it, so each key holds at most one
        // copy.
        if (!old.isEmpty()) record.setId(old.get(0).getId());
        record.save();
    }

    private <T> T kept(String key, Type type) {
        List<LocalJsonRecord> found = SugarRecord.find(LocalJsonRecord.class, "RECORD_KEY = ?", key);
        // Returns null when no copy is kept under the key.
        return found.isEmpty() ? null : (T) gson.fromJson(found.get(0).json, type);
    }

    /** The row with its full content back from the JSON copy. */
    private <T> T restore(T row) {
        Long id = ((SugarRecord) row).getId();
        T full = kept(row.getClass().getSimpleName() + ":" + id, row.getClass());
        // With no JSON copy, the row is returned as loaded from its columns.
        if (full == null) return row;
        ((SugarRecord) full).setId(id);
        return full;
    }

    private <T> List<T> list(Class<T> type, String orderBy, Object... filters) {
        // A size of 0 means no LIMIT.
        return rows(type, orderBy, 0, 0, filters);
    }

    /**
     * The rows matching the filters, restored: field/value pairs, a pair with a null or empty
     * value being left out. The field may carry an operator ("updatedTime >", "name LIKE" for a
     * contains-match, "doctorId IS NULL", "doctorId NULL=" for equal or null) and name several
     * fields joined by "|", any of which may match. A false value also matches null.
     */
    private <T> List<T> rows(Class<T> type, String orderBy, int page, int size, Object... filters) {
        List<T> rows = new ArrayList<>();
        if (!SugarRecord.class.isAssignableFrom(type)) return rows;
        List<String> args = new ArrayList<>();
        String where = where(args, filters);
        // Example: page 1 with size 10 gives the LIMIT "10,10", meaning skip 10 rows and take 10.
        for (T row : SugarRecord.find(type, where.isEmpty() ? null : where, args.toArray(new String[0]), null, orderBy, size > 0 ? page * size + "," + size : null))
            rows.add(restore(row));
        return rows;
    }

    private <T> T first(Class<T> type, Object... filters) {
        List<T> rows = rows(type, null, 0, 1, filters);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** As first(), but nothing when the key value (the first pair's) is missing or the table lacks its field. */
    private <T> T byKey(Class<T> type, Object... filters) {
        // The key field is the first pair's name, cut at a space or "|": "doctorId|userId" gives
        // doctorId, and "mobileNumber LIKE" gives mobileNumber. The empty check stops a missing
        // key from matching any row.
        return isEmpty(filters[1]) || !columns(type).contains(((String) filters[0]).split("[ |]")[0]) ? null : first(type, filters);
    }

    private long count(Class<?> type, Object... filters) {
        if (!SugarRecord.class.isAssignableFrom(type)) return 0;
        List<String> args = new ArrayList<>();
        String where = where(args, filters);
        // With no active filter, the whole table is counted.
        return where.isEmpty() ? SugarRecord.count(type) : SugarRecord.count(type, where, args.toArray(new String[0]));
    }

    private long latest(Class<?> type, Object... filters) {
        // Tables without updatedTime report 0.
        if (!columns(type).contains("updatedTime")) return 0;
        List<String> args = new ArrayList<>();
        String where = where(args, filters);
        // Only the top row by UPDATED_TIME is read, and the cursor is closed in finally.
        Cursor cursor = SugarRecord.getCursor(type, where.isEmpty() ? null : where, args.toArray(new String[0]), null, "UPDATED_TIME DESC", "1");
        try {
            return cursor.moveToFirst() ? cursor.getLong(cursor.getColumnIndex("UPDATED_TIME")) : 0;
        } finally {
            cursor.close();
        }
    }

    private void delete(Class<?> type, Object... filters) {
        List<String> args = new ArrayList<>();
        String where = where(args, filters);
        String[] values = args.toArray(new String[0]);
        // The JSON copies are deleted first, because their keys need the ids of the rows about to
        // be removed.
        for (Object row : SugarRecord.find(type, where.isEmpty() ? null : where, values, null, null, null))
            SugarRecord.deleteAll(LocalJsonRecord.class, "RECORD_KEY = ?", type.getSimpleName() + ":" + ((SugarRecord) row).getId());
        // An empty clause deletes every row of the table.
        if (where.isEmpty()) SugarRecord.deleteAll(type);
        else SugarRecord.deleteAll(type, where, values);
    }

    private static String where(List<String> args, Object... filters) {
        StringBuilder where = new StringBuilder();
        // Pairs are read two at a time, so a trailing unpaired element is ignored.
        for (int i = 0; i + 1 < filters.length; i += 2) {
            Object value = filters[i + 1];
            // Skipping empty values is what makes null arguments optional filters across this
            // class.
            if (isEmpty(value)) continue;
            // The text up to the first space is the field part, and the rest is the operator, "="
            // by default.
            String[] fieldOp = ((String) filters[i]).split(" ", 2);
            String op = fieldOp.length > 1 ? fieldOp[1] : "=";
            StringBuilder any = new StringBuilder();
            for (String field : fieldOp[0].split("\\|")) {
                // Java field names become column names, such as localPatientName to
                // LOCAL_PATIENT_NAME.
                String column = NamingHelper.toSQLNameDefault(field);
                any.append(any.length() == 0 ? "" : " OR ").append(column);
                // IS NULL adds no argument.
                if (op.equals("IS NULL")) {
                    any.append(" IS NULL");
                    continue;
                }
                // "NULL=" loses its NULL prefix, leaving "="; the NULL prefix or a false value
                // then adds OR column IS NULL.
                any.append(' ').append(op.replace("NULL", "")).append(" ?");
                if (op.startsWith("NULL") || Boolean.FALSE.equals(value)) any.append(" OR ").append(column).append(" IS NULL");
                // One argument is added per field, so "a|b LIKE" binds the text twice. LIKE is
                // wrapped in %, booleans become 1 or 0 and enums their names. Example: doctorId
                // "d1" with discarded false gives (DOCTOR_ID = ?) AND (DISCARDED = ? OR DISCARDED
                // IS NULL) with the arguments d1 and 0.
                args.add(op.equals("LIKE") ? "%" + value + "%" : value instanceof Boolean ? ((Boolean) value ? "1" : "0")
                        : value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value));
            }
            where.append(where.length() == 0 ? "(" : " AND (").append(any).append(')');
        }
        return where.toString();
    }

    /** The user's rows: the doctor, location and hospital columns the table has (not the doctor for patients). */
    private static Object[] userFilter(Class<?> type, User user) {
        Set<String> columns = columns(type);
        boolean patients = type == RegisteredPatientDetailsNew.class || type == RegisteredPatientDetailsUpdated.class;
        // Patients leave out the doctor so every doctor's patients at the clinic match. Columns a
        // table lacks get null and are skipped.
        return new Object[]{"doctorId", !patients && columns.contains("doctorId") ? user.getUniqueId() : null,
                "locationId", columns.contains("locationId") ? user.getForeignLocationId() : null,
                "hospitalId", columns.contains("hospitalId") ? user.getForeignHospitalId() : null};
    }

    /** A patient's records: with the patient's OTP (the caller's flag or the stored verification) all of them, otherwise this doctor's at this clinic. */
    private Object[] patientRecords(boolean otpVerified, String doctorId, String locationId, String hospitalId, String patientId) {
        // The stored verification is looked up only when the caller's flag is false.
        OtpVerification stored = otpVerified ? null : getOtpVerification(doctorId, locationId, hospitalId, patientId);
        return otpVerified || stored != null && stored.isPatientOTPVerified() ? new Object[]{"patientId", patientId}
                : new Object[]{"patientId", patientId, "doctorId", doctorId, "locationId", locationId, "hospitalId", hospitalId};
    }

    private static Object[] range(String field, long from, long to) {
        // A bound of 0 or less becomes null and leaves that side of the range open.
        return new Object[]{field + " >=", from > 0 ? from : null, field + " <=", to > 0 ? to : null};
    }

    private static Boolean notDiscarded(BooleanTypeValues discarded) {
        // FALSE keeps rows whose flag is false or null; any other value, including null, applies
        // no filter.
        return discarded == BooleanTypeValues.FALSE ? false : null;
    }

    private static Object[] concat(Object[] first, Object... more) {
        Object[] all = new Object[first.length + more.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(more, 0, all, first.length, more.length);
        return all;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        // Example: 25 items, size 10, page 2 gives items 20–24; page 3 starts at 25 and is empty.
        // A size of 0 returns a copy of the whole list.
        int from = Math.min(all.size(), page * size);
        return new ArrayList<>(size > 0 ? all.subList(from, Math.min(all.size(), from + size)) : all);
    }

    private static Class<?> masterTable(WebServiceType type) {
        // Only these types have a master table; the rest give null.
        switch (type) {
            case GET_DIRECTION:
                return DrugDirection.class;
            case GET_DRUG_DOSAGE:
                return DrugDosage.class;
            case GET_DURATION_UNIT:
                return DrugDurationUnit.class;
            case GET_DRUG_TYPE:
                return DrugType.class;
            case GET_CITIES:
                return CityResponse.class;
            case GET_SPECIALITIES:
                return Specialities.class;
            case GET_BLOOD_GROUP:
                return BloodGroup.class;
            case GET_PROFESSION:
                return Profession.class;
            default:
                return null;
        }
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // Walks from the class up to, but not including, SugarRecord, skipping static and
        // transient fields.
        for (Class<?> c = type; c != null && c != Object.class && c != SugarRecord.class; c = c.getSuperclass())
            for (Field field : c.getDeclaredFields())
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    // Made accessible so naturalKey can read private key fields.
                    field.setAccessible(true);
                    fields.add(field);
                }
        return fields;
    }

    /** The names of the fields Sugar keeps as columns of the bean's table. */
    private static Set<String> columns(Class<?> type) {
        Set<String> names = new HashSet<>();
        // Fields marked @Ignore are left out; the names are Java field names, compared directly
        // with filter names.
        if (type != null && SugarRecord.class.isAssignableFrom(type))
            for (Field field : fields(type)) if (!field.isAnnotationPresent(Ignore.class)) names.add(field.getName());
        return names;
    }

    private static boolean isEmpty(Object value) {
        // Only null and "" count as empty; false and 0 are real filter values.
        return value == null || "".equals(value);
    }

    /**
     * Midnight in the device's default time zone, at the start of the day that holds the time.
     */
    private static long dayStart(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /** The diagrams stored by the master-data sync, for the diagram picker. */
    public List<Diagram> getDiagramsList() {
        return list(Diagram.class, null);
    }

    private static final String ALREADY_REGISTERED = "AlreadyRegisteredPatientsResponse:";

    /** The patients the last number search found, as addAlreadyRegisteredPatients kept them. */
    public List<AlreadyRegisteredPatientsResponse> getAlreadyRegisteredPatients() {
        List<AlreadyRegisteredPatientsResponse> patients = new ArrayList<>();
        // The prefix match finds every patient kept by the last search, in table order.
        for (LocalJsonRecord record : SugarRecord.find(LocalJsonRecord.class, "RECORD_KEY LIKE ?", ALREADY_REGISTERED + "%"))
            patients.add(gson.fromJson(record.json, AlreadyRegisteredPatientsResponse.class));
        return patients;
    }

    /** A patient's appointments at the clinic (not blocked-time events), newest first. */
    public VolleyResponseBean getPatientAppointmentsList(WebServiceType type, String locationId, String hospitalId, String patientId) {
        // No listener is given, so the bean is only returned.
        return respond(type, null, list(CalendarEvents.class, "FROM_DATE DESC", "patientId", patientId, "locationId", locationId,
                "hospitalId", hospitalId, "type", AppointmentType.APPOINTMENT), null);
    }

    /** Stores the clinic's photos, each under the id locationId-counter, for the photo pages to read. */
    public void addClinicImages(String locationId, List<ClinicImage> images) {
        if (images != null) for (ClinicImage image : images) {
            // Example: location "L1" with counter 3 gives the id "L1-3".
            image.uniqueId = locationId + "-" + image.counter;
            put(image);
        }
    }

    /** Every row of a master or suggestion list (the doctor's own and the shared ones), hidden ones too. */
    public List<?> getNameHideActivateList(Class<?> table, String doctorId) {
        // Tables without a doctor column return every row.
        return columns(table).contains("doctorId") ? list(table, null, "doctorId NULL=", doctorId) : list(table, null);
    }

    /** Saves master or suggestion list rows as the server returned them (a hide or activate changes their discarded flag). */
    public void addNameHideActivateList(List<?> rows) {
        putAll(rows);
    }

    /** The doctor's UI permissions together with all there are, as GET_BOTH_PERMISSIONS_FOR_DOCTOR last gave them. */
    public UiPermissionsBoth getBothUserUiPermissions(String doctorId) {
        return kept("UiPermissionsBoth:" + doctorId, UiPermissionsBoth.class);
    }

    public void addPrintSettings(PrintSettings printSettings) {
        // Kept as JSON only, one copy per doctor and location, and read back by getPrintSettings.
        keep("PrintSettings:" + printSettings.doctorId + ":" + printSettings.locationId, printSettings);
    }

    /** The print settings last saved or downloaded for the doctor at the clinic, or null. */
    public PrintSettings getPrintSettings(String doctorId, String locationId) {
        return kept("PrintSettings:" + doctorId + ":" + locationId, PrintSettings.class);
    }
}
