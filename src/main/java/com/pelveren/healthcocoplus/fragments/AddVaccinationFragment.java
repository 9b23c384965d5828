/*
 * Lists vaccines from the GET_VACCINES_SOLR search and lets each tap toggle a vaccine in the
 * selected map. On save, every selected vaccine becomes a PLANNED VaccineRequest for the current
 * patient and doctor. The requests go out in one ADD_EDIT_MULTIPLE_VACCINATION call, whose answer
 * closes the screen with result 189; other answers go to the list base class.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.request.VaccineRequest;
import com.pelveren.healthcocoplus.bean.server.VaccineResponse;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.VaccineStatus;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.AppState;
import unnamed.CommonUtils;
import unnamed.SelectionListener;

/**
 * ADD_VACCINATION: the vaccines of the schedule; the doctor ticks those to plan for the patient
 * and saves them in one request. Add opens ADD_CUSTOM_VACCINATION for a vaccine not listed.
 */
public class AddVaccinationFragment extends PatientRecordListFragment implements SelectionListener {
    /**
     * Keyed by the vaccine's unique id, so a vaccine appears at most once, and kept in tap order,
     * which is also the order of the requests sent.
     */
    public final LinkedHashMap<String, VaccineResponse> selected = new LinkedHashMap<>();

    @Override
    public AdapterType getAdapterType() {
        return AdapterType.SEARCH_VACCINATION;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
        // The toolbar's right action is bound to onClick before loading, so it reaches the save
        // path.
        load();
    }

    @Override
    public void fetchList() {
        WebDataServiceImpl.getInstance(app).getVaccinesSolrList(VaccineResponse.class, WebServiceType.GET_VACCINES_SOLR, this, this);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        if (response.getWebServiceType() == WebServiceType.ADD_EDIT_MULTIPLE_VACCINATION) {
            activity.dismissLoadingDialog();
            activity.setResult(189);
            activity.finish();
        } else super.onResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        // The loading dialog shown for save is closed on any error before the base class handles
        // it.
        activity.dismissLoadingDialog();
        super.onErrorResponse(response, errorMessage);
    }

    @Override
    public void onItemClick(int position, Object item) {
        // Each tap flips membership: an unselected vaccine is added and a selected one removed.
        // The row is then redrawn so that its new state shows.
        setVaccineSelected(!isVaccineSelected(((VaccineResponse) item).getUniqueId()), (VaccineResponse) item);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onClick(View v) {
        // Only the add button opens the custom vaccine screen; any other click, such as the
        // toolbar action, is taken as save.
        if (v.getId() == R.id.bt_add) {
            openFragmentWithData(CommonOpenUpFragmentType.ADD_CUSTOM_VACCINATION, null, 0);
            return;
        }
        if (selected.isEmpty()) {
            CommonUtils.showToast(activity, R.string.no_vaccine_are_selected);
            return;
        }
        ArrayList<VaccineRequest> requests = new ArrayList<>();
        for (VaccineResponse vaccine : selected.values()) {
            VaccineRequest request = new VaccineRequest();
            // Name, duration and due date are copied from the search result. The patient comes
            // from AppState, and the doctor, location and hospital come from the logged-in user.
            request.vaccineId = vaccine.getVaccineId();
            request.setName(vaccine.getName());
            request.setDuration(vaccine.getDuration());
            request.setDueDate(vaccine.getDueDate());
            request.setStatus(VaccineStatus.PLANNED);
            request.setPatientId(AppState.selectedPatientId);
            request.setDoctorId(user.getUniqueId());
            request.setLocationId(user.getForeignLocationId());
            request.setHospitalId(user.getForeignHospitalId());
            requests.add(request);
        }
        activity.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(app).addEditVaccinationList(Boolean.class, WebServiceType.ADD_EDIT_MULTIPLE_VACCINATION, requests, this, this);
    }

    @Override
    public void onAllValuesSelected(boolean isSelected) {
    }

    @Override
    public void setVaccineSelected(boolean isSelected, VaccineResponse vaccine) {
        if (isSelected) selected.put(vaccine.getUniqueId(), vaccine);
        else selected.remove(vaccine.getUniqueId());
    }

    @Override
    public boolean isVaccineSelected(String uniqueId) {
        return selected.containsKey(uniqueId);
    }
}
