/*
 * Keeps the clinic's patient groups in step between the server and the local store, and draws the
 * list only from the store. onActivityCreated sets up the list, registers as the host activity's
 * add listener, draws the stored groups and then requests GET_GROUPS. Each reply passes through
 * onResponse, which writes what came back to the store and redraws. Add, rename and delete all end
 * in a server call whose answer follows that same path. The shared user field is set only when a
 * stored doctor has a user, and every load and save reads it.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.UserGroups;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.AddUpdateNameDialogType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.ConsentListCallback;
import unnamed.ItemListAdapter;

/**
 * SETTINGS_GROUPS: the clinic's patient groups. The add button names a new group
 * (ADD_NEW_GROUP); tapping a group renames it (UPDATE_GROUP) or deletes it (DELETE_GROUP).
 * The list is read from the server (GET_GROUPS), stored, and shown from the store.
 */
public class SettingsNameEditDeleteFragment extends PelveRenFragment implements ConsentListCallback, View.OnClickListener {
    public ItemListAdapter adapter;
    public TextView noDataText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings_name_list, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are looked up here rather than in onCreateView, because by now rootView has
        // been inflated.
        noDataText = rootView.findViewById(R.id.tv_no_data);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ItemListAdapter(activity, AdapterType.SETTING_GROUP, this);
        recyclerView.setAdapter(adapter);
        ((CommonOpenUpActivity) activity).setAddClickListener(this);
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        // With no stored doctor or user, no list is drawn and no request is sent, so the screen
        // stays empty.
        if (doctor != null && doctor.getUser() != null) {
            user = doctor.getUser();
            // Stored groups are drawn before the request so the screen has content while the
            // server answers; onResponse hides the loading view that is shown next.
            showGroups();
            activity.showLoading(false);
            WebDataServiceImpl.getInstance(app).getGroupsList(WebServiceType.GET_GROUPS, UserGroups.class, user.getUniqueId(), user.getForeignLocationId(),
                    user.getForeignHospitalId(), 0L, null, this, this);
        }
    }

    public void showGroups() {
        // The store's answer is read through getDataList; a wildcard list is copied into a new
        // ArrayList<Object> because the adapter takes plain objects.
        List<?> groups = LocalDataServiceImpl.getInstance(app).getUserGroups(WebServiceType.GET_GROUPS, null, user.getUniqueId(),
                user.getForeignLocationId(), user.getForeignHospitalId(), null, null).getDataList();
        adapter.setItems(new ArrayList<Object>(groups));
        adapter.notifyDataSetChanged();
        // An empty result shows the no-data text instead of a blank list.
        noDataText.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        // Loading is hidden first because every server reply, whether a list or a single saved
        // group, arrives here.
        activity.hideLoading();
        // Only a GET_GROUPS list that came from the server is stored, so data read back from the
        // store is not written again. A single UserGroups from an add, rename or delete takes the
        // else branch and is stored alone. The list is redrawn either way.
        if (response.getWebServiceType() == WebServiceType.GET_GROUPS && !response.isDataFromLocal() && response.getDataList() != null)
            LocalDataServiceImpl.getInstance(app).addUserGroupsList((List<UserGroups>) (List<?>) response.getDataList());
        else if (response.getData() instanceof UserGroups)
            LocalDataServiceImpl.getInstance(app).addUserGroupsList(Collections.singletonList((UserGroups) response.getData()));
        showGroups();
    }

    @Override
    public void onClick(View v) {
        // The add dialog is opened with request code 131; onActivityResult redraws only when both
        // the request and result codes are 131.
        showAddUpdateNameDialog(WebServiceType.ADD_NEW_GROUP, AddUpdateNameDialogType.GROUPS, this, user, null, 131);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 131 && resultCode == 131) showGroups();
    }

    @Override
    public void onItemClick(int position, Object item) {
        // The adapter for SETTING_GROUP holds UserGroups, so the cast depends on that adapter
        // type.
        final UserGroups group = (UserGroups) item;
        new AlertDialog.Builder(activity).setTitle(group.getName())
                .setItems(new CharSequence[]{getString(R.string.edit), getString(R.string.delete)}, (dialog, which) -> {
                    // which follows the order of the array above: 0 is edit, anything else is
                    // delete, which asks for confirmation first.
                    if (which == 0) showRenameDialog(group);
                    else new AlertDialog.Builder(activity).setTitle(R.string.confirm).setMessage(R.string.do_you_want_to_delete_this_item)
                            .setPositiveButton(R.string.yes, (d, w) -> saveGroup(WebServiceType.DELETE_GROUP, group))
                            .setNegativeButton(R.string.no, null).show();
                }).show();
    }

    public void showRenameDialog(final UserGroups group) {
        final EditText nameEdit = new EditText(activity);
        nameEdit.setText(group.getName());
        new AlertDialog.Builder(activity).setTitle(R.string.edit).setView(nameEdit)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    // The name is trimmed, so a name of only spaces counts as empty; the toast
                    // appears and the dialog closes without saving.
                    String name = String.valueOf(nameEdit.getText()).trim();
                    if (name.isEmpty()) {
                        CommonUtils.showToast(activity, R.string.please_enter_name);
                        return;
                    }
                    // The new name is set on the same object the list shows, before the server
                    // answers; the list is rebuilt from the store once the reply is stored.
                    group.name = name;
                    saveGroup(WebServiceType.UPDATE_GROUP, group);
                }).setNegativeButton(R.string.cancel, null).show();
    }

    public void saveGroup(WebServiceType type, UserGroups group) {
        // Loading is shown here and hidden in onResponse when the save or delete answer arrives.
        activity.showLoading(false);
        WebDataServiceImpl.getInstance(app).addUpdateDeleteGroup(type, UserGroups.class, group, this, this);
    }
}
