/*
 * Shows one patient's history screen. It has a past and family history section and a date-sorted
 * list of prescriptions, clinical notes and reports. Results come from server calls made through
 * WebDataServiceImpl and from local reads run by LocalBackgroundTask, and onResponse handles both.
 * A non-empty server result is written to local storage in doInBackground, read back and drawn
 * from there. The flags historyListLoaded and medicalHistoryLoaded are shared by the response,
 * error and empty-state code. A user must be set, through setPatientDetails or loadHistoryList,
 * before any server fetch runs.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.ClinicalNotes;
import com.pelveren.healthcocoplus.bean.server.GeneralData;
import com.pelveren.healthcocoplus.bean.server.HistoryDetailsResponse;
import com.pelveren.healthcocoplus.bean.server.MedicalFamilyHistoryDetails;
import com.pelveren.healthcocoplus.bean.server.MedicalFamilyHistoryResponse;
import com.pelveren.healthcocoplus.bean.server.Prescription;
import com.pelveren.healthcocoplus.bean.server.Records;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.BooleanTypeValues;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.FloatingMenuOptionsType;
import com.pelveren.healthcocoplus.enums.HistoryFilterType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;
import com.pelveren.healthcocoplus.views.ScrollViewPullToRefresh;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.CalendarEventComparators;
import unnamed.ClinicalNotesCallback;
import unnamed.ClinicalNotesView;
import unnamed.CommonUtils;
import unnamed.HistoryCallbacks;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import unnamed.MedicalHistoryView;
import unnamed.NetworkUnavailableListener;
import unnamed.PrescriptionView;
import unnamed.ReportHolder;

/**
 * Acts as the listener for its own server requests, local tasks, child history views, swipe
 * refresh and floating menu, so every result and callback comes back into this one instance.
 */
public class HistoryFragment extends PelveRenFragment implements View.OnClickListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, LoadMoreListener, ClinicalNotesCallback, HistoryCallbacks, SwipeRefreshLayout.OnRefreshListener, NetworkUnavailableListener {

    /**
     * Supplies the unique, location and hospital ids for every server request and the local
     * history read. fetchMedicalFamilyHistory and doInBackground dereference it without a null
     * check.
     */
    public User user;
    public Button addFamilyHistoryButton, addPersonalHistoryButton;
    public FloatingActionButton addHistoryButton;

    /**
     * Only stored here and handed to child views through getPatientDetails.
     */
    public RegisteredPatientDetailsUpdated patientDetails;
    public LinearLayout historyContainer;
    public TextView noHistoryText;
    /**
     * Holds the last list read from local storage. showNoDataIfEmpty tests this field, not the
     * container, so it must be kept current for the empty state to be right.
     */
    public ArrayList<HistoryDetailsResponse> historyList;
    /**
     * Set by loadHistoryList and then read by doInBackground and fetchHistoryList, so it keeps the
     * online state of the most recent local load.
     */
    public boolean userOnline = false;
    /**
     * Set true once a history-list result or error arrives. The spinner is cleared and the no-data
     * view shown only when this flag and medicalHistoryLoaded are both true.
     */
    public boolean historyListLoaded;
    public boolean medicalHistoryLoaded;
    /**
     * Written only by loadHistoryList, because the fetch and fetchMedicalFamilyHistory parameters
     * of the same name shadow it. A first local read with this set, while online, triggers a
     * server fetch.
     */
    public boolean refreshRequested;
    /**
     * When not null as a discard or remove response arrives, its matching flag is inverted and it
     * is saved locally.
     */
    public Object pendingItem;
    public ProgressBar loadingProgress;
    public ScrollViewPullToRefresh scrollView;
    public LinearLayout noDataContainer;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout medicalHistoryContainer;
    /**
     * Disease ids gathered through addHistoryItem. It is cleared on every redraw in
     * showMedicalFamilyHistory and sent with openHistoryList as the "diseaseIdsList" extra.
     */
    public ArrayList<String> medicalDiseaseIds = new ArrayList<String>();
    public ArrayList<String> familyDiseaseIds = new ArrayList<String>();

    /**
     * Keeps onResume from registering the four receivers again on later resumes. It is not reset
     * when they are unregistered in onDestroy.
     */
    public boolean receiversRegistered = false;

