/*
 * Shows the doctors of one clinic location in a searchable, sorted list. onActivityCreated reads
 * the location id from the host activity's intent; only when it is non-empty does loadDoctors bind
 * the views, attach an adapter and start a background task on the thread pool. doInBackground
 * fills the shared doctorsList field from local storage and tags its response
 * FRAGMENT_INITIALISATION, so onPostExecute knows to show that list and then hide the loading
 * indicator. Each search edit builds a new filtered list from doctorsList, leaving the full list
 * intact.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.ClinicDoctorProfile;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.CalendarEventComparators;
import unnamed.CommonUtils;
import unnamed.DoctorsAdapter;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import com.android.volley.Response;

public class ClinicDoctorsListFragment extends PelveRenFragment implements LoadMoreListener
        , GsonRequest.ErrorListener, Response.Listener<VolleyResponseBean>, TextWatcher {

    /**
     * Key of the intent extra holding the location id.
     */
    public static String locationIdKey = "locationId";
    public ListView doctorsListView;
    public TextView noDoctorsText;
    /**
     * Full, unfiltered doctors for locationId. It stays null until the background load has run,
     * and the search filter reads it.
     */
    public List<ClinicDoctorProfile> doctorsList;
    public DoctorsAdapter doctorsAdapter;
    public String locationId;

    /**
     * bindViews must run before initAdapter, because initAdapter sets the adapter on
     * doctorsListView, which bindViews looks up. The task is passed this fragment for its three
     * callback roles.
     */
    public void loadDoctors() {
        activity.showLoading(true);
        bindViews();
        prepareLoading();
        initAdapter();
        activity.showLoadingDialog(false);
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void initAdapter() {
        doctorsAdapter = new DoctorsAdapter(activity);
        doctorsListView.setAdapter(doctorsAdapter);
    }

    /**
     * Passes this fragment, a TextWatcher, to setupSearchField, which makes afterTextChanged the
     * search handler.
     */
    public void bindViews() {
        setupSearchField(R.string.search_doctors, this);
        doctorsListView = rootView.findViewById(R.id.lv_doctors_list);
        noDoctorsText = rootView.findViewById(R.id.tv_no_doctors_found);
    }

    public void prepareLoading() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_clinic_doctors_list, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = activity.getIntent();
        if (intent != null) {
            locationId = intent.getStringExtra(locationIdKey);
        }
        // With a null or empty location id nothing is loaded, so the views and adapter are never
        // bound.
        if (!CommonUtils.isNullOrEmpty(locationId)) {
            loadDoctors();
        }
    }

    @Override
    public void onErrorResponse(VolleyResponseBean responseBean, String error) {
        activity.hideLoading();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
        activity.hideLoading();
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean responseBean) {
        // Only GET_FRAGMENT_INITIALISATION_DATA does work here. Any other type falls through to an
        // empty bean with no web service type.
        VolleyResponseBean volleyResponse = null;
        LocalBackgroundTaskType type = responseBean.getLocalBackgroundTaskType();
        switch (type) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                volleyResponse = new VolleyResponseBean();
                volleyResponse.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                // Writes the shared field that onPostExecute passes to showDoctors.
                doctorsList = LocalDataServiceImpl.getInstance(app).getClinicDoctorsList(locationId);
                break;
        }
        if (volleyResponse == null) {
            volleyResponse = new VolleyResponseBean();
        }
        // Copies the caller's from-local-after-API flag onto whichever bean is returned.
        volleyResponse.setIsFromLocalAfterApiSuccess(responseBean.isFromLocalAfterApiSuccess());
        return volleyResponse;
    }

    @Override
    public void onPostExecute(VolleyResponseBean response) {
        if (response != null) {
            WebServiceType webServiceType = response.getWebServiceType();
            switch (webServiceType) {
                case FRAGMENT_INITIALISATION:
                    showDoctors(doctorsList);
                    break;
            }
        }
        // Runs even when the response is null, so the loading indicator is always hidden.
        activity.hideLoading();
    }

    @Override
    public void onResponse(VolleyResponseBean responseBean) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    // Filters the loaded doctors by first name, case-insensitively
    @Override
    public void afterTextChanged(Editable s) {
        // Starts empty, so a null Editable or a missing doctor list ends with the "no doctors"
        // text shown.
        List<ClinicDoctorProfile> tempList = new ArrayList<>();
        if (s != null) {
            // A fixed locale keeps case folding independent of the device locale.
            String text = String.valueOf(s).toLowerCase(Locale.ENGLISH);
            if (!CommonUtils.isNullOrEmptyList(doctorsList)) {
                // Empty search text restores a copy of the whole list.
                if (text.length() == 0) {
                    tempList.addAll(doctorsList);
                } else {
                    for (ClinicDoctorProfile doctorProfile : doctorsList) {
                        // Matching is a substring test on the first name only. For example, "Ra"
                        // becomes "ra", which matches "Rahul" and "Tara" but not "Arun". Profiles
                        // with a null or empty first name never match.
                        if (!CommonUtils.isNullOrEmpty(doctorProfile.getFirstName()) && doctorProfile.getFirstName().toLowerCase(Locale.ENGLISH).contains(text)) {
                            tempList.add(doctorProfile);
                        }
                    }
                }
            }
        }
        showDoctors(tempList);
    }

    /**
     * The parameter shadows the doctorsList field. A non-empty list shows the list view and hides
     * the empty text; otherwise the reverse. In both cases the adapter receives the list given.
     */
    public final void showDoctors(List<ClinicDoctorProfile> doctorsList) {
        if (!CommonUtils.isNullOrEmptyList(doctorsList)) {
            // Sorts in place, so calling this with the field from onPostExecute reorders the
            // stored full list too.
            Collections.sort(doctorsList, CalendarEventComparators.doctorProfileComparator);
            doctorsListView.setVisibility(View.VISIBLE);
            noDoctorsText.setVisibility(View.GONE);
        } else {
            doctorsListView.setVisibility(View.GONE);
            noDoctorsText.setVisibility(View.VISIBLE);
        }
        doctorsAdapter.setListData(doctorsList);
        doctorsAdapter.notifyDataSetChanged();

    }
}
