/*
 * Fetches the selected patient's vaccinations from the server and folds them into one step per
 * duration label, in the order first seen. The static filter map is shared by every instance and
 * by any code that fills it; an empty map shows every step. Both the add button and a tap on a
 * step open a screen with request code 189. Any result for 189 reloads the list, whatever the
 * result code.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.view.View;

import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.VaccineCustomResponse;
import com.pelveren.healthcocoplus.bean.server.VaccineResponse;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.VaccineDuration;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.AppState;

/**
 * The VACCINATION tab: the child's vaccines grouped by age step, in the server's order. A step
 * opens UPDATE_VACCINE to mark its vaccines given; add opens ADD_VACCINATION. The duration filters
 * (age steps by label), when any are set, narrow the steps shown.
 */
public class VaccinationListFragment extends PatientRecordListFragment {
    /**
     * Keyed by duration label, compared with each vaccine's getDuration(). Being static, the
     * filters outlive this fragment and last for the life of the process.
     */
    public static final LinkedHashMap<String, VaccineDuration> vaccineDurationFilters = new LinkedHashMap<>();

    public static LinkedHashMap<String, VaccineDuration> getVaccineDurationFilters() {
        return vaccineDurationFilters;
    }

    @Override
    public AdapterType getAdapterType() {
        return AdapterType.VACCINATION;
    }

    public void loadVaccinations(boolean showLoading) {
        load();
    }

    @Override
    public void fetchList() {
        // The reply comes back in onResponse below, because this fragment is passed as both
        // listeners.
        WebDataServiceImpl.getInstance(app).getVaccinationList(VaccineResponse.class, WebServiceType.GET_VACCINATION_LIST, user.getUniqueId(),
                user.getForeignLocationId(), user.getForeignHospitalId(), AppState.selectedPatientId, 0L, this, this);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        LinkedHashMap<String, VaccineCustomResponse> steps = new LinkedHashMap<>();
        if (response.getDataList() != null)
            for (Object item : response.getDataList()) {
                VaccineResponse vaccine = (VaccineResponse) item;
                // With filters set, only vaccines whose duration label is a key are kept. Example:
                // the filters hold only "6 weeks", so a "Birth" vaccine is skipped.
                if (!vaccineDurationFilters.isEmpty() && !vaccineDurationFilters.containsKey(vaccine.getDuration())) continue;
                // Example: BCG at "Birth", OPV at "Birth" and DPT at "6 weeks" give two steps:
                // Birth holding BCG and OPV, and 6 weeks holding DPT.
                VaccineCustomResponse step = steps.get(vaccine.getDuration());
                if (step == null) {
                    step = new VaccineCustomResponse();
                    step.setDuration(vaccine.getDuration());
                    // A step takes the due date of the first vaccine seen with its label.
                    step.setDueDate(vaccine.getDueDate());
                    step.setVaccineResponse(new ArrayList<VaccineResponse>());
                    steps.put(vaccine.getDuration(), step);
                }
                step.getVaccineResponse().add(vaccine);
            }
        showList(new ArrayList<>(steps.values()));
    }

    @Override
    public void onClick(View v) {
        openFragmentWithData(CommonOpenUpFragmentType.ADD_VACCINATION, null, 189);
    }

    @Override
    public void onItemClick(int position, Object item) {
        // The step is passed as JSON under "vaccineData", the same key the brand screens read
        // their step from.
        openFragmentWithJsonData(CommonOpenUpFragmentType.UPDATE_VACCINE, "vaccineData", item, 189);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every return from the screens opened with 189, even when the user backed out
        // without saving.
        if (requestCode == 189) load();
    }
}
