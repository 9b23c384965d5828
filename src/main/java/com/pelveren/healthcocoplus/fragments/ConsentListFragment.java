/*
 * Paged, searchable list of the logged-in doctor's consent forms. setUpScreen builds the views,
 * shows a loading dialog and starts a local background task. In that task doInBackground loads the
 * doctor user; its FRAGMENT_INITIALISATION result reaches onResponse, which fetches the first page
 * when a user was found. Pages of 25 come from the web service with the current search text and
 * pageNumber. onResponse appends them to consentForms, which the adapter shows, and scrolling
 * calls loadMore for the next page. Search edits, returning results and a local broadcast reset or
 * reload the list. A tap on an item opens the detail screen.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.ConsentForm;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.Drug;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.LocalBackgroundTask;
import unnamed.SpacingItemDecoration;
import unnamed.CommonUtils;
import unnamed.DatePickerSelectionListener;
import unnamed.LoadMoreListener;
import com.android.volley.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.EndlessScrollListener;
import unnamed.AppConstants;
import unnamed.ItemListAdapter;
import unnamed.DrugSelectionListener;
import unnamed.ConsentListCallback;
import unnamed.AppLogger;

public class ConsentListFragment extends PelveRenFragment implements TextWatcher,
        GsonRequest.ErrorListener, Response.Listener<VolleyResponseBean>, LoadMoreListener,
        DatePickerSelectionListener, View.OnClickListener, DrugSelectionListener, ConsentListCallback {
    /**
     * Upper-cased text of the last search edit; null until the first edit. It is compared against
     * new input to skip edits that don't change the query.
     */
    public String lastSearchText;
    public RecyclerView recyclerView;
    public ItemListAdapter adapter;
    public ProgressBar progressBar;
    public FloatingActionButton addButton;
    public List<ConsentForm> consentForms = new ArrayList<>();
    public TextView noResultText;
    /**
     * isInitialLoad and isRefreshing block loadMore until a response has been handled.
     * isRefreshing also makes the next page replace the list instead of appending to it.
     * isReceiverRegistered keeps register and unregister paired across onResume and onPause.
     */
    public boolean isInitialLoad = true, isRefreshing, isReceiverRegistered;
    /**
     * Static, so it is shared by every instance of this fragment. It is zero-based: resetList sets
     * it to 0 and loadMore increments it before each further fetch.
     */
    public static int pageNumber;
    /**
     * Set once a page arrives with fewer than 25 items; only resetList clears it.
     */
    public boolean isLastPage = false;
    /**
     * Filled by doInBackground only when a stored login has a user with a non-empty unique id.
     * fetchConsentForms dereferences it, and searching is skipped while it is null.
     */
    public User user;

    @Override
    public boolean isLoading() {
        // Reports isLastPage: true once a short or empty page has arrived, and false again after
        // resetList.
        return isLastPage;
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean responseBean = null;
        // Only the initialisation task type is handled. Any other type yields a fresh, empty bean.
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                responseBean = new VolleyResponseBean();
                responseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();

                // All three checks must pass before user is kept. Otherwise user stays null, and
                // onResponse later skips the first fetch and shows the empty state.
                if (loginResponse != null && loginResponse.getUser() != null && !CommonUtils.isEmptyText(loginResponse.getUser().getUniqueId())) {
                    user = loginResponse.getUser();
                }
                break;
        }
        if (responseBean == null) {
            responseBean = new VolleyResponseBean();
        }
        // The flag is copied from the request bean so the result carries it whichever branch
        // produced it.
        responseBean.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return responseBean;
    }


    /**
     * findViewsConsentList must run first, because setUpSearch and setUpRecyclerView use addButton
     * and recyclerView. The loading dialog shown here stays up until onResponse handles the
     * initialisation result or the first page.
     */
    public void setUpScreen() {
        activity.setTranslucentStatusBar(true);
        findViewsConsentList();
        setUpSearch();
        setUpRecyclerView();
        activity.showLoadingDialog(false);
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void setUpRecyclerView() {
        int spacing = getResources().getDimensionPixelSize(R.dimen.item_spacing_appointment_list_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
        adapter = new ItemListAdapter(activity, AdapterType.CONSENT_FORM, this);
        recyclerView.setAdapter(adapter);
        // The page argument from the scroll listener is ignored; loadMore advances the fragment's
        // own pageNumber.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                loadMore();
            }
        });
    }

    public void setUpSearch() {
        focusViewById(R.id.edit_search);
        addButton.setOnClickListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Input is upper-cased with a fixed locale and compared case-insensitively. So "ram" after
        // "RAM" is no change, while "RAMA" after "RAM" clears the list and fetches page 0 with
        // isRefreshing set.
        String text = String.valueOf(s).toUpperCase(Locale.ENGLISH);
        if (user != null && (lastSearchText == null || !lastSearchText.equalsIgnoreCase(text))) {
            CommonUtils.hideKeyboard(activity);
            if (AppConstants.isNetworkConnected) {
                resetList();
                isRefreshing = true;
                fetchConsentForms(false);
            } else {
                CommonUtils.showToast(activity, R.string.user_offline);
            }
        }
        // Updated even when offline or before user is loaded, so retrying the same query needs the
        // text to change.
        lastSearchText = text;
    }

    public void findViewsConsentList() {
        // Passes this fragment as the listener for the search field, which is how afterTextChanged
        // gets called.
        setupSearchFieldWithListener(R.string.name_mobile_number, this, this);
        recyclerView = rootView.findViewById(R.id.rv_list);
        noResultText = rootView.findViewById(R.id.tv_no_result_found);
        progressBar = rootView.findViewById(R.id.progress_loading);
        addButton = rootView.findViewById(R.id.bt_add);
    }

    public final void showConsentForms(List<ConsentForm> consentForms) {
        if (!CommonUtils.isEmptyList(consentForms)) {
            recyclerView.setVisibility(View.VISIBLE);
            noResultText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noResultText.setVisibility(View.VISIBLE);
        }
        // The adapter receives the consentForms list itself, so notifyDataSetChanged is needed
        // after each append or clear.
        adapter.setItems((ArrayList) consentForms);
        adapter.notifyDataSetChanged();
    }


    public final void fetchConsentForms(boolean progress) {
        // Pending requests under the GET_CONSENT_FORM tag are cancelled before each new one. With
        // progress true, the blocking dialog replaces the inline progress bar; otherwise only the
        // bar shows.
        app.cancelPendingRequests(String.valueOf(WebServiceType.GET_CONSENT_FORM));
        if (progress) {
            activity.showLoadingDialog(false);
            progressBar.setVisibility(View.GONE);
        } else
            progressBar.setVisibility(View.VISIBLE);
        // Page size 25 must match the size check in onResponse that detects the last page.
        WebDataServiceImpl.getInstance(app).getConsentForm(ConsentForm.class, user.getUniqueId(), user.getForeignHospitalId(),
                user.getForeignLocationId(), getSearchText(), pageNumber, 25, this, this);
    }


    /**
     * Returns paging to page 0 and scrolls to the top. It also shows the empty state at once, so
     * the screen shows no stale rows while the first page loads.
     */
    public final void resetList() {
        if (consentForms != null)
            consentForms.clear();

        pageNumber = 0;
        isLastPage = false;
        if (recyclerView != null)
            recyclerView.scrollToPosition(0);
        showConsentForms(consentForms);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpScreen();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 182 count; both the add button and the re-opened add form
        // use it. Result 119 opens the add form again, and 184 reloads from page 0 with the
        // blocking dialog.
        if (requestCode == 182) {
            if (resultCode == 119) {
                openFragmentWithNamedData(CommonOpenUpFragmentType.ADD_CONSENT_FORM, null, null, 182);
            }
            if (resultCode == 184) {
                resetList();
                fetchConsentForms(true);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_add:
                openFragmentWithNamedData(CommonOpenUpFragmentType.CONTACTS_LIST, "isInHomeActivity", false, 182);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_consent_list, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorMessage) {
        // Message priority: the server's error text, then the message passed in, then the generic
        // error string. For example, a bean with errMsg "Not found" wins over any passed message.
        if (volleyResponseBean != null && !CommonUtils.isEmptyText(volleyResponseBean.getErrMsg())) {
            errorMessage = volleyResponseBean.getErrMsg();
        } else if (CommonUtils.isEmptyText(errorMessage)) {
            errorMessage = getResources().getString(R.string.error);
        }
        activity.dismissLoadingDialog();
        progressBar.setVisibility(View.GONE);
        CommonUtils.showErrorToast(activity, errorMessage);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
        progressBar.setVisibility(View.GONE);
        activity.dismissLoadingDialog();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered only while the fragment is resumed, and the flag stops a
        // second registration.
        if (!isReceiverRegistered) {
            AppLogger.log(className, "onResume " + isReceiverRegistered);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.pelveren.healthcocopad.fragments.AddVisitSuggestionsFragment.LOAD_DATA");
            LocalBroadcastManager.getInstance(activity).registerReceiver(reloadReceiver, intentFilter);
            isReceiverRegistered = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering only when registered avoids unregistering a receiver that was never added.
        if (isReceiverRegistered) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(reloadReceiver);
            isReceiverRegistered = false;
        }
    }

    @Override
    public void onItemClick(int position, Object item) {
        // The extra key matches the one ConsentDetailFormFragment reads; request code 0 is passed.
        openFragmentWithJsonData(CommonOpenUpFragmentType.CONSENT_DETAIL_FORM, "consentDetail", item, 0);
    }

    /**
     * Resets neither the list nor pageNumber, so the fetched page is handled by onResponse like
     * any other page.
     */
    public static void reloadConsentForms(ConsentListFragment appointmentListFragment, boolean progress) {
        appointmentListFragment.fetchConsentForms(progress);
    }

    public BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching local broadcast reloads without the blocking dialog, showing only the
            // inline progress bar.
            reloadConsentForms(ConsentListFragment.this, false);
        }
    };

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        if (volleyResponseBean != null) {
            switch (volleyResponseBean.getWebServiceType()) {
                case GET_CONSENT_FORM:
                    // With isRefreshing set, the list is cleared before the new page is added, so
                    // a search replaces old results instead of extending them.
                    ArrayList list = volleyResponseBean.getDataList();
                    if (consentForms == null)
                        consentForms = new ArrayList<>();

                    if (isRefreshing) {
                        consentForms.clear();
                        showConsentForms(consentForms);
                    }
                    if (!CommonUtils.isEmptyList(list)) {
                        consentForms.addAll(list);
                    }

                    // a page smaller than the page size means there is nothing more to load
                    if (CommonUtils.isEmptyList(list) || list.size() < 25 || CommonUtils.isEmptyList(list)) {
                        // For example, pages of 25 and then 12 items give 37 forms and stop
                        // further loadMore calls; an empty page also stops them.
                        isLastPage = true;
                    }
                    break;
                case FRAGMENT_INITIALISATION:
                    // The early return keeps the loading dialog up and leaves isInitialLoad set
                    // until the first page's own response runs the common steps below. With no
                    // user, it falls through and the empty list is shown.
                    if (user != null) {
                        fetchConsentForms(true);
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
        // These steps run for every response except the one that triggers the first fetch.
        // Clearing isRefreshing and isInitialLoad here is what allows loadMore.
        showConsentForms(consentForms);
        activity.dismissLoadingDialog();
        progressBar.setVisibility(View.GONE);
        isRefreshing = false;
        isInitialLoad = false;
        activity.dismissLoadingDialog();
    }

    @Override
    public void loadMore() {
        // Each call fetches the next page only when more pages exist and no initial or refreshing
        // load is pending. After a first page of 25, scrolling moves pageNumber from 0 to 1.
        if (!isLastPage && !isInitialLoad && !isRefreshing) {
            pageNumber++;
            fetchConsentForms(false);
        }
    }

    /**
     * onDrugAdded, onItemLongClick and onPostExecute take no action in this fragment.
     */
    @Override
    public void onDrugAdded(Drug drug) {

    }

    @Override
    public void onItemLongClick(Object object) {

    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }
}
