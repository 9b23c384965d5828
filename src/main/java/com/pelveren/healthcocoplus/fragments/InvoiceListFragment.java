/*
 * Shows the invoices of the currently selected patient in a paged, sorted list, reading each page
 * from the local database first and then syncing with the server. A load goes loadInvoices, then a
 * GET_INVOICE background read, then onResponse; a refresh that comes back from that local read
 * also calls fetchInvoices. When the server reply is stored through an ADD_INVOICE task, the page
 * is read again with the from-local-after-API flag set, which ends the chain. All results are
 * merged into one map keyed by invoice id, so each invoice is shown once. Two local broadcasts
 * start these loads, and tapping an invoice or the add button opens the editor screens with
 * request code 187.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.Invoice;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenDetailType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import unnamed.CalendarEventComparators;
import unnamed.DatePickerSelectionListener;
import unnamed.EndlessScrollListener;
import unnamed.InvoiceClickListener;
import unnamed.ItemListAdapter;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import unnamed.AppConstants;
import unnamed.CommonUtils;
import org.parceler.Parcels;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import unnamed.SpacingItemDecoration;

public class InvoiceListFragment extends PelveRenFragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, LoadMoreListener,
        DatePickerSelectionListener, InvoiceClickListener {

    public RecyclerView invoiceRecyclerView;
    public TextView noInvoiceText;
    public LinearLayout noDataContainer;
    public ProgressBar loadingProgress;
    public SwipeRefreshLayout swipeRefreshLayout;
    public FloatingActionButton addButton;
    public User currentUser;

    public boolean isRefreshing;
    public int pageNumber = 0;
    public boolean allDataLoaded;
    public ItemListAdapter invoiceAdapter;

    public boolean emptyResponseReceived;

    public boolean shimmerDismissed;
    public SkeletonScreen shimmerAdapter;


    /**
     * Every invoice received so far, keyed by unique id; a later copy of the same id replaces the
     * earlier one, and the list is always redrawn from this map.
     */
    public HashMap<String, Invoice> invoicesById = new HashMap<>();

    /**
     * Stops onResume from registering the two receivers again on each resume; they are removed
     * only in onDestroy.
     */
    public boolean receiversRegistered;

    public BroadcastReceiver localInvoiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The boolean extra is passed as loadInvoices' isRefreshing argument, so true resets
            // paging and, after the local read, asks the server for changes; a missing extra or a
            // null intent gives false.
            boolean showLoading = intent != null && intent.hasExtra(getExtraKeyHasFlag()) ? intent.getBooleanExtra(getExtraKeyValue(), false) : false;
            loadInvoices(showLoading, getCurrentUser(InvoiceListFragment.this));
        }
    };

    public BroadcastReceiver serverInvoiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fetchInvoices(true);
        }
    };

    public static String getExtraKeyHasFlag() {
        return showLoadingKey;
    }

    public static String getExtraKeyValue() {
        return showLoadingKey;
    }

    public static User getCurrentUser(InvoiceListFragment fragment) {
        return fragment.currentUser;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_invoice_list, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 187 is the request code used by every screen this fragment opens, so this branch handles
        // returns from the invoice and receipt editors.
        if (requestCode == 187) {
            if (resultCode == 208) {
                // The parent detail screen is looked up by its simple class name as tag, and
                // nothing happens if it is absent or has no RECEIPT tab.
                ContactsDetailFragment fragment = (ContactsDetailFragment) getFragmentManager().findFragmentByTag(ContactsDetailFragment.class.getSimpleName());
                if (fragment != null) {
                    ArrayList<CommonOpenDetailType> tabTypes = fragment.getTabTypes();
                    if (!CommonUtils.isListEmpty(tabTypes) && tabTypes.contains(CommonOpenDetailType.RECEIPT)) {
                        fragment.selectPage(tabTypes.indexOf(CommonOpenDetailType.RECEIPT));
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!receiversRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.pelveren.INVOICE_LIST_FROM_SERVER");
            LocalBroadcastManager.getInstance(activity).registerReceiver(serverInvoiceReceiver,
                    intentFilter);

            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.addAction("com.pelveren.INVOICE_LIST_LOCAL");
            LocalBroadcastManager.getInstance(activity).registerReceiver(localInvoiceReceiver,
                    intentFilter2);
            receiversRegistered = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(localInvoiceReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(serverInvoiceReceiver);
    }

    public void updateUser(User user, RegisteredPatientDetailsUpdated patient) {
        this.currentUser = user;
    }

    /**
     * findViews must run first, because the listener and list setup read the view fields it fills.
     */
    public void setupViews() {
        findViews();
        setupListeners();
        setupRecyclerView();
    }

    public void findViews() {
        invoiceRecyclerView = rootView.findViewById(R.id.rv_invoice);
        noInvoiceText = rootView.findViewById(R.id.tv_no_invoice_added);
        noDataContainer = rootView.findViewById(R.id.container_no_data_found);
        loadingProgress = rootView.findViewById(R.id.progress_loading);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        addButton = rootView.findViewById(R.id.bt_add);
    }

    public void setupListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);
        addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add:
                openAddInvoice(null);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A swipe goes straight to the server; the swipe indicator is cleared in onResponse or in
        // the error callbacks.
        fetchInvoices(false);
    }

    @Override
    public void onInvoiceClicked(Invoice invoice) {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.ADD_INVOICE.ordinal());
        if (invoice != null) {
            // The whole invoice is wrapped with Parceler under the "invoiceId" key, unlike
            // openAddInvoice, which stores a plain id string under the same key.
            intent.putExtra("invoiceId", Parcels.wrap(invoice));
        }
        startActivityForResult(intent, 187);
    }

    @Override
    public void onReceiptClicked(Invoice invoice) {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.ADD_RECEIPT.ordinal());
        intent.putExtra("invoice_data", Parcels.wrap(invoice));
        intent.putExtra("fromInvoiceScreen", true);
        startActivityForResult(intent, 187);
    }

    public final void setupRecyclerView() {
        int itemSpacing = getResources().getDimensionPixelSize(R.dimen.item_spacing_appointment_list_item);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        invoiceRecyclerView.setLayoutManager(linearLayoutManager);
        invoiceRecyclerView.addItemDecoration(new SpacingItemDecoration(itemSpacing));
        invoiceAdapter = new ItemListAdapter(activity, AdapterType.INVOICE, this);
        invoiceRecyclerView.setAdapter(invoiceAdapter);

        // The skeleton takes the real adapter and shows placeholder rows from the invoice shimmer
        // layout, with the shimmer animation off, until hide() is called in showInvoices or in an
        // error callback.
        RecyclerViewSkeletonScreen.Builder builder = Skeleton.bind(invoiceRecyclerView);
        builder.adapter(invoiceAdapter);
        builder.shimmer(false);
        builder.load(R.layout.shimmer_layout_item_invoice);
        shimmerAdapter = builder.show();

        invoiceRecyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {

            @Override
            public void onLoadMore(int page) {
                // The page number from the scroll listener is not used; loadMore keeps its own
                // pageNumber.
                InvoiceListFragment.this.loadMore();
            }
        });
    }

    @Override
    public void loadMore() {
        // This guard prevents a scroll from asking for a page while a refresh is running or after
        // a short page has shown the end. For example, after page 0 returns 10 rows, scrolling
        // sets pageNumber to 1 and reads the next 10.
        if (!allDataLoaded && !isRefreshing) {
            pageNumber += 1;
            loadInvoices(false, currentUser);
        }
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {

        switch (volleyResponseBean.getWebServiceType()) {
            case GET_INVOICE:
                if (volleyResponseBean.isDataFromLocal()) {
                    ArrayList<Invoice> invoices = volleyResponseBean.getDataList();
                    mergeInvoices(invoices);

                    // A local page with fewer than 10 rows marks the end, so 7 rows stop further
                    // paging. Exactly 10 rows allow one more request, which may come back empty.
                    if (CommonUtils.isListEmpty(invoices) || invoices.size() < 10 || CommonUtils.isListEmpty(invoices))
                        allDataLoaded = true;
                    else allDataLoaded = false;


                    // During a refresh, a first local read with the user online goes on to the
                    // server. It returns before the state is reset, so the progress state and
                    // isRefreshing stay as they are until the server reply arrives. A read that is
                    // already the re-read after a server save skips this branch.
                    if (isRefreshing && !volleyResponseBean.isFromLocalAfterApiSuccess() && volleyResponseBean.isUserOnline()) {
                        fetchInvoices(true);
                        return;
                    }

                } else {
                    if (!CommonUtils.isListEmpty((ArrayList) volleyResponseBean.getDataList())) {
                        ArrayList<Invoice> invoices = volleyResponseBean.getDataList();
                        // A server batch of at most 10 is shown at once; larger batches are shown
                        // only after they are saved and the current page is read back.
                        if (invoices.size() <= 10) {
                            mergeInvoices(invoices);
                        }
                        // This flag is copied onto the re-read result in doInBackground, so when
                        // that local result reaches onResponse the refresh branch does not call
                        // the server again.
                        volleyResponseBean.setIsFromLocalAfterApiSuccess(true);
                        new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_INVOICE, this,
                                this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponseBean);
                        // Set before the early return, so an empty re-read after the save may show
                        // the no-data view.
                        emptyResponseReceived = true;
                        return;
                    } else {
                        emptyResponseReceived = true;
                        // Passing null merges nothing and redraws the current map; with
                        // emptyResponseReceived now true, an empty map shows the no-data view.
                        mergeInvoices(null);
                    }
                }
                loadingProgress.setVisibility(View.GONE);
                isRefreshing = false;


                break;
            default:
                break;
        }
        // Runs for every service type, including the early-return paths, which skip it.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorTAG) {
        // Uses the server's message when there is one, otherwise the generic error string.
        String errorMessage = volleyResponseBean != null && !CommonUtils.isStringEmpty(volleyResponseBean.getErrMsg()) ? volleyResponseBean.getErrMsg() : getResources().getString(R.string.error);
        CommonUtils.showToast(activity, errorMessage);
        loadingProgress.setVisibility(View.GONE);
        shimmerAdapter.hide();
        isRefreshing = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
        isRefreshing = false;
        shimmerAdapter.hide();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean response;
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case ADD_INVOICE:
                // There is no break, so a save falls through to GET_INVOICE and returns the
                // current page read back from the database.
                LocalDataServiceImpl.getInstance(app).addInvoiceList((ArrayList<Invoice>) volleyResponseBean.getDataList());
            case GET_INVOICE:
                // Reads one page of 10 invoices for the current user's ids, location and hospital,
                // and the globally selected patient; currentUser must already be set.
                response = LocalDataServiceImpl.getInstance(app).getInvoiceList(WebServiceType.GET_INVOICE,
                        currentUser.getUniqueId(), currentUser.getForeignLocationId(), currentUser.getForeignHospitalId(),
                        AppConstants.selectedPatientId, pageNumber, 10, null, null);
                break;
            default:
                response = null;
                break;

        }

        // Carries the caller's flag across, so onResponse can tell a re-read after a server save
        // from a first local read.
        response.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return response;
    }

    public final void mergeInvoices(ArrayList<Invoice> invoices) {
        if (!CommonUtils.isListEmpty(invoices)) {
            for (Invoice invoice : invoices) {
                invoicesById.put(invoice.getUniqueId(), invoice);
            }
        }
        // A new list is passed, so the sort in showInvoices reorders only this copy and not the
        // map.
        showInvoices(new ArrayList<>(invoicesById.values()));
    }

    public void fetchInvoices(boolean fromSilentSync) {

        // The newest update time stored locally for the invoice table is sent with the request as
        // its updated-time argument.
        Long updatedTime = LocalDataServiceImpl.getInstance(app).getLatestUpdatedTime(currentUser, LocalTabelType.INVOICE);

        WebDataServiceImpl.getInstance(app).getInvoice(Invoice.class, WebServiceType.GET_INVOICE, true, currentUser.getUniqueId(),
                currentUser.getForeignLocationId(), currentUser.getForeignHospitalId(),
                AppConstants.selectedPatientId, updatedTime, this, this);
    }

    public void loadInvoices(boolean isRefreshing, User currentUser) {
        // A null user makes this a no-op, so no load starts until a user is known.
        if (currentUser != null) {
            this.currentUser = currentUser;
            this.isRefreshing = isRefreshing;

            // A refresh starts again from page 0 and hides the bottom progress bar; a plain load
            // or a next page shows it until showInvoices or onResponse hides it.
            if (isRefreshing) {
                resetPagination();
                loadingProgress.setVisibility(View.GONE);
            } else loadingProgress.setVisibility(View.VISIBLE);

            new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_INVOICE, this,
                    this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public final void showInvoices(ArrayList<Invoice> invoices) {

        if (!CommonUtils.isListEmpty(invoices)) {
            // Sorts in place with the invoice comparator before the list is handed to the adapter.
            Collections.sort(invoices, CalendarEventComparators.INVOICE_ORDER);

            invoiceRecyclerView.setVisibility(View.VISIBLE);
            noDataContainer.setVisibility(View.GONE);

            // The skeleton is hidden once, on the first non-empty list.
            if (!shimmerDismissed) {
                shimmerAdapter.hide();
                shimmerDismissed = true;
            }
        } else {
            // An empty list shows the no-data view only after an empty server reply. An empty
            // first local read keeps the skeleton while the server request is pending.
            if (emptyResponseReceived) {
                invoiceRecyclerView.setVisibility(View.GONE);
                noDataContainer.setVisibility(View.VISIBLE);

                if (!shimmerDismissed) {
                    shimmerAdapter.hide();
                    shimmerDismissed = true;
                }
            }
        }

        loadingProgress.setVisibility(View.GONE);
        invoiceAdapter.setItems((ArrayList) invoices);
        invoiceAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isLoading() {
        // Returns allDataLoaded, so it reports true once a short page has been received.
        return allDataLoaded;
    }

    public final void openAddInvoice(String invoiceId) {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.ADD_INVOICE.ordinal());
        // Only a non-empty id is attached, so null opens a blank invoice form.
        if (!CommonUtils.isStringEmpty(invoiceId)) {
            intent.putExtra("invoiceId", invoiceId);
        }
        startActivityForResult(intent, 187);
    }

    public final void resetPagination() {
        isRefreshing = true;
        pageNumber = 0;
        allDataLoaded = false;
        // Null check so a broadcast that arrives before the views are found does not fail here.
        if (invoiceRecyclerView != null) {
            invoiceRecyclerView.scrollToPosition(0);
        }
    }
}
