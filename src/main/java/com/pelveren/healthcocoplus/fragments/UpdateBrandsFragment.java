/*
 * Lets the doctor pick one brand per vaccine for an age step. The step's VaccineCustomResponse is
 * read from the "vaccineData" extra, and its vaccine ids are sent in one brand request. onResponse
 * stores the brands, groups them by vaccine id and adds one single-choice row per vaccine that has
 * brands. Each tick updates this fragment's vaccine-to-brand map and mirrors the choice into
 * brandsMap on any UpdateVaccinationCommonFragment in the same fragment manager;
 * getBrandIdForVaccine reads the map.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.VaccineBrandAssociationRequest;
import com.pelveren.healthcocoplus.bean.server.VaccineBrandResponse;
import com.pelveren.healthcocoplus.bean.server.VaccineCustomResponse;
import com.pelveren.healthcocoplus.bean.server.VaccineResponse;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;

import org.parceler.Parcels;
import unnamed.VaccineBrandSelectionListener;
import unnamed.VaccineBrandViewHolder;

/**
 * The brands tab of the vaccine update: for each vaccine of the age step, the brands the server
 * holds for it in a single-choice grid. The brand ticked per vaccine is what UpdateVaccineFragment sends.
 */
public class UpdateBrandsFragment extends PelveRenFragment implements VaccineBrandSelectionListener {
    /**
     * Maps vaccine id to the chosen brand id, one per vaccine; a later tick for the same vaccine
     * replaces the earlier one.
     */
    public final HashMap<String, String> brandIdsByVaccine = new HashMap<>();
    public VaccineCustomResponse vaccineData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_update_brands, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // vaccineData is kept in a field because onResponse walks the same vaccines again to build
        // the rows.
        vaccineData = Parcels.unwrap(activity.getIntent().getParcelableExtra("vaccineData"));
        ArrayList<String> vaccineIds = new ArrayList<>();
        for (VaccineResponse vaccine : vaccineData.getVaccineResponse()) vaccineIds.add(vaccine.getVaccineId());
        WebDataServiceImpl.getInstance(app).getVaccinationBrandList(VaccineBrandResponse.class, WebServiceType.GET_VACCINATION_BRAND, vaccineIds, this, this);
    }

    /** The brands the server holds for the step's vaccines, kept locally for the brand step. */
    @Override
    public void onResponse(VolleyResponseBean response) {
        // A null list stores nothing and builds no rows, so the no-data text is shown.
        ArrayList<Object> brands = response.getDataList();
        if (brands != null) LocalDataServiceImpl.getInstance(app).addVaccinationBrandsList(brands);
        LinearLayout container = rootView.findViewById(R.id.container_brands_list);
        // Rows follow the order of the vaccines in vaccineData, not the order of the server's
        // brands.
        for (VaccineResponse vaccine : vaccineData.getVaccineResponse()) {
            VaccineBrandAssociationRequest group = new VaccineBrandAssociationRequest();
            group.setName(vaccine.getName());
            ArrayList<VaccineBrandResponse> vaccineBrands = new ArrayList<>();
            if (brands != null)
                for (Object brand : brands)
                    if (vaccine.getVaccineId() != null && vaccine.getVaccineId().equals(((VaccineBrandResponse) brand).vaccineId)) vaccineBrands.add((VaccineBrandResponse) brand);
            // Vaccines without brands are skipped, so the child count below counts only vaccines
            // that have a row.
            if (vaccineBrands.isEmpty()) continue;
            group.setVaccineBrandAssociationResponses(vaccineBrands);
            VaccineBrandViewHolder row = new VaccineBrandViewHolder(activity, this);
            container.addView(row.createView());
            row.setData(group);
            row.updateView();
        }
        // The no-data text appears only when no vaccine had any brand.
        rootView.findViewById(R.id.tv_no_data).setVisibility(container.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBrandSelectionChanged(boolean checked, String vaccineBrandId, VaccineBrandResponse brand) {
        // Removal is keyed by the brand's vaccineId, so unticking clears that vaccine's entry
        // whichever brand was stored for it.
        if (checked) brandIdsByVaccine.put(brand.vaccineId, vaccineBrandId);
        else brandIdsByVaccine.remove(brand.vaccineId);
        // the vaccine tab marks the vaccines with a brand chosen as given (UpdateVaccinationCommonFragment.brandsMap)
        for (androidx.fragment.app.Fragment f : getParentFragmentManager().getFragments())
            if (f instanceof UpdateVaccinationCommonFragment) {
                UpdateVaccinationCommonFragment common = (UpdateVaccinationCommonFragment) f;
                // The map is created on first use; a LinkedHashMap keeps vaccines in the order
                // they were first ticked.
                if (common.brandsMap == null) common.brandsMap = new java.util.LinkedHashMap<>();
                // Each tick stores a new one-element list, replacing any brand stored earlier for
                // that vaccine.
                if (checked) common.brandsMap.put(brand.vaccineId, new ArrayList<>(java.util.Collections.singletonList(brand)));
                else common.brandsMap.remove(brand.vaccineId);
            }
    }

    /**
     * Returns null for a vaccine with no brand ticked.
     */
    public String getBrandIdForVaccine(String vaccineId) {
        return brandIdsByVaccine.get(vaccineId);
    }
}
