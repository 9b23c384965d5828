/*
 * Lists the stored vaccine brands that belong to one age step's vaccines and, when one is tapped,
 * records that brand as given for every step vaccine it covers in one web call. onActivityCreated
 * unwraps the step from the activity intent before calling load(), and getStepBrands reads that
 * step, so it must not run earlier. Brands come from the local store with no listener and are
 * matched by vaccine id. A success reply closes the screen with result 120; an error dismisses the
 * loading dialog and falls back to the parent's handling.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.View;

import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.request.VaccineRequest;
import com.pelveren.healthcocoplus.bean.server.VaccineBrandResponse;
import com.pelveren.healthcocoplus.bean.server.VaccineCustomResponse;
import com.pelveren.healthcocoplus.bean.server.VaccineResponse;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.VaccineStatus;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import unnamed.AppState;
import unnamed.DateUtils;
import org.parceler.Parcels;

/**
 * UPDATE_BRAND: the brands stored for the vaccines of an age step ("vaccineData"); the brand
 * tapped is recorded as given for those vaccines today, and the screen closes with result 120.
 */
public class UpdateBrandsNextFragment extends PatientRecordListFragment {
    /**
     * The step passed in the intent: its duration label and the vaccines in it. It stays null
     * until onActivityCreated unwraps it, and getStepBrands and saveBrand both read its vaccine
     * list.
     */
    public VaccineCustomResponse vaccineData;

    @Override
    public AdapterType getAdapterType() {
        return AdapterType.BRAND_LIST;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before load() so the list built afterwards has the step's vaccine ids to match
        // brands against.
        vaccineData = Parcels.unwrap(activity.getIntent().getParcelableExtra("vaccineData"));
        // The shared list layout's add button is hidden here, which is why onClick below has no
        // work to do.
        rootView.findViewById(com.pelveren.healthcocoplus.R.id.bt_add).setVisibility(View.GONE);
        load();
    }

    /** The stored brands of the step's vaccines. */
    public final ArrayList<VaccineBrandResponse> getStepBrands() {
        // Gathers the step's vaccine ids first so each stored brand row can be kept or dropped by
        // its vaccineId.
        ArrayList<String> vaccineIds = new ArrayList<>();
        for (VaccineResponse vaccine : vaccineData.getVaccineResponse()) vaccineIds.add(vaccine.getVaccineId());
        ArrayList<VaccineBrandResponse> brands = new ArrayList<>();
        // The local read is synchronous and, with null listeners, only returns the bean; a null
        // data list leaves the result empty.
        ArrayList<Object> stored = LocalDataServiceImpl.getInstance(app).getVaccinationBrandsList(WebServiceType.GET_VACCINATION_BRAND, null, null).getDataList();
        // Example: the step holds vaccines A and B, and stored rows are X for A, Y for B and Z for
        // C, so only X and Y are returned.
        if (stored != null)
            for (Object brand : stored)
                if (vaccineIds.contains(((VaccineBrandResponse) brand).vaccineId)) brands.add((VaccineBrandResponse) brand);
        return brands;
    }

    @Override
    public void fetchList() {
        // The list comes from the local store, so showList receives it at once with no network
        // round trip.
        showList(getStepBrands());
    }

    @Override
    public void onItemClick(int position, Object item) {
        // Only the brand id is passed on, so saveBrand looks up every vaccine of the step that
        // this brand covers, not only the row tapped.
        saveBrand(((VaccineBrandResponse) item).getVaccineBrandId());
    }

    /**
     * Builds one GIVEN request per step vaccine covered by a stored row of this brand id. Example:
     * brand X is stored for vaccines A and C, and the step holds A and B, so one request for A is
     * sent. A brand with no matching row still sends an empty list.
     */
    public final void saveBrand(String vaccineBrandId) {
        ArrayList<VaccineRequest> requests = new ArrayList<>();
        ArrayList<String> coveredIds = new ArrayList<>();
        for (VaccineBrandResponse brand : getStepBrands())
            if (vaccineBrandId.equals(brand.getVaccineBrandId())) coveredIds.add(brand.vaccineId);
        for (VaccineResponse vaccine : vaccineData.getVaccineResponse()) {
            // Step vaccines that the chosen brand does not cover are left untouched.
            if (!coveredIds.contains(vaccine.getVaccineId())) continue;
            VaccineRequest request = new VaccineRequest();
            // The entry's own id, name, duration and due date are copied so the request describes
            // the same vaccine; only the given date, status and brand change.
            request.uniqueId = vaccine.getUniqueId();
            request.vaccineId = vaccine.getVaccineId();
            request.setName(vaccine.getName());
            request.setDuration(vaccine.getDuration());
            request.setDueDate(vaccine.getDueDate());
            request.givenDate = DateUtils.now();
            request.setStatus(VaccineStatus.GIVEN);
            request.setVaccineBrandId(vaccineBrandId);
            // The patient comes from the app-wide selection, and the doctor, location and hospital
            // come from the logged-in user.
            request.setPatientId(AppState.selectedPatientId);
            request.setDoctorId(user.getUniqueId());
            request.setLocationId(user.getForeignLocationId());
            request.setHospitalId(user.getForeignHospitalId());
            requests.add(request);
        }
        // The dialog is dismissed in both onResponse and onErrorResponse.
        activity.showLoadingDialog(false);
        // This fragment is both listener and error listener, so the reply arrives in onResponse or
        // onErrorResponse below.
        WebDataServiceImpl.getInstance(app).addEditVaccinationList(Boolean.class, WebServiceType.ADD_EDIT_MULTIPLE_VACCINATION, requests, this, this);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        activity.dismissLoadingDialog();
        // The opening screen receives 120 as its result code.
        activity.setResult(120);
        activity.finish();
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        activity.dismissLoadingDialog();
        // The dialog is dismissed before the parent shows the error.
        super.onErrorResponse(response, errorMessage);
    }

    @Override
    public void onClick(View v) {
    }
}
