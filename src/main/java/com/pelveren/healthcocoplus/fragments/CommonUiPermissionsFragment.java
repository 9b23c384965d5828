/*
 * Lets the user edit one category of a doctor's UI permissions and save it to the server.
 * readIntentExtras takes the category and a parceled UiPermissionsBoth from the activity intent,
 * then binds views, hooks the activity's right action, builds the list and fills it with every
 * permission of that category, sorted case-insensitively. Rows report taps through the
 * PermissionSelectionListener methods, which edit selectedPermissions, the doctor's list for that
 * category. The right action sends a request that copies the doctor's permissions and replaces
 * that one category. A POST_UI_PERMISSIONS reply is stored locally, broadcast and closes the
 * screen.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.UiPermissionsBoth;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.request.AssignedUiPermissionsRequest;
import com.pelveren.healthcocoplus.bean.request.UserPermissionsRequest;
import com.pelveren.healthcocoplus.bean.server.AssignedUserUiPermissions;
import com.pelveren.healthcocoplus.bean.server.UserPermissionsResponse;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.ItemListAdapter;
import org.parceler.Parcels;
import unnamed.PermissionSelectionListener;
import unnamed.SpacingItemDecoration;
import unnamed.BeanCopyUtils;

public class CommonUiPermissionsFragment extends PelveRenFragment implements View.OnClickListener,
        PermissionSelectionListener {
    /**
     * Built from the ordinal in the intent extra "fragmentName"; it picks the category in both
     * populatePermissions and savePermissions.
     */
    public CommonOpenUpFragmentType fragmentType;
    /**
     * Holds the full catalogue of permissions (getAllPermissions), the doctor's current assignment
     * (getDoctorPermissions) and the doctor id sent on save.
     */
    public UiPermissionsBoth permissionsBoth;
    public RecyclerView recyclerView;
    public ItemListAdapter adapter;
    /**
     * Set in populatePermissions to the doctor's list for the chosen category, edited by the
     * selection callbacks, and sent as that category in savePermissions; it stays null if
     * fragmentType matches none of the four cases.
     */
    public ArrayList<String> selectedPermissions;
    public ProgressBar progressBar;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because the views it binds come from rootView, which onCreateView has already
        // inflated.
        readIntentExtras();
    }

    public void readIntentExtras() {
        activity.setTranslucentStatusBar(true);
        Intent intent = activity.getIntent();
        if (intent != null) {
            int fragmentTypeValue = intent.getIntExtra("fragmentName", -1);
            // The extra holds the enum ordinal, so it must match the constant order the sender
            // used.
            fragmentType = CommonOpenUpFragmentType.values()[fragmentTypeValue];
            permissionsBoth = Parcels.unwrap(intent.getParcelableExtra("bothUserUiPermissions"));
            // Without both values nothing is bound or registered, and the screen stays empty.
            if (fragmentType != null && permissionsBoth != null) {
                // Order matters: bindViews sets recyclerView for setupRecyclerView, which creates
                // the adapter that populatePermissions fills through showPermissions.
                bindViews();
                registerActivityListener();
                setupRecyclerView();
                populatePermissions();
            }
        }
    }

    public final void setupRecyclerView() {
        int verticalSpacing = getResources().getDimensionPixelSize(R.dimen.item_spacing_appointment_list_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(verticalSpacing));
        // The fragment is passed twice, so the adapter reaches it both as a click listener and as
        // the PermissionSelectionListener that tracks row state.
        adapter = new ItemListAdapter(activity, AdapterType.SETTING_UI_PERMISSION, this, this);
        recyclerView.setAdapter(adapter);
    }

    public final void populatePermissions() {
        // Only the doctor's permissions are null-checked here; getAllPermissions is read in each
        // case without a check.
        if (permissionsBoth != null && permissionsBoth.getDoctorPermissions() != null) {
            // The empty default means an unmatched type still reaches showPermissions and shows an
            // empty list.
            List<String> allPermissions = new ArrayList<>();
            switch (fragmentType) {
                case SETTINGS_UI_PERMISSION_CLINICAL_NOTES:
                    allPermissions = permissionsBoth.getAllPermissions().getClinicalNotesPermissions();
                    selectedPermissions = permissionsBoth.getDoctorPermissions().getClinicalNotesPermissions();
                    break;
                case SETTINGS_UI_PERMISSION_PRESCRIPTION:
                    allPermissions = permissionsBoth.getAllPermissions().getPrescriptionPermissions();
                    selectedPermissions = permissionsBoth.getDoctorPermissions().getPrescriptionPermissions();
                    break;
                case SETTINGS_UI_PERMISSION_DISCHARGE_SUMMARY:
                    allPermissions = permissionsBoth.getAllPermissions().getDischargeSummaryPermissions();
                    selectedPermissions = permissionsBoth.getDoctorPermissions().getDischargeSummaryPermissions();
                    break;
                case SETTINGS_UI_PERMISSION_TAB_PERMISSION:
                    allPermissions = permissionsBoth.getAllPermissions().getTabPermissions();
                    selectedPermissions = permissionsBoth.getDoctorPermissions().getTabPermissions();
                    break;
                default:
                    break;
            }
            showPermissions(allPermissions);
        }
    }

    public void registerActivityListener() {
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
    }

    public void bindViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.lv_settings_ui_permission);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_horizontal);
    }

    public final void showPermissions(List<String> permissions) {
        // Sorts the list in place, ignoring case, so "apple", "Banana", "cherry" keep that order
        // whatever their capitals.
        Collections.sort(permissions, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s1.compareToIgnoreCase(s2);
            }
        });
        // Raw cast because the adapter takes an untyped ArrayList.
        adapter.setItems((ArrayList) permissions);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            // The activity's right action, wired up in registerActivityListener, is the save
            // button.
            case R.id.container_right_action:
                savePermissions();
                break;
            default:
                break;
        }
    }

    /**
     * The progress bar shows before the request is built. It is hidden in onResponse, or
     * in the catch block if building the request throws.
     */
    public final void savePermissions() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            if (permissionsBoth.getAllPermissions() != null && permissionsBoth.getDoctorPermissions() != null) {
                AssignedUserUiPermissions doctorPermissions = permissionsBoth.getDoctorPermissions();
                AssignedUiPermissionsRequest assignedUiPermissionsRequest = new AssignedUiPermissionsRequest();
                // Copying every category first means the request carries the doctor's other
                // categories unchanged and only the edited one is replaced below.
                BeanCopyUtils.copyProperties(assignedUiPermissionsRequest, doctorPermissions);
                switch (fragmentType) {
                    case SETTINGS_UI_PERMISSION_CLINICAL_NOTES:
                        assignedUiPermissionsRequest.setClinicalNotesPermissions(selectedPermissions);
                        break;
                    case SETTINGS_UI_PERMISSION_PRESCRIPTION:
                        assignedUiPermissionsRequest.setPrescriptionPermissions(selectedPermissions);
                        break;
                    case SETTINGS_UI_PERMISSION_DISCHARGE_SUMMARY:
                        assignedUiPermissionsRequest.setDischargeSummaryPermissions(selectedPermissions);
                        break;
                    case SETTINGS_UI_PERMISSION_TAB_PERMISSION:
                        assignedUiPermissionsRequest.setTabPermissions(selectedPermissions);
                        break;
                    default:
                        break;
                }
                UserPermissionsRequest userPermissionsRequest = new UserPermissionsRequest();
                userPermissionsRequest.setDoctorId(permissionsBoth.getDoctorId());
                userPermissionsRequest.setUiPermissions(assignedUiPermissionsRequest);
                // This fragment is passed as both listeners, and the reply arrives in
                // onResponse as POST_UI_PERMISSIONS.
                WebDataServiceImpl.getInstance(app).updateUiPermissions(UserPermissionsResponse.class,
                        userPermissionsRequest, this, this);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_ui_permissions, null);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }


    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        super.onResponse(volleyResponseBean);
        // The progress bar at the end is hidden for any response, even one with no service type or
        // data.
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            switch (volleyResponseBean.getWebServiceType()) {
                case POST_UI_PERMISSIONS:
                    if (volleyResponseBean.getData() != null && volleyResponseBean.getData() instanceof UserPermissionsResponse) {
                        UserPermissionsResponse userPermissionsResponse = (UserPermissionsResponse) volleyResponseBean.getData();
                        // Stores the returned permissions under the doctor id, then the broadcast
                        // lets other screens reload from the local store before this screen
                        // closes.
                        LocalDataServiceImpl.getInstance(app).addUiPermissions(userPermissionsResponse.getDoctorId(), userPermissionsResponse.getUiPermissions());
                        CommonUtils.sendBroadcast(app, "com.pelveren.REFRESH_UI_PERMISSIONS_FROM_LOCAL");
                        ((CommonOpenUpActivity) activity).finish();
                    }
                    break;
            }
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPermissionSelected(String permission) {
        // The contains check keeps the list free of duplicates when a row is selected twice.
        if (!selectedPermissions.contains(permission)) {
            selectedPermissions.add(permission);
        }
    }

    @Override
    public void onPermissionDeselected(String permission) {
        if (selectedPermissions.contains(permission)) {
            // remove(Object) drops the first equal entry, the only one given the duplicate check
            // in onPermissionSelected.
            selectedPermissions.remove(permission);
        }
    }

    @Override
    public boolean isPermissionSelected(String permission) {
        // The adapter asks this when drawing a row, so the checked state always reflects
        // selectedPermissions.
        return selectedPermissions.contains(permission);
    }
}
