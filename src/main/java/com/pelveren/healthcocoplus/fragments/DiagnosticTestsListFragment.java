/*
 * Lets the user build a set of diagnostic tests and return it to the calling activity. Tests
 * passed in the "diagnostics_list" intent extra seed selectedTests, a map keyed by unique id, so
 * adding a test whose id is already present replaces the entry instead of duplicating it. A
 * background task loads the stored doctor, and then suggestions are requested from the Solr search
 * service and shown in the autocomplete drop-down. Picking a suggestion, a list-dialog item or a
 * newly created test adds that test. Each change redraws the count and the list through
 * refreshSelectedTests, and the done button returns the map's values with result code 164.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DiagnosticTest;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.dialogfragment.CommonListSolarDialogFragment;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.AddUpdateNameDialogType;
import com.pelveren.healthcocoplus.enums.CommonListDialogType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.LocalBackgroundTask;
import unnamed.CommonUtils;
import unnamed.CommonListDialogListener;
import unnamed.LoadMoreListener;
import com.android.volley.Response;
import org.parceler.Parcels;
import unnamed.DiagnosticTestSuggestionAdapter;
import unnamed.DiagnosticTestItemListener;
import unnamed.ItemListAdapter;
import unnamed.AppLogger;

/**
 * The fragment is the callback for its own adapters, the search field, the web requests and the
 * list dialog, and all of these paths meet in selectedTests.
 */
