/*
 * Shows one tab for each clinical-notes section the stored doctor is allowed to use, and applies
 * the chosen section's name-hide setting to a child fragment. onActivityCreated finds the tab
 * strip, registers the tab listener, adds SettingsNameHideActivateFragment, shows loading and
 * starts a LocalBackgroundTask. Its doInBackground reads the stored doctor's user into a field,
 * and onResponse builds tabs from that user's UI permissions, then hides loading. Selecting a tab
 * turns its tag back into a ClinicalNotesPermissionType and passes the user and that type's
 * name-hide type to the child fragment.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.AssignedUserUiPermissions;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.ClinicalNotesPermissionType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.reflect.TypeToken;
import unnamed.AppLogger;
import unnamed.CommonUtils;
import androidx.fragment.app.FragmentTransaction;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;

public class SettingClinicalNotesFragment extends PelveRenFragment implements LoadMoreListener, TabLayout.OnTabSelectedListener {

    public TabLayout tabLayout;
    public SettingsNameHideActivateFragment nameHideActivateFragment;
    /**
     * Set by doInBackground from the stored login. It stays null when none is stored, and it is
     * what each tab selection hands to the child fragment.
     */
    public User user;

    public SettingClinicalNotesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from the container are not applied to
        // the root view.
        rootView = inflater.inflate(R.layout.fragment_setting_clinical_notes, null);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    public void initViews() {
        // Order matters: the tab listener is registered and the child fragment is created here,
        // before the background task that later adds the tabs.
        findViews();
        setupListeners();
        addNameHideFragment();
    }

    public final void addNameHideFragment() {
        nameHideActivateFragment = new SettingsNameHideActivateFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Added under its simple class name into the parent_clinical_note container. commit
        // schedules the transaction rather than running it immediately.
        transaction.add(R.id.parent_clinical_note, nameHideActivateFragment, nameHideActivateFragment.getClass().getSimpleName());
        transaction.commit();
    }

    public void setupListeners() {
        // Registered before any tab exists, so when TabLayout auto-selects the first added tab,
        // onTabSelected runs and applies that tab's setting without a tap.
        tabLayout.setOnTabSelectedListener(this);
    }

    public void findViews() {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        activity.showLoading(false);
        // GET_FRAGMENT_INITIALISATION_DATA is the type doInBackground handles. Its result is
        // tagged FRAGMENT_INITIALISATION, the case onResponse builds tabs from.
        LocalBackgroundTask localTask = new LocalBackgroundTask(activity,
                LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this);
        // Runs on the shared thread pool, so it does not queue behind other AsyncTasks on the
        // default serial executor.
        localTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        super.onResponse(volleyResponseBean);
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            switch (volleyResponseBean.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    // user is filled by doInBackground. With no stored doctor it stays null and no
                    // tabs are added. Loading is hidden for every response, including other
                    // service types.
                    if (user != null) {
                        setupPermissionTabs(user.getUiPermissions());
                    }
                    break;
            }
        }
        activity.hideLoading();
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean localTaskBean) {
        VolleyResponseBean responseBean = null;
        // Only GET_FRAGMENT_INITIALISATION_DATA builds a response. That bean carries no data,
        // because the user is handed to onResponse through the field instead.
        switch (localTaskBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                responseBean = new VolleyResponseBean();
                responseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app)
                        .getDoctor();
                if (loginResponse != null) {
                    user = loginResponse.getUser();
                }
                break;
        }
        responseBean.setIsFromLocalAfterApiSuccess(localTaskBean.isFromLocalAfterApiSuccess());
        return responseBean;
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorMsg) {
        // The bean's own message wins when it is non-empty. For example, a bean with errMsg
        // "Timeout" and an errorMsg of "Failed" shows "Timeout". A null bean or an empty errMsg
        // shows "Failed".
        errorMsg = volleyResponseBean != null && !CommonUtils.isNullOrEmpty(volleyResponseBean.getErrMsg())
                ? volleyResponseBean.getErrMsg() : errorMsg;
        activity.hideLoading();
        CommonUtils.showToast(activity, errorMsg);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
        // Loading is hidden on this path too, as it is in onResponse and onErrorResponse.
        activity.hideLoading();

    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }

    public final void setupPermissionTabs(AssignedUserUiPermissions uiPermissions) {
        // A null permissions object, or a null or empty permission string, adds no tabs.
        if (uiPermissions != null) {
            Gson gson = new Gson();
            if (!CommonUtils.isNullOrEmpty(uiPermissions.getClinicalNotesPermissionsString())) {
                // The string is a JSON array of enum names. Gson maps any name it does not
                // recognise to null, and the next line strips those nulls out.
                List<ClinicalNotesPermissionType> permissionList = gson.fromJson(uiPermissions.getClinicalNotesPermissionsString(), new TypeToken<ArrayList<ClinicalNotesPermissionType>>() {
                }.getType());
                permissionList.removeAll(Collections.singleton(null));
                // Tabs are added in the fixed order of the checks below, not the order in the
                // JSON, and each type at most once. For example, ["NOTES","DIAGNOSIS","NOTES"]
                // gives DIAGNOSIS then NOTES. A type with no check here gets no tab, and a list of
                // only unknown names is empty by now and adds nothing.
                if (!CommonUtils.isNullOrEmpty(permissionList)) {
                    if (permissionList.contains(ClinicalNotesPermissionType.PRESENT_COMPLAINT)) {
                        addPermissionTab(ClinicalNotesPermissionType.PRESENT_COMPLAINT);
                    }
                    if (permissionList.contains(ClinicalNotesPermissionType.COMPLAINT)) {
                        addPermissionTab(ClinicalNotesPermissionType.COMPLAINT);
                    }
                    if (permissionList.contains(ClinicalNotesPermissionType.HISTORY_OF_PRESENT_COMPLAINT)) {
                        addPermissionTab(ClinicalNotesPermissionType.HISTORY_OF_PRESENT_COMPLAINT);
                    }
                    if (permissionList.contains(ClinicalNotesPermissionType.MENSTRUAL_HISTORY)) {
                        addPermissionTab(ClinicalNotesPermissionType.MENSTRUAL_HISTORY);
                    }
                    if (permissionList.contains(ClinicalNotesPermissionType.OBSTETRIC_HISTORY)) {
                        addPermissionTab(ClinicalNotesPermissionType.OBSTETRIC_HISTORY);
                    }
                    if (permissionList.contains(ClinicalNotesPermissionType.GENERAL_EXAMINATION)) {
                        addPermissionTab(ClinicalNotesPermissionType.GENERAL_EXAMINATION);
                    }
                    if (permissionList.contains(ClinicalNotesPermissionType.SYSTEMIC_EXAMINATION)) {
                        addPermissionTab(ClinicalNotesPermissionType.SYSTEMIC_EXAMINATION);
                    }
                    if (permissionList.contains(ClinicalNotesPermissionType.OBSERVATION)) {
                        addPermissionTab(ClinicalNotesPermissionType.OBSERVATION);
                    }
                    if (permissionList.contains(ClinicalNotesPermissionType.INVESTIGATIONS)) {
                        addPermissionTab(ClinicalNotesPermissionType.INVESTIGATIONS);
                    }
                    if (permissionList.contains(ClinicalNotesPermissionType.PROVISIONAL_DIAGNOSIS)) {
                        addPermissionTab(ClinicalNotesPermissionType.PROVISIONAL_DIAGNOSIS);
                    }
                    if (permissionList.contains(ClinicalNotesPermissionType.DIAGNOSIS)) {
                        addPermissionTab(ClinicalNotesPermissionType.DIAGNOSIS);
                    }
                    if (permissionList.contains(ClinicalNotesPermissionType.ECG)) {
                        addPermissionTab(ClinicalNotesPermissionType.ECG);
                    }
                    if (permissionList.contains(ClinicalNotesPermissionType.ECHO)) {
                        addPermissionTab(ClinicalNotesPermissionType.ECHO);
                    }
                    if (permissionList.contains(ClinicalNotesPermissionType.XRAY)) {
                        addPermissionTab(ClinicalNotesPermissionType.XRAY);
                    }
                    if (permissionList.contains(ClinicalNotesPermissionType.HOLTER)) {
                        addPermissionTab(ClinicalNotesPermissionType.HOLTER);
                    }
                    if (permissionList.contains(ClinicalNotesPermissionType.NOTES)) {
                        addPermissionTab(ClinicalNotesPermissionType.NOTES);
                    }
                    if (permissionList.contains(ClinicalNotesPermissionType.INDICATION_OF_USG)) {
                        addPermissionTab(ClinicalNotesPermissionType.INDICATION_OF_USG);
                    }
                    if (permissionList.contains(ClinicalNotesPermissionType.PA)) {
                        addPermissionTab(ClinicalNotesPermissionType.PA);
                    }
                    if (permissionList.contains(ClinicalNotesPermissionType.PS)) {
                        addPermissionTab(ClinicalNotesPermissionType.PS);
                    }
                    if (permissionList.contains(ClinicalNotesPermissionType.PV)) {
                        addPermissionTab(ClinicalNotesPermissionType.PV);
                    }

                }
            }
        }
    }

    // The tab's tag holds the ordinal of its permission type
    public final void addPermissionTab(ClinicalNotesPermissionType permissionType) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(permissionType.getTextId());
        // onTabSelected turns this back into the type through values()[ordinal], so both sides
        // index the same enum.
        tab.setTag(permissionType.ordinal());
        tabLayout.addTab(tab);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        AppLogger.log(className, String.valueOf(tab.getPosition()));
        // Tags are set only by addPermissionTab, so this is an Integer ordinal that unboxes to an
        // index into values().
        int position = (int) tab.getTag();
        ClinicalNotesPermissionType permission = ClinicalNotesPermissionType.values()[position];
        if (permission != null) {
            // Tabs are only added when user is non-null, so here it holds the stored doctor's
            // user.
            nameHideActivateFragment.applyNameHideType(user, permission.getNameHideActivateType());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
