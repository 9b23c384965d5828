/*
 * Lets the user pick a treatment service from one of two list modes and returns the choice to the
 * calling activity. onActivityCreated reads the mode from the launching intent. loadData then
 * binds views, builds adapters with skeleton placeholders and starts a background task that reads
 * the doctor, permissions, recently prescribed items and clinic data from local storage. The
 * initialisation response starts the first server fetch: BOTH mode pages through a server search
 * 25 items at a time and filters the recently prescribed list locally, while CUSTOM mode shows a
 * featured list grouped by category and filters it in memory. The fields page, isNewSearch,
 * allDataLoaded and loadingMore are shared between text changes, load-more and responses, and
 * selecting an item finishes the activity with a result.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.ClinicDetailResponse;
import com.pelveren.healthcocoplus.bean.server.DataSettingPermission;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.RecentlyPrescribedTreatmentService;
import com.pelveren.healthcocoplus.bean.server.TreatmentService;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.custom.ScrollViewWithHeader;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.SelectTreatmentItemType;
import com.pelveren.healthcocoplus.enums.TreatmentSlorListType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;
import com.pelveren.healthcocoplus.skscustomclasses.SKSCustomExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AppLog;
import unnamed.AppState;
import unnamed.CommonUtils;
import unnamed.CustomListData;
import unnamed.DatePickerSelectionListener;
import unnamed.FeaturedListAdapter;
import unnamed.ItemListAdapter;
import unnamed.ItemSelectionListener;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import org.parceler.Parcels;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.android.volley.Response;

/**
 * The fragment passes itself as the success and error listener for every web request and as the
 * callback for the local background task, so all results come back through onResponse,
 * onErrorResponse and onPostExecute.
 */
public class TreatmentSolarListFragment extends PelveRenFragment implements View.OnClickListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, TextWatcher, LoadMoreListener, DatePickerSelectionListener, ItemSelectionListener, SwipeRefreshLayout.OnRefreshListener {
    public TextView noTreatmentText;
    public ItemListAdapter solrAdapter;
    public RecyclerView solrRecycler;
    public ProgressBar progressBar;
    /**
     * Stays null until onActivityCreated sets it from the intent. It decides which layouts
     * bindViews shows and which request fetchTreatmentList sends.
     */
    public TreatmentSlorListType listType;
    /**
     * Holds the last featured list returned by the server and is the unfiltered source for the
     * in-memory search in CUSTOM mode.
     */
    public ArrayList<TreatmentService> featuredServices;
    public SKSCustomExpandableListView featuredList;
    public FeaturedListAdapter featuredAdapter;
    public User user;
    /**
     * Upper-cased text from the previous afterTextChanged call, so a repeat event with the same
     * text does no filtering or fetching.
     */
    public String lastSearchText;
    public FloatingActionButton addButton;
    public RecyclerView recentlyPrescribedRecycler;
    public LinearLayout recentlyPrescribedLayout;
    public ScrollViewWithHeader scrollView;
    public TextView headerText, allDrugsHeaderText, recentlyPrescribedHeaderText;
    /**
     * Full list loaded by the background task; filtering passes a new list to
     * updateRecentlyPrescribedList and leaves this one whole.
     */
    public List<RecentlyPrescribedTreatmentService> recentlyPrescribedServices;
    public ItemListAdapter recentlyPrescribedAdapter;
    public LinearLayout treatmentLayout;
    public DataSettingPermission dataSettingPermission;
    public LinearLayout shimmerLayout;
    public SkeletonScreen solrShimmer, recentlyPrescribedShimmer;
    /**
     * Keep each skeleton placeholder from being hidden again by the update methods after their
     * first call.
     */
    public boolean solrShimmerShown, recentlyPrescribedShimmerShown;

    public ClinicDetailResponse clinicDetails;

    public DoctorClinicProfile clinicProfile;

    /**
     * Load more data
     */
    public boolean allDataLoaded, isNewSearch, loadingMore;
    /**
     * Zero-based page index sent with each list request. A new search or an added treatment resets
     * it to 0, and loadMore increments it.
     */
    public int page = 0;
    /**
     * Collects the pages received in BOTH mode, so each load-more response is appended to what is
     * already shown.
     */
    public List<TreatmentService> services = new ArrayList<TreatmentService>();

