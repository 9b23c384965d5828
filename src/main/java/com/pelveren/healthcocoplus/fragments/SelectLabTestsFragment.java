/*
 * Lets the user pick lab tests from a daughter lab's rate cards, grouped by specimen, and returns
 * the picks to the calling activity. onActivityCreated reads the intent and wires the views, then
 * a background task loads the logged-in user. onResponse turns that into a rate-card request for
 * the lab profile id, and the reply fills specimenRateCards, which feeds the expandable list.
 * Typing in the search field builds a filtered copy of that map for the adapter and never changes
 * the map itself. Selections are kept in two parallel structures, selectedTestIds and
 * selectedTests, and the right action button sends selectedTests back with result code 217.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DaughterLabRateCardResponse;
import com.pelveren.healthcocoplus.bean.server.LabTestSamples;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.RateCardTestAssociation;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AppLog;
import unnamed.CommonUtils;
import unnamed.LabTestSelectionListener;
import unnamed.LabTestsExpandableListAdapter;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import org.parceler.Parcels;
import com.android.volley.Response;

/**
 * The fragment is its own listener for the web response and error, the list's selection callbacks,
 * the search field's TextWatcher and the toolbar's right action, so all of these callbacks share
 * this one instance's fields.
 */
public class SelectLabTestsFragment extends PelveRenFragment implements Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, LoadMoreListener, LabTestSelectionListener, TextWatcher, View.OnClickListener {

    public ExpandableListView samplesListView;

    public LabTestsExpandableListAdapter adapter;
    /**
     * Full, unfiltered rate cards keyed by specimen name; insertion order sets the group order in
     * the list, and search filtering reads from this map but never writes to it.
     */
    public LinkedHashMap<String, DaughterLabRateCardResponse> specimenRateCards = new LinkedHashMap<>();
    public User user;
    public String labProfileId;
    /**
     * Last search text in upper case, kept so that an unchanged query does not rebuild the list.
     */
    public String lastSearchText;
    /**
     * Unique ids of chosen tests, queried by isTestSelected; stays null until the first selection
     * or preselection.
     */
    public ArrayList<String> selectedTestIds;
    /**
     * Read from the intent and sent back unchanged with the result.
     */
    public int selectedPosition;
    /**
     * Chosen tests keyed by unique id, so choosing the same test again replaces its entry instead
     * of adding a second one; this map is what the result carries.
     */
    public LinkedHashMap<String, RateCardTestAssociation> selectedTests = new LinkedHashMap<>();
    public TextView testCountView;

    @Override
    public boolean isTestSelected(String uniqueId) {
        // A null or empty id list means nothing is chosen, so every test reports false.
        if (!CommonUtils.isNullOrEmptyList(selectedTestIds))
            return selectedTestIds.contains(uniqueId);
        return false;
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        // Only the initialisation task type loads data: it reads the stored doctor so that user is
        // set before onResponse handles the FRAGMENT_INITIALISATION bean returned here.
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                VolleyResponseBean responseBean = new VolleyResponseBean();
                responseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (doctor != null && doctor.getUser() != null) {
                    user = doctor.getUser();
                }
                return responseBean;
        }


