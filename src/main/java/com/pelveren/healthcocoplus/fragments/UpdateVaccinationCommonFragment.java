/*
 * Hosts two child screens for one vaccination record, a vaccine list and a brands list, each
 * placed in its own container and switched by two tab buttons. loadData unwraps the vaccine record
 * from the intent, wires the tabs and places both fragments. The title shows the current tab's
 * name with the record's duration. Brand data arrives through setBrandsData, which switches to the
 * vaccine tab; on that switch the brand map's keys are handed to the vaccine fragment to mark
 * those vaccines as given.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.server.VaccineBrandResponse;
import com.pelveren.healthcocoplus.bean.server.VaccineCustomResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.CommonUtils;
import org.parceler.Parcels;
import androidx.fragment.app.FragmentTransaction;

public class UpdateVaccinationCommonFragment extends PelveRenFragment implements View.OnClickListener {

    /**
     * Null until setBrandsData; its keys, in insertion order, are what markVaccinesGiven receives.
     */
    public LinkedHashMap<String, ArrayList<VaccineBrandResponse>> brandsMap;
    public VaccineCustomResponse vaccineData;

    public Button vaccineButton, brandsButton;
    public LinearLayout vaccineContainer, brandsContainer;
    public UpdateVaccineFragment vaccineFragment;
    public UpdateBrandsFragment brandsFragment;

    public UpdateVaccinationCommonFragment() {
        new ArrayList<>();
    }

    public void loadData() {
        activity.setTranslucentStatusBar(true);
        Intent intent = activity.getIntent();
        // Must be set before findViews, because findViews calls updateTabSelection, which reads
        // vaccineData.getDuration() for the title.
        vaccineData = Parcels.unwrap(intent.getParcelableExtra("vaccineData"));
        findViews();
        setClickListeners();
        vaccineFragment = new UpdateVaccineFragment();
        brandsFragment = new UpdateBrandsFragment();
        addFragmentToContainer(vaccineFragment, vaccineContainer);
        addFragmentToContainer(brandsFragment, brandsContainer);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_update_vaccination, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    public void setClickListeners() {
        brandsButton.setOnClickListener(this);
        vaccineButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bt_brands:
                // Containers are swapped only when the vaccine side is showing, so a second tap on
                // the active tab changes nothing but the selection state.
                if (vaccineContainer.getVisibility() == View.VISIBLE) {
                    brandsContainer.setVisibility(View.VISIBLE);
                    vaccineContainer.setVisibility(View.GONE);
                }
                updateTabSelection(false);
                break;
            case R.id.bt_vaccine:
                if (brandsContainer.getVisibility() == View.VISIBLE) {
                    vaccineContainer.setVisibility(View.VISIBLE);
                    brandsContainer.setVisibility(View.GONE);
                    // Marking happens only when leaving the brands tab with a non-empty map; for
                    // keys "A" and "B" the vaccine fragment receives ["A", "B"].
                    if (!CommonUtils.isNullOrEmpty(brandsMap)) {
                        ArrayList<String> keyList = new ArrayList<>(brandsMap.keySet());
                        vaccineFragment.markVaccinesGiven(keyList);
                    }
                }
                updateTabSelection(true);
                break;
        }
    }

    public void findViews() {
        brandsButton = rootView.findViewById(R.id.bt_brands);
        vaccineButton = rootView.findViewById(R.id.bt_vaccine);
        vaccineContainer = rootView.findViewById(R.id.container_vaccine);
        brandsContainer = rootView.findViewById(R.id.container_brands);
        updateTabSelection(true);
    }

    public void addFragmentToContainer(Fragment fragment, LinearLayout container) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // replace drops any fragment already in that container; the tag is the class's simple
        // name, such as "UpdateVaccineFragment". The activity's fragment manager is used, and
        // commit applies the change asynchronously.
        ft.replace(container.getId(), fragment, fragment.getClass().getSimpleName());
        ft.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact pair of codes closes the host activity; any other result is ignored.
        if (resultCode == 120
                && requestCode == 228) {
            activity.finish();
        }
    }

    public void setBrandsData(boolean clearOldData, LinkedHashMap<String, ArrayList<VaccineBrandResponse>> brandMap) {
        // clearOldData is not read; the new map replaces the old reference outright.
        brandsMap = brandMap;
        // Acts like a tap on the vaccine tab; markVaccinesGiven runs only if the brands container
        // is visible at that moment.
        onClick(vaccineButton);
    }

    /**
     * Sets both buttons so exactly one tab is selected, and sets the title as "<tab name> -
     * <duration>".
     */
    public final void updateTabSelection(boolean isVaccine) {
        if (isVaccine) {
            brandsButton.setSelected(false);
            vaccineButton.setSelected(true);
            ((CommonOpenUpActivity) activity).setTitleText(activity.getResources().getString(R
                    .string.vaccine) + " - " + vaccineData.getDuration());
        } else {
            brandsButton.setSelected(true);
            vaccineButton.setSelected(false);
            ((CommonOpenUpActivity) activity).setTitleText(activity.getResources().getString(R
                    .string.brands) + " - " + vaccineData.getDuration());
        }
    }
}
