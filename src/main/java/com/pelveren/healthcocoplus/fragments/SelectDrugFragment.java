/*
 * Lets the user pick a drug, showing the recently prescribed drugs from local storage and a paged
 * list of all drugs from a server search, and returns the chosen item to the calling activity as a
 * result. Startup runs a local background task that loads the doctor, the recent list and the data
 * permissions; its result then shows the recent list and starts the first server fetch. Each
 * search-field change filters the recent list locally by name prefix and restarts paging from page
 * zero. Server pages are added to drugsList until a short or empty page marks the end. Skeleton
 * placeholders cover both lists until their first data or an error arrives.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DataSettingPermission;
import com.pelveren.healthcocoplus.bean.server.Drug;
import com.pelveren.healthcocoplus.bean.server.DrugItemRecentlyPrescribed;
import com.pelveren.healthcocoplus.bean.server.DrugsListSolrResponse;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.custom.ScrollViewWithHeader;
import com.pelveren.healthcocoplus.dialogfragment.AddNewDrugDialogFragment;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.SelectDrugItemType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.AppLog;
import unnamed.AppState;
import unnamed.CalendarEventComparators;
import unnamed.CommonUtils;
import unnamed.DatePickerSelectionListener;
import unnamed.DrugSelectionListener;
import unnamed.ItemListAdapter;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import unnamed.OnLoadMoreListener;
import org.parceler.Parcels;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.android.volley.Response;

public class SelectDrugFragment extends PelveRenFragment implements View.OnClickListener, DrugSelectionListener,
        TextWatcher, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, OnLoadMoreListener, DatePickerSelectionListener,
        LoadMoreListener {
    /**
     * Page size for every server fetch; a response shorter than this marks the last page.
     */
    private final int limit = 25;
    public TextView headerText, allDrugsHeaderText, recentlyPrescribedHeaderText;
    public RecyclerView allDrugsRecycler, recentlyPrescribedRecycler;
    public TextView noDrugHistoryText;
    public ItemListAdapter drugListAdapter,recentlyPrescribedAdapter;
    /**
     * Zero-based page last requested; reset to 0 on each new search and increased by loadMore.
     */
    public int pageIndex = 0;
    /**
     * Set once a page returns fewer than limit items, which stops loadMore from asking for more.
     */
    public boolean hasReachedEnd = false;
    /**
     * Upper-cased search term last handled by afterTextChanged, so an unchanged term does not
     * fetch again.
     */
    public String lastSearchText;
    public List<DrugsListSolrResponse> drugsList = new ArrayList<>();
    public List<DrugItemRecentlyPrescribed> recentlyPrescribedList;
    /**
     * isNewSearch makes the next response replace drugsList instead of adding to it; the two
     * shimmer flags become true once their skeleton has been hidden, so each is hidden only once
     * by the list updaters.
     */
    public boolean isNewSearch,isFirstLoad=true,allDrugsShimmerShown,recentShimmerShown;
    public User user;
    public DataSettingPermission dataSettingPermission;
    public ScrollViewWithHeader scrollView;
    public SkeletonScreen allDrugsShimmer,recentShimmer;
    public ProgressBar loadingProgress;
    public LinearLayout recentlyPrescribedLayout;

    @Override
    public boolean isLoading() {
        // Returns hasReachedEnd, so this reports true once the last page has arrived.
        return hasReachedEnd;
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean responseBean) {
        VolleyResponseBean volleyResponseBean = null;
        switch (responseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                volleyResponseBean = new VolleyResponseBean();
                volleyResponseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
                // The fields stay null unless a doctor with a non-blank unique id is stored; a
                // null user later blocks every fetch and the startup response.
                if (doctor != null && doctor.getUser() != null && !CommonUtils.isNullOrBlank(doctor.getUser().getUniqueId())) {
                    user = doctor.getUser();
                    recentlyPrescribedList = LocalDataServiceImpl.getInstance(app).getRecentlyPrescribedList();
                    dataSettingPermission = LocalDataServiceImpl.getInstance(app).getDataSettingPermission(user.getUniqueId());
                }
                break;
        }
        // Task types other than the initialisation case still get a non-null, untyped bean.
        if (volleyResponseBean == null)
            volleyResponseBean = new VolleyResponseBean();
        volleyResponseBean.setIsFromLocalAfterApiSuccess(responseBean.isFromLocalAfterApiSuccess());
        return volleyResponseBean;
    }

    /**
     * Cancels any earlier drug search still in flight, so only the newest request's response
     * updates the list, then asks the server for one page. Returns at once when no user was
     * loaded.
     */
    public final void fetchDrugsList(boolean hideProgressDialog, int page, int limit, String searchTerm) {
        if (user == null)
            return;
        app.cancelPendingRequests(String.valueOf(WebServiceType.GET_DRUGS_LIST_SOLR));
        // Startup passes true because the skeleton is already covering the list; later searches
        // and pages show the progress bar instead.
        if (hideProgressDialog)
            loadingProgress.setVisibility(View.GONE);
        else
            loadingProgress.setVisibility(View.VISIBLE);
        WebDataServiceImpl.getInstance(app).getDrugsListSolr(DrugsListSolrResponse.class, dataSettingPermission.getDataDynamicField().getPrescriptionDynamicField().getDrug(), page, limit, user.getUniqueId(), user.getForeignHospitalId(), user.getForeignLocationId(), searchTerm, this, this);
    }

    @Override
    public void onDrugAdded(Drug drug) {
        allDrugsRecycler.scrollToPosition(0);
        pageIndex = 0;
        hasReachedEnd = false;
        isNewSearch = true;
        clearSearchText();
        fetchDrugsList(false, pageIndex, limit, "");
    }

    /**
     * Order matters: views must be found before the listener, adapters and headers use them, and
     * adapters and skeletons must exist before the background task's result tries to fill them.
     */
    public void initialise() {
        activity.setTranslucentStatusBar(true);
        findViews();
        registerWithActivity();
        setupRecyclerViews();
        setupHeaders();
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Both lists get a vertical layout, their own adapter and a skeleton bound to that adapter;
     * each skeleton shows at once and stays until the matching update method or an error hides it.
     */
    public final void setupRecyclerViews() {
        recentlyPrescribedRecycler.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        recentlyPrescribedAdapter = new ItemListAdapter(activity, AdapterType.DRUG_LIST_PRESCRIBED,this);
        recentlyPrescribedRecycler.setAdapter(recentlyPrescribedAdapter);
        RecyclerViewSkeletonScreen.Builder shimmerBuilder = Skeleton.bind(recentlyPrescribedRecycler);
        shimmerBuilder.adapter(recentlyPrescribedAdapter);
        shimmerBuilder.shimmer(false);
        shimmerBuilder.load(R.layout.shimmer_layout_item_solr_search);
        recentShimmer = shimmerBuilder.show();

        allDrugsRecycler.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        drugListAdapter = new ItemListAdapter(activity, AdapterType.DRUG_LIST_SOLR,this);
        allDrugsRecycler.setAdapter(drugListAdapter);
        RecyclerViewSkeletonScreen.Builder allDrugsShimmerBuilder = Skeleton.bind(allDrugsRecycler);
        allDrugsShimmerBuilder.adapter(drugListAdapter);
        allDrugsShimmerBuilder.shimmer(false);
        allDrugsShimmerBuilder.load(R.layout.shimmer_layout_item_solr_search);
        allDrugsShimmer = allDrugsShimmerBuilder.show();
    }

    @Override
    public User getUser() {
        return user;
    }

    public void registerWithActivity() {
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int startPosition, int lengthBefore, int lengthAfter) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String searchTerm = String.valueOf(editable).toUpperCase(Locale.ENGLISH);
        // A term equal to the last one, ignoring case, does nothing here; lastSearchText is still
        // updated below.
        if (lastSearchText == null || (lastSearchText != null && !lastSearchText.equalsIgnoreCase(searchTerm))) {
            //filter function for recently prescribed
            List<DrugItemRecentlyPrescribed> filteredList = new ArrayList<>();
            if(!CommonUtils.isNullOrEmptyList(recentlyPrescribedList)){
                // An empty term restores the whole recent list; otherwise only entries with a
                // non-blank name starting with the term are kept.
                if (searchTerm.length()==0){
                    filteredList.addAll(recentlyPrescribedList);
                }
                else {
                    for (DrugItemRecentlyPrescribed recentlyPrescribed : recentlyPrescribedList) {
                        if (!CommonUtils.isNullOrBlank(recentlyPrescribed.getDrugName())) {
                            if (recentlyPrescribed.getDrugName().toUpperCase(Locale.ENGLISH).startsWith(searchTerm)) {
                                filteredList.add(recentlyPrescribed);
                            }
                        }
                    }
                }
            }
            updateRecentlyPrescribedList(filteredList);
            CommonUtils.hideKeyboard(activity);
            // A new server search resets paging and sets isNewSearch so the response replaces the
            // old results; offline, the recent list is still filtered but only a toast is shown
            // for the server list.
            if (AppState.isOnline) {
                pageIndex = 0;
                isNewSearch = true;
                hasReachedEnd = false;
                fetchDrugsList(false, 0, limit, searchTerm);
            } else
                CommonUtils.showToast(activity, R.string.user_offline);
        }
        lastSearchText = searchTerm;
    }

    public final void setupHeaders(){
        // Registers the fixed header and the two section titles it tracks, then refreshes it so it
        // matches the starting scroll position.
        scrollView.setHeader(headerText);
        scrollView.addTrackedView(allDrugsHeaderText);
        scrollView.addTrackedView(recentlyPrescribedHeaderText);
        scrollView.refreshHeader();
    }

    public void findViews() {
        setupSearchFieldWithListener(R.string.search_drug, this, this);
        allDrugsRecycler = (RecyclerView) rootView.findViewById(R.id.container_all_drugs_list);
        noDrugHistoryText = (TextView) rootView.findViewById(R.id.tv_no_drug_history);
        recentlyPrescribedRecycler = (RecyclerView) rootView.findViewById(R.id.container_recently_prescribed);
        recentlyPrescribedLayout = (LinearLayout) rootView.findViewById(R.id.layout_recently_prescribed);
        scrollView = (ScrollViewWithHeader) rootView.findViewById(R.id.sv_container);
        headerText = (TextView) rootView.findViewById(R.id.tv_header);
        allDrugsHeaderText = (TextView) rootView.findViewById(R.id.tv_header_all_drugs_list);
        recentlyPrescribedHeaderText = (TextView) rootView.findViewById(R.id.tv_header_recently_prescribed);
        scrollView = (ScrollViewWithHeader) rootView.findViewById(R.id.sv_container);
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.progress_loading);
        // Puts focus on the search field set up at the start of this method.
        focusViewById(R.id.edit_search);
    }

    /**
     * Shows the no-history text instead of the list when the list is empty or the user has no
     * prescription permissions; in both branches the skeleton is hidden once and the adapter still
     * receives the list.
     */
    public final void updateAllDrugsList(List<DrugsListSolrResponse> allDrugsList) {
        if (CommonUtils.isNullOrEmptyList(allDrugsList) || user == null || user.getUiPermissions() == null || CommonUtils.isNullOrEmptyList(user.getUiPermissions().getPrescriptionPermissions())) {
            allDrugsRecycler.setVisibility(View.GONE);
            noDrugHistoryText.setVisibility(View.VISIBLE);
            if (!allDrugsShimmerShown) {
                allDrugsShimmer.hide();
                allDrugsShimmerShown = true;
            }
        } else {
            AppLog.debug(className, "onResponse DrugsList notifyAdapter " + allDrugsList.size());
            allDrugsRecycler.setVisibility(View.VISIBLE);
            noDrugHistoryText.setVisibility(View.GONE);
            if (!allDrugsShimmerShown) {
                allDrugsShimmer.hide();
                allDrugsShimmerShown = true;
            }
        }
        drugListAdapter.setItems((ArrayList) allDrugsList);
        drugListAdapter.notifyDataSetChanged();
    }

    /**
     * Sorts the given list in place with the shared comparator before showing it; an empty or null
     * list hides the whole recent section but leaves the adapter's earlier items as they were.
     */
    public final void updateRecentlyPrescribedList(List<DrugItemRecentlyPrescribed> prescribedDrugList){
        if (CommonUtils.isNullOrEmptyList(prescribedDrugList)) {
            recentlyPrescribedLayout.setVisibility(View.GONE);
            if (!recentShimmerShown) {
                recentShimmer.hide();
                recentShimmerShown = true;
            }
        } else {
            Collections.sort(prescribedDrugList, CalendarEventComparators.INSTANCE);
            recentlyPrescribedLayout.setVisibility(View.VISIBLE);
            recentlyPrescribedAdapter.setItems((ArrayList) prescribedDrugList);
            recentlyPrescribedAdapter.notifyDataSetChanged();
            if (!recentShimmerShown) {
                recentShimmer.hide();
                recentShimmerShown = true;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs here rather than in onCreateView, after the host activity exists, since
        // initialise calls into the activity.
        initialise();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Pass a newly added drug straight back to the calling activity
        if (requestCode == 152 && resultCode == 104) {
            if (data != null) {
                activity.setResult(104, data);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.container_right_action:
                // The right action in the activity bar opens the add-drug dialog with this
                // fragment as its callback, which leads to onDrugAdded.
                AddNewDrugDialogFragment addNewDrugForPrescriptionFragment = new AddNewDrugDialogFragment(this);
                addNewDrugForPrescriptionFragment.show(activity.getSupportFragmentManager(), AddNewDrugDialogFragment.class.getSimpleName());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_drug_item_fixed_header, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending request held by the app, not only this fragment's. A copy the
        // system recreated and dropped before it made its view has no app and sent none.
        if (app != null)
            app.cancelAllPendingRequests();
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errMsg) {
        // Picks the message in this order: the bean's own error message, then the given message,
        // then the generic error string.
        if (volleyResponseBean != null && !CommonUtils.isNullOrBlank(volleyResponseBean.getErrMsg()))
            errMsg = volleyResponseBean.getErrMsg();
        else if (CommonUtils.isNullOrBlank(errMsg))
            errMsg = getResources().getString(R.string.error);
        // Both skeletons and the progress bar are hidden so a failed request does not leave a
        // loading state on screen.
        allDrugsShimmer.hide();
        recentShimmer.hide();
        loadingProgress.setVisibility(View.GONE);
        CommonUtils.showToastMessage(activity, errMsg);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
        loadingProgress.setVisibility(View.GONE);
        allDrugsShimmer.hide();
        recentShimmer.hide();
    }

    @Override
    public void onResponse(VolleyResponseBean responseBean) {
        if (responseBean == null)
            return;
        switch (responseBean.getWebServiceType()) {
            case GET_DRUGS_LIST_SOLR:
                ArrayList response = responseBean.getDataList();
                AppLog.debug(className, "onResponse DrugsList Size " + drugsList.size() + " isDataFromLocal " + responseBean.isDataFromLocal());
                if (drugsList == null)
                    drugsList = new ArrayList<>();
                // On a new search the old results are cleared and shown empty before the new page
                // is added.
                if (isNewSearch) {
                    drugsList.clear();
                    updateAllDrugsList(drugsList);
                }
                if (!CommonUtils.isNullOrEmptyList(response))
                    drugsList.addAll(response);
                // With limit 25, a page of 10 items, or none, sets hasReachedEnd so loadMore
                // stops; a full page of 25 keeps paging open.
                if (CommonUtils.isNullOrEmptyList(response) || response.size() < limit)
                    hasReachedEnd = true;
                if (CommonUtils.isNullOrEmptyList(response))
                    hasReachedEnd = true;
                updateAllDrugsList(drugsList);
                loadingProgress.setVisibility(View.GONE);
                // Clearing both flags after the first response is what lets loadMore request
                // further pages.
                isNewSearch = false;
                isFirstLoad = false;
                break;
            case FRAGMENT_INITIALISATION:
                // Without a loaded user nothing is shown or fetched; otherwise the recent list is
                // shown and page 0 is fetched with no term and with the progress bar hidden.
                if (user != null) {
                    updateRecentlyPrescribedList(recentlyPrescribedList);
                    fetchDrugsList(true, pageIndex, limit, "");
                }
        }
    }

    @Override
    public void loadMore() {
        // Blocked until the first page has arrived, while a new search is pending, and after the
        // last page; the pre-increment means from pageIndex 0 the request is for page 1, using the
        // current search text.
        if (!hasReachedEnd && !isFirstLoad && !isNewSearch)
            fetchDrugsList(false, ++pageIndex, limit, getSearchText());
    }

    @Override
    public void onDrugSelected(SelectDrugItemType selectDrugItemType, Object selectedItem) {
        try {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("selectedDrugItemOrdinal", selectDrugItemType.ordinal());
            resultIntent.putExtra("drugObject", Parcels.wrap(selectedItem));
            activity.setResult(180, resultIntent);
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }
}
