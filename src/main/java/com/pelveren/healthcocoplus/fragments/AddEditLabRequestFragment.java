/*
 * Builds and sends a lab pickup request made of patient sample entries, either as a new request
 * from a chosen lab profile or as an edit of an existing request. onActivityCreated calls
 * loadIntentData, which reads both intent extras, binds views, sets listeners and the adapter,
 * then fills the header. Each entry's test choice goes to a child screen under request code 212,
 * and its result replaces that entry's tests. The shared patientLabTestSamples list feeds the
 * adapter, the validation and the submission. refreshList renumbers the list after each change.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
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
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.request.LabRequest;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.LabRequestResponse;
import com.pelveren.healthcocoplus.bean.server.LabTestSamples;
import com.pelveren.healthcocoplus.bean.server.PatientLabTestSamples;
import com.pelveren.healthcocoplus.bean.server.RateCardTestAssociation;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.ReplyType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.AppLog;
import unnamed.BeanCopyUtils;
import unnamed.CommonUtils;
import unnamed.LabRequestAdapter;
import unnamed.LabRequestFormHolder;
import unnamed.LabSampleListener;
import org.parceler.Parcels;
import com.android.volley.Response;

public class AddEditLabRequestFragment extends PelveRenFragment implements View.OnClickListener, LabSampleListener, GsonRequest.ErrorListener, Response.Listener<VolleyResponseBean> {
    public ListView patientItemsListView;
    public TextView parentLabNameView, requestCountView;
    public FloatingActionButton addMoreButton;
    public LabRequestAdapter adapter;
    /**
     * Entries shown by the adapter and sent on submit; refreshList keeps it from being shown
     * empty.
     */
    public List<PatientLabTestSamples> patientLabTestSamples = new ArrayList<>();
    public String selectedLabUniqueId;
    public DoctorClinicProfile doctorClinicProfile;
    public LabRequestResponse labRequestResponse;
    /**
     * Replaced by each test-selection result; the LinkedHashMap keeps the selection's order, so
     * the built samples follow it.
     */
    public LinkedHashMap<String, RateCardTestAssociation> rateCardTestAssociations = new LinkedHashMap<>();

    @Override
    public String getSelectedLabUniqueId() {
        // A profile means a new request and wins; otherwise the existing request must carry a
        // parent lab, since its id is read without a null check.
        if (doctorClinicProfile != null) {
            selectedLabUniqueId = doctorClinicProfile.getUniqueId();
        } else {
            selectedLabUniqueId = labRequestResponse.getParentLab().getUniqueId();
        }
        return selectedLabUniqueId;
    }

    public void loadIntentData() {
        Intent intent = activity.getIntent();
        // Exactly which of these two extras is present decides new versus edit mode in
        // populateHeader, onActivityResult and submitLabRequest.
        doctorClinicProfile = Parcels.unwrap(intent.getParcelableExtra("selectedLabProfile"));
        labRequestResponse = Parcels.unwrap(intent.getParcelableExtra("labRequestData"));
        // Order matters: views must exist before listeners and the adapter, and the adapter before
        // populateHeader, because addSample and refreshList use it.
        bindViews();
        setupListeners();
        setupAdapter();
        populateHeader();
    }

    public final void setupAdapter() {
        adapter = new LabRequestAdapter(activity, this);
        patientItemsListView.setAdapter(adapter);
    }

    public final void populateHeader() {
        if (doctorClinicProfile != null) {
            if (doctorClinicProfile.getLocationName() != null) {
                parentLabNameView.setText(CommonUtils.formatText(doctorClinicProfile.getLocationName()));
            }
            // A new request starts with one blank entry at the top.
            addSample();
        } else if (labRequestResponse.getParentLab() != null) {
            if (labRequestResponse.getParentLab().getLocationName() != null) {
                parentLabNameView.setText(CommonUtils.formatText(labRequestResponse.getParentLab().getLocationName()));
            }
            if (!CommonUtils.isNullOrEmptyList(labRequestResponse.getPatientLabTestSamples()) && labRequestResponse.getPatientLabTestSamples().size() > 0) {
                requestCountView.setText(" (" + labRequestResponse.getPatientLabTestSamples().size() + ")");
                patientLabTestSamples = labRequestResponse.getPatientLabTestSamples();
                refreshList();
            }
        }
    }

    public void setupListeners() {
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
        addMoreButton.setOnClickListener(this);
    }

    public void bindViews() {
        patientItemsListView = (ListView) rootView.findViewById(R.id.lv_patient_items);
        parentLabNameView = (TextView) rootView.findViewById(R.id.tv_parent_lab_name);
        requestCountView = (TextView) rootView.findViewById(R.id.tv_request_count);
        addMoreButton = (FloatingActionButton) rootView.findViewById(R.id.bt_add_more);
    }

    public final void refreshList() {
        // An empty or null list is replaced by one blank entry, so the screen always has at least
        // one form.
        if (CommonUtils.isNullOrEmptyList(patientLabTestSamples)) {
            patientLabTestSamples = new ArrayList<>();
            patientLabTestSamples.add(new PatientLabTestSamples());
        }
        // Keeps each entry's stored position equal to its index after inserts at the front or
        // removals, e.g. after addSample the old entry at 0 becomes 1.
        for (int i = 0; i < patientLabTestSamples.size(); i++) {
            patientLabTestSamples.get(i).setPosition(i);
        }
        adapter.setListData(patientLabTestSamples);
        requestCountView.setText(" (" + patientLabTestSamples.size() + ")");
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_edit_lab_request, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a selection result for request code 212, with result code 217 and data, is handled;
        // other results fall through to the superclass.
        if (requestCode == 212 && resultCode == 217 && data != null) {
            rateCardTestAssociations = Parcels.unwrap(data.getParcelableExtra("rateCardDetailList"));
            // Defaults to -1 when the extra is missing.
            int selectedPosition = data.getIntExtra("selectedPosition", -1);

            ArrayList<LabTestSamples> labTestSamplesList = new ArrayList<>();
            for (RateCardTestAssociation rateCardTestAssociation : rateCardTestAssociations.values()) {
                LabTestSamples labTestSamples = new LabTestSamples();

                // New requests take the profile's selected parent and daughter lab ids; edits take
                // each lab's id only when that lab and its id are present.
                if (doctorClinicProfile != null) {
                    labTestSamples.setParentLabLocationId(doctorClinicProfile.getSelectedParentLabId());
                    labTestSamples.setDaughterLabLocationId(doctorClinicProfile.getSelectedDaughterLabId());
                } else {
                    if (labRequestResponse.getParentLab() != null && labRequestResponse.getParentLab().getUniqueId() != null) {
                        labTestSamples.setParentLabLocationId(labRequestResponse.getParentLab().getUniqueId());
                    }
                    if (labRequestResponse.getDaughterLab() != null && labRequestResponse.getDaughterLab().getUniqueId() != null) {
                        labTestSamples.setDaughterLabLocationId(labRequestResponse.getDaughterLab().getUniqueId());
                    }
                }

                // The sample type comes from the test's specimen, and every built sample starts as
                // REQUESTED.
                labTestSamples.setSampleType(rateCardTestAssociation.getDiagnosticTest().getSpecimen());
                labTestSamples.setRateCardTestAssociation(rateCardTestAssociation);
                labTestSamples.setStatus(ReplyType.REQUESTED);
                labTestSamplesList.add(labTestSamples);
            }

            if (CommonUtils.isNullOrEmptyList(patientLabTestSamples)) {
                patientLabTestSamples = new ArrayList<>();
            }

            PatientLabTestSamples patientLabTestSamples1 = new PatientLabTestSamples();
            // For an index inside the list, that entry receives the tests, e.g. position 1 of
            // three entries updates the second one.
            if (patientLabTestSamples.size() > selectedPosition) {
                patientLabTestSamples1 = patientLabTestSamples.get(selectedPosition);
            }

            if (patientLabTestSamples1 == null)
                patientLabTestSamples1 = new PatientLabTestSamples();

            // Replaces any tests the entry held before rather than adding to them.
            patientLabTestSamples1.setLabTestSamples(labTestSamplesList);

            refreshList();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadIntentData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add_more:
                // A true Boolean means every checked row is valid; a row that fails returns a
                // non-Boolean value, which blocks the add.
                Object isValidFlag = validateItems(false);
                if (isValidFlag instanceof Boolean && (Boolean) isValidFlag) {
                    addSample();
                }
                break;
            case R.id.container_right_action:
                Object isFormFilledProperly = validateItems(true);
                if (isFormFilledProperly instanceof Boolean && (Boolean) isFormFilledProperly) {
                    submitLabRequest();
                }
                break;
        }
    }

    /**
     * Walks every adapter position, takes the row view and asks its LabRequestFormHolder tag to
     * validate. It stops at the first non-Boolean result and scrolls to that row. With no rows or
     * no holders it returns true; otherwise it returns the last value it read.
     */
    public final Object validateItems(boolean isImmediateCheck) {
        Object itemsValidationFlag = true;
        if (adapter.getCount() > 0) {
            adapter.getCount();
            for (int i = 0; i < adapter.getCount(); i++) {
                AppLog.debug(className, " adapter.getCount() ");
                // Off-screen rows are built fresh by getViewAtPosition, so every row is checked,
                // not just the visible ones.
                View alergyItemsView = getViewAtPosition(i, patientItemsListView);
                if (alergyItemsView != null && alergyItemsView.getTag() != null) {
                    if (alergyItemsView.getTag() instanceof LabRequestFormHolder) {
                        itemsValidationFlag = ((LabRequestFormHolder) alergyItemsView.getTag()).validate(isImmediateCheck);
                        if (itemsValidationFlag != null && !(itemsValidationFlag instanceof Boolean)) {
                            patientItemsListView.setSelection(i);
                            break;
                        }

                    }
                }
            }
        }
        return itemsValidationFlag;
    }

    public final void submitLabRequest() {
        AppLog.debug(className, "LabResponse List Size " + patientLabTestSamples.size());
        LabRequest labRequest = new LabRequest();
        try {
            // In edit mode this copies the existing request's fields; a failed copy is only
            // printed, and the request goes on with what was set.
            BeanCopyUtils.copyProperties(labRequest, labRequestResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new request is filled from the profile and the current entries.
        if (labRequestResponse == null) {
            labRequest.setParentLabLocationId(doctorClinicProfile.getSelectedParentLabId());
            labRequest.setDaughterLabLocationId(doctorClinicProfile.getSelectedDaughterLabId());
            labRequest.setPatientLabTestSamples(patientLabTestSamples);
            labRequest.setDoctorId(doctorClinicProfile.getDoctorId());
            labRequest.setStatus(ReplyType.REQUESTED);
        }

        // Counts every entry, including any blank ones still in the list.
        labRequest.setNumberOfSamplesRequested(patientLabTestSamples.size());
        // The dialog is closed again by onResponse, onErrorResponse or onNetworkUnavailable.
        activity.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(app).addEditPickupRequest(LabRequestResponse.class, labRequest, this, this);
    }

    public final void addSample() {
        PatientLabTestSamples labBean = new PatientLabTestSamples();
        // New entries go to the top, and the list then scrolls there so the new form is visible.
        patientLabTestSamples.add(0, labBean);
        refreshList();
        patientItemsListView.smoothScrollToPosition(0);
    }

    @Override
    public void removeSample(PatientLabTestSamples patientLabTestSample) {
        // At least one entry must remain; trying to remove the last one shows a toast instead.
        if (patientLabTestSamples.size() > 1) {
            try {
                if (patientLabTestSamples.contains(patientLabTestSample))
                    patientLabTestSamples.remove(patientLabTestSample);

                refreshList();
                requestCountView.setText(" (" + patientLabTestSamples.size() + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            CommonUtils.showToast(activity, R.string.blank_request_cannot_be_added);
    }

    @Override
    public void openLabTestSelection(int position, String selectedLabProfileId, List<LabTestSamples> labTestSamples) {
        // The keys pair in order with the values that follow, and request code 212 routes the
        // result back to onActivityResult.
        openFragmentWithExtras(CommonOpenUpFragmentType.SELECT_LAB_TESTS, 212, new String[]{"selectedPosition", "selectedLabProfileId", "labTestSamples"}, position, selectedLabProfileId, labTestSamples);
    }

    // Returns the visible child for the position, or builds one from the adapter when it is off screen.
    public View getViewAtPosition(int position, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        // E.g. first visible position 3 with 4 children gives last 6; position 5 then maps to
        // child index 2.
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (position < firstListItemPosition || position > lastListItemPosition) {
            // It is built with no view to reuse and is not attached to the list, so only its tag
            // and fields are useful.
            return listView.getAdapter().getView(position, null, listView);
        } else {
            final int childIndex = position - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorMessage) {
        String errMsg = errorMessage;
        // A non-blank server message replaces the message passed in.
        if (volleyResponseBean != null && !CommonUtils.isNullOrBlank(volleyResponseBean.getErrMsg())) {
            errMsg = volleyResponseBean.getErrMsg();
        }
        activity.dismissLoadingDialog();
        CommonUtils.showToastMessage(activity, errMsg);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        AppLog.debug(className, "Success " + response.getWebServiceType());
        switch (response.getWebServiceType()) {
            case ADD_EDIT_PICKUP_REQUEST:
                // The saved response is stored locally. The broadcast asks the request list to
                // reload from local data, and the activity then closes, even if no data came back.
                if (response.getData() != null && response.getData() instanceof LabRequestResponse) {
                    LabRequestResponse labRequestResponse = (LabRequestResponse) response.getData();
                    LocalDataServiceImpl.getInstance(app).addLabRequest(labRequestResponse);
                }
                CommonUtils.sendBroadcast(app, "com.pelveren.LabRequestFragment.INTENT_GET_LAB_RESPONSE_FROM_LOCAL");
                ((CommonOpenUpActivity) activity).finish();
                break;
        }
        // Runs for any service type, so the loading dialog never stays open after a reply.
        activity.dismissLoadingDialog();
    }
}
