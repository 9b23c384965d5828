/*
 * Lets the user choose groups for a patient, showing groups read from the local store and then
 * refreshed from the server. initData takes preselected group ids from the intent extra and from
 * the stored patient, loads the logged-in doctor, and runs a local GET_GROUPS read. onResponse
 * shows that list and fetches from the server once. A non-empty server list is stored and read
 * back, so the shown groups always come from the store. Checkbox callbacks keep selectedGroupIds
 * current. Save either sends an assign request and stores the patient with the chosen groups, or
 * returns the ids to the caller, both with result 109.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.AssignGroupRequest;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.UserGroups;
import com.pelveren.healthcocoplus.enums.AddUpdateNameDialogType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppLogger;
import unnamed.CalendarEventComparators;
import unnamed.CommonUtils;
import unnamed.GroupCheckListener;
import unnamed.GroupsAdapter;
import unnamed.LocalBackgroundTask;
import unnamed.LocalBackgroundTaskListener;
import org.parceler.Parcels;
import com.android.volley.Response;

public class GroupsListFragment extends PelveRenFragment
        implements Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, View.OnClickListener, GroupCheckListener, LocalBackgroundTaskListener {

    public List<UserGroups> groupsList = new ArrayList<>();
    /**
     * The working selection: sent with local and server reads, with the assign request, and
     * returned to the caller when there is no stored patient.
     */
    public ArrayList<String> selectedGroupIds = new ArrayList<>();
    /**
     * Holds only groups checked through onGroupChecked; ids preselected in initData are not
     * mirrored here.
     */
    public ArrayList<UserGroups> selectedGroups = new ArrayList<>();
    public ListView groupsListView;
    public GroupsAdapter adapter;
    public TextView noGroupsText;
    public FloatingActionButton addButton;
    public User user;
    /**
     * Null when no stored patient matches the intent's id; save then returns the selection instead
     * of calling the server.
     */
    public RegisteredPatientDetailsUpdated patient;

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean responseBean = null;
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {

            case ADD_GROUPS_LIST:
                LocalDataServiceImpl.getInstance(app).addUserGroupsList((List<UserGroups>) (List) volleyResponseBean.getDataList());
                // falls through to read back the stored list
            case GET_GROUPS:
                responseBean = LocalDataServiceImpl.getInstance(app).getUserGroups(WebServiceType.GET_GROUPS, selectedGroupIds,
                        user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(), null, null);
                break;
        }
        responseBean.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return responseBean;
    }

    public final void fetchGroupsFromServer() {
        activity.showLoadingDialog(false);
        // The latest updated time stored for the USER_GROUP table is sent along with the doctor,
        // location, hospital and selected ids.
        Long updatedTime = LocalDataServiceImpl.getInstance(app).getLatestUpdatedTime(LocalTabelType.USER_GROUP);
        WebDataServiceImpl.getInstance(app).getGroupsList(WebServiceType.GET_GROUPS, UserGroups.class, user.getUniqueId(), user.getForeignLocationId(),
                user.getForeignHospitalId(), updatedTime, selectedGroupIds, this, this);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponse, String errMsg) {
        // Errors only close the dialog; the locally read list stays on screen and no message is
        // shown.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponse) {
        AppLogger.log(className, "Success " + volleyResponse.getWebServiceType());
        switch (volleyResponse.getWebServiceType()) {
            case GET_GROUPS:
                // Local data is shown first. One server fetch follows, unless this is the
                // read-back after a server success or the user is offline. The return keeps the
                // dialog open while fetching.
                if (volleyResponse.isDataFromLocal()) {
                    groupsList = (List<UserGroups>) (List) volleyResponse.getDataList();
                    if (!CommonUtils.isEmpty(groupsList))
                        AppLogger.log(className, "Success onResponse" + " groupsList Size " + groupsList.size() + " isDataFromLocal " + volleyResponse.isDataFromLocal());

                    showGroups(groupsList);
                    if (!volleyResponse.isFromLocalAfterApiSuccess() && volleyResponse.isUserOnline()) {
                        fetchGroupsFromServer();
                        return;
                    }
                } else if (!CommonUtils.isEmpty((ArrayList<?>) volleyResponse.getDataList())) {
                    volleyResponse.setIsFromLocalAfterApiSuccess(true);
                    new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_GROUPS_LIST, this, this, this)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponse);
                    return;
                }
                activity.dismissLoadingDialog();
                break;
            case ASSIGN_GROUP:
                // The stored patient gets all selected groups, before the activity
                // finishes and patients are synced.
                ArrayList<UserGroups> assignedGroups = new ArrayList<>();
                // Only groups present in the loaded list can be attached here; a selected id with
                // no loaded group is sent to the server but left off the stored patient.
                if (groupsList != null)
                    for (UserGroups group : groupsList)
                        if (group != null && selectedGroupIds.contains(group.getUniqueId()))
                            assignedGroups.add(group);
                patient.setGroups(assignedGroups);
                LocalDataServiceImpl.getInstance(app).addPatient(patient);
                ((CommonOpenUpActivity) activity).setResult(109);
                ((CommonOpenUpActivity) activity).finish();
                // The patient sync is started after the activity has been told to finish.
                activity.syncPatientsNew(false, user);
                break;
        }
        activity.dismissLoadingDialog();
    }

    public void loadGroups() {
        activity.showLoadingDialog(false);
        // Runs on the thread pool executor, so it does not wait behind other AsyncTasks.
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_GROUPS, this,
                this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponse) {
    }

    public void initData() {
        activity.setTranslucentStatusBar(true);
        Intent intent = activity.getIntent();
        String id = intent.getStringExtra("selectedPatientId");
        // Preselection comes from two places, the "groupsIdsList" extra and the stored patient's
        // own group ids, and both are appended.
        ArrayList<String> initialSelectedIds = Parcels.unwrap(intent.getParcelableExtra("groupsIdsList"));
        if (!CommonUtils.isEmpty(initialSelectedIds))
            selectedGroupIds.addAll(initialSelectedIds);
        patient = LocalDataServiceImpl.getInstance(app).getPatient(id);
        if (patient != null && !CommonUtils.isEmpty(patient.getGroupIds()))
            selectedGroupIds.addAll(patient.getGroupIds());
        LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
        // Without a logged-in doctor that has an id, set-up stops before any view is found or
        // adapter created.
        if (loginResponse == null || loginResponse.getUser() == null || CommonUtils.isEmptyString(loginResponse.getUser().getUniqueId()))
            return;
        user = loginResponse.getUser();
        findViews();
        setUpListeners();
        setUpAdapter();
        // The initially empty list shows the no-groups text until the local read completes.
        showGroups(groupsList);
        loadGroups();
    }

    public final void setUpAdapter() {
        adapter = new GroupsAdapter(activity, this);
        groupsListView.setAdapter(adapter);
    }

    public void setUpListeners() {
        ((CommonOpenUpActivity) activity).setSaveClickListener(this);
        addButton.setOnClickListener(this);
    }

    public void findViews() {
        groupsListView = (ListView) rootView.findViewById(R.id.lv_groups);
        noGroupsText = (TextView) rootView.findViewById(R.id.tv_no_groups);
        addButton = (FloatingActionButton) rootView.findViewById(R.id.bt_add);
    }

    public final void showGroups(List<UserGroups> groups) {
        if (!CommonUtils.isEmpty(groups)) {
            // Sorts the given list in place by group name. An empty list only switches visibility,
            // so the adapter keeps its previous rows.
            Collections.sort(groups, CalendarEventComparators.byGroupName);
            groupsListView.setVisibility(View.VISIBLE);
            noGroupsText.setVisibility(View.GONE);
            adapter.setData(groups);
            adapter.notifyDataSetChanged();
        } else {
            groupsListView.setVisibility(View.GONE);
            noGroupsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGroupChecked(boolean isChecked, UserGroups userGroup) {
        // Keeps selectedGroupIds and selectedGroups in step; checking an already selected id, or
        // unchecking one that is not selected, changes nothing.
        String groupId = userGroup.getUniqueId();
        if (isChecked) {
            if (!selectedGroupIds.contains(groupId)) {
                selectedGroups.add(userGroup);
                selectedGroupIds.add(groupId);
            }
        } else {
            if (selectedGroupIds.contains(groupId)) {
                selectedGroupIds.remove(groupId);
                selectedGroups.remove(userGroup);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 130 comes from the add-group dialog, and result 131 means a group was
        // added, so the list is re-read from the store.
        if (requestCode == 130 && resultCode == 131) {
            loadGroups();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add:
                // Opens the name dialog for a new group with an empty initial name and request
                // code 130, whose result is handled in onActivityResult.
                showAddUpdateNameDialog(WebServiceType.ADD_NEW_GROUP, AddUpdateNameDialogType.GROUPS,
                        this, user, "", 130);
                break;
            case R.id.bt_save:
                // A stored patient gets the server assign request, finished in onResponse's
                // ASSIGN_GROUP case. Otherwise the selected ids go back to the caller under
                // "groupsIdsList".
                if (patient != null) {
                    activity.showLoadingDialog(false);
                    AssignGroupRequest assignGroupRequest = new AssignGroupRequest();
                    assignGroupRequest.setGroupIds(selectedGroupIds);
                    if (patient != null)
                        assignGroupRequest.setPatientId(patient.getUserId());
                    assignGroupRequest.setDoctorId(user.getUniqueId());
                    assignGroupRequest.setLocationId(user.getForeignLocationId());
                    assignGroupRequest.setHospitalId(user.getForeignHospitalId());
                    WebDataServiceImpl.getInstance(app).assignGroup(AssignGroupRequest.class, assignGroupRequest, this, this);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("groupsIdsList", Parcels.wrap(selectedGroupIds));
                    ((CommonOpenUpActivity) activity).setResult(109, intent);
                    ((CommonOpenUpActivity) activity).finish();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_groups_list, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

}
