/*
 * Shows the detail behind one notification as a single list row. onActivityCreated rebuilds the
 * NotificationResponse from JSON in the activity intent and calls initData. initData starts a
 * local task that loads the stored doctor into user, and its FRAGMENT_INITIALISATION result makes
 * onResponse call fetchNotificationDetail, which requests appointment, report or dental work
 * detail from the server. Detail replies go to showData. A dental work list is first stored
 * locally, then its record is read back by ci and shown. A missing id, an unhandled type or empty
 * detail data finishes the activity.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.NotificationResponse;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.CalendarEvents;
import com.pelveren.healthcocoplus.bean.server.DentalLabResponse;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.PatientLabReports;
import com.pelveren.healthcocoplus.bean.server.Records;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.HistoryFilterType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import unnamed.AppLogger;
import unnamed.ClinicalNotesCallback;
import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import unnamed.NotificationResponseAdapter;

/**
 * Serves as the callback for its own local background tasks and its web requests, so both kinds of
 * result arrive in onResponse.
 */
public class NotificationResponseDataFragment extends PelveRenFragment implements ClinicalNotesCallback, LoadMoreListener {

    public ListView listView;
    public NotificationResponseAdapter adapter;
    /**
     * Its type and the ids ai, ri and ci choose the detail request, and showData stores the loaded
     * detail in it as the only row.
     */
    public NotificationResponse notificationResponse;
    /**
     * Assigned on the initialisation task's worker thread. fetchNotificationDetail reads its
     * unique id for the dental work request, and onResponse fetches nothing while it is null.
     */
    public User user;

    /**
     * Needs notificationResponse to be set. The title changes only when the type carries a
     * positive title resource, and the views and adapter are ready before the task can return.
     */
    public void initData() {
        activity.setTranslucentStatusBar(true);
        if (notificationResponse.getNotificationType() != null && notificationResponse.getNotificationType().getTitleId() > 0)
            ((CommonOpenUpActivity) activity).setTitleRes(notificationResponse.getNotificationType().getTitleId());
        findViews();
        setupOptions();
        setupAdapter();
        // This dialog stays up through the initialisation task and the detail request.
        // onResponse, onErrorResponse and onNetworkUnavailable dismiss it.
        activity.showLoadingDialog(false);
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Passes this fragment to the adapter as its callback; showData later replaces the adapter's
     * data with at most one row.
     */
    public final void setupAdapter() {
        adapter = new NotificationResponseAdapter(activity, this);
        listView.setAdapter(adapter);
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        // A task type with no case below returns this empty bean, with no web service type.
        VolleyResponseBean volleyResponse = new VolleyResponseBean();
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA: {
                // Tagged FRAGMENT_INITIALISATION so that the matching case in onResponse
                // starts fetchNotificationDetail. This early return skips copying the from-local
                // flag.
                VolleyResponseBean initialisationResponse = new VolleyResponseBean();
                initialisationResponse.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
                // user stays null when no doctor is stored, and onResponse then skips
                // the fetch.
                if (doctor != null && doctor.getUser() != null)
                    user = doctor.getUser();
                return initialisationResponse;
            }
            case ADD_DENTAL_WORKS_RESPONSE:
                // An empty server list stores nothing and sends no broadcast, but still falls
                // through to the lookup below.
                if (!CommonUtils.isNullOrEmptyList(volleyResponseBean.getDataList())) {
                    AppLogger.log(className, "addDentalWorksResponseList");
                    LocalDataServiceImpl.getInstance(app).addDentalWorksResponseList((ArrayList) volleyResponseBean.getDataList());
                    // After storing, tells the new, in-progress and finished dental work lists to
                    // reload from local storage.
                    CommonUtils.sendBroadcasts(app, new ArrayList<String>() {
                        {
                            add("com.pelveren.android.fragments.NewDentalWorkRequestFragment.INTENT_REFRESH_NEW_REQUEST_LIST_FROM_LOCAL");
                            add("com.pelveren.android.fragments.InProgressDentalWorksRequestFragment.INTENT_REFRESH_IN_PROGRESS_WORK_LIST_FROM_LOCAL");
                            add("com.pelveren.android.fragments.FinishedDentalWorksRequestFragment.INTENT_REFRESH_FINISHED_WORK_LIST_FROM_LOCAL");
                        }
                    });
                }
                // falls through to read the stored dental work back from local storage
            case GET_DENTAL_WORKS:
                // Looks the dental work up by the notification's ci, so the result is the one
                // record this screen shows, not the synced list. It is requested under
                // GET_DENTAL_WORKS_BY_ID, a case that onResponse passes to showData.
                volleyResponse = LocalDataServiceImpl.getInstance(app).getDentalLabResponseById(WebServiceType.GET_DENTAL_WORKS_BY_ID, notificationResponse.getCi(), null, null);
                break;
        }
        // Copies the caller's flag onto the result; for the dental cases, onResponse set it before
        // starting the task.
        volleyResponse.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return volleyResponse;
    }

