/*
 * Lists every UIPermissionsItemType as a row, in enum order, and opens the matching permission
 * screen with the locally stored permissions. The stored permissions are the shared state. Setup
 * starts a sync through onClick(null) when none are stored for the doctor, onResponse stores what
 * the server sends, and onItemClick reads them again on each tap. A tap before the first sync
 * completes therefore shows the no-data toast.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.UiPermissionsBoth;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.UIPermissionsItemType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.CommonUtils;
import unnamed.ConsentListCallback;
import unnamed.ItemListAdapter;

/**
 * SETTING_UI_PERMISSION: the four kinds of UI permission (prescription, clinical notes, discharge
 * summary, patient tabs); a row opens its CommonUiPermissionsFragment with the stored permissions
 * under "bothUserUiPermissions". The sync action reloads them from the server
 * (GET_BOTH_PERMISSIONS_FOR_DOCTOR) and stores them.
 */
public class SettingUIPermissionsFragment extends PelveRenFragment implements ConsentListCallback, View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings_name_list, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        // user is inherited. Without a stored doctor it stays null, so taps only show the toast
        // and the sync does nothing.
        if (doctor != null) user = doctor.getUser();
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        ItemListAdapter adapter = new ItemListAdapter(activity, AdapterType.SETTING, this);
        adapter.setItems(new ArrayList<Object>(Arrays.asList(UIPermissionsItemType.values())));
        recyclerView.setAdapter(adapter);
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
        // Passing null works because onClick never reads its view.
        if (user != null && LocalDataServiceImpl.getInstance(app).getBothUserUiPermissions(user.getUniqueId()) == null) onClick(null);
    }

    @Override
    public void onItemClick(int position, Object item) {
        UiPermissionsBoth permissions = user == null ? null : LocalDataServiceImpl.getInstance(app).getBothUserUiPermissions(user.getUniqueId());
        // Also covers a missing user and a sync that has not stored anything yet.
        if (permissions == null) {
            CommonUtils.showToast(activity, R.string.no_data_found);
            return;
        }
        CommonOpenUpFragmentType type;
        // Any value outside the three named cases opens the tab permission screen.
        switch ((UIPermissionsItemType) item) {
            case PRESCRIPTION_UI_PERMISSION: type = CommonOpenUpFragmentType.SETTINGS_UI_PERMISSION_PRESCRIPTION; break;
            case CLINICAL_NOTES: type = CommonOpenUpFragmentType.SETTINGS_UI_PERMISSION_CLINICAL_NOTES; break;
            case DISCHARGE_SUMMARY: type = CommonOpenUpFragmentType.SETTINGS_UI_PERMISSION_DISCHARGE_SUMMARY; break;
            default: type = CommonOpenUpFragmentType.SETTINGS_UI_PERMISSION_TAB_PERMISSION; break;
        }
        // Request code 0; this fragment does not override onActivityResult to react to the
        // screen's result.
        openFragmentWithJsonData(type, "bothUserUiPermissions", permissions, 0);
    }

    /** The toolbar's sync action. */
    @Override
    public void onClick(View v) {
        if (user == null) return;
        activity.showLoading(false);
        WebDataServiceImpl.getInstance(app).getBothUIPermissionsForDoctor(UiPermissionsBoth.class, user.getUniqueId(), this, this);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        // Other payloads are not stored, but the loading view is hidden either way.
        if (response.getData() instanceof UiPermissionsBoth)
            LocalDataServiceImpl.getInstance(app).addBothUserUiPermissions((UiPermissionsBoth) response.getData());
        activity.hideLoading();
    }
}
