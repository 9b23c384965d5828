/*
 * Lists one patient's consent forms in a paged, pull-to-refresh RecyclerView. setPatientData must
 * supply the user and the patient before any fetch. fetchConsentForms requests pages of 25 by
 * pageIndex, onResponse merges each page into consentForms, and showConsentForms hands the list to
 * the adapter and switches between the list and the no-data layout. Scrolling near the end calls
 * loadMore for the next page. A swipe refresh, a local broadcast, or a return from the add screen
 * each reset to page 0 and fetch again. A skeleton placeholder covers the list until the first
 * result or error arrives.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.ConsentForm;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.NoDataFoundType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.CommonUtils;
import unnamed.ConsentListCallback;
import unnamed.DatePickerSelectionListener;
import unnamed.EndlessScrollListener;
import unnamed.ItemListAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.android.volley.Response;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import unnamed.SpacingItemDecoration;

public class PatientConsentListFragment extends PelveRenFragment implements GsonRequest.ErrorListener, Response.Listener<VolleyResponseBean>, DatePickerSelectionListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ConsentListCallback {
    public User user;
    public RegisteredPatientDetailsUpdated patientDetails;
    public List<ConsentForm> consentForms = new ArrayList<>();
    public LinearLayout noDataLayout;
    public RecyclerView recyclerView;
    public ItemListAdapter consentAdapter;
    /**
     * Set once a short or empty page arrives. It blocks loadMore until resetList clears it.
     */
    public boolean allLoaded = false;
    public ProgressBar progressBar;
    /**
     * Starts true, so loadMore does nothing until onResponse or onErrorResponse sets it false.
     */
    public boolean loading = true;
    /**
     * Static, so it is shared by every instance. The constructor resets it to 0 whenever a new
     * fragment is created.
     */
    public static int pageIndex = 0;

    public PatientConsentListFragment() {
        pageIndex = 0;
    }
    /**
     * When false, a received page replaces consentForms. When true, the page is appended. loadMore
     * sets it true.
     */
    public boolean resetOnLoad = false;
    /**
     * Guards against registering reloadReceiver twice across repeated resumes.
     */
    public boolean receiverRegistered;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Makes showConsentForms hide the skeleton only the first time it runs.
     */
    public boolean shimmerShown;
    public SkeletonScreen shimmerController;
    public FloatingActionButton addButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_patinet_consent_list, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    /**
     * findViews runs first because the listeners and the recycler setup use the views it assigns.
     */
    public void setupViews() {
        findViews();
        setupListeners();
        setupRecyclerView();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // reload the list once a consent form has been added
        if (requestCode == 182 && resultCode == 184) {
            resetList();
            fetchConsentForms(true);
        }
    }

    /**
     * The skeleton is bound to the same adapter and shown right away, so the list looks like
     * placeholders until the first showConsentForms. The endless scroll listener only calls
     * loadMore, which applies its own allLoaded and loading guards.
     */
    public final void setupRecyclerView() {
        int itemSpacingCogr = getResources().getDimensionPixelSize(R.dimen.item_spacing_appointment_list_item);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(itemSpacingCogr));
        consentAdapter = new ItemListAdapter(activity, AdapterType.CONSENT_FORM, this);
        recyclerView.setAdapter(consentAdapter);
        RecyclerViewSkeletonScreen.Builder builder = Skeleton.bind(recyclerView);
        builder.adapter(consentAdapter);
        builder.shimmer(false);
        builder.load(R.layout.shimmer_layout_item_consent_list);
        shimmerController = builder.show();
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                loadMore();
            }
        });
    }

    public void setupListeners() {
        focusViewById(R.id.edit_search);
        swipeRefresh.setOnRefreshListener(this);
        addButton.setOnClickListener(this);
    }

    public void findViews() {
        recyclerView = rootView.findViewById(R.id.rv_list);
        progressBar = rootView.findViewById(R.id.progress_loading);
        addButton = rootView.findViewById(R.id.bt_add);
        noDataLayout = showNoDataFound(NoDataFoundType.NO_REGISTER);
        progressBar = rootView.findViewById(R.id.progress_loading);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
    }

    /**
     * The list and the no-data layout are toggled by whether the list is empty, so an empty list
     * after resetList shows the no-data layout until results arrive.
     */
    public final void showConsentForms(List<ConsentForm> consentForms) {
        if (!CommonUtils.isEmpty(consentForms)) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
        if (!shimmerShown) {
            shimmerController.hide();
            shimmerShown = true;
        }
        consentAdapter.setItems((ArrayList) consentForms);
        consentAdapter.notifyDataSetChanged();
    }

    /**
     * Uses user and patientDetails from setPatientData, and both must be set or the call fails.
     * The showDialog argument does not change what is sent.
     */
    public void fetchConsentForms(boolean showDialog) {
        // Cancels pending requests tagged with the GET_CONSENT_FORM name first, so an older page
        // cannot arrive after a reset and mix into the new list.
        app.cancelPendingRequests("" + WebServiceType.GET_CONSENT_FORM);
        WebDataServiceImpl.getInstance(app).getConsentForm(ConsentForm.class, user.getUniqueId(), user.getForeignHospitalId(), user.getForeignLocationId(), patientDetails.getUserId(), getSearchText(), pageIndex, 25, this, this);
    }

    /**
     * Shows the emptied list at once, before the refetch. Setting pageIndex to 0 makes the next
     * fetch ask for the first page.
     */
    public final void resetList() {
        if (this.consentForms != null)
            consentForms.clear();
        pageIndex = 0;
        allLoaded = false;
        if (recyclerView != null)
            recyclerView.scrollToPosition(0);
        showConsentForms(consentForms);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        if (response != null) {
            switch (response.getWebServiceType()) {
                case GET_CONSENT_FORM:
                    // This local list shadows the field only inside the switch. The
                    // showConsentForms call after the switch gets the accumulated field.
                    ArrayList consentForms = response.getDataList();
                    if (this.consentForms == null)
                        this.consentForms = new ArrayList<>();
                    if (!resetOnLoad)
                        this.consentForms.clear();
                    if (!CommonUtils.isEmpty(consentForms))
                        this.consentForms.addAll(consentForms);
                    // a page with fewer than 25 items is the last one
                    if (CommonUtils.isEmpty(consentForms) || consentForms.size() < 25 || CommonUtils.isEmpty(consentForms))
                        allLoaded = true;
                    break;
            }
        }
        // These steps run after any response, also a null one. The list is redrawn and the
        // spinner, the loading flag and the refresh indicator are cleared so the next loadMore can
        // run.
        showConsentForms(consentForms);
        progressBar.setVisibility(View.GONE);
        loading = false;
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void loadMore() {
        // Increments pageIndex before fetching so the request asks for the next page. resetOnLoad
        // makes onResponse append rather than replace.
        if (!allLoaded && !loading) {
            pageIndex++;
            resetOnLoad = true;
            fetchConsentForms(false);
        }
    }

    @Override
    public void onRefresh() {
        // Clears the list through resetList and fetches again from the first page.
        resetList();
        fetchConsentForms(false);
    }

    /**
     * Only stores the two objects for fetchConsentForms and does not fetch.
     */
    public void setPatientData(User user, RegisteredPatientDetailsUpdated patient) {
        this.patientDetails = patient;
        this.user = user;
    }

    /**
     * Keeps the caller's errType when the bean has no message and errType is non-empty. The
     * generic error text is used only when both are empty. The same indicators as in onResponse
     * are cleared, so paging can try again.
     */
    @Override
    public void onErrorResponse(VolleyResponseBean error, String errType) {
        if (error != null && !CommonUtils.isEmpty(error.getErrMsg()))
            errType = error.getErrMsg();
        else if (CommonUtils.isEmpty(errType))
            errType = getResources().getString(R.string.error);
        shimmerController.hide();
        progressBar.setVisibility(View.GONE);
        loading = false;
        swipeRefresh.setRefreshing(false);
        CommonUtils.showToast(activity, errType);
    }

    /**
     * Unlike onErrorResponse, it leaves the loading flag and the swipe indicator as they are.
     */
    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
        progressBar.setVisibility(View.GONE);
        shimmerController.hide();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!receiverRegistered) {
            AppLogger.log(className, "onResume " + receiverRegistered);
            IntentFilter intentFlterAddTestBillingActivity = new IntentFilter();
            intentFlterAddTestBillingActivity.addAction("com.pelveren.healthcocopad.fragments.AddVisitSuggestionsFragment.LOAD_DATA");
            LocalBroadcastManager.getInstance(activity).registerReceiver(reloadReceiver, intentFlterAddTestBillingActivity);
            receiverRegistered = true;
        }

    }

    /**
     * Unregisters only when onResume registered, keeping the pair balanced.
     */
    @Override
    public void onDestroy() {
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(reloadReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(int parentPosition, Object object) {
        // Opens the detail screen with the clicked form under the consentDetail key.
        openFragmentWithJsonData(CommonOpenUpFragmentType.CONSENT_DETAIL_FORM, "consentDetail", object, 0);
    }

    @Override
    public void onItemLongClick(Object object) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add:
                // Request code 182 is the one onActivityResult checks before reloading the list.
                openFragmentWithNamedData(CommonOpenUpFragmentType.ADD_CONSENT_FORM, null, null, 182);
                break;
        }
    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent inside this app reach it.
     */
    public BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast resets the list and fetches again from the first page.
            resetList();
            fetchConsentForms(false);
        }
    };

    @Override
    public boolean isLoading() {
        return allLoaded;
    }
}
