/*
 * Shows the growth chart list for the selected patient, built on PatientRecordListFragment. This
 * class supplies the adapter type, the server request and the add and edit screens, and reloads
 * through load() whenever one of those screens returns.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.view.View;

import com.pelveren.healthcocoplus.bean.server.GrowthChartResponse;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.AppState;

/** The GROWTH_CHART tab: the child's growth chart entries; add opens ADD_GROWTH_CHART, a tap opens the entry for editing. */
public class GrowthChartListFragment extends PatientRecordListFragment {

    @Override
    public AdapterType getAdapterType() {
        return AdapterType.GROWTH_CHART;
    }

    public void loadGrowthCharts(boolean showLoading) {
        load();
    }

    @Override
    public void fetchList() {
        // Asks for the entries of the patient in AppState.selectedPatientId under the doctor's
        // location and hospital.
        WebDataServiceImpl.getInstance(app).getGrowthChartList(GrowthChartResponse.class, WebServiceType.GET_GROWTH_CHART_LIST, user.getUniqueId(), user.getForeignLocationId(),
                user.getForeignHospitalId(), AppState.selectedPatientId, 0L, this, this);
    }

    @Override
    public void onClick(View v) {
        openFragmentWithData(CommonOpenUpFragmentType.ADD_GROWTH_CHART, null, 1);
    }

    @Override
    public void onItemClick(int position, Object item) {
        // The tapped entry is passed as JSON under growthChartData; the same screen opens empty
        // for add.
        openFragmentWithJsonData(CommonOpenUpFragmentType.ADD_GROWTH_CHART, "growthChartData", item, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Add and edit both use request code 1, so a reload follows either one, whatever result
        // code it returns.
        if (requestCode == 1) load();
    }
}