    /**
     * Starts a server fetch of the history list only when the previous load has finished. Clearing
     * the flag first means a second broadcast that arrives during that fetch is ignored.
     */
    public BroadcastReceiver historyListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (historyListLoaded) {
                historyListLoaded = false;
                fetchHistoryList(true);
            }
        }
    };

    /**
     * Marks the history list as loaded before the server fetch. This lets the two-flag checks in
     * onResponse clear the spinner once the medical result arrives.
     */
    public BroadcastReceiver medicalFamilyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            historyListLoaded = true;
            fetchMedicalFamilyHistory(false);
        }
    };

    /**
     * Rereads the stored list with refreshRequested false, so no server fetch follows the read.
     */
    public BroadcastReceiver historyListLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            loadHistoryList(false, isOtpVerified(), user);
        }
    };

    /**
     * Sets historyListLoaded for the same reason as medicalFamilyReceiver, then reads only local
     * storage.
     */
    public BroadcastReceiver medicalFamilyLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            historyListLoaded = true;
            loadMedicalFamilyHistoryLocal(false);
        }
    };

    /**
     * Handles choices from the dialog opened by the floating add button. A null item, or one that
     * is not a FloatingMenuOptionsType, is ignored.
     */
    @Override
    public void onFloatingMenuOptionSelected(Object item) {
        if (item == null || !(item instanceof FloatingMenuOptionsType))
            return;
        FloatingMenuOptionsType type = (FloatingMenuOptionsType) item;
        switch (type) {
            case PAST_HISTORY:
                openHistoryList(HistoryFilterType.MEDICAL_HISTORY);
                break;
            case FAMILY_HISTORY:
                openHistoryList(HistoryFilterType.FAMILY_HISTORY);
                break;
            default:
                break;
        }
    }

    /**
     * Runs the local storage work for LocalBackgroundTask, chosen by task type, and never returns
     * null because an empty bean stands in. The isFromLocalAfterApiSuccess mark is copied from
     * input to result. For example, if the server sends three entries, onResponse sets the mark
     * and starts ADD_HISTORY_LIST. This method stores them, reads the list back, and returns it
     * still marked, so no second server fetch starts.
     */
    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean responseBean = null;
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            // after storing, falls through to read the stored list back
            case ADD_HISTORY_LIST:
                LocalDataServiceImpl.getInstance(app).addHistoryList(AppConstants.selectedPatientId, (ArrayList) volleyResponseBean.getDataList());
            case GET_HISTORY_LIST:
                // Needs a non-null user; loadHistoryList only starts this task after checking for
                // one.
                responseBean = LocalDataServiceImpl.getInstance(app).getHistoryList((WebServiceType.GET_HISTORY_LIST), BooleanTypeValues.FALSE, userOnline, user.getUniqueId(), AppConstants.selectedPatientId, null, null);
                break;
            // after storing, falls through to read the stored history back
            case ADD_MEDICAL_HISTORY:
                LocalDataServiceImpl.getInstance(app).addMedicalHistory(AppConstants.selectedPatientId, (MedicalFamilyHistoryResponse) volleyResponseBean.getData());

            case GET_MEDICAL_AND_FAMILY_HISTORY:
                responseBean = LocalDataServiceImpl.getInstance(app).getMedicalFAmilyHistory((WebServiceType.GET_MEDICAL_AND_FAMILY_HISTORY), AppConstants.selectedPatientId, null, null);
                break;
            default:
                break;
        }
        // Covers both an unmatched task type and a null result from the local service.
        if (responseBean == null) {
            responseBean = new VolleyResponseBean();
        }
        responseBean.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return responseBean;
    }

    /**
     * Adds each id once per list, so adding "d1" twice leaves a single entry. Filter types other
     * than the two history kinds are ignored.
     */
    @Override
    public void addHistoryItem(HistoryFilterType historyFilterType, String diseaseId) {
        switch (historyFilterType) {
            case MEDICAL_HISTORY:
                if (!medicalDiseaseIds.contains(diseaseId)) {
                    medicalDiseaseIds.add(diseaseId);
                }
                break;
            case FAMILY_HISTORY:
                if (!familyDiseaseIds.contains(diseaseId)) {
                    familyDiseaseIds.add(diseaseId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the disease list with request code 123, which onActivityResult matches. Types other
     * than medical or family history get no id list extra.
     */
    @Override
    public void openHistoryList(HistoryFilterType historyFilterType) {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        switch (historyFilterType) {
            case MEDICAL_HISTORY:
                intent.putExtra("diseaseIdsList", medicalDiseaseIds);
                break;
            case FAMILY_HISTORY:
                intent.putExtra("diseaseIdsList", familyDiseaseIds);
                break;
            default:
                break;
        }
        // Both enums travel as ordinals, so reordering their constants changes what the opened
        // screen receives.
        intent.putExtra("historyFilterType", historyFilterType.ordinal());
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.HISTORY_DISEASE_LIST.ordinal());
        startActivityForResult(intent, 123);
    }

    @Override
    public void showLoading(boolean isShowing) {
        if (isShowing) {
            setLoadingOverlayVisible(true);
        } else {
            setLoadingOverlayVisible(false);
        }
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public RegisteredPatientDetailsUpdated getPatientDetails() {
        return patientDetails;
    }

    /**
     * Clears the container and both id lists first, so the ids reflect only this response. A null
     * response or two empty lists hides the section and leaves the empty-state decision to
     * showNoDataIfEmpty. Otherwise it adds a past-history section and then a family section, each
     * only when its list has entries.
     */
    public final void showMedicalFamilyHistory(MedicalFamilyHistoryResponse response) {
        medicalHistoryContainer.removeAllViews();
        medicalDiseaseIds.clear();
        familyDiseaseIds.clear();
        if (response == null || (CommonUtils.isEmptyList(response.getMedicalhistory()) && CommonUtils.isEmptyList(response.getFamilyhistory()))) {
            medicalHistoryContainer.setVisibility(View.GONE);
            showNoDataIfEmpty();
            return;
        }
        medicalHistoryContainer.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        noDataContainer.setVisibility(View.GONE);
        if (!CommonUtils.isEmptyList(response.getMedicalhistory())) {
            addHistoryView(HistoryFilterType.MEDICAL_HISTORY, R.string.past_history, response.getUniqueId(), response.getMedicalhistory());
        }

        if (!CommonUtils.isEmptyList(response.getFamilyhistory())) {
            addHistoryView(HistoryFilterType.FAMILY_HISTORY, R.string.family_history, response.getUniqueId(), response.getFamilyhistory());
        }
    }

    /**
     * Swipe handler that refetches both parts from the server with the overlay hidden, then resets
     * the load flags of the contacts detail fragment when it is attached.
     */
    @Override
    public void onRefresh() {
        fetchMedicalFamilyHistory(false);
        fetchHistoryList(false);
        ContactsDetailFragment patientsDetailFragment = (ContactsDetailFragment) fragmentManager.findFragmentByTag(ContactsDetailFragment.class.getSimpleName());
        if (patientsDetailFragment != null) {
            patientsDetailFragment.resetLoadFlags();
        }
    }


    /**
     * Passes this fragment as both callbacks, so the section's add and open requests come back to
     * addHistoryItem and openHistoryList.
     */
    public final void addHistoryView(HistoryFilterType historyFilterType, int titleId, String userId,
                                     List<MedicalFamilyHistoryDetails> list) {
        MedicalHistoryView medicalHistoryView = new MedicalHistoryView(activity);
        medicalHistoryView.setHistoryData(historyFilterType, titleId, userId, list, HistoryFragment.this, this);
        medicalHistoryContainer.addView(medicalHistoryView);
    }


    /**
     * Asks the server for history changed since the newest locally stored time. The overlay is
     * shown only for a refresh, and the parameter does not update the refreshRequested field. Any
     * exception is printed and not rethrown, so the load flags keep their values.
     */
    public void fetchHistoryList(boolean refreshRequested) {
        try {
            if (user != null) {
                if (refreshRequested)
                    setLoadingOverlayVisible(true);
                else
                    setLoadingOverlayVisible(false);
                Long updatedTime = LocalDataServiceImpl.getInstance(app).getLatestUpdatedTime(user, LocalTabelType.HISTORY_DETAIL_RESPONSE);
                boolean discardHistory = false;
                // A stored time of 0 means nothing has been saved yet, so discardHistory becomes
                // true. Any later time, for example 1500, leaves it false.
                if (updatedTime == 0l) {
                    discardHistory = true;
                }
                WebDataServiceImpl.getInstance(app).getHistoryListUpdatedAPI(HistoryDetailsResponse.class, WebServiceType.GET_HISTORY_LIST, userOnline, AppConstants.selectedPatientId, user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(), discardHistory, updatedTime, this, this);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Stores the user, refresh flag and online state in fields because doInBackground and
     * onResponse read them later on. It does nothing for a null user. The overlay is only ever
     * turned on here; onResponse or onErrorResponse turn it off.
     */
    public void loadHistoryList(boolean refreshRequested, boolean isUserOnline, User user) {
        if (user != null) {
            this.user = user;
            this.refreshRequested = refreshRequested;
            userOnline = isUserOnline;
            if (refreshRequested) {
                setLoadingOverlayVisible(true);
            }
            // The thread-pool executor lets this local read run alongside other tasks instead of
            // on AsyncTask's default serial executor.
            new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_HISTORY_LIST, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
        }
    }

    /**
     * Unlike fetchHistoryList it has no null check, so user must already be set.
     */
    public final void fetchMedicalFamilyHistory(boolean refreshRequested) {
        if (refreshRequested)
            setLoadingOverlayVisible(true);
        else
            setLoadingOverlayVisible(false);
        WebDataServiceImpl.getInstance(app).getMedicalFamilyHistory(MedicalFamilyHistoryResponse.class, WebServiceType.GET_MEDICAL_AND_FAMILY_HISTORY, AppConstants.selectedPatientId, user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(), this, this);
    }

    /**
     * With false it leaves the overlay as it is, while fetchMedicalFamilyHistory(false) hides it.
     */
    public final void loadMedicalFamilyHistoryLocal(boolean refreshRequested) {
        if (refreshRequested)
            setLoadingOverlayVisible(true);
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_MEDICAL_AND_FAMILY_HISTORY, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);

    }

    /**
     * The views must be found before listeners can be attached to them.
     */
    public void setupViews() {
        findViews();
        setListeners();
    }


    public void setListeners() {
        addPersonalHistoryButton.setOnClickListener(this);
        addFamilyHistoryButton.setOnClickListener(this);
        addHistoryButton.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        scrollView.setSwipeRefreshLayout(swipeRefreshLayout);
    }

    public void findViews() {
        addPersonalHistoryButton = rootView.findViewById(R.id.bt_add_personal_history);
        addFamilyHistoryButton = rootView.findViewById(R.id.bt_add_family_history);
        addHistoryButton = rootView.findViewById(R.id.fab_add);
        historyContainer = rootView.findViewById(R.id.container_history);
        noDataContainer = rootView.findViewById(R.id.container_no_data_found);
        medicalHistoryContainer = rootView.findViewById(R.id.container_medical_history);
        loadingProgress = rootView.findViewById(R.id.progress_loading);
        noHistoryText = rootView.findViewById(R.id.tv_no_history_found);
        scrollView = rootView.findViewById(R.id.custom_scroll_view);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
    }

    /**
     * Clears and redraws the list. An empty list hides the list and shows no data only if the
     * medical section is loaded and has no rows. The list is sorted in place by date, so the
     * caller's list, which is the historyList field, is reordered too. Only the first GeneralData
     * of each entry decides its row.
     */
    public final void showHistoryList(ArrayList<HistoryDetailsResponse> historyList) {
        historyContainer.removeAllViews();
        if (CommonUtils.isEmptyList(historyList)) {
            historyContainer.setVisibility(View.GONE);
            if (medicalHistoryLoaded) {
                if (medicalHistoryContainer.getChildCount() <= 0) {
                    showNoDataIfEmpty();
                }
            }
            return;
        }
        historyContainer.setVisibility(View.VISIBLE);
        Collections.sort(historyList, CalendarEventComparators.BY_DATE);
        scrollView.setVisibility(View.VISIBLE);
        noDataContainer.setVisibility(View.GONE);
        View view;
        for (HistoryDetailsResponse historyDetail : historyList) {
            // Entries with no general records, a null data type or an unmatched type add no row.
            if (!CommonUtils.isEmptyList(historyDetail.getGeneralRecords())) {
                GeneralData generalData = historyDetail.getGeneralRecords().get(0);
                if (generalData.getDataType() != null) {
                    if (generalData.getDataType().equals(HistoryFilterType.PRESCRIPTIONS.getData())) {
                        Prescription prescription = ((Prescription) generalData.getData());
                        view = activity.getLayoutInflater().inflate(R.layout.item_prescription, null);
                        PrescriptionView prescriptionView = new PrescriptionView(activity, view, null, HistoryFragment.this);
                        prescriptionView.bindPrescription(prescription);
                        historyContainer.addView(prescriptionView.getView());
                    } else if (generalData.getDataType().equals(HistoryFilterType.CLINICALNOTES.getData())) {
                        ClinicalNotes clinicalNote = ((ClinicalNotes) generalData.getData());
                        view = activity.getLayoutInflater().inflate(R.layout.temp_item_clinic_note, null);
                        ClinicalNotesView clinicalNotesView = new ClinicalNotesView(activity, view, null, HistoryFragment.this);
                        clinicalNotesView.populateViews(clinicalNote);
                        historyContainer.addView(clinicalNotesView.getView());
                    } else if (generalData.getDataType().equals(HistoryFilterType.REPORTS.getData())) {
                        Records record = ((Records) generalData.getData());
                        view = activity.getLayoutInflater().inflate(R.layout.item_report, null);
                        ReportHolder reportHolder = new ReportHolder(activity, view, null, HistoryFragment.this);
                        reportHolder.bindData(record);
                        historyContainer.addView(reportHolder.getView());
                    }
                }
            }

        }
    }

    /**
     * Sends the local broadcast that makes the matching list screen reread storage after a remove
     * or discard. Other types send nothing.
     */
    public final void notifyLocalListChanged(WebServiceType webServiceType) {
        switch (webServiceType) {
            case REMOVE_HISTORY_CLINICAL_NOTE:
            case DISCARD_CLINICAL_NOTES:
                CommonUtils.sendLocalBroadcast(app, "com.pelveren.CLINICAL_NOTES_LIST_LOCAL");
                break;
            case REMOVE_HISTORY_PRESCRIPTION:
            case DISCARD_PRESCRIPTION:
                CommonUtils.sendLocalBroadcast(app, "com.pelveren.PRESCRIPTION_LIST_LOCAL");
                break;
            case REMOVE_HISTORY_REPORT:
            case DISCARD_REPORT:
                CommonUtils.sendLocalBroadcast(app, "com.pelveren.GET_REPORTS_LIST_LOCAL");
                break;
            default:
                break;
        }
    }

    /**
     * Must run before any server fetch, since every fetch reads the user's ids.
     */
    public void setPatientDetails(User user, RegisteredPatientDetailsUpdated patient) {
        this.patientDetails = patient;
        this.user = user;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    /**
     * Only results for request 123 from openHistoryList are handled. Result 124 refetches history
     * from the server with the overlay shown and scrolls to the top. Result 108 rereads the stored
     * list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            if (resultCode == 124) {
                fetchMedicalFamilyHistory(true);
                scrollView.fullScroll(View.FOCUS_UP);
            } else if (resultCode == 108) {
                loadHistoryList(false, isOtpVerified(), user);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_add:
                activity.showFloatingButtonDialog(this, PopupWindowType.HISTORY.getList());
                break;
            case R.id.bt_add_personal_history:
                openHistoryList(HistoryFilterType.MEDICAL_HISTORY);
                break;
            case R.id.bt_add_family_history:
                openHistoryList(HistoryFilterType.FAMILY_HISTORY);
                break;
            default:
                break;
        }
    }

    /**
     * rootView must be set here, because findViews reads it later in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_history, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Receivers are unregistered here but registered in onResume, so they stay active while the
     * fragment is paused.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(historyListReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(medicalFamilyReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(historyListLocalReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(medicalFamilyLocalReceiver);
    }

    /**
     * Marks the failed part as loaded, so an error does not block the two-flag checks on later
     * responses. Unlike onResponse, it hides the spinner and overlay at once.
     */
    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String message) {
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null && volleyResponseBean.getWebServiceType() != null) {
            switch (volleyResponseBean.getWebServiceType()) {
                case GET_MEDICAL_AND_FAMILY_HISTORY:
                    medicalHistoryLoaded = true;
                    break;
                case GET_HISTORY_LIST:
                    historyListLoaded = true;
                    break;
                default:
                    break;
            }
        }
        // The message passed in is replaced by the bean's error text, or the generic error string
        // when that text is empty or there is no bean.
        message = volleyResponseBean != null && !CommonUtils.isEmptyString(volleyResponseBean.getErrMsg()) ? volleyResponseBean.getErrMsg() : getResources().getString(R.string.error);
        CommonUtils.showToast(activity, message);
        AppLogger.log(className, "Error GET_HISTORY_LIST");
        loadingProgress.setVisibility(View.GONE);
        setLoadingOverlayVisible(false);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Registers one receiver per action: server and local reloads for the history list and for
     * medical and family history.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!receiversRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.pelveren.HISTORY_LIST");
            LocalBroadcastManager.getInstance(activity).registerReceiver(historyListReceiver, intentFilter);
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.pelveren.HISTORY_LIST_LOCAL");
            LocalBroadcastManager.getInstance(activity).registerReceiver(historyListLocalReceiver, intentFilter);
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.pelveren.MEDICAL_PERSONAL_FAMILY_HISTORY");
            LocalBroadcastManager.getInstance(activity).registerReceiver(medicalFamilyReceiver, intentFilter);
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.pelveren.MEDICAL_PERSONAL_FAMILY_LIST_LOCAL");
            LocalBroadcastManager.getInstance(activity).registerReceiver(medicalFamilyLocalReceiver, intentFilter);
            receiversRegistered = true;
        }
    }

    /**
     * Shows no data only when both parts are loaded and historyList is empty. The caller checks
     * the medical section: showHistoryList checks its child count, and showMedicalFamilyHistory
     * calls this only when it has nothing.
     */
    public final void showNoDataIfEmpty() {
        if (historyListLoaded && medicalHistoryLoaded) {
            if (CommonUtils.isEmptyList(historyList)) {
                scrollView.setVisibility(View.GONE);
                noDataContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles every server and local result. Early returns leave the spinner running while a
     * follow-up fetch or store is in progress. The spinner is cleared at the end only once both
     * parts are loaded.
     */
    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        AppLogger.log(className, "Success " + volleyResponseBean.getWebServiceType());
        ContactsDetailFragment patientsDetailFragment = (ContactsDetailFragment) fragmentManager.findFragmentByTag(ContactsDetailFragment.class.getSimpleName());
        switch (volleyResponseBean.getWebServiceType()) {
            // Local data is always drawn. Non-empty server data is drawn only after it has been
            // stored and read back. An empty server list draws nothing and leaves the previous
            // rows in place.
            case GET_HISTORY_LIST:
                historyListLoaded = true;
                if (volleyResponseBean.isDataFromLocal()) {
                    historyList = (ArrayList<HistoryDetailsResponse>) (ArrayList) volleyResponseBean.getDataList();
                    if (!CommonUtils.isEmptyList(historyList)) {
                        AppLogger.log(className, "Success onResponse historyList Size " + historyList.size() + " isDataFromLocal " + volleyResponseBean.isDataFromLocal());
                    }
                    showHistoryList(historyList);
                    // For example, loadHistoryList(true, true, user) gives a first local read, not
                    // yet marked, while online, so the server is asked. The marked read-back that
                    // follows fails this test and continues to the medical check.
                    if (refreshRequested && !volleyResponseBean.isFromLocalAfterApiSuccess() && volleyResponseBean.isUserOnline()) {
                        fetchHistoryList(true);
                        return;
                    }
                } else {
                    if (!CommonUtils.isEmptyList(volleyResponseBean.getDataList())) {
                        // A non-empty server list is stored and then read back by the
                        // ADD_HISTORY_LIST fall-through in onBackgroundTask. That read-back
                        // returns here as local data and is what gets drawn. The return skips the
                        // spinner reset below until then.
                        // This marks the bean so the copy made in onBackgroundTask flags the
                        // read-back as following a server success. That flag is what ends the
                        // local-then-server cycle.
                        volleyResponseBean.setIsFromLocalAfterApiSuccess(true);
                        new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_HISTORY_LIST, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponseBean);
                        return;
                    }
                }
                // Chains the medical section's local read after the history list, unless that
                // section has already arrived.
                if (!medicalHistoryLoaded) {
                    loadMedicalFamilyHistoryLocal(false);
                }
                break;
            case GET_MEDICAL_AND_FAMILY_HISTORY:
                medicalHistoryLoaded = true;
                // Starts from an empty response, so a missing or differently typed payload clears
                // the section.
                MedicalFamilyHistoryResponse response = new MedicalFamilyHistoryResponse();
                if (volleyResponseBean.getData() != null && volleyResponseBean.getData() instanceof MedicalFamilyHistoryResponse) {
                    response = (MedicalFamilyHistoryResponse) volleyResponseBean.getData();
                }
                showMedicalFamilyHistory(response);
                // A first local read while online is followed by a server fetch, mirroring the
                // history-list cycle.
                if (volleyResponseBean.isDataFromLocal() && !volleyResponseBean.isFromLocalAfterApiSuccess() && volleyResponseBean.isUserOnline()) {
                    fetchMedicalFamilyHistory(false);
                    return;
                }
                if (!CommonUtils.isEmptyList(volleyResponseBean.getDataList())) {
                    volleyResponseBean.setIsFromLocalAfterApiSuccess(true);
                    new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_MEDICAL_HISTORY, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponseBean);
                    return;
                }
                break;

            case DISCARD_CLINICAL_NOTES:
            case DISCARD_REPORT:
            case DISCARD_PRESCRIPTION:
                // Inverting the discarded flag means the same call both discards and restores,
                // depending on the item's current state.
                if (pendingItem != null) {
                    if (pendingItem instanceof ClinicalNotes) {
                        ((ClinicalNotes) pendingItem).setDiscarded(!((ClinicalNotes) pendingItem).getDiscarded());
                        LocalDataServiceImpl.getInstance(app).addClinicalNote((ClinicalNotes) pendingItem);
                    } else if (pendingItem instanceof Prescription) {
                        ((Prescription) pendingItem).setDiscarded(!((Prescription) pendingItem).getDiscarded());
                        LocalDataServiceImpl.getInstance(app).addPrescription((Prescription) pendingItem);
                    } else if (pendingItem instanceof Records) {
                        ((Records) pendingItem).setDiscarded(!((Records) pendingItem).getDiscarded());
                        LocalDataServiceImpl.getInstance(app).addRecord((Records) pendingItem);
                    }
                }
                // Rereads the stored list and tells the matching list screen to reload, so both
                // show the changed item.
                loadHistoryList(false, isOtpVerified(), user);
                notifyLocalListChanged(volleyResponseBean.getWebServiceType());
                break;

            case REMOVE_HISTORY_CLINICAL_NOTE:
            case REMOVE_HISTORY_PRESCRIPTION:
            case REMOVE_HISTORY_REPORT:
                if (pendingItem != null) {
                    if (pendingItem instanceof ClinicalNotes) {
                        ((ClinicalNotes) pendingItem).setInHistory(!((ClinicalNotes) pendingItem).getInHistory());
                        LocalDataServiceImpl.getInstance(app).addClinicalNote((ClinicalNotes) pendingItem);
                    } else if (pendingItem instanceof Prescription) {
                        ((Prescription) pendingItem).setInHistory(!((Prescription) pendingItem).getInHistory());
                        LocalDataServiceImpl.getInstance(app).addPrescription((Prescription) pendingItem);
                    } else if (pendingItem instanceof Records) {
                        ((Records) pendingItem).setInHistory(!((Records) pendingItem).getInHistory());
                        LocalDataServiceImpl.getInstance(app).addRecord((Records) pendingItem);
                    }
                }
                loadHistoryList(false, isOtpVerified(), user);
                notifyLocalListChanged(volleyResponseBean.getWebServiceType());
                break;

        }
        // Both flags are needed, so the spinner stops only after the last of the two parts has
        // arrived.
        if (medicalHistoryLoaded && historyListLoaded) {
            swipeRefreshLayout.setRefreshing(false);
            loadingProgress.setVisibility(View.GONE);
            setLoadingOverlayVisible(false);
        }
    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }
}
