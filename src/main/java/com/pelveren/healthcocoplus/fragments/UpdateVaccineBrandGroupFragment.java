/*
 * Reuses the brand screen with another adapter that shows one entry per brand instead of one per
 * stored row. The step's brand rows are folded by brand id in first-seen order, and each group
 * holds all its rows. Tapping a group passes its brand id, kept in uniqueId, to the inherited
 * saveBrand, so one tap records every step vaccine the brand covers.
 */
package com.pelveren.healthcocoplus.fragments;

import com.pelveren.healthcocoplus.bean.server.VaccineBrandAssociationRequest;
import com.pelveren.healthcocoplus.bean.server.VaccineBrandResponse;
import com.pelveren.healthcocoplus.enums.AdapterType;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * UPDATE_VACCINE_BRAND_GROUP: the step's stored brands grouped by brand (a combined brand covers
 * several of the vaccines); the group tapped is recorded as given, as in UPDATE_BRAND.
 */
public class UpdateVaccineBrandGroupFragment extends UpdateBrandsNextFragment {

    @Override
    public AdapterType getAdapterType() {
        return AdapterType.UPDATE_BRAND;
    }

    @Override
    public void fetchList() {
        LinkedHashMap<String, VaccineBrandAssociationRequest> groups = new LinkedHashMap<>();
        for (VaccineBrandResponse brand : getStepBrands()) {
            VaccineBrandAssociationRequest group = groups.get(brand.getVaccineBrandId());
            if (group == null) {
                group = new VaccineBrandAssociationRequest();
                // uniqueId holds the brand id, which onItemClick reads back for saveBrand.
                group.setUniqueId(brand.getVaccineBrandId());
                // When a row has no nested brand, its id is shown as the name.
                group.setName(brand.getVaccineBrand() == null ? brand.getVaccineBrandId() : brand.getVaccineBrand().getName());
                group.setVaccineBrandAssociationResponses(new ArrayList<VaccineBrandResponse>());
                groups.put(brand.getVaccineBrandId(), group);
            }
            // Example: rows X for A, Y for B and X for C give groups X holding A and C and Y
            // holding B, in that order.
            group.getVaccineBrandAssociationResponses().add(brand);
        }
        showList(new ArrayList<>(groups.values()));
    }

    @Override
    public void onItemClick(int position, Object item) {
        saveBrand(((VaccineBrandAssociationRequest) item).getUniqueId());
    }
}
