/*
 * Network replies arrive in onResponse, which routes each one by service type to a background
 * write handled by doInBackground. doInBackground returns a local-flagged bean, and the suggestion
 * cases of onResponse read such a bean as the cue for the next request. Two chains run this way.
 * The patient list is paged 150 at a time through fetchPatientPage, the GET_CONTACTS_NEW case and
 * doInBackground until a short page ends it. The clinical suggestions run from complaints through
 * observations, investigations, diagnoses and diagrams to the combined UI permissions. The static
 * CommonUtils.patientCountRefreshPending flag is set by startPatientSync and cleared when paging
 * ends, on an empty reply, on an error or without network.
 */
package unnamed;

import com.android.volley.Response;
import android.os.AsyncTask;

import com.pelveren.healthcocoplus.PelveRenApplication;
import com.pelveren.healthcocoplus.bean.UiPermissionsBoth;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.ComplaintSuggestions;
import com.pelveren.healthcocoplus.bean.server.DataSettingPermission;
import com.pelveren.healthcocoplus.bean.server.DiagnosisSuggestions;
import com.pelveren.healthcocoplus.bean.server.Diagram;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.InvestigationSuggestions;
import com.pelveren.healthcocoplus.bean.server.Location;
import com.pelveren.healthcocoplus.bean.server.ObservationSuggestions;
import com.pelveren.healthcocoplus.bean.server.PatientCount;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.UIPermissionForLab;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.VaccineBrandResponse;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Syncs master data and the patient list for one user: each successful GET_ response in
 * onResponse is handed to a LocalBackgroundTask of the matching ADD_ type, and
 * doInBackground writes it to the local store. Patient paging state (pageIndex,
 * fetchLatestTime, latestUpdatedTime, patientCount) lives in this instance, so one sync should run
 * per instance at a time.
 */
