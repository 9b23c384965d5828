package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.view.View;

import com.pelveren.healthcocoplus.bean.server.BabyAchievementsResponse;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.AppState;

/** The BABY_ACHIEVEMENTS tab: the child's milestones; add opens UPDATE_BABY_ACHIEVEMENTS, a tap opens one for editing. */
public class BabyAchievementsListFragment extends PatientRecordListFragment {

    @Override
    public AdapterType getAdapterType() {
        return AdapterType.BABY_ACHIEVEMENTS;
    }

    public void loadAchievements(boolean showLoading) {
        load();
    }

    @Override
    public void fetchList() {
        WebDataServiceImpl.getInstance(app).getBabyAchievementsList(BabyAchievementsResponse.class, WebServiceType.GET_BABY_ACHIEVEMENTS_LIST,
                AppState.selectedPatientId, 0L, this, this);
    }

    @Override
    public void onClick(View v) {
        openFragmentWithData(CommonOpenUpFragmentType.UPDATE_BABY_ACHIEVEMENTS, null, 1);
    }

    @Override
    public void onItemClick(int position, Object item) {
        openFragmentWithJsonData(CommonOpenUpFragmentType.UPDATE_BABY_ACHIEVEMENTS, "babyAchievementsData", item, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) load();
    }
}
