/*
 * Shows and edits one group of dynamic-field settings (prescription, clinical notes, treatment or
 * discharge summary) for a data-setting permission passed in through the activity intent. initData
 * unwraps the permission and the group index, finds the container, hooks the activity's right
 * action to onClick, and then builds one setting row per key of the chosen group. Rows report
 * edits back through onFieldUpdated, which writes them into the shared dataSettingPermission.
 * Saving sends that object to the server; onResponse stores the returned copy locally under the
 * logged-in doctor's user id and closes the activity with a result.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.ClinicalNotesDynamicField;
import com.pelveren.healthcocoplus.bean.server.DataSettingPermission;
import com.pelveren.healthcocoplus.bean.server.DischargeSummaryDynamicFields;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.PrescriptionDynamicField;
import com.pelveren.healthcocoplus.bean.server.TreatmentDynamicFields;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.DataSettingDynamicFieldType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.DynamicFieldSettingItem;
import unnamed.CommonUtils;
import unnamed.FieldUpdateListener;
import org.parceler.Parcels;

public class UpdateDataSettingFragment extends PelveRenFragment implements View.OnClickListener, FieldUpdateListener {

    /**
     * Unwrapped from the "dataSetting" extra; rows edit it in place and savePermission sends it as
     * it stands.
     */
    public DataSettingPermission dataSettingPermission;
    public LinearLayout dataSettingContainer;
    /**
     * Chosen by ordinal from the "dataSettingType" extra and used by populateFields to pick which
     * of the four field groups to show.
     */
    public DataSettingDynamicFieldType dataSettingType;

    @Override
    public void onFieldUpdated(Object dynamicField) {
        // Only a PrescriptionDynamicField is stored back into the permission; any other object
        // passed here is ignored.
        if (dynamicField instanceof PrescriptionDynamicField) {
            PrescriptionDynamicField data = (PrescriptionDynamicField) dynamicField;
            dataSettingPermission.getDataDynamicField().setPrescriptionDynamicField(data);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.container_right_action) {
            savePermission(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent leaves the view unattached, and the root's XML layout
        // params are not resolved against the container.
        rootView = inflater.inflate(R.layout.fragment_update_data_setting, null);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            switch (volleyResponseBean.getWebServiceType()) {
                // Whether or not the returned permission could be stored, this case always sets
                // the result and finishes the activity.
                case ADD_DATA_SETTING_PERMISSION:
                    if (volleyResponseBean.getData() != null && volleyResponseBean.getData() instanceof DataSettingPermission) {
                        // The server's copy shadows the field and is the one saved locally, not
                        // the edited in-memory object.
                        DataSettingPermission dataSettingPermission = (DataSettingPermission) volleyResponseBean.getData();
                        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
                        // The local save needs a logged-in doctor whose user has a non-blank
                        // unique id; without one the save is skipped silently.
                        User user = doctor != null && doctor.getUser() != null && !CommonUtils
                                .isNullOrBlank(doctor.getUser().getUniqueId()) ? doctor.getUser() : null;
                        if (user != null) {
                            LocalDataServiceImpl.getInstance(app).addDataSettingPermission(dataSettingPermission, user.getUniqueId());
                        }
                    }
                    ((CommonOpenUpActivity) activity).setResult(227);
                    ((CommonOpenUpActivity) activity).finish();
                    break;
                default:
                    break;
            }
        }
        // Runs for every response, including a null one or one of another service type, so the
        // loading indicator is always cleared.
        activity.hideLoading();
    }

    /**
     * Appends one row per key in the matching type's list, in list order, and gives each row this
     * fragment as its listener so edits reach onFieldUpdated. A null or unrecognised object
     * matches no branch and adds nothing.
     */
    public final void addDynamicFieldViews(Object dynamicField) {
        if (dynamicField instanceof PrescriptionDynamicField) {
            PrescriptionDynamicField data = (PrescriptionDynamicField) dynamicField;
            for (String key : DataSettingDynamicFieldType.PRESCRIPTION.getList()) {
                DynamicFieldSettingItem settingItem = new DynamicFieldSettingItem(activity, key, this);
                View itemView = settingItem.createView();
                settingItem.setDynamicField(data);
                settingItem.bindValue();
                dataSettingContainer.addView(itemView);
            }
        } else if (dynamicField instanceof ClinicalNotesDynamicField) {
            ClinicalNotesDynamicField data = (ClinicalNotesDynamicField) dynamicField;
            for (String key : DataSettingDynamicFieldType.CLINICAL_NOTES.getList()) {
                DynamicFieldSettingItem settingItem = new DynamicFieldSettingItem(activity, key, this);
                View itemView = settingItem.createView();
                settingItem.setDynamicField(data);
                settingItem.bindValue();
                dataSettingContainer.addView(itemView);
            }
        } else if (dynamicField instanceof TreatmentDynamicFields) {
            TreatmentDynamicFields data = (TreatmentDynamicFields) dynamicField;
            for (String key : DataSettingDynamicFieldType.TREATMENT.getList()) {
                DynamicFieldSettingItem settingItem = new DynamicFieldSettingItem(activity, key, this);
                View itemView = settingItem.createView();
                settingItem.setDynamicField(data);
                settingItem.bindValue();
                dataSettingContainer.addView(itemView);
            }
        } else if (dynamicField instanceof DischargeSummaryDynamicFields) {
            DischargeSummaryDynamicFields data = (DischargeSummaryDynamicFields) dynamicField;
            for (String key : DataSettingDynamicFieldType.DISCHARGE_SUMMARY.getList()) {
                DynamicFieldSettingItem settingItem = new DynamicFieldSettingItem(activity, key, this);
                View itemView = settingItem.createView();
                settingItem.setDynamicField(data);
                settingItem.bindValue();
                dataSettingContainer.addView(itemView);
            }
        }
    }

    public void initData() {
        activity.setTranslucentStatusBar(true);
        Intent intent = activity.getIntent();
        dataSettingPermission = Parcels.unwrap(intent.getParcelableExtra("dataSetting"));
        // The extra holds an enum ordinal; a value outside values() throws
        // ArrayIndexOutOfBoundsException, and a null unwrap fails on unboxing.
        int index = Parcels.unwrap(intent.getParcelableExtra("dataSettingType"));
        dataSettingType = DataSettingDynamicFieldType.values()[index];
        // The container must be found before populateFields, which clears and fills it.
        findContainer();
        registerCallback();
        populateFields();
    }

    public final void populateFields() {
        // Clearing first keeps a repeated call from duplicating rows.
        dataSettingContainer.removeAllViews();
        // With no permission the container stays empty; the switch then passes the group's object
        // to addDynamicFieldViews, which adds nothing if that getter returns null.
        if (dataSettingPermission != null) {
            switch (dataSettingType) {
                case PRESCRIPTION:
                    addDynamicFieldViews(dataSettingPermission.getDataDynamicField().getPrescriptionDynamicField());
                    break;

                case CLINICAL_NOTES:
                    addDynamicFieldViews(dataSettingPermission.getDataDynamicField().getClinicalNotesDynamicField());
                    break;

                case TREATMENT:
                    addDynamicFieldViews(dataSettingPermission.getDataDynamicField().getTreatmentDynamicFields());
                    break;

                case DISCHARGE_SUMMARY:
                    addDynamicFieldViews(dataSettingPermission.getDataDynamicField().getDischargeSummaryDynamicFields());
                    break;
            }
        }
    }

    public void registerCallback() {
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
    }

    public void findContainer() {
        dataSettingContainer = rootView.findViewById(R.id.container_data_setting);
    }

    /**
     * onClick always passes true. The response arrives in onResponse.
     */
    public final void savePermission(boolean showLoading) {
        if (showLoading) activity.showLoading(false);
        // This fragment is passed in both callback slots, and the whole edited permission is sent
        // in one request.
        WebDataServiceImpl.getInstance(app).addDataSettingPermission(DataSettingPermission.class, dataSettingPermission, this, this);
    }

}