public class DiagnosticTestsListFragment extends PelveRenFragment
        implements DiagnosticTestItemListener, View.OnClickListener, GsonRequest.ErrorListener, Response.Listener<VolleyResponseBean>, LoadMoreListener, CommonListDialogListener, AdapterView.OnItemClickListener {

    public TextView noTestsText, selectedCountText;
    public LinearLayout assignedContainer;
    public AutoCompleteTextView searchView;
    public FloatingActionButton addTestButton;
    public RecyclerView assignedList;
    public User user;
    public ItemListAdapter selectedAdapter;
    public DiagnosticTestSuggestionAdapter suggestionAdapter;
    public CommonListSolarDialogFragment listDialog;
    /**
     * Offset sent with each Solr request; it stays 0 here, so every search asks for the first 25
     * matches.
     */
    public int solrStart = 0;

    // Table containing HashMap<ID(String), DiagnosticTest> of selected tests
    public HashMap<String, DiagnosticTest> selectedTests = new HashMap<>();

    /**
     * Need to run when some Background work is to be done
     */
    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean localBackgroundTask) {
        VolleyResponseBean bean = null;
        switch (localBackgroundTask.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                bean = new VolleyResponseBean();
                bean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (loginResponse != null) {
                    // user is taken whenever a login exists, so it can still be null if the login
                    // has no user; in that case onResponse starts no search.
                    user = loginResponse.getUser();
                }
                break;
        }
        if (bean == null)
            bean = new VolleyResponseBean();
        bean.setIsFromLocalAfterApiSuccess(localBackgroundTask.isFromLocalAfterApiSuccess());
        return bean;
    }

    @Override
    public DiagnosticTest getSelectedDiagnosticTest(String uniqueId) {
        // Lets the adapters ask whether a test id is selected; a null return means it is not.
        return selectedTests.get(uniqueId);
    }

    @Override
    public void onDiagnosticTestAdded(DiagnosticTest testName) {
        // put replaces any entry with the same id, so re-adding a test leaves the count unchanged.
        selectedTests.put(testName.getUniqueId(), testName);
        refreshSelectedTests();
    }

    @Override
    public void onDiagnosticTestRemoved(DiagnosticTest diagnosticTest) {
        selectedTests.remove(diagnosticTest.getUniqueId());
        refreshSelectedTests();
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        if (response != null) {
            switch (response.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    if (user != null) {
                        // With a user, the first search starts at once and the method returns
                        // early, so the loading indicator stays up until the search response or
                        // error hides it.
                        fetchSolrTests();
                        return;
                    }
                    break;
                case GET_DIAGNOSTIC_TESTS_SOLR:
                    ArrayList responseDatalist = response.getDataList();
                    AppLogger.log(className, "onResponse solr list Size " + responseDatalist.size() +
                            " isDataFromLocal "
                            + response.isDataFromLocal());
                    // The results replace the suggestion list and are filtered again against the
                    // current search text.
                    showSuggestions(responseDatalist);
                    break;
            }
        }
        activity.hideLoading();
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        // Failures show no message; the selected list is redrawn and the indicator hidden.
        refreshSelectedTests();
        activity.hideLoading();

    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToastFromResId(activity, R.string.user_offline);
        refreshSelectedTests();
        activity.hideLoading();
    }

    @Override
    public void onFilterTextChanged(String textString) {
        fetchSolrTests();
    }

    public void fetchSolrTests() {
        WebServiceType webServiceType = WebServiceType.GET_DIAGNOSTIC_TESTS_SOLR;
        // Pending requests keyed by this service's URL are cancelled first. The new search then
        // goes out with the current text (blank-safe through getNonNullString), offset solrStart
        // and a page size of 25, and it needs a non-null user.
        app.cancelPendingRequest(String.valueOf(webServiceType.getUrl()));
        WebDataServiceImpl.getInstance(app).getDiagnosticTestsFromSolr(webServiceType, DiagnosticTest.class, user.getForeignLocationId(),
                user.getForeignHospitalId(), solrStart, 25,
                CommonUtils.getNonNullString(searchView.getText().toString()), this, this);
    }

    /**
     * Init the Fragment
     */
    public void initFragment() {
        // Views are found before listeners and adapters use them, and selectedAdapter exists
        // before loadPreselectedTests draws the list. The indicator shown here waits on the
        // initialisation task.
        activity.setTranslucentStatusBar(true);
        findViews();
        setupListeners();
        setupRecyclerView();
        setupSearchView();
        loadPreselectedTests();
        activity.showLoading(false);
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor
                (AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void setupRecyclerView() {
        assignedList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        selectedAdapter = new ItemListAdapter(activity, AdapterType.LAB_TEST_SOLR, this);
        assignedList.setAdapter(selectedAdapter);
    }

    public void setupSearchView() {
        suggestionAdapter = new DiagnosticTestSuggestionAdapter(activity, R.layout.drop_down_item_clinical_notes_suggestions, this);
        // AutoCompleteTextView treats a threshold of 0 or less as 1, so filtering starts from the
        // first typed character.
        searchView.setThreshold(0);
        searchView.setAdapter(suggestionAdapter);
        // Anchoring the drop-down to the field itself places it directly under the search box.
        searchView.setDropDownAnchor(searchView.getId());
        searchView.setOnItemClickListener(this);
    }

    /**
     * Load preselected Tests
     */
    public void loadPreselectedTests() {
        // Parcels.unwrap returns null for a missing extra, and a null or empty list adds nothing.
        // refreshSelectedTests still runs either way, so the empty state and a count of 0 are
        // shown.
        List<DiagnosticTest> diagnostics = Parcels.unwrap(activity.getIntent().getParcelableExtra("diagnostics_list"));
        if (!CommonUtils.isNullOrEmptyList(diagnostics)) {
            for (DiagnosticTest diagnostic : diagnostics) {
                selectedTests.put(diagnostic.getUniqueId(), diagnostic);
            }
        }
        refreshSelectedTests();
    }

    public void showSelectedTests(ArrayList<Object> diagnosticTests) {
        // A null or empty list hides the list container and shows the no-tests text, and otherwise
        // the reverse; the adapter receives the list in both cases.
        if (!CommonUtils.isNullOrEmptyList(diagnosticTests)) {
            noTestsText.setVisibility(View.GONE);
            assignedContainer.setVisibility(View.VISIBLE);
        } else {
            assignedContainer.setVisibility(View.GONE);
            noTestsText.setVisibility(View.VISIBLE);
        }
        selectedAdapter.setItems(diagnosticTests);
        selectedAdapter.notifyDataSetChanged();
    }

    public void showSuggestions(List<DiagnosticTest> diagnosticTests) {
        suggestionAdapter.setSuggestions(diagnosticTests);
        suggestionAdapter.filterSuggestions(CommonUtils.getNonNullString(searchView.getText().toString()));
    }

    public void setupListeners() {
        addTestButton.setOnClickListener(this);
        ((CommonOpenUpActivity) activity).setDoneClickListener(this);
    }

    public void findViews() {
        noTestsText = (TextView) rootView.findViewById(R.id.tv_no_tests_found);
        addTestButton = (FloatingActionButton) rootView.findViewById(R.id.bt_add_new_diagnostic_test);
        assignedList = rootView.findViewById(R.id.lv_assigned_list);
        selectedCountText = (TextView) rootView.findViewById(R.id.tv_header_one);
        assignedContainer = (LinearLayout) rootView.findViewById(R.id.container_assigned_list);
        searchView = (AutoCompleteTextView) rootView.findViewById(R.id.autotv_diagnostic_search);
        searchView.setHint(R.string.search_lab_test);
        CommonUtils.setupAutoCompleteTextView(activity, searchView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the add-test dialog opened from onClick: both codes must be 164 and the extra
        // must be present. The new test goes through onDiagnosticTestAdded, so a test with an
        // existing id replaces the old entry.
        if (requestCode == 164 && resultCode == 164 && data != null && data.hasExtra("diagnosticTest")) {
            DiagnosticTest diagnosticTestParcelable = Parcels.unwrap(data.getParcelableExtra("diagnosticTest"));
            onDiagnosticTestAdded(diagnosticTestParcelable);
        }
    }

    @Override
    public void onClick(View item) {
        switch (item.getId()) {
            case R.id.bt_add_new_diagnostic_test:
                showAddUpdateNameDialog(WebServiceType.ADD_DIAGNOSTIC_TESTS, AddUpdateNameDialogType.ADD_DIAGNOSTIC_TEST, this, user, null, 164);
                break;
            case R.id.bt_done:
                // Finishing Activity with list of selected tests
                Intent data = new Intent().putExtra("diagnostics_list", Parcels.wrap(new ArrayList<>(selectedTests.values())));
                activity.setResult(164, data);
                activity.finish();
                break;
        }

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_diagnostics_list_updated, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onItemAdded(CommonListDialogType type, Object diagnosticTest) {
        switch (type) {
            case DIAGNOSTIC_TESTS:
                if (diagnosticTest instanceof DiagnosticTest) {
                    DiagnosticTest test = (DiagnosticTest) diagnosticTest;
                    AppLogger.log(className, "Selected diagnosticTest " + test.getTestName());
                    // Unlike the other add paths, a test already in the map is not replaced;
                    // instead a toast names it.
                    if (selectedTests.get(test.getUniqueId()) == null) {
                        onDiagnosticTestAdded(test);
                    } else {
                        CommonUtils.showToast(activity, String.format(getResources().getString(R.string.lab_test_already_added), CommonUtils.getNonNullString(test.getTestName())));
                    }
                }
                break;
        }
        // A held dialog is dismissed whatever the type or outcome.
        if (listDialog != null) {
            listDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The search text is cleared before the chosen suggestion is added, so the field is empty
        // for the next search.
        searchView.setText("");
        onDiagnosticTestAdded(suggestionAdapter.getItem(position));

    }

    /**
     * Reset the whole list and updated the data
     **/
    public void refreshSelectedTests() {
        if (!CommonUtils.isNullOrEmptyMap(selectedTests)) {
            // The count text is the number followed by the tests_selected string, so three tests
            // give "3" plus that text; an empty map gives "0" in the same way.
            selectedCountText.setText(selectedTests.size() + activity.getResources().getString(R.string.tests_selected));
        } else {
            selectedCountText.setText("0" + activity.getResources().getString(R.string.tests_selected));
        }
        // The list order follows HashMap iteration, not the order in which tests were added.
        showSelectedTests(new ArrayList<>(selectedTests.values()));
    }

    @Override
    public void onPostExecute(VolleyResponseBean localBackgroundTaskType) {
    }
}