public class MasterDataSyncListener
        implements Response.Listener<VolleyResponseBean>,
        GsonRequest.ErrorListener,
        LoadMoreListener {

    /**
     * Passed to every LocalDataServiceImpl and WebDataServiceImpl getInstance call, so all reads,
     * writes and requests go through the same application context.
     */
    public PelveRenApplication application;
    /**
     * Supplies the doctor, hospital and location ids for requests and stored counts. Patient
     * paging and the data setting write dereference it without a null check, while the suggestion,
     * diagram and permission fetches skip silently when it is null.
     */
    public User user;
    /**
     * Log tag used by AppLogger when onResponse logs each successful reply.
     */
    public static final String TAG = "dr1";
    /**
     * Activity handed to every LocalBackgroundTask this listener starts.
     */
    public BaseDoctorActivity view;
    /**
     * Zero-based page of 150 patients sent by fetchPatientPage. onResponse advances it after a
     * full page, and resetPaging and computePageFromLocalCount set it.
     */
    public int pageIndex = 0;
    /**
     * When true, the next fetchPatientPage reloads latestUpdatedTime from the local patient table,
     * so it asks only for changes. When false, the stored latestUpdatedTime is kept, usually 0,
     * and doInBackground keeps requesting pages while patientCount is nonzero.
     */
    public boolean fetchLatestTime = true;
    /**
     * Boxed, so it must stay non-null: fetchPatientPage unboxes it with longValue.
     */
    public Long latestUpdatedTime = 0l;
    /**
     * Server total of patients as last saved by savePatientCount or read by startPatientSync. 0
     * means no count is known, which stops doInBackground from requesting further pages.
     */
    public long patientCount;

    /**
     * The fourth argument is not stored. Paging starts from the field initialisers: page 0 with
     * fetchLatestTime true.
     */
    public MasterDataSyncListener(PelveRenApplication pelveRenApplication, BaseDoctorActivity baseActivity, User sUser, RegisteredPatientDetailsUpdated registeredPatientDetailsUpdatedNew) {
        this.application = pelveRenApplication;
        this.view = baseActivity;
        this.user = sUser;
    }

    /**
     * Empty: no work is done on this callback, so any follow-up to a write happens through
     * doInBackground's returned bean or its own paging call.
     */
    @Override
    public void onPostExecute(VolleyResponseBean response) {

    }

    /**
     * Writes one reply to the local store according to its LocalBackgroundTaskType and returns a
     * small marker bean. The casts rely on onResponse pairing each GET_ type with its ADD_ type.
     * Every case guards on a non-empty list or non-null data, so an empty reply writes nothing but
     * still returns the marker.
     */
    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean response) {
        // A task type with no case here, such as ADD_PATIENTS from the GET_CONTACTS branch, writes
        // nothing and falls through to building the return bean.
        switch (response.getLocalBackgroundTaskType()) {
            case ADD_CITIES:
                if (!CommonUtils.isEmpty((response.getDataList())))
                    LocalDataServiceImpl.getInstance(application).addCities((List) response.getDataList());
                break;
            case ADD_DRUG_DOSAGE:
                if (!CommonUtils.isEmpty((response.getDataList())))
                    LocalDataServiceImpl.getInstance(application).addDrugDosageList((ArrayList) response.getDataList());
                break;
            case ADD_DOCTOR_PROFILE:
                if (response.getData() != null)
                    LocalDataServiceImpl.getInstance(application).addDoctorProfile((DoctorProfile) response.getData());
                break;
            case ADD_LOCATION:
                if (response.getData() != null)
                    LocalDataServiceImpl.getInstance(application).addLocation((Location) response.getData());
                break;
            case ADD_DURATION_UNIT:
                if (!CommonUtils.isEmpty((response.getDataList())))
                    LocalDataServiceImpl.getInstance(application).addDurationUnitList((ArrayList) response.getDataList());
                break;
            case ADD_DIRECTIONS:
                if (!CommonUtils.isEmpty((response.getDataList())))
                    LocalDataServiceImpl.getInstance(application).addDirectionsList((ArrayList) response.getDataList());
                break;
            case ADD_DRUG_TYPE:
                if (!CommonUtils.isEmpty((response.getDataList())))
                    LocalDataServiceImpl.getInstance(application).addDrugType((ArrayList) response.getDataList());
                break;
            case ADD_GROUPS_LIST:
                if (!CommonUtils.isEmpty((response.getDataList())))
                    LocalDataServiceImpl.getInstance(application).addUserGroupsList((List) response.getDataList());
                break;


            case ADD_SPECIALITIES:
                if (!CommonUtils.isEmpty((response.getDataList())))
                    LocalDataServiceImpl.getInstance(application).addSpecialities((ArrayList) response.getDataList());
                break;
            case ADD_PROFESSION:
                if (!CommonUtils.isEmpty((response.getDataList())))
                    LocalDataServiceImpl.getInstance(application).addProfessionsList((List) response.getDataList());
                break;
            case ADD_REFERENCE:
                if (!CommonUtils.isEmpty((response.getDataList())))
                    LocalDataServiceImpl.getInstance(application).addReferenceList((List) response.getDataList());
                break;
            case ADD_BLOOD_GROUPS:
                if (!CommonUtils.isEmpty((response.getDataList())))
                    LocalDataServiceImpl.getInstance(application).addBloodGroups((List) response.getDataList());
                break;
            case ADD_CALENDAR_EVENTS:
                if (!CommonUtils.isEmpty((response.getDataList())))
                    LocalDataServiceImpl.getInstance(application).addCalendarEventsList((ArrayList) response.getDataList());
                break;
            // Runs on a background thread and may start the next network page from there, so the
            // paging fields are read and changed off the main thread too.
            case ADD_PATIENTS_NEW:
                if (!CommonUtils.isEmpty((response.getDataList())))
                    LocalDataServiceImpl.getInstance(application).addPatientsListNew((ArrayList<RegisteredPatientDetailsNew>) response.getDataList());
                // Marks the incoming response, and the flag is copied to the returned bean, so later
                // patient-count checks can tell a page already written locally from a fresh network reply.
                response.setIsFromLocalAfterApiSuccess(true);
                // keep paging while a partial sync is being resumed
                if (!fetchLatestTime && !CommonUtils.isZero(patientCount))
                    fetchPatientPage();
                else {
                    // Paging is over, either because the last page was short (fetchLatestTime
                    // true) or no count is known. Clearing the flag here stops the empty-list
                    // branch of onResponse and the error callbacks from broadcasting a second
                    // time.
                    CommonUtils.patientCountRefreshPending = false;
                    // Puts pageIndex back to 0 and fetchLatestTime to true, so the next sync asks
                    // only for patients changed since the newest stored one.
                    resetPaging();
                }
                // Both broadcasts are sent after every page, not only the last, so the count shown
                // can grow while paging is still running.
                CommonUtils.sendBroadcast(application, "com.pelveren.healthcocoplus.fragments.REFRESH_PATIENT_COUNT");
                CommonUtils.sendBroadcast(application, "com.pelveren.REFRESH_PATIENT_COUNT");
                break;
            case ADD_EDUCATION_QUALIFICATION:
                if (!CommonUtils.isEmpty((response.getDataList())))
                    LocalDataServiceImpl.getInstance(application).addEducationsList((ArrayList) response.getDataList());
                break;
            case ADD_INSTITUTES:
                if (!CommonUtils.isEmpty((response.getDataList())))
                    LocalDataServiceImpl.getInstance(application).addCollegeUniversityInstituteList((ArrayList) response.getDataList());
                break;
            case ADD_MEDICAL_COUNCILS:
                if (!CommonUtils.isEmpty((response.getDataList())))
                    LocalDataServiceImpl.getInstance(application).addMedicalCouncilList((ArrayList) response.getDataList());
                break;
            case ADD_COMPLAINT_SUGGESTIONS:
                if (!CommonUtils.isEmpty((response.getDataList())))
                    LocalDataServiceImpl.getInstance(application).addSuggestionsList(WebServiceType.GET_COMPLAINT_SUGGESTIONS,
                            LocalTabelType.COMPLAINT_SUGGESTIONS, response.getDataList(), null, null);
                break;
            case ADD_OBSERVATION_SUGGESTIONS:
                if (!CommonUtils.isEmpty((response.getDataList())))
                    LocalDataServiceImpl.getInstance(application).addSuggestionsList(WebServiceType.GET_OBSERVATION_SUGGESTIONS,
                            LocalTabelType.OBSERVATION_SUGGESTIONS, response.getDataList(), null, null);
                break;
            case ADD_INVESTIGATION_SUGGESTIONS:
                if (!CommonUtils.isEmpty((response.getDataList())))
                    LocalDataServiceImpl.getInstance(application).addSuggestionsList(WebServiceType.GET_INVESTIGATION_SUGGESTIONS,
                            LocalTabelType.INVESTIGATION_SUGGESTIONS, response.getDataList(), null, null);
                break;
            case ADD_DIAGNOSIS_SUGGESTIONS:
                if (!CommonUtils.isEmpty((response.getDataList())))
                    LocalDataServiceImpl.getInstance(application).addSuggestionsList(WebServiceType.GET_DIAGNOSIS_SUGGESTIONS,
                            LocalTabelType.DIAGNOSIS_SUGGESTIONS, response.getDataList(), null, null);
                break;
            case ADD_DIAGRAMS:
                if (!CommonUtils.isEmpty((response.getDataList())))
                    LocalDataServiceImpl.getInstance(application).addDiagramsList(null, (List<Diagram>) response.getDataList());
                break;
            case ADD_BOTH_USER_UI_PERMISSIONS:
                if (response.getData() != null)
                    LocalDataServiceImpl.getInstance(application).addBothUserUiPermissions((UiPermissionsBoth) response.getData());
                break;
            case ADD_UI_PERMISSIONS_FOR_LAB:
                if (response.getData() != null)
                    LocalDataServiceImpl.getInstance(application).addUIPermissionForLab((UIPermissionForLab) response.getData());
                break;
            case ADD_DISEASE_LIST:
                if (!CommonUtils.isEmpty((response.getDataList())))
                    LocalDataServiceImpl.getInstance(application).addDiseaseList((ArrayList) response.getDataList());
                break;
            case ADD_TEMPLATES:
                if (!CommonUtils.isEmpty((response.getDataList())))
                    LocalDataServiceImpl.getInstance(application).addTemplatesList((ArrayList) response.getDataList());
                break;
            case ADD_VACCINATION_BRAND:
                if (!CommonUtils.isEmpty((response.getDataList())))
                    LocalDataServiceImpl.getInstance(application).addVaccinationBrandsList((ArrayList) response.getDataList());
                break;
            // Needs a non-null user, since the permission is stored against the user's unique id.
            case ADD_DATA_SETTING_PERMISSION:
                if (response.getData() != null)
                    LocalDataServiceImpl.getInstance(application).addDataSettingPermission((DataSettingPermission) response.getData(), user.getUniqueId());
                break;
        }
        // The returned bean carries only the service type, isDataFromLocal = true and the
        // isFromLocalAfterApiSuccess flag. The suggestion and diagram cases in onResponse treat
        // such a local-flagged bean as the signal to start the next fetch.
        VolleyResponseBean responseBean = new VolleyResponseBean();
        responseBean.setWebServiceType(response.getWebServiceType());
        responseBean.setIsDataFromLocal(true);
        responseBean.setIsFromLocalAfterApiSuccess(response.isFromLocalAfterApiSuccess());
        return responseBean;
    }

    /**
     * Dispatches a reply by service type. Simple master data lists start one background write. The
     * patient cases also update the count and the page state first. The suggestion cases either
     * write a network reply or, for a local-flagged or empty reply, request the next list in the
     * chain.
     */
    @Override
    public void onResponse(VolleyResponseBean response) {
        // Replies without a service type cannot be routed and are dropped.
        if (response == null || response.getWebServiceType() == null)
            return;
        // Local-flagged replies for plain master data are dropped here. Only the patient and
        // suggestion chain types read them.
        if (isStoredMasterDataReply(response))
            return;
        AppLogger.log(TAG, "Success " + response.getWebServiceType());
        switch (response.getWebServiceType()) {
            case GET_CITIES:
                // This listener is passed for each of the task's three callback arguments, so the
                // task reports back to the same instance.
                new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_CITIES, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                break;
            case GET_DRUG_DOSAGE:
                new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_DRUG_DOSAGE, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                break;
            case GET_DOCTOR_PROFILE:
                new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_DOCTOR_PROFILE, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                break;
            case GET_CLINIC_PROFILE:
                // doInBackground casts ADD_LOCATION data to Location, so any other payload
                // type is filtered out here to avoid a ClassCastException.
                if (response.getData() != null && response.getData() instanceof Location)
                    new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_LOCATION, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                break;
            case GET_DURATION_UNIT:
                new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_DURATION_UNIT, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                break;
            case GET_DIRECTION:
                new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_DIRECTIONS, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                break;
            case GET_DRUG_TYPE:
                new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_DRUG_TYPE, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                break;
            case GET_GROUPS:
                new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_GROUPS_LIST, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                break;


            case GET_SPECIALITIES:
                new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_SPECIALITIES, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                break;
            case GET_PROFESSION:
                new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_PROFESSION, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                break;
            case GET_REFERENCE:
                new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_REFERENCE, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                break;
            case GET_BLOOD_GROUP:
                new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_BLOOD_GROUPS, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                break;
            case GET_CALENDAR_EVENTS:
                new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_CALENDAR_EVENTS, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                break;
            // Kept alongside GET_CONTACTS_NEW with the same count and paging steps, but its write
            // uses ADD_PATIENTS, which doInBackground has no case for.
            case GET_CONTACTS:
                if (!CommonUtils.isEmpty((response.getDataList()))) {
                    // The count is saved on the first page of a sync (patientCount 0), or when
                    // more patients are stored locally than the known count, so that paging can go
                    // past the old total.
                    if (CommonUtils.isZero(patientCount) || hasNewLocalPatients()) {
                        savePatientCount(response);
                    }
                    // a full page of 150 means more pages may follow
                    if (CommonUtils.isEmpty((response.getDataList())) || response.getDataList().size() < 150
                            || CommonUtils.isEmpty((response.getDataList())))
                        fetchLatestTime = true;
                    else
                        pageIndex++;
                    // The break sits inside the non-empty branch, so a page with rows never
                    // reaches the refresh broadcast below; doInBackground handles that after the
                    // write.
                    new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_PATIENTS, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                    break;
                }
                // An empty reply ends the sync. A bean flagged isFromLocalAfterApiSuccess is
                // skipped because doInBackground has already broadcast for that page.
                if (CommonUtils.patientCountRefreshPending && !response.isFromLocalAfterApiSuccess()) {
                    CommonUtils.patientCountRefreshPending = false;
                    CommonUtils.sendBroadcast(application, "com.pelveren.REFRESH_PATIENT_COUNT");
                }
                break;
            case GET_CONTACTS_NEW:
                if (!CommonUtils.isEmpty((response.getDataList()))) {
                    // Example: with patientCount 0, a first page carrying a count of 400 saves
                    // 400. If 420 rows are later stored locally, hasNewLocalPatients is true and
                    // the next reply's count is saved again.
                    if (CommonUtils.isZero(patientCount) || hasNewLocalPatients()) {
                        savePatientCount(response);
                    }
                    // Inside this branch the list is non-empty, so only the size test decides. For
                    // example, 149 rows set fetchLatestTime and paging ends after the write, while
                    // 150 rows move pageIndex from 2 to 3.
                    if (CommonUtils.isEmpty((response.getDataList())) || response.getDataList().size() < 150
                            || CommonUtils.isEmpty((response.getDataList())))
                        fetchLatestTime = true;
                    else
                        pageIndex++;
                    // The page index has already been advanced, so when doInBackground calls
                    // fetchPatientPage after writing this page, it asks for the following one.
                    new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_PATIENTS_NEW, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                    break;
                }
                if (CommonUtils.patientCountRefreshPending && !response.isFromLocalAfterApiSuccess()) {
                    CommonUtils.patientCountRefreshPending = false;
                    CommonUtils.sendBroadcast(application, "com.pelveren.REFRESH_PATIENT_COUNT");
                }
                break;
            case GET_EDUCATION_QUALIFICATION:
                new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_EDUCATION_QUALIFICATION, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                break;
            case GET_COLLEGE_UNIVERSITY_INSTITUES:
                new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_INSTITUTES, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                break;
            case GET_MEDICAL_COUNCILS:
                new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_MEDICAL_COUNCILS, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                break;
            case GET_COMPLAINT_SUGGESTIONS:
                // A reply with data from the network is written first, and the write's
                // local-flagged result then returns here and takes the else branch. An empty
                // network reply skips the write and moves on at once.
                if (!response.isDataFromLocal() && !CommonUtils.isEmpty((response.getDataList())))
                    new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_COMPLAINT_SUGGESTIONS, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                else
                    fetchObservationSuggestions();
                break;
            case GET_OBSERVATION_SUGGESTIONS:
                // Same pattern as the complaint step: write on fresh data, otherwise go on to
                // investigations.
                if (!response.isDataFromLocal() && !CommonUtils.isEmpty((response.getDataList())))
                    new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_OBSERVATION_SUGGESTIONS, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                else
                    fetchInvestigationSuggestions();
                break;
            case GET_INVESTIGATION_SUGGESTIONS:
                // Same pattern: write on fresh data, otherwise go on to diagnoses.
                if (!response.isDataFromLocal() && !CommonUtils.isEmpty((response.getDataList())))
                    new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_INVESTIGATION_SUGGESTIONS, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                else
                    fetchDiagnosisSuggestions();
                break;
            case GET_DIAGNOSIS_SUGGESTIONS:
                // Same pattern: write on fresh data, otherwise go on to diagrams.
                if (!response.isDataFromLocal() && !CommonUtils.isEmpty((response.getDataList())))
                    new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_DIAGNOSIS_SUGGESTIONS, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                else
                    fetchDiagrams();
                break;
            case GET_DIAGRAMS_LIST:
                // Last list in the chain. Once diagrams are written or the reply is empty, the
                // combined UI permissions are requested, and that reply is written without
                // starting anything further.
                if (!response.isDataFromLocal() && !CommonUtils.isEmpty((response.getDataList())))
                    new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_DIAGRAMS, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                else
                    fetchBothUiPermissions();
                break;
            case GET_BOTH_PERMISSIONS_FOR_DOCTOR:
                if (response.getData() != null)
                    new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_BOTH_USER_UI_PERMISSIONS, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                break;
            case GET_UI_PERMISSIONS_FOR_LAB:
                if (response.getData() != null)
                    new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_UI_PERMISSIONS_FOR_LAB, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                break;
            case GET_DISEASE_LIST:
                new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_DISEASE_LIST, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                break;
            case GET_TEMPLATES_LIST:
                new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_TEMPLATES, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                break;
            // Unlike the other list types, an empty vaccination brand list starts no background
            // task.
            case GET_VACCINATION_BRAND:
                if (!CommonUtils.isEmpty((response.getDataList())))
                    new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_VACCINATION_BRAND, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                break;
            case GET_DATA_SETTING_PERMISSION:
                // The last case has no break, which has no effect because nothing follows it.
                if (response.getData() != null)
                    new LocalBackgroundTask(view, LocalBackgroundTaskType.ADD_DATA_SETTING_PERMISSION, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
        }
    }

    /**
     * A failed request ends any pending patient count refresh, so listeners are told to reload the
     * count. pageIndex and fetchLatestTime are left as they are.
     */
    @Override
    public void onErrorResponse(VolleyResponseBean response, String message) {
        // The flag is static in CommonUtils, so an error on any request handled by this listener,
        // not only a patient page, clears it.
        if (CommonUtils.patientCountRefreshPending) {
            CommonUtils.patientCountRefreshPending = false;
            CommonUtils.sendBroadcast(application, "com.pelveren.REFRESH_PATIENT_COUNT");
        }
    }

    /**
     * Same handling as a failed request when no network is available for any service type.
     */
    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        if (CommonUtils.patientCountRefreshPending) {
            CommonUtils.patientCountRefreshPending = false;
            CommonUtils.sendBroadcast(application, "com.pelveren.REFRESH_PATIENT_COUNT");
        }
    }

    /**
     * Requests one page of patients using pageIndex and latestUpdatedTime. Its reply comes back to
     * onResponse as GET_CONTACTS_NEW, and doInBackground calls it again for each further page.
     */
    public final void fetchPatientPage() {
        // On an incremental sync the lower time bound is the newest update already stored for this
        // user, so only changed patients are returned.
        if (fetchLatestTime)
            latestUpdatedTime = LocalDataServiceImpl.getInstance(application).getLatestUpdatedTime(user, LocalTabelType.REGISTERED_PATIENTS_DETAILS_NEW);
        // The page size 150 must match the full-page test in onResponse and the division in
        // computePageFromLocalCount; otherwise paging skips or repeats patients. Both user and
        // latestUpdatedTime must be non-null.
        WebDataServiceImpl.getInstance(application).getContactsListNew(RegisteredPatientDetailsNew.class, user.getUniqueId(), user.getForeignHospitalId(),
                user.getForeignLocationId(), latestUpdatedTime.longValue(), user, pageIndex, 150, null, this, this);
    }

    /**
     * Single request; its reply is stored against the current user's id in doInBackground, not
     * against doctorId.
     */
    public void fetchDataSettingPermission(String doctorId) {
        WebDataServiceImpl.getInstance(application).getDataSettingPermission(DataSettingPermission.class, doctorId, this, this);
    }

    /**
     * Returns paging to its starting state: page 0 and an incremental time bound on the next
     * request.
     */
    public final void resetPaging() {
        pageIndex = 0;
        fetchLatestTime = true;
    }

    /**
     * Reads the server total from the reply's data field. An untyped JSON number parsed by Gson
     * arrives as Double, so 1234.0 is rounded to 1234, while a Long is used as is. A missing, zero
     * or other-typed value leaves the field and the store unchanged.
     */
    public final void savePatientCount(VolleyResponseBean apiResponseListResponseBean) {
        // This local variable shadows the field until the explicit this.patientCount assignment
        // below.
        long patientCount = 0;
        if (apiResponseListResponseBean.getData() != null && apiResponseListResponseBean.getData() instanceof Long)
            patientCount = (long) apiResponseListResponseBean.getData();
        else if (apiResponseListResponseBean.getData() != null && apiResponseListResponseBean.getData() instanceof Double)
            patientCount = Math.round((double) apiResponseListResponseBean.getData());
        if (!CommonUtils.isZero(patientCount)) {
            this.patientCount = patientCount;
            PatientCount patientCountObj = new PatientCount();
            patientCountObj.setDoctorId(user.getUniqueId());
            patientCountObj.setLocationId(user.getForeignLocationId());
            patientCountObj.setHospitalId(user.getForeignHospitalId());
            patientCountObj.setCount(patientCount);
            // Stored as not completed. This code never marks the count as completed.
            patientCountObj.setSyncCompleted(false);
            LocalDataServiceImpl.getInstance(application).addPatientCount(patientCountObj);
        }
    }

    /**
     * A null id sends no request.
     */
    public void fetchUiPermissionsForLab(String id) {
        if (id != null) {
            WebDataServiceImpl.getInstance(application).getUIPermissionsForLab(UIPermissionForLab.class, id, this, this);
        }
    }

    /**
     * Final step of the suggestion chain, also callable on its own. Its reply is written through
     * ADD_BOTH_USER_UI_PERMISSIONS without a follow-up request.
     */
    public void fetchBothUiPermissions() {
        if (user != null)
            WebDataServiceImpl.getInstance(application).getBothUIPermissionsForDoctor(UiPermissionsBoth.class, user.getUniqueId(), this, this);
    }

    /**
     * Clears the locally stored master data before refetching, so the suggestion chain starts from
     * empty tables and the lastModifiedTime values read afterwards reflect the cleared state.
     */
    public void onSpecialityChanged() {
        LocalDataServiceImpl.getInstance(application).clearMasterDataOnSpecialityChange();
        refreshSuggestions();
    }

    /**
     * Starting at complaints runs the whole chain through diagrams and the combined UI permissions
     * via onResponse.
     */
    public void refreshSuggestions() {
        fetchComplaintSuggestions();
    }

    public final void fetchComplaintSuggestions() {
        if (user != null) {
            // The newest stored time for this table limits the request to newer suggestions; the
            // same pattern is used for each suggestion type below.
            Long lastModifiedTime = LocalDataServiceImpl.getInstance(application).getLatestUpdatedTime(LocalTabelType.COMPLAINT_SUGGESTIONS);
            WebDataServiceImpl.getInstance(application).getClinicalNoteSuggestionsList(ComplaintSuggestions.class, WebServiceType.GET_COMPLAINT_SUGGESTIONS, user.getUniqueId(), lastModifiedTime, this, this);
        }
    }

    public final void fetchObservationSuggestions() {
        if (user != null) {
            Long lastModifiedTime = LocalDataServiceImpl.getInstance(application).getLatestUpdatedTime(LocalTabelType.OBSERVATION_SUGGESTIONS);
            WebDataServiceImpl.getInstance(application).getClinicalNoteSuggestionsList(ObservationSuggestions.class, WebServiceType.GET_OBSERVATION_SUGGESTIONS, user.getUniqueId(), lastModifiedTime, this, this);
        }
    }

    public final void fetchInvestigationSuggestions() {
        if (user != null) {
            Long lastModifiedTime = LocalDataServiceImpl.getInstance(application).getLatestUpdatedTime(LocalTabelType.INVESTIGATION_SUGGESTIONS);
            WebDataServiceImpl.getInstance(application).getClinicalNoteSuggestionsList(InvestigationSuggestions.class, WebServiceType.GET_INVESTIGATION_SUGGESTIONS, user.getUniqueId(), lastModifiedTime, this, this);
        }
    }

    public final void fetchDiagnosisSuggestions() {
        if (user != null) {
            Long lastModifiedTime = LocalDataServiceImpl.getInstance(application).getLatestUpdatedTime(LocalTabelType.DIAGNOSIS_SUGGESTIONS);
            WebDataServiceImpl.getInstance(application).getClinicalNoteSuggestionsList(DiagnosisSuggestions.class, WebServiceType.GET_DIAGNOSIS_SUGGESTIONS, user.getUniqueId(), lastModifiedTime, this, this);
        }
    }

    /**
     * Passes 0L as the time bound, so the full diagram list is requested each time rather than
     * only changes.
     */
    public final void fetchDiagrams() {
        if (user != null)
            WebDataServiceImpl.getInstance(application).getDiagramsList(Diagram.class, 0L, user.getUniqueId(), this, this);
    }

    /**
     * No null-user check is needed because the request sends no user id.
     */
    public void fetchVaccinationBrands() {
        WebDataServiceImpl.getInstance(application).getVaccinationBrandList(VaccineBrandResponse.class, WebServiceType.GET_VACCINATION_BRAND, this, this);
    }

    // resumes paging from the patients already stored locally when that count is below the server count
    public final boolean computePageFromLocalCount() {
        // Resume example: patientCount 400 and 320 stored rows give pageIndex 320 / 150 = 2. Page
        // 2 covers rows 300 to 449, so up to 20 stored rows may be fetched again, but none are
        // skipped.
        long localPatientsCount = LocalDataServiceImpl.getInstance(application).getPatientListCount(user);
        if (localPatientsCount < patientCount) {
            pageIndex = (int) (localPatientsCount / 150L);
            // With fetchLatestTime false and time 0, fetchPatientPage keeps the zero bound, and
            // doInBackground keeps paging after each full page.
            fetchLatestTime = false;
            latestUpdatedTime = 0l;
            return true;
        }
        // When local rows already reach the known total, the paging fields are left untouched, so
        // a fresh sync with fetchLatestTime true makes an incremental request.
        return false;
    }

    /**
     * True only when more rows are stored locally than the last known server total; an equal count
     * returns false.
     */
    public final boolean hasNewLocalPatients() {
        long currentCount = LocalDataServiceImpl.getInstance(application).getPatientListCount(user);
        return currentCount > patientCount;
    }

    /**
     * Returns true, and so makes onResponse ignore the reply, for any local-flagged reply except
     * the two patient types and the five suggestion and diagram types. Those seven need the local
     * signal to continue their chain or close the count refresh.
     */
    private boolean isStoredMasterDataReply(VolleyResponseBean response) {
        if (!response.isDataFromLocal())
            return false;
        switch (response.getWebServiceType()) {
            case GET_CONTACTS:
            case GET_CONTACTS_NEW:
            case GET_COMPLAINT_SUGGESTIONS:
            case GET_OBSERVATION_SUGGESTIONS:
            case GET_INVESTIGATION_SUGGESTIONS:
            case GET_DIAGNOSIS_SUGGESTIONS:
            case GET_DIAGRAMS_LIST:
                return false;
            default:
                return true;
        }
    }

    /**
     * Entry point for a patient sync: raises the pending refresh flag, loads the stored server
     * total and then requests the first page needed.
     */
    public void startPatientSync() {
        CommonUtils.patientCountRefreshPending = true;
        patientCount = LocalDataServiceImpl.getInstance(application).getPatientCountLong(user);
        // With a known total, paging may resume from the local row count. If local rows already
        // cover it, fetchPatientPage makes an incremental request from the current page.
        if (!CommonUtils.isZero(patientCount)) {
            computePageFromLocalCount();
            fetchPatientPage();
        } else {
            // With no stored total, the sync starts from time 0 at the current pageIndex, and the
            // first reply's count is saved because patientCount is still 0.
            fetchLatestTime = false;
            latestUpdatedTime = 0l;
            fetchPatientPage();
        }
    }

}
