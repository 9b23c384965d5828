/*
 * Shows the current user's data-setting permission as one card per record type (prescription,
 * clinical notes, treatment, discharge summary), each listing its fields' enum values, and lets
 * the user open an edit screen for any card. Start-up runs as a chain through onResponse: one
 * background task loads the logged-in user, then a second reads the stored permission. On the
 * first local read while online, a server fetch follows. A non-null permission from any other read
 * is written back to local storage by a third background task, and an edit result or a local
 * broadcast starts another server fetch.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.DataSettingDynamicFieldType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.AppLogger;
import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Registers itself as the activity's right-action click listener and as each card's edit-button
 * listener; onClick acts only on the edit button id.
 */
public class DataSettingListFragment extends PelveRenFragment implements LoadMoreListener, View.OnClickListener {

    /**
     * Logged-in user, set in doInBackground; its unique id keys the server request and the local
     * reads and writes.
     */
    private User user;
    LinearLayout dataSettingContainer, shimmerLayout;
    /**
     * Latest permission shown, whether from local storage or the server; passed whole to the edit
     * screen.
     */
    private DataSettingPermission dataSettingPermission;
    /**
     * Stays true until the first permission response that does not start a server fetch; only in
     * that window can a local read trigger the fetch.
     */
    private boolean firstLoad = true;
    /**
     * Keeps refreshReceiver from being registered again on each onResume.
     */
    private boolean receiversRegistered;

    /**
     * Any matching broadcast forces a fresh server fetch, whose result comes back through
     * onResponse.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshDataSettingPermission(true);
        }
    };

    /**
     * Called from onActivityCreated. Views are found before the background task starts because its
     * result chain ends in showDataSettingPermission, which uses both layouts.
     */
    public void initialiseData() {
        activity.setTranslucentStatusBar(true);
        findViews();
        attachToActivity();
        // executeOnExecutor with the thread pool runs the task in parallel with other tasks
        // instead of on AsyncTask's serial default executor.
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this,
                this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
    }

    public void attachToActivity() {
        // The cast requires the host to be a CommonOpenUpActivity; any other host throws
        // ClassCastException here.
        CommonOpenUpActivity commonOpenUpActivity = (CommonOpenUpActivity) activity;
        commonOpenUpActivity.setRightActionClickListener(this);
    }

    public void findViews() {
        dataSettingContainer = (LinearLayout) rootView.findViewById(R.id.container_data_setting);
        shimmerLayout = (LinearLayout) rootView.findViewById(R.id.layout_shimmer);
    }

