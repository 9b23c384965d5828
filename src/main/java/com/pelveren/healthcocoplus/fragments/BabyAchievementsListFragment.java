package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.view.View;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.BabyAchievementsResponse;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.AppState;

/** The BABY_ACHIEVEMENTS tab: the child's milestones; a tap opens one in UPDATE_BABY_ACHIEVEMENTS to record when it was reached. */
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

    /** The milestones come from the server; the editor records when one was reached, so there is nothing to add. */
    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rootView.findViewById(R.id.bt_add).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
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