    /**
     * Builds expandable groups by walking the input in its given order and opening a new group
     * whenever the category differs from the previous item's, ignoring case. The input is not
     * sorted, so the categories A, a, B, A give three groups: "A" with two children, "B" with one
     * and "A" with one. A null category becomes the title "null" through string concatenation, and
     * null or empty input returns an empty list.
     */
    public static ArrayList<CustomListData> groupServicesByCategory(ArrayList<TreatmentService> treatmentServices) {
        ArrayList<CustomListData> finalTreatmentList = new ArrayList<>();
        if (!CommonUtils.isNullOrEmptyList(treatmentServices)) {
            CustomListData customTreatmentListData = null;
            ArrayList<TreatmentService> treatmentByAlphabetList = null;
            String currentCategory = "";
            for (TreatmentService tempTreatmentService : treatmentServices) {
                // The first item always opens a group because no group exists yet. A null category
                // matches only another null, so null and non-null items never share a group.
                if (customTreatmentListData == null || !(currentCategory == null ? tempTreatmentService.getCategory() == null : currentCategory.equalsIgnoreCase(tempTreatmentService.getCategory()))) {
                    if (customTreatmentListData != null && treatmentByAlphabetList != null) {
                        customTreatmentListData.setChildren(treatmentByAlphabetList);
                        finalTreatmentList.add(customTreatmentListData);
                    }
                    customTreatmentListData = new CustomListData();
                    treatmentByAlphabetList = new ArrayList<>();
                    currentCategory = tempTreatmentService.getCategory();
                    customTreatmentListData.setTitle("" + currentCategory);
                    treatmentByAlphabetList.add(tempTreatmentService);
                } else {
                    treatmentByAlphabetList.add(tempTreatmentService);
                }
            }
            // The loop stores a group only when the next one starts, so the final group has to be
            // added here.
            if (customTreatmentListData != null) {
                customTreatmentListData.setChildren(treatmentByAlphabetList);
                finalTreatmentList.add(customTreatmentListData);
            }
        }
        return finalTreatmentList;
    }

    /**
     * Reports allDataLoaded to the load-more caller, which becomes true once a response shorter
     * than a full page has arrived.
     */
    @Override
    public boolean isLoading() {
        return allDataLoaded;
    }