    /**
     * Builds one card for a dynamic-field object and appends it to dataSettingContainer. The
     * object's runtime class picks the title and the sub-layout, and each value shown is the name
     * of the enum constant returned by the matching getter. A null argument or any other class
     * matches no branch, so the inflated card is never attached. The object is also stored as the
     * edit button's tag so that onClick can tell which section was tapped.
     */
    private void addDynamicFieldView(Object dynamicField) {
        final FrameLayout itemLayout = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.item_data_settings, null);
        TextView tvName = (TextView) itemLayout.findViewById(R.id.tv_name);
        ImageView ivEdit = (ImageView) itemLayout.findViewById(R.id.bt_edit_data_setting);
        ivEdit.setOnClickListener(this);
        ivEdit.setTag(dynamicField);
        LinearLayout dataFieldContainer = (LinearLayout) itemLayout.findViewById(R.id.container_data_field);
        if (dynamicField instanceof PrescriptionDynamicField) {
            PrescriptionDynamicField prescriptionDynamicField = (PrescriptionDynamicField) dynamicField;
            tvName.setText(DataSettingDynamicFieldType.PRESCRIPTION.getTitleId());
            // Clearing first leaves the single sub-layout added below as the container's only
            // child.
            dataFieldContainer.removeAllViews();
            LinearLayout dataSubLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_data_field_prescription, null);
            TextView tvDrugValue = (TextView) dataSubLayout.findViewById(R.id.tv_drug_value);
            TextView tvDosageValue = (TextView) dataSubLayout.findViewById(R.id.tv_dosage_value);
            TextView tvDirectionValue = (TextView) dataSubLayout.findViewById(R.id.tv_direction_value);
            TextView tvDurationValue = (TextView) dataSubLayout.findViewById(R.id.tv_duration_value);
            TextView tvDiagnosticTest = (TextView) dataSubLayout.findViewById(R.id.tv_diagnostic_test_value);
            tvDrugValue.setText(prescriptionDynamicField.getDrug().name());
            tvDosageValue.setText(prescriptionDynamicField.getDosage().name());
            tvDirectionValue.setText(prescriptionDynamicField.getDirection().name());
            tvDurationValue.setText(prescriptionDynamicField.getDuration().name());
            tvDiagnosticTest.setText(prescriptionDynamicField.getDiagnosticTest().name());
            dataFieldContainer.addView(dataSubLayout);
            // The card is attached only inside a matching branch, which is why an unmatched object
            // leaves no card.
            dataSettingContainer.addView(itemLayout);
        } else if (dynamicField instanceof ClinicalNotesDynamicField) {
            ClinicalNotesDynamicField clinicalNotesDynamicField = (ClinicalNotesDynamicField) dynamicField;
            tvName.setText(DataSettingDynamicFieldType.CLINICAL_NOTES.getTitleId());
            dataFieldContainer.removeAllViews();
            LinearLayout dataSubLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_data_field_clinical_note, null);
            TextView tvPcNoseValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_pc_nose);
            TextView tvPcEarsValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_pc_ears);
            TextView tvPcThroatValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_pc_throat);
            TextView tvPCOralCavityValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_pc_oral_cavity);
            TextView tvNoseExamValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_nose_exam);
            TextView tvOralCavityThroatExamValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_oral_cavity_throat_exam);
            TextView tvIndirectLarygoscopyExamValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_indirect_larygoscopy_exam);
            TextView tvNeckExamValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_neck_exam);
            TextView tvEarsExamValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_ears_exam);
            TextView tvPresentComplaintsValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_present_complaints);
            TextView tvComplaintsValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_complaints);
            TextView tvHistoryOfPresentComplaintsValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_history_of_present_complaints);
            TextView tvMenstrualHistoryValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_menstrual_history);
            TextView tvObstetricHistoryValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_obstetric_history);
            TextView tvGeneralExaminationValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_general_examination);
            TextView tvSystemExaminationValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_system_examination);
            TextView tvObservationsValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_observations);
            TextView tvInvesticationsValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_investigations);
            TextView tvProvisionalDiagnosisValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_provision_diagnosis);
            TextView tvDiagnosisValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_diagnoses);
            TextView tvEcgDetailsValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_ecg_details);
            TextView tvEchoValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_echo);
            TextView tvxRayDetailsValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_xray_details);
            TextView tvHolterValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_holter);
            TextView tvPaValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_pa);
            TextView tvPvValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_pv);
            TextView tvPsValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_ps);
            TextView tvIndicationOfUSGValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_inidication_of_usg);
            TextView tvNotesValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_notes);
            TextView tvProcedureNoteValue = (TextView) dataSubLayout.findViewById(R.id.tv_text_procedure_note);

            // Each view is paired by id with its own getter; setting them in a different order
            // from the lookups has no effect.
            tvPresentComplaintsValue.setText(clinicalNotesDynamicField.getPresentComplaint().name());
            tvComplaintsValue.setText(clinicalNotesDynamicField.getComplaint().name());
            tvHistoryOfPresentComplaintsValue.setText(clinicalNotesDynamicField.getPresentComplaintHistory().name());
            tvMenstrualHistoryValue.setText(clinicalNotesDynamicField.getMenstrualHistory().name());
            tvObstetricHistoryValue.setText(clinicalNotesDynamicField.getObstetricHistory().name());
            tvGeneralExaminationValue.setText(clinicalNotesDynamicField.getGeneralExam().name());
            tvSystemExaminationValue.setText(clinicalNotesDynamicField.getSystemExam().name());
            tvObservationsValue.setText(clinicalNotesDynamicField.getObservation().name());
            tvInvesticationsValue.setText(clinicalNotesDynamicField.getInvestigation().name());
            tvProvisionalDiagnosisValue.setText(clinicalNotesDynamicField.getProvisionalDiagnosis().name());
            tvDiagnosisValue.setText(clinicalNotesDynamicField.getDiagnosis().name());
            tvEcgDetailsValue.setText(clinicalNotesDynamicField.getEcgDetails().name());
            tvEchoValue.setText(clinicalNotesDynamicField.getEcho().name());
            tvxRayDetailsValue.setText(clinicalNotesDynamicField.getxRayDetails().name());
            tvHolterValue.setText(clinicalNotesDynamicField.getHolter().name());
            tvPaValue.setText(clinicalNotesDynamicField.getPa().name());
            tvPvValue.setText(clinicalNotesDynamicField.getPv().name());
            tvPsValue.setText(clinicalNotesDynamicField.getPs().name());
            tvIndicationOfUSGValue.setText(clinicalNotesDynamicField.getIndicationOfUSG().name());
            tvProcedureNoteValue.setText(clinicalNotesDynamicField.getProcedureNote().name());
            tvNotesValue.setText(clinicalNotesDynamicField.getNote().name());
            tvPcNoseValue.setText(clinicalNotesDynamicField.getPcNose().name());
            tvPcEarsValue.setText(clinicalNotesDynamicField.getPcEars().name());
            tvPcThroatValue.setText(clinicalNotesDynamicField.getPcThroat().name());
            tvPCOralCavityValue.setText(clinicalNotesDynamicField.getPcOralCavity().name());
            tvNoseExamValue.setText(clinicalNotesDynamicField.getNoseExam().name());
            tvOralCavityThroatExamValue.setText(clinicalNotesDynamicField.getOralCavityThroatExam().name());
            tvIndirectLarygoscopyExamValue.setText(clinicalNotesDynamicField.getIndirectLarygoscopyExam().name());
            tvNeckExamValue.setText(clinicalNotesDynamicField.getNeckExam().name());
            tvEarsExamValue.setText(clinicalNotesDynamicField.getEarsExam().name());

            dataFieldContainer.addView(dataSubLayout);
            dataSettingContainer.addView(itemLayout);
        } else if (dynamicField instanceof TreatmentDynamicFields) {
            TreatmentDynamicFields treatmentDynamicFields = (TreatmentDynamicFields) dynamicField;
            tvName.setText(DataSettingDynamicFieldType.TREATMENT.getTitleId());
            dataFieldContainer.removeAllViews();
            // Treatment has a single field, so its sub-layout holds only the services value.
            LinearLayout dataSubLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_data_field_treatment, null);
            TextView tvServices = (TextView) dataSubLayout.findViewById(R.id.tv_service_value);
            tvServices.setText(treatmentDynamicFields.getServices().name());
            dataFieldContainer.addView(dataSubLayout);
            dataSettingContainer.addView(itemLayout);
        } else if (dynamicField instanceof DischargeSummaryDynamicFields) {
            DischargeSummaryDynamicFields dischargeSummaryDynamicFields = (DischargeSummaryDynamicFields) dynamicField;
            tvName.setText(DataSettingDynamicFieldType.DISCHARGE_SUMMARY.getTitleId());
            dataFieldContainer.removeAllViews();
            LinearLayout dataSubLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_data_field_discharge_summury, null);
            TextView tvOperationNotesValue = (TextView) dataSubLayout.findViewById(R.id.tv_operation_notes_value);
            TextView tvLabourNotesValue = (TextView) dataSubLayout.findViewById(R.id.tv_labour_notes_value);
            TextView tvBabyNotesValue = (TextView) dataSubLayout.findViewById(R.id.tv_baby_notes_value);
            TextView tvCementValue = (TextView) dataSubLayout.findViewById(R.id.tv_cement_value);
            TextView tvImplantValue = (TextView) dataSubLayout.findViewById(R.id.tv_implant_value);
            TextView tvOperationNameValue = (TextView) dataSubLayout.findViewById(R.id.tv_operation_name_value);
            tvOperationNotesValue.setText(dischargeSummaryDynamicFields.getOperationNotes().name());
            tvLabourNotesValue.setText(dischargeSummaryDynamicFields.getLabourNotes().name());
            tvBabyNotesValue.setText(dischargeSummaryDynamicFields.getBabyNotes().name());
            tvCementValue.setText(dischargeSummaryDynamicFields.getCement().name());
            tvImplantValue.setText(dischargeSummaryDynamicFields.getImplant().name());
            tvOperationNameValue.setText(dischargeSummaryDynamicFields.getOperationName().name());
            dataFieldContainer.addView(dataSubLayout);
            // Last of the four branches; each attaches its card only after its sub-layout has been
            // filled.
            dataSettingContainer.addView(itemLayout);
        }
    }

    /**
     * Reads the permission from local storage on a background thread. The result reaches
     * onResponse as GET_DATA_SETTING_PERMISSION.
     */
    private void loadDataSettingPermission() {
        LocalBackgroundTask localBackgroundTask = new LocalBackgroundTask(activity,
                LocalBackgroundTaskType.GET_DATA_SETTING_PERMISSION, this, this, this);
        localBackgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);

    }

    /**
     * Requests the permission from the server for the current user, so user must already be set.
     * The response arrives through onResponse.
     */
    private void refreshDataSettingPermission(boolean showDialog) {
        WebDataServiceImpl.getInstance(app).getDataSettingPermission(DataSettingPermission.class, user.getUniqueId(), this, this);

    }

    /**
     * Replaces whatever cards are shown. The shimmer placeholder is hidden and the container
     * cleared, so repeated calls from local and server responses never duplicate cards. A null
     * permission leaves the container visible but empty. Cards are added in a fixed order:
     * prescription, clinical notes, treatment, discharge summary.
     */
    private void showDataSettingPermission(DataSettingPermission dataSettingPermission) {
        shimmerLayout.setVisibility(View.GONE);
        dataSettingContainer.setVisibility(View.VISIBLE);
        dataSettingContainer.removeAllViews();
        if (dataSettingPermission != null) {
            addDynamicFieldView(dataSettingPermission.getDataDynamicField().getPrescriptionDynamicField());
            addDynamicFieldView(dataSettingPermission.getDataDynamicField().getClinicalNotesDynamicField());
            addDynamicFieldView(dataSettingPermission.getDataDynamicField().getTreatmentDynamicFields());
            addDynamicFieldView(dataSettingPermission.getDataDynamicField().getDischargeSummaryDynamicFields());
        }
    }

    /**
     * The whole permission, not just the tapped section, is passed under "dataSetting";
     * dataSettingType is the enum ordinal chosen in onClick.
     */
    private void openEditDataSetting(int dataSettingType) {
        // 226 is the request code checked in onActivityResult
        openFragmentWithExtras(CommonOpenUpFragmentType.UPDATE_DATA_SETTING, 226,
                new String[]{"dataSetting", "dataSettingType"}, dataSettingPermission, dataSettingType);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialiseData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 227 from this edit screen counts as a change; any other result, such as
        // a cancel, leaves the list as it is. A change is fetched again from the server rather
        // than read locally.
        if (requestCode == 226 && resultCode == 227) {
            refreshDataSettingPermission(false);

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_edit_data_setting:
                Object tag = view.getTag();
                // The tag's runtime class, set in addDynamicFieldView, selects the section.
                // Ordinals follow the declaration order of DataSettingDynamicFieldType, so
                // reordering that enum changes the values the edit screen receives.
                if (tag instanceof PrescriptionDynamicField)
                    openEditDataSetting(DataSettingDynamicFieldType.PRESCRIPTION.ordinal());
                else if (tag instanceof ClinicalNotesDynamicField)
                    openEditDataSetting(DataSettingDynamicFieldType.CLINICAL_NOTES.ordinal());
                else if (tag instanceof TreatmentDynamicFields)
                    openEditDataSetting(DataSettingDynamicFieldType.TREATMENT.ordinal());
                else if (tag instanceof DischargeSummaryDynamicFields)
                    openEditDataSetting(DataSettingDynamicFieldType.DISCHARGE_SUMMARY.ordinal());
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is assigned before super.onCreateView and is the view findViews searches later;
        // inflating with a null parent means the layout root's layout parameters are not resolved
        // against container.
        rootView = inflater.inflate(R.layout.fragment_data_setting, null);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the one-time registration in onResume.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.log(className, "receiversRegistered " + receiversRegistered);

        // onResume runs on every return to the fragment; the flag limits registration to the first
        // call.
        if (!receiversRegistered) {
            // filters
            IntentFilter intentFilter = new IntentFilter();
            // Any component sending this local broadcast action triggers a server refresh through
            // refreshReceiver.
            intentFilter.addAction("com.pelveren.android.fragments.DataSettingListFragment.INTENT_REFRESH_LIST_FROM_SERVER");

            LocalBroadcastManager.getInstance(activity).registerReceiver(refreshReceiver,
                    intentFilter);
            receiversRegistered = true;
        }
    }

    /**
     * Always returns a non-null bean. The ADD case returns a bean with no web service type, so
     * onResponse only dismisses the loading dialog for it.
     */
    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean responseBean = null;
        // Runs off the main thread, so each case touches only storage and fields, never views.
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                responseBean = new VolleyResponseBean();
                // This type routes onResponse to loadDataSettingPermission, the next step of
                // start-up.
                responseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                // user is set only when the stored login has a user with a non-blank unique id;
                // otherwise it keeps its previous value, and the later calls to user.getUniqueId()
                // depend on it.
                if (loginResponse != null && loginResponse.getUser() != null
                        && !CommonUtils.isNullOrBlank(loginResponse.getUser().getUniqueId()))
                    user = loginResponse.getUser();
                break;
            case ADD_DATA_SETTING_PERMISSION:
                // Saves the permission carried as data in the incoming bean, which onResponse
                // passes in; responseBean stays null in this case.
                LocalDataServiceImpl.getInstance(app).addDataSettingPermission((DataSettingPermission) volleyResponseBean.getData(), user.getUniqueId());
                break;
            case GET_DATA_SETTING_PERMISSION:
                // The local service builds the response bean itself, typed
                // GET_DATA_SETTING_PERMISSION, so onResponse handles it in the same case as a
                // server reply.
                responseBean = LocalDataServiceImpl.getInstance(app).getDataSettingPermission(WebServiceType.GET_DATA_SETTING_PERMISSION,
                        user.getUniqueId(), null, null);
                break;
        }
        if (responseBean == null) {
            responseBean = new VolleyResponseBean();
        }
        // Carrying this flag over lets onResponse tell a plain first local read from one that
        // follows a server success, and that difference decides whether a server fetch starts.
        responseBean.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return responseBean;
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        super.onResponse(volleyResponseBean);
        // Beans without a type, such as the one from the ADD task, skip the switch and only close
        // the loading dialog.
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            switch (volleyResponseBean.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    loadDataSettingPermission();
                    // Returning skips dismissLoadingDialog, so the loading dialog stays up until
                    // the permission response arrives.
                    return;
                case GET_DATA_SETTING_PERMISSION:
                    dataSettingPermission = (DataSettingPermission) volleyResponseBean.getData();
                    showDataSettingPermission(dataSettingPermission);
                    // Example: on first open while online, the local read shows the cached cards
                    // and a server fetch starts. Its reply comes back with firstLoad still true,
                    // but if it is not marked as local data it skips this branch, is saved locally
                    // and clears firstLoad. Offline, the cached data is shown and saved back
                    // without a fetch.
                    if (firstLoad && volleyResponseBean.isDataFromLocal()
                            && !volleyResponseBean.isFromLocalAfterApiSuccess() && volleyResponseBean.isUserOnline()) {
                        //do server initialisation
                        refreshDataSettingPermission(true);
                        return;
                    }
                    if (dataSettingPermission != null) {
                        LocalBackgroundTask localBackgroundTask = new LocalBackgroundTask(activity,
                                LocalBackgroundTaskType.ADD_DATA_SETTING_PERMISSION, this, this, this);
                        // The response bean itself is passed, so the ADD case in doInBackground
                        // reads the permission from its data.
                        localBackgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponseBean);
                    }
                    // From here on, later local reads never start a server fetch; only broadcasts
                    // and edit results do.
                    firstLoad = false;
                    break;
            }
        }
        // Reached by typeless beans and by permission responses that did not start a fetch.
        activity.dismissLoadingDialog();
    }

    /**
     * Left empty; this fragment acts on task results only in onResponse.
     */
    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }
}// end class