    /**
     * Each handled type returns after starting its request. Appointments need ai, reports need ri
     * and dental works need ci. A blank id or an unhandled type leaves the switch, and an
     * exception lands in the catch; both paths reach finish. A null notification type makes the
     * switch throw, which also ends in finish.
     */
    public final void fetchNotificationDetail() {
        try {
            switch (notificationResponse.getNotificationType()) {
                case APPOINTMENT:
                    if (CommonUtils.isNullOrBlank(notificationResponse.getAi()))
                        break;
                    WebDataServiceImpl.getInstance(app).getNotificationResponseDataDetail(notificationResponse, this, this);
                    return;
                case REPORTS:
                case DOCTOR_LAB_REPORTS:
                    if (CommonUtils.isNullOrBlank(notificationResponse.getRi()))
                        break;
                    WebDataServiceImpl.getInstance(app).getNotificationResponseDataDetail(notificationResponse, this, this);
                    return;

                case DENTAL_WORKS:
                case DENTAL_LAB_REQUEST:
                    // This dashboard refresh is sent even when ci is blank and the activity then
                    // finishes.
                    CommonUtils.sendBroadcasts(app, new ArrayList<String>() {
                        {
                            add("com.pelveren.android.fragments.DentalWorkDashboardFragment.INTENT_REFRESH_DENTAL_WORK_REQUEST_LIST_FROM_SERVER");
                        }
                    });
                    if (CommonUtils.isNullOrBlank(notificationResponse.getCi()))
                        break;
                    // Asks only for dental works changed since the latest updated time stored for
                    // this user. The GET_DENTAL_WORKS reply returns to onResponse, which stores it
                    // and then looks the record up by ci.
                    Long updatedTime = LocalDataServiceImpl.getInstance(app).getLatestUpdatedTime(user, LocalTabelType.DENTAL_WORK_PICKUP);
                    WebDataServiceImpl.getInstance(app).getDentalWorksList(DentalLabResponse.class, WebServiceType.GET_DENTAL_WORKS, user.getUniqueId(), updatedTime, this, this);
                    return;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.finish();
    }


    @Override
    public User getUser() {
        return user;
    }

    public void setupOptions() {

    }

    public void findViews() {
        listView = (ListView) rootView.findViewById(R.id.lv_notification_response_data);
    }

    @Override
    public RegisteredPatientDetailsUpdated getPatientDetails() {
        return null;
    }

    @Override
    public void showLoading(boolean loading) {
        if (loading)
            activity.showLoadingDialog(false);
        else
            activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        // A null bean, or one with no web service type, goes straight to dismissing the dialog.
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            switch (volleyResponseBean.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    // With no stored doctor, the dialog is dismissed and the list stays empty; the
                    // activity is not finished.
                    if (user != null) {
                        fetchNotificationDetail();
                        // Returns so that the loading dialog stays up while the detail request
                        // runs.
                        return;
                    }
                    break;

                case GET_APPOINTMENT_BY_APPOINTMENT_ID:
                case GET_RECORD_BY_RECORD_ID:
                case GET_DENTAL_WORKS_BY_ID:
                case GET_PATIENT_LAB_REPORTS_BY_ID:
                    // Each known detail class is stored on notificationResponse. showData sets it
                    // again and finishes the activity when the data is null.
                    if (volleyResponseBean.getData() != null) {
                        if (volleyResponseBean.getData() instanceof Records) {
                            Records record = (Records) volleyResponseBean.getData();
                            notificationResponse.setData(record);
                        } else if (volleyResponseBean.getData() instanceof CalendarEvents) {
                            CalendarEvents calendarEvents = (CalendarEvents) volleyResponseBean.getData();
                            notificationResponse.setData(calendarEvents);
                        } else if (volleyResponseBean.getData() instanceof DentalLabResponse) {
                            DentalLabResponse dentalLabResponse = (DentalLabResponse) volleyResponseBean.getData();
                            notificationResponse.setData(dentalLabResponse);
                        } else if (volleyResponseBean.getData() instanceof PatientLabReports) {
                            PatientLabReports patientLabReports = (PatientLabReports) volleyResponseBean.getData();
                            notificationResponse.setData(patientLabReports);
                        }
                    }
                    showData(volleyResponseBean.getData());
                    break;
                case GET_DENTAL_WORKS:
                    // An empty list stores nothing; the stored record is then read back from local.
                    if (!CommonUtils.isNullOrEmptyList(volleyResponseBean.getDataList())) {
                        AppLogger.log(className, "OnResponse Adding Data in Local");
                        // Marks the bean so that the result read back after storing carries the
                        // after-API flag.
                        volleyResponseBean.setIsFromLocalAfterApiSuccess(true);
                        new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_DENTAL_WORKS_RESPONSE, this, this, this)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponseBean);
                    } else {
                        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_DENTAL_WORKS, this, this, this)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponseBean);
                    }
                    break;

            }
        }
        activity.dismissLoadingDialog();
    }

    /**
     * Builds a list of at most one row. For example, a DentalLabResponse becomes the data of the
     * single notification row, while null data leaves the list empty and closes the activity.
     */
    public final void showData(Object object) {
        ArrayList<NotificationResponse> notificationResponses = new ArrayList<>();
        if (object != null) {
            notificationResponse.setData(object);
            notificationResponses.add(notificationResponse);
        }
        if (!CommonUtils.isNullOrEmptyList(notificationResponses)) {
            adapter.setListData(notificationResponses);
            adapter.notifyDataSetChanged();
        } else {
            activity.finish();
        }
    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }


    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String message) {
        // Uses the bean's error message when it is not blank, and otherwise the message passed in.
        String msg = (volleyResponseBean != null && !CommonUtils.isNullOrBlank(volleyResponseBean.getErrMsg())) ? volleyResponseBean.getErrMsg() : message;
        activity.dismissLoadingDialog();
        CommonUtils.showToastMessage(activity, msg);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToastResource(activity, R.string.user_offline);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onHistoryFilterChanged(HistoryFilterType historyFilterType) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = activity.getIntent();
        // The extra holds JSON for a NotificationResponse. A missing or blank extra leaves
        // notificationResponse null, so initData never runs and the screen stays empty.
        String notificationResponseString = intent.getStringExtra("notificationResponse");
        if (!CommonUtils.isNullOrBlank(notificationResponseString))
            notificationResponse = new Gson().fromJson(notificationResponseString, NotificationResponse.class);
        if (notificationResponse != null)
            initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is assigned before super.onCreateView runs; findViews later looks the list up
        // in it.
        rootView = inflater.inflate(R.layout.fragment_notification_response_data, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every time this screen is destroyed, it asks the contact list to reload from local
        // storage.
        CommonUtils.sendBroadcast(app, "com.pelveren.CONTACT_LIST_LOCAL");
    }
}