    /**
     * Runs on a background thread for LocalBackgroundTask and fills the shared fields from local
     * storage. If no stored doctor with a unique id is found, user stays null, and the user check
     * in onResponse then skips the first fetch.
     */
    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean localBackgroundTaskResponse = null;
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                localBackgroundTaskResponse = new VolleyResponseBean();
                // The FRAGMENT_INITIALISATION tag routes this result to the branch of onResponse
                // that shows recent items and starts fetching.
                localBackgroundTaskResponse.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (loginResponse != null && loginResponse.getUser() != null && !CommonUtils.isNullOrBlank(loginResponse.getUser().getUniqueId())) {
                    user = loginResponse.getUser();
                    dataSettingPermission = LocalDataServiceImpl.getInstance(app).getDataSettingPermission(user.getUniqueId());
                    recentlyPrescribedServices = LocalDataServiceImpl.getInstance(app).getRecentlyPrescribedTreatmentServiceList();
                    clinicDetails = LocalDataServiceImpl.getInstance(app).getClinicResponseDetails(0, user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId());

                    clinicProfile = LocalDataServiceImpl.getInstance(app).getDoctorClinicProfile(user.getUniqueId(), user.getForeignLocationId());

                }
                break;
        }
        // Task types not handled above still return an empty bean, so the caller never receives
        // null.
        if (localBackgroundTaskResponse == null) {
            localBackgroundTaskResponse = new VolleyResponseBean();
        }
        localBackgroundTaskResponse.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return localBackgroundTaskResponse;
    }

    /**
     * Returns the selection to the caller with result code 199: the type as an ordinal, which the
     * receiver must map back through the enum's values, and the item wrapped with Parceler. If
     * anything throws, the stack trace is printed and the activity stays open.
     */
    @Override
    public void onItemSelected(SelectTreatmentItemType selectTreatmentItemType, Object item) {
        try {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("selectedTreatmentItemOrdinal", selectTreatmentItemType.ordinal());
            Object dataObject = (Object) item;
            returnIntent.putExtra("selectedTreatmentItemObject", Parcels.wrap(dataObject));
            activity.setResult(199, returnIntent);
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used only for debug logging. It buckets items by their exact category string in a HashMap
     * and skips blank categories, so the order of the logged categories is not fixed.
     */
    public final void logServicesByCategory(ArrayList<TreatmentService> res) {
        HashMap<String, ArrayList<TreatmentService>> categoryActualTreatmentServicesMap = new HashMap<>();
        ArrayList<TreatmentService> treatmentServices = new ArrayList<>();
        for (TreatmentService tempTreatmentService : res) {
            ArrayList<TreatmentService> treatmentServicesListForCategory;
            String category = tempTreatmentService.getCategory();
            if (!CommonUtils.isNullOrBlank(category)) {
                if (categoryActualTreatmentServicesMap.containsKey(category)) {
                    treatmentServicesListForCategory = categoryActualTreatmentServicesMap.get(category);
                    treatmentServicesListForCategory.add(tempTreatmentService);
                } else {
                    treatmentServicesListForCategory = new ArrayList<>();
                    treatmentServicesListForCategory.add(tempTreatmentService);
                }
                categoryActualTreatmentServicesMap.put(category, treatmentServicesListForCategory);
            }
        }
        for (String category : categoryActualTreatmentServicesMap.keySet()) {
            AppLog.debug(className, "List" + category + " Size : " + categoryActualTreatmentServicesMap.get(category).size());
            for (TreatmentService actualService : categoryActualTreatmentServicesMap.get(category)) {
                AppLog.debug(className, "Name : " + actualService.getName());
            }
        }
    }


    /**
     * Does nothing when no user is loaded. Any queued request tagged with the list URL is
     * cancelled first, so an older search cannot arrive after the newer one. isFromPull keeps the
     * progress bar hidden. The request type chosen here decides which branch of onResponse handles
     * the result. dataSettingPermission is dereferenced without a check, so the background task
     * must already have loaded it.
     */
    public final void fetchTreatmentList(boolean isFromPull, int page, int max, String consultationText) {
        if (user != null) {
            // Drops list requests still queued (tagged with the list's URL) before sending a new
            // one.
            app.cancelPendingRequests(WebServiceType.GET_TREATMENT_LIST_BOTH_SOLR.getUrl());
            if (isFromPull)
                progressBar.setVisibility(View.GONE);
            else
                progressBar.setVisibility(View.VISIBLE);
            switch (listType) {
                case BOTH:

                    // The dental-chain variant is used only when the clinic profile sets that flag
                    // and the clinic location has a non-blank rate list id, which is passed on. In
                    // every other case the plain search call is made.
                    if (clinicProfile != null && clinicProfile.getDentalChain() && clinicDetails != null && clinicDetails.getLocation() != null && !CommonUtils.isNullOrBlank(clinicDetails.getLocation().getRatelistId())) {
                        String ratelistId = clinicDetails.getLocation().getRatelistId();
                        WebDataServiceImpl.getInstance(app).getTreatmentsListSolrForDentalChain(TreatmentService.class, WebServiceType.GET_TREATMENT_LIST_BOTH_SOLR,
                                dataSettingPermission.getDataDynamicField().getTreatmentDynamicFields().getServices(),
                                page, max, user.getUniqueId(), user.getForeignHospitalId(), user.getForeignLocationId(), ratelistId, consultationText, this, this);
                    } else {
                        WebDataServiceImpl.getInstance(app).getTreatmentsListSolr(TreatmentService.class, WebServiceType.GET_TREATMENT_LIST_BOTH_SOLR,
                                dataSettingPermission.getDataDynamicField().getTreatmentDynamicFields().getServices(),
                                page, max, user.getUniqueId(), user.getForeignHospitalId(), user.getForeignLocationId(), consultationText, this, this);

                    }
                    break;
                case CUSTOM:
                    // Uses the same search call as BOTH mode but tags the request
                    // GET_TREATMENT_LIST_FEATURED, so the response replaces featuredServices and
                    // is not paged into services.
                    WebDataServiceImpl.getInstance(app).getTreatmentsListSolr(TreatmentService.class, WebServiceType.GET_TREATMENT_LIST_FEATURED,
                            dataSettingPermission.getDataDynamicField().getTreatmentDynamicFields().getServices(),
                            page, max, user.getUniqueId(), user.getForeignHospitalId(), user.getForeignLocationId(), consultationText, this, this);
                    break;
            }
        }
    }

    @Override
    public User getUser() {
        return user;
    }

    /**
     * The order matters. bindViews must run first because the following setup steps use the views
     * it finds, and setUpRecyclerViews creates the adapters and skeletons the update methods use.
     * The background task is started last with this fragment as its callback, and onPostExecute
     * dismisses the loading dialog shown here.
     */
    public void loadData() {
        activity.showLoadingDialog(true);
        bindViews();
        setUpListeners();
        setUpPinnedHeader();
        setUpHeaders();
        setUpRecyclerViews();
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
    }

    @Override
    public void afterTextChanged(Editable s) {
        AppLog.debug(className, "TextChange afterTextChange");
        // Search text is upper-cased with the English locale so comparisons do not depend on the
        // device locale. For example, typing "sc" becomes "SC".
        String text = String.valueOf(s).toUpperCase(Locale.ENGLISH);
        // Runs the filtering only when the text differs from the previous call, ignoring case.
        if (lastSearchText == null || !lastSearchText.equalsIgnoreCase(text)) {
            List<RecentlyPrescribedTreatmentService> tempFiltered = new ArrayList<>();
            if (!CommonUtils.isNullOrEmptyList(recentlyPrescribedServices)) {
                // Empty text restores the whole recently prescribed list. Otherwise items are kept
                // by name prefix, so "SC" keeps "Scaling" but not "Deep scaling".
                if (text.length() == 0)
                    tempFiltered.addAll(recentlyPrescribedServices);
                else {
                    for (RecentlyPrescribedTreatmentService service : recentlyPrescribedServices) {
                        if (!CommonUtils.isNullOrBlank(service.getName()) && service.getName().toUpperCase(Locale.ENGLISH).startsWith(text))
                            tempFiltered.add(service);
                    }
                }

            }
            updateRecentlyPrescribedList(tempFiltered);
            ArrayList<TreatmentService> filtered;
            switch (listType) {
                case BOTH:
                    CommonUtils.checkNetworkStatus(activity);
                    // When offline, only a toast is shown, and the paging fields and the displayed
                    // list stay as they were.
                    if (AppState.isNetworkOnline) {
                        // Starting from page 0 with isNewSearch set makes onResponse clear the
                        // accumulated services before adding the new results, and it blocks
                        // loadMore until that response arrives.
                        page = 0;
                        isNewSearch = true;
                        allDataLoaded = false;
                        fetchTreatmentList(false, page, 25, text);

                    } else {
                        CommonUtils.showToast(activity, R.string.user_offline);
                    }
                    break;

                case CUSTOM:
                    filtered = new ArrayList<>();
                    if (!CommonUtils.isNullOrEmptyList(featuredServices)) {
                        // Empty text shows the full featured list again. Otherwise names are
                        // matched by substring, so "SC" keeps both "Scaling" and "Deep scaling".
                        if (text.length() == 0) {
                            // clear it
                            filtered.addAll(featuredServices);
                            isNewSearch = false;
                        } else {
                            // perform the search
                            isNewSearch = true;
                            for (TreatmentService suggestion : featuredServices) {
                                if (suggestion.getName().toUpperCase(Locale.ENGLISH).contains(text)) {
                                    filtered.add(suggestion);
                                }
                            }
                        }
                    }
                    updateFeaturedList(filtered);
                    break;

            }
        }
        // Saved on every call, including calls that were skipped as repeats.
        lastSearchText = text;

    }

    /**
     * Each skeleton screen is bound to its recycler and shown at once, so placeholder rows from
     * the same item layout, without shimmer animation, appear until the update methods hide them.
     */
    public final void setUpRecyclerViews() {
        recentlyPrescribedRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recentlyPrescribedAdapter = new ItemListAdapter(activity, AdapterType.TREATMENT_LIST_PRESCRIBED, this);
        recentlyPrescribedRecycler.setAdapter(recentlyPrescribedAdapter);
        RecyclerViewSkeletonScreen.Builder builder = Skeleton.bind(recentlyPrescribedRecycler);
        builder.adapter(recentlyPrescribedAdapter);
        builder.shimmer(false);
        builder.load(R.layout.shimmer_layout_item_solr_search);
        recentlyPrescribedShimmer = builder.show();
        featuredAdapter = new FeaturedListAdapter(activity, this);
        featuredList.setAdapter(featuredAdapter);

        solrRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        solrAdapter = new ItemListAdapter(activity, AdapterType.TREATMENT_LIST_SOLR, this);
        solrRecycler.setAdapter(solrAdapter);

        builder = Skeleton.bind(solrRecycler);
        builder.adapter(solrAdapter);
        builder.shimmer(false);
        builder.load(R.layout.shimmer_layout_item_solr_search);
        solrShimmer = builder.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

        AppLog.debug(className, "TextChange beforeTextChanged");
    }


    /**
     * The load-more listener is attached only to the featured list here, and the add button's
     * click is handled in onClick.
     */
    public void setUpListeners() {
        addButton.setOnClickListener(this);
        featuredList.setLoadMoreListener(this);
    }

    /**
     * The header is inflated with the list as its parent for layout parameters but is not
     * attached, because the list takes it as its pinned header.
     */
    public final void setUpPinnedHeader() {
        View header = LayoutInflater.from(activity).inflate(R.layout.header_featured_treatment_list, featuredList, false);
        featuredList.setPinnedHeaderView(header);
    }

    /**
     * Repeats the request for the current page with the current search text. isFromPull is passed
     * as true, so the progress bar stays hidden.
     */
    @Override
    public void onRefresh() {
        fetchTreatmentList(true, page, 25, getSearchText());
    }

    /**
     * headerText becomes the scroll view's header and the two section headers are tracked by it.
     * refreshHeader applies the starting state before any scrolling happens.
     */
    public final void setUpHeaders() {
        scrollView.setHeader(headerText);
        scrollView.addTrackedView(recentlyPrescribedHeaderText);
        scrollView.addTrackedView(allDrugsHeaderText);
        scrollView.refreshHeader();
    }

    /**
     * Needs rootView from onCreateView. When listType is BOTH, the search list, recent items and
     * add button are shown; when it is CUSTOM, only the featured list is shown. A null listType
     * leaves the layout's own visibility unchanged.
     */
    public void bindViews() {
        solrRecycler = (RecyclerView) rootView.findViewById(R.id.rv_treatment);
        noTreatmentText = (TextView) rootView.findViewById(R.id.tv_no_treatment);
        addButton = (FloatingActionButton) rootView.findViewById(R.id.bt_add_treatment);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_loading);
        LinearLayout featuredLayout = (LinearLayout) rootView.findViewById(R.id.layout_custom_list);
        featuredList = (SKSCustomExpandableListView) rootView.findViewById(R.id.lv_appointment);
        recentlyPrescribedRecycler = (RecyclerView) rootView.findViewById(R.id.container_recently_prescribed);
        treatmentLayout = (LinearLayout) rootView.findViewById(R.id.layout_treatment);
        recentlyPrescribedLayout = (LinearLayout) rootView.findViewById(R.id.layout_recently_prescribed);
        scrollView = (ScrollViewWithHeader) rootView.findViewById(R.id.sv_container);
        headerText = (TextView) rootView.findViewById(R.id.tv_header);
        allDrugsHeaderText = (TextView) rootView.findViewById(R.id.tv_header_all_drugs_list);
        recentlyPrescribedHeaderText = (TextView) rootView.findViewById(R.id.tv_header_recently_prescribed);
        shimmerLayout = (LinearLayout) rootView.findViewById(R.id.layout_shimmer);
        scrollView = (ScrollViewWithHeader) rootView.findViewById(R.id.sv_container);
        // Registers this fragment as the search field's text watcher, so typing reaches
        // afterTextChanged.
        setupSearchFieldWithListener(R.string.search_treatment, this, this);
        if (listType != null) {
            if (listType.equals(TreatmentSlorListType.BOTH)) {
                featuredLayout.setVisibility(View.GONE);
                addButton.show();
                treatmentLayout.setVisibility(View.VISIBLE);
                recentlyPrescribedLayout.setVisibility(View.VISIBLE);
            } else if (listType.equals(TreatmentSlorListType.CUSTOM)) {
                featuredLayout.setVisibility(View.VISIBLE);
                addButton.hide();
                treatmentLayout.setVisibility(View.GONE);
                recentlyPrescribedLayout.setVisibility(View.GONE);
            }
        }
        featuredList.setExpanded(true);
    }

    /**
     * Switches between the list and the empty-text view, hides the skeleton the first time it is
     * called, and then hands the list to the adapter. The argument is cast to a raw ArrayList, so
     * callers must pass an ArrayList, as services is.
     */
    public final void updateSolrList(List<TreatmentService> originalServices) {
        if (!CommonUtils.isNullOrEmptyList(originalServices)) {
            solrRecycler.setVisibility(View.VISIBLE);
            noTreatmentText.setVisibility(View.GONE);
            if (!solrShimmerShown) {
                solrShimmer.hide();
                solrShimmerShown = true;
            }
        } else {
            solrRecycler.setVisibility(View.GONE);
            noTreatmentText.setVisibility(View.VISIBLE);
            if (!solrShimmerShown) {
                solrShimmer.hide();
                solrShimmerShown = true;
            }
        }
        progressBar.setVisibility(View.GONE);
        solrAdapter.setItems((ArrayList) originalServices);
        solrAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the placeholder layout, switches between the list and the empty text, and shows the
     * items grouped by category through groupServicesByCategory.
     */
    public final void updateFeaturedList(ArrayList<TreatmentService> unGroupedServices) {
        shimmerLayout.setVisibility(View.GONE);
        if (!CommonUtils.isNullOrEmptyList(unGroupedServices)) {
            featuredList.setVisibility(View.VISIBLE);
            noTreatmentText.setVisibility(View.GONE);
        } else {
            featuredList.setVisibility(View.GONE);
            noTreatmentText.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);
        ArrayList<CustomListData> groupedList = groupServicesByCategory(unGroupedServices);
        featuredAdapter.setItems(groupedList);
        featuredAdapter.notifyDataSetChanged();
    }


    /**
     * The parameter hides the field of the same name, so a filtered list is displayed while the
     * field keeps the full list for later filtering.
     */
    public final void updateRecentlyPrescribedList(List<RecentlyPrescribedTreatmentService> recentlyPrescribedServices) {
        if (!CommonUtils.isNullOrEmptyList(recentlyPrescribedServices)) {
            recentlyPrescribedLayout.setVisibility(View.VISIBLE);
            recentlyPrescribedAdapter.setItems((ArrayList) recentlyPrescribedServices);
            recentlyPrescribedAdapter.notifyDataSetChanged();
            if (!recentlyPrescribedShimmerShown) {
                recentlyPrescribedShimmer.hide();
                recentlyPrescribedShimmerShown = true;
            }
        } else {
            recentlyPrescribedLayout.setVisibility(View.GONE);
            if (!recentlyPrescribedShimmerShown) {
                recentlyPrescribedShimmer.hide();
                recentlyPrescribedShimmerShown = true;
            }
        }
    }

    public final void openAddTreatment() {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.ADD_NEW_TREATMENT.ordinal());
        // Request code 197 is matched in onActivityResult together with result code 198.
        startActivityForResult(intent, 197);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The mode arrives as a Parceler-wrapped int ordinal. For example, 0 selects values()[0],
        // and -1 leaves listType null.
        int treatmentType = Parcels.unwrap(activity.getIntent().getParcelableExtra("treatmentTypeData"));
        if (treatmentType != -1)
            listType = TreatmentSlorListType.values()[treatmentType];
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the add-treatment screen reports success with 198, the list scrolls to the top,
        // paging is reset and the unfiltered first page is fetched again so the new entry can
        // appear.
        if (requestCode == 197 && resultCode == 198) {
            solrRecycler.scrollToPosition(0);
            page = 0;
            allDataLoaded = false;
            isNewSearch = true;
            clearSearchText();
            fetchTreatmentList(false, page, 25, "");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_add_treatment) {
            openAddTreatment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is set before super.onCreateView runs and is the view that bindViews searches
        // later.
        rootView = inflater.inflate(R.layout.fragment_treatment_solar_list, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyResponseBean bean, String errorMessage) {
        // A non-blank error message from the server takes priority over the one passed in.
        String message = errorMessage;
        if (bean != null && !CommonUtils.isNullOrBlank(bean.getErrMsg()))
            message = bean.getErrMsg();
        solrShimmer.hide();
        recentlyPrescribedShimmer.hide();
        // Clearing loadingMore lets a later loadMore call retry the same page, because page has
        // already been incremented. onPostExecute(null) then dismisses the loading dialog.
        loadingMore = false;
        CommonUtils.showToastMessage(activity, message);
        onPostExecute(null);
    }

    /**
     * Shows the offline toast, hides both skeletons and clears loadingMore so another load-more
     * attempt can be made.
     */
    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
        solrShimmer.hide();
        recentlyPrescribedShimmer.hide();
        loadingMore = false;
    }

    @Override
    public void onPostExecute(VolleyResponseBean bean) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {

        AppLog.debug(className, "TextChange onTextChange");
    }

    /**
     * Handles results from both the background task and the web calls, with the branch chosen by
     * the type set on the bean.
     */
    @Override
    public void onResponse(VolleyResponseBean bean) {
        switch (bean.getWebServiceType()) {
            case FRAGMENT_INITIALISATION:
                // The first fetch passes isFromPull as true so the progress bar stays hidden while
                // the skeletons are still showing. page is still 0 here.
                if (user != null && listType != null) {
                    switch (listType) {
                        case BOTH:
                            updateRecentlyPrescribedList(recentlyPrescribedServices);
                            break;
                    }
                    fetchTreatmentList(true, page, 25, "");
                }
                break;

            case GET_TREATMENT_LIST_BOTH_SOLR:
                List<TreatmentService> localServices = (List<TreatmentService>) (ArrayList) bean.getDataList();
                AppLog.debug(className, "onResponse Treatment Size " + services.size() + " isDataFromLocal " + bean.isDataFromLocal());
                if (services == null)
                    services = new ArrayList<TreatmentService>();

                // For a new search the old results are cleared and the empty list is pushed to the
                // view first, so stale rows vanish even if no results come back.
                if (isNewSearch) {
                    services.clear();
                    updateSolrList(services);
                }
                if (!CommonUtils.isNullOrEmptyList(localServices))
                    services.addAll(localServices);
                // A page shorter than 25 items marks the end. For example, if page 2 returns 10
                // items, allDataLoaded becomes true and loadMore stops requesting.
                if (CommonUtils.isNullOrEmptyList(localServices) || localServices.size() < 25 || CommonUtils.isNullOrEmptyList(localServices))
                    allDataLoaded = true;

                updateSolrList(services);
                progressBar.setVisibility(View.GONE);
                // Clearing both flags re-enables loadMore for the next page.
                isNewSearch = false;
                loadingMore = false;
                break;

            case GET_TREATMENT_LIST_FEATURED:
                // Each response replaces the featured list. An empty response leaves the previous
                // list on screen but still stores the empty result as the filter source.
                featuredServices = (ArrayList<TreatmentService>) (ArrayList) bean.getDataList();
                if (!CommonUtils.isNullOrEmptyList(featuredServices)) {
                    logServicesByCategory(featuredServices);
                    updateFeaturedList(featuredServices);
                }
                progressBar.setVisibility(View.GONE);
                loadingMore = false;
                break;


        }
    }

    /**
     * Requests the next page with the current search text only when more data remains, no page is
     * loading and no new search is pending. For example, after page 0 returned 25 items it sets
     * page to 1 and marks loadingMore until that response or an error arrives.
     */
    @Override
    public void loadMore() {
        if (!allDataLoaded && !loadingMore && !isNewSearch) {
            page++;
            loadingMore = true;
            fetchTreatmentList(false, page, 25, getSearchText());
        }
    }


}