        // Any other task type gets an empty bean that only carries over the
        // isFromLocalAfterApiSuccess flag.
        VolleyResponseBean bean = new VolleyResponseBean();
        bean.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return bean;
    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }


    /**
     * Cards are keyed by specimen, so a later card for the same specimen replaces the earlier one
     * but keeps its original position. The adapter is then refreshed with every stored card, not
     * just the new ones, even when the input is empty.
     */
    public final void addRateCards(ArrayList<DaughterLabRateCardResponse> responseArrayList) {
        if (!CommonUtils.isNullOrEmptyList(responseArrayList)) {
            for (DaughterLabRateCardResponse labRateCardResponse :
                    responseArrayList) {
                specimenRateCards.put(labRateCardResponse.getSpecimen(), labRateCardResponse);
            }
        }
        refreshAdapter(new ArrayList<DaughterLabRateCardResponse>(specimenRateCards.values()));
    }

    public final void fetchRateCardTests() {
        // Skipped without a lab profile id. user must already be set, since its foreign location
        // id is sent with the request. The loading indicator shown here is hidden in onResponse or
        // onErrorResponse.
        if (this.labProfileId != null) {
            activity.showLoading(false);
            WebDataServiceImpl.getInstance(app).getRateCardTestForDL(DaughterLabRateCardResponse.class, user.getForeignLocationId(), labProfileId, this, this);
        }
    }

    public void initFromIntent() {
        Intent intent = activity.getIntent();
        this.selectedPosition = Parcels.unwrap(intent.getParcelableExtra("selectedPosition"));
        this.labProfileId = Parcels.unwrap(intent.getParcelableExtra("selectedLabProfileId"));
        List<LabTestSamples> list = Parcels.unwrap(intent.getParcelableExtra("labTestSamples"));
        // findViews must run before setupAdapter, which binds to samplesListView. preselectSamples
        // must come last because it needs both the adapter and testCountView.
        findViews();
        setupSearchBar();
        setupAdapter();
        if (!CommonUtils.isNullOrEmptyList(list)) {
            preselectSamples(list);
        }
    }

    public final void setupAdapter() {
        adapter = new LabTestsExpandableListAdapter(activity, samplesListView, this);
        samplesListView.setAdapter(adapter);
    }

    @Override
    public void onTestSelected(boolean isSelected, RateCardTestAssociation association) {
        // An empty list is replaced too, so the field is never null once a selection has happened.
        if (CommonUtils.isNullOrEmptyList(selectedTestIds))
            selectedTestIds = new ArrayList<>();
        if (isSelected) {
            association.setSelected(true);
            selectedTests.put(association.getUniqueId(), association);
            DaughterLabRateCardResponse daughterLabRateCardResponse = new DaughterLabRateCardResponse();
            daughterLabRateCardResponse.setSpecimen(association.getDiagnosticTest().getSpecimen());
            daughterLabRateCardResponse.setRateCards(new ArrayList<RateCardTestAssociation>(selectedTests.values()));
            // Skips ids that are already present, which keeps the list free of duplicates.
            if (!selectedTestIds.contains(association.getUniqueId()))
                selectedTestIds.add(association.getUniqueId());
        } else {
            if (selectedTestIds.contains(association.getUniqueId()))
                selectedTestIds.remove(association.getUniqueId());
            selectedTests.remove(association.getUniqueId());
        }
        // Shows the number of distinct chosen tests, for example " (3)" after three are picked.
        testCountView.setText(" (" + selectedTests.size() + ")");
    }

    public void setupSearchBar() {
        setupSearchFieldWithListener(R.string.search_lab_test, this, this);
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
    }

    public void findViews() {
        samplesListView = (ExpandableListView) rootView.findViewById(R.id.lv_samples);
        testCountView = (TextView) rootView.findViewById(R.id.tv_test_count);
    }

    public final void refreshAdapter(ArrayList<DaughterLabRateCardResponse> list) {
        CommonUtils.isNullOrEmptyList(list);
        adapter.setListData(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        AppLog.debug(className, "TextChange afterTextChange");
        // Upper-casing with a fixed English locale makes matching case-insensitive; for example,
        // typing "cbc" matches a test named "CBC".
        String enteredText = String.valueOf(editable).toUpperCase(Locale.ENGLISH);
        if (lastSearchText == null || !lastSearchText.equalsIgnoreCase(enteredText)) {
            // Keeps specimens whose name matches, plus the matching tests of every specimen
            LinkedHashMap<String, DaughterLabRateCardResponse> labRateCardMap = new LinkedHashMap<>();
            if (!CommonUtils.isNullOrEmptyMap(specimenRateCards)) {
                // Empty text restores every specimen with all of its tests.
                if (enteredText.length() == 0)
                    labRateCardMap.putAll(specimenRateCards);
                else {
                    for (DaughterLabRateCardResponse labRateCardResponse : specimenRateCards.values()) {
                        ArrayList<RateCardTestAssociation> rateCards = labRateCardResponse.getRateCards();
                        ArrayList<RateCardTestAssociation> filteredList = new ArrayList<>();
                        // When the specimen name matches and some of its tests match too, the
                        // filtered card put below overwrites this full card. For example, with
                        // specimen URINE holding URINE ROUTINE and CULTURE, searching "URINE"
                        // shows only URINE ROUTINE, while "BLO" on BLOOD with CBC and SUGAR shows
                        // both tests.
                        if (labRateCardResponse.getSpecimen().toUpperCase(Locale.ENGLISH).contains(enteredText))
                            labRateCardMap.put(labRateCardResponse.getSpecimen(), labRateCardResponse);
                        for (RateCardTestAssociation rateCardTestAssociation : rateCards) {
                            if (rateCardTestAssociation.getDiagnosticTest().getTestName().toUpperCase(Locale.ENGLISH).contains(enteredText) || rateCardTestAssociation.getDiagnosticTest().getTestName().toUpperCase(Locale.ENGLISH).equals(enteredText)) {
                                filteredList.add(rateCardTestAssociation);
                            }
                        }
                        if (filteredList.size() > 0) {
                            // A new card is built so that the stored card in specimenRateCards
                            // keeps its full test list.
                            DaughterLabRateCardResponse labRateCardResponse1 = new DaughterLabRateCardResponse();
                            labRateCardResponse1.setRateCards(filteredList);
                            labRateCardResponse1.setSpecimen(labRateCardResponse.getSpecimen());
                            labRateCardMap.put(labRateCardResponse.getSpecimen(), labRateCardResponse1);
                        }
                    }
                }
            }
            // When no rate cards have loaded yet, the adapter receives an empty list.
            refreshAdapter(new ArrayList<>(labRateCardMap.values()));
        }
        // Stored even when the text is unchanged, so the next keystroke is compared against the
        // latest text.
        lastSearchText = enteredText;
    }


    public final void preselectSamples(List<LabTestSamples> list) {
        for (LabTestSamples labTestSamples :
                list) {
            RateCardTestAssociation association = labTestSamples.getRateCardTestAssociation();
            if (selectedTestIds == null) {
                selectedTestIds = new ArrayList<>();
            }
            // The id is added here and then offered again through onTestSelected, which skips ids
            // already present, so each preselected test is listed once.
            selectedTestIds.add(association.getUniqueId());
            onTestSelected(true, association);
        }
        // This runs during init, before any rate cards arrive, so this refresh normally shows an
        // empty list. The ids stay in selectedTestIds for isTestSelected once the data loads.
        refreshAdapter(new ArrayList<DaughterLabRateCardResponse>(specimenRateCards.values()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFromIntent();
        // The loading indicator stays up through the background task and, if a fetch starts, until
        // the rate-card reply or an error arrives.
        activity.showLoading(false);
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.container_right_action:
                Intent intent = new Intent();
                // Returns the selected tests keyed by unique id, together with the position read
                // from the intent, then closes the activity.
                intent.putExtra("rateCardDetailList", Parcels.wrap(selectedTests));
                intent.putExtra("selectedPosition", this.selectedPosition);
                activity.setResult(217, intent);
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        AppLog.debug(className, "Success " + volleyResponseBean.getWebServiceType());
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            switch (volleyResponseBean.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    // Without both a user and a lab profile id no fetch starts, and the break
                    // falls through to hiding the loading indicator. Otherwise the early return
                    // keeps the indicator visible until the rate-card response.
                    if (user != null && labProfileId != null) {
                        fetchRateCardTests();
                        return;
                    }
                    break;
                case GET_RATE_CARD_TESTS:
                    ArrayList<DaughterLabRateCardResponse> rateCardResponseArrayList = (ArrayList<DaughterLabRateCardResponse>) volleyResponseBean.getDataList();
                    // An empty or null list leaves the current data untouched.
                    if (!CommonUtils.isNullOrEmptyList(rateCardResponseArrayList))
                        addRateCards(rateCardResponseArrayList);
                    break;
            }
        }
        activity.hideLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noOpHook(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before the base call, and findViews later reads the views from it.
        rootView = inflater.inflate(R.layout.fragment_select_lab_tests, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        // A non-blank server message takes precedence over the message passed in.
        if (response != null && !CommonUtils.isNullOrBlank(response.getErrMsg()))
            errorMessage = response.getErrMsg();

        activity.hideLoading();
        CommonUtils.showToast(activity, errorMessage);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToastFromRes(activity, R.string.user_offline);
        activity.hideLoading();
    }
}
