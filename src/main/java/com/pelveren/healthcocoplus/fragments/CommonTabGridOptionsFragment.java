/*
 * Shows a grid of tab sub-options and opens the matching screen when one is tapped.
 * onActivityCreated reads the home tab from the arguments and, when there is one, binds the grid
 * with an empty adapter. It then starts a background task that loads the logged-in user. Once that
 * task's response arrives, applySubItems picks the option list from the doctor and clinic
 * profiles. A local broadcast carrying a doctor profile runs the same selection again; the
 * receiver is registered in onResume and unregistered in onDestroy.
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
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.HomeTabType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.TabSubItemsType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import unnamed.AppLog;
import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import unnamed.OptionsAdapter;
import com.android.volley.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.parceler.Parcels;

public class CommonTabGridOptionsFragment extends PelveRenFragment implements AdapterView.OnItemClickListener, View.OnClickListener, LoadMoreListener, GsonRequest.ErrorListener,
        Response.Listener<VolleyResponseBean> {

    public HomeTabType homeTab;
    public OptionsAdapter optionsAdapter;
    public GridView optionsGrid;
    public User user24;
    /**
     * onResume checks this flag before it registers refreshReceiver.
     */
    public boolean receiverRegistered;
    public TabSubItemsType selectedSubItem;
    /**
     * Expects a doctor profile wrapped with Parceler under the broadcastExtra key. A null profile
     * is ignored by applySubItems.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            DoctorProfile doctorProfile = Parcels.unwrap(intent.getParcelableExtra("broadcastExtra"));
            applySubItems(doctorProfile);
        }
    };

    /**
     * Items that are not TabSubItemsType are ignored. The choice is stored in selectedSubItem
     * before a screen opens. DENTAL_WORKS uses openFragment, the other handled items use
     * openFragmentSimple, and unlisted items do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Object item = optionsAdapter.getItem(position);
        if (item == null || !(item instanceof TabSubItemsType))
            return;
        selectedSubItem = (TabSubItemsType) item;
        switch (((TabSubItemsType) item)) {
            case LAB_REPORTS:
                openFragmentSimple(CommonOpenUpFragmentType.LAB_REPORTS);
                break;
            case DENTAL_WORKS:
                openFragment(CommonOpenUpFragmentType.DENTAL_WORKS);
                break;
            case DENTAL_IMAGING:
                openFragmentSimple(CommonOpenUpFragmentType.DENTAL_IMAGING);
                break;
            case NUTRITION:
                openFragmentSimple(CommonOpenUpFragmentType.NUTRITION);
                break;
            case LAB_DASHBOARD:
                openFragmentSimple(CommonOpenUpFragmentType.LAB_DASHBOARD);
                break;
            case CONFERENCE:
                openFragmentSimple(CommonOpenUpFragmentType.CONFERENCE);
                break;

            default:
                break;
        }

    }

    /**
     * On the worker thread, the initialisation task stores the logged-in user in user24 and tags
     * the result FRAGMENT_INITIALISATION so that onResponse can recognise it. Other task types
     * return an empty bean that carries only the local-after-API flag.
     */
    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean responseBean = null;
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                responseBean = new VolleyResponseBean();
                responseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (loginResponse != null && loginResponse.getUser() != null)
                    user24 = loginResponse.getUser();
                break;

            default:
                responseBean = new VolleyResponseBean();
                responseBean.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
                break;
        }

        return responseBean;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }

    }

    /**
     * findViews must come first, because setupClicks and setupAdapter both use the grid it binds.
     */
    public void init() {

        findViews();
        setupClicks();
        setupAdapter();
    }

    public final void setupAdapter() {
        optionsAdapter = new OptionsAdapter(activity);
        optionsGrid.setAdapter(optionsAdapter);

    }

    /**
     * Does nothing until both a profile and the adapter exist, so a profile that arrives before
     * init, or when no home tab was given, is dropped. Example: a clinic doctor whose specialities
     * include Dentist, at a lab that is not a parent, gets the dentist lab list. A non-clinic
     * parent lab gets the normal list.
     */
    public void applySubItems(DoctorProfile doctorProfile) {
        if (doctorProfile != null && optionsAdapter != null) {
            // The clinic profile is looked up for the location held in
            // MenuFragment.currentLocationId.
            DoctorClinicProfile clinicProfile = LocalDataServiceImpl.getInstance(app).getDoctorClinicProfile(doctorProfile.getDoctorId(), MenuFragment.currentLocationId);
            if (clinicProfile != null) {
                if (clinicProfile.getClinic()) {
                    if (!CommonUtils.isNullOrEmptyList(doctorProfile.getParentSpecialities())) {
                        if (doctorProfile.getParentSpecialities().contains("Dentist")) {
                            if (clinicProfile.getLab() && !clinicProfile.getParent())
                                optionsAdapter.setItems(TabSubItemsType.getForDentistsLabTabSubItemsTypeList());
                            else
                                optionsAdapter.setItems(TabSubItemsType.getDentistTabSubItemsTypeList());
                        } else {
                            if (clinicProfile.getLab() && !clinicProfile.getParent())
                                optionsAdapter.setItems(TabSubItemsType.getForLabTabSubItemsTypeList());
                            else
                                optionsAdapter.setItems(TabSubItemsType.getNormalTabSubItemsTypeList());
                        }
                    } else
                        optionsAdapter.setItems(TabSubItemsType.getNormalTabSubItemsTypeList());
                } else {
                    if (clinicProfile.getLab() && !clinicProfile.getParent())
                        optionsAdapter.setItems(TabSubItemsType.getForLabTabSubItemsTypeList());
                    else
                        optionsAdapter.setItems(TabSubItemsType.getNormalTabSubItemsTypeList());
                }
            }
            // Notifies even when no clinic profile was found and the items did not change.
            optionsAdapter.notifyDataSetChanged();
        }
    }

    public void setupClicks() {
        optionsGrid.setOnItemClickListener(this);
    }


    public void findViews() {
        optionsGrid = (GridView) rootView.findViewById(R.id.gv_options);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_tab_grid_options, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The ordinal defaults to 0 when it is missing, and it must be a valid HomeTabType
            // index. Without arguments homeTab stays null and init is skipped, but the task below
            // still runs.
            homeTab = HomeTabType.values()[bundle.getInt("tabTypeOrdinal", 0)];
        }

        if (homeTab != null)
            init();

        LocalBackgroundTask localBackgroundTask = new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this,
                this);
        localBackgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Runs after doInBackground has set user24, and nothing happens if no user was found. The
     * doctor profile is read again from the local store here.
     */
    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {

        if (volleyResponseBean != null) {
            switch (volleyResponseBean.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    if (user24 != null)
                        applySubItems(LocalDataServiceImpl.getInstance(app).getDoctorProfileResponse(user24.getUniqueId()));
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registers with LocalBroadcastManager, so only broadcasts sent inside this app's process
        // reach the receiver.
        if (!receiverRegistered) {
            AppLog.debug(className, "onResume " + receiverRegistered);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.pelveren.INTENT_REFRESH_TAB_SUB_ITEM");
            LocalBroadcastManager.getInstance(activity).registerReceiver(refreshReceiver, filter);

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onResume registered, so it is not called after the
        // fragment is destroyed.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshReceiver);

    }

    /**
     * Does nothing; the result is handled in onResponse.
     */
    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }
}
