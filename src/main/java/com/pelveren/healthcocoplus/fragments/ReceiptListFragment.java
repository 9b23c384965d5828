/*
 * Shows a paged, sorted list of receipts for the selected patient, reading pages of ten from the
 * local store and refreshing them from the server. A local broadcast or a scroll to the end calls
 * loadReceipts, which starts a background task whose doInBackground reads the page at currentPage;
 * the local branch of onResponse merges each page into receiptMap and renders it. When a refresh
 * reads local data while online, onResponse asks the server for receipts, saves a non-empty answer
 * through another background task and then re-reads the local page. The flags isRefreshing,
 * allDataLoaded, noDataFromServer and shimmerHidden carry this state between the callbacks.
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
import com.pelveren.healthcocoplus.bean.server.ReceiptResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import unnamed.LocalBackgroundTask;
import com.ethanhua.skeleton.SkeletonScreen;
import unnamed.SpacingItemDecoration;
import unnamed.CommonUtils;
import unnamed.DatePickerSelectionListener;
import unnamed.LoadMoreListener;
import unnamed.CalendarEventComparators;
import unnamed.EndlessScrollListener;
import unnamed.AppConstants;
import unnamed.ItemListAdapter;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;

public class ReceiptListFragment extends PelveRenFragment
										implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, LoadMoreListener, DatePickerSelectionListener{

	public RecyclerView recyclerView;
	public TextView noReceiptAddedText;
	public LinearLayout containerNoDataFound;
	public ProgressBar loadingProgressBar;
	public SwipeRefreshLayout swipeRefreshLayout;
	public FloatingActionButton addButton;
	public ItemListAdapter receiptAdapter;
	public boolean isRefreshing;
	public User fragmentUser;

	/**
	 * Keyed by receipt unique id, so a receipt read again from a later page or a refresh replaces
	 * the earlier copy instead of being added twice; nothing here clears it, so pages add to what
	 * is already shown.
	 */
	public HashMap<String, ReceiptResponse> receiptMap = new HashMap<>();
	/**
	 * Zero-based page index passed to the local store; loadMore advances it and resetPagination
	 * sets it back to 0.
	 */
	public int currentPage = 0;
	/**
	 * Set when a local page returns fewer than ten receipts; isLoading returns it, so once it is
	 * set loadMore does nothing until resetPagination clears it.
	 */
	public boolean allDataLoaded;
	public boolean receiversRegistered;
	/**
	 * Set once the server has answered, with or without data; only after that does an empty list
	 * show the no-data container instead of the placeholder rows.
	 */
	public boolean noDataFromServer;
	public SkeletonScreen shimmerController;
	/**
	 * Makes updateReceiptList hide the skeleton only the first time receipts or the no-data state
	 * are shown.
	 */
	public boolean shimmerHidden;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_receipt_list, container, false);
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupViews();
	}

	public void setupViews() {
		bindViews();
		setupListeners();
		setupRecyclerView();
	}

	public void setupListeners() {
		swipeRefreshLayout.setOnRefreshListener(this);
		addButton.setOnClickListener(this);
	}

	public final void setupRecyclerView() {
		int horizontalSpacing = getResources().getDimensionPixelSize(
				R.dimen.item_spacing_appointment_list_item);
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				activity, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new SpacingItemDecoration(horizontalSpacing));
		receiptAdapter = new ItemListAdapter(activity, AdapterType.RECEIPT, this);
		recyclerView.setAdapter(receiptAdapter);
		// The skeleton draws placeholder rows from the receipt shimmer layout over the list until
		// updateReceiptList, onErrorResponse or onNetworkUnavailable hides it.
		RecyclerViewSkeletonScreen.Builder builder = Skeleton.bind(recyclerView);
		builder.adapter(receiptAdapter);
		builder.shimmer(false);
		builder.load(R.layout.shimmer_layout_item_receipt);
		shimmerController = builder.show();

		// The page number from the listener is ignored; loadMore advances currentPage itself.
		recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
			@Override
			public void onLoadMore(int page) {
				ReceiptListFragment.this.loadMore();
			}
		});
	}

	public void bindViews() {
		recyclerView = (RecyclerView) rootView.findViewById(R.id.lv_receipt);
		noReceiptAddedText = (TextView) rootView.findViewById(R.id.tv_no_receipt_added);
		containerNoDataFound = (LinearLayout) rootView.findViewById(R.id.container_no_data_found);
		loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_loading);
		swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
		addButton = (FloatingActionButton) rootView.findViewById(R.id.bt_add);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Receivers are registered on the first resume only and stay registered through onPause,
		// so broadcasts sent while paused still reload the list; onDestroy removes them.
		if (!receiversRegistered){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.pelveren.RECEIPT_LIST_FROM_SERVER");
		LocalBroadcastManager.getInstance(activity)
							.registerReceiver(serverReceiptReceiver, intentFilter);
        
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.pelveren.RECEIPT_LIST_LOCAL");
		LocalBroadcastManager.getInstance(activity)
								.registerReceiver(localReceiptReceiver, intentFilter);
		receiversRegistered = true;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		LocalBroadcastManager.getInstance(activity)
				.unregisterReceiver(localReceiptReceiver);
		LocalBroadcastManager.getInstance(activity)
				.unregisterReceiver(serverReceiptReceiver);
	}

	public BroadcastReceiver localReceiptReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean showLoader = false;
			// A true flag makes loadReceipts reset to page 0 and take the refresh path; a missing
			// extra means a plain load with the progress bar.
			if (intent != null && intent.hasExtra(getExtraKey())) {
				showLoader = intent.getBooleanExtra(getFlagExtraKey(), false);
			}
			loadReceipts(showLoader, fragmentUser);
		}

	};

	public BroadcastReceiver serverReceiptReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			fetchReceiptsFromServer(true);
		}

	};
	
	@Override
	public void onResponse(VolleyResponseBean volleyResponseBean) {
		switch (volleyResponseBean.getWebServiceType()) {

		case GET_RECEIPT:
			if (volleyResponseBean.isDataFromLocal()) {
				ArrayList<ReceiptResponse> receipts = (ArrayList) volleyResponseBean.getDataList();
				cacheReceipts(receipts);

				// Fewer than ten receipts means the last page was reached: a page of 7 sets
				// allDataLoaded, while a full page of 10 leaves further loading open.
				if (CommonUtils.isNullOrEmptyList(receipts) || receipts.size() < 10
						|| CommonUtils.isNullOrEmptyList(receipts))
					allDataLoaded = true;
				else
					allDataLoaded = false;

				// A refresh that read local data while online goes on to the server; returning
				// here keeps isRefreshing and the swipe spinner set until the server answer is
				// handled. The flag check stops the local re-read that follows a saved server
				// answer from fetching again.
				if (isRefreshing && !volleyResponseBean.isFromLocalAfterApiSuccess()
						&& volleyResponseBean.isUserOnline()) {
					fetchReceiptsFromServer(true);
					return;
				}

			} else {

				if (!CommonUtils.isNullOrEmptyList(volleyResponseBean.getDataList())) {

					// A non-empty server answer is saved and the current page re-read from the
					// local store in the background; doInBackground copies
					// isFromLocalAfterApiSuccess onto that re-read result, and onResponse then
					// treats it as local data without fetching again.
					new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_RECEIPT,
							this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							volleyResponseBean);

					volleyResponseBean.setIsFromLocalAfterApiSuccess(true);

					noDataFromServer = true;
					return;
				} else {
					// With nothing new from the server the cached receipts are re-rendered; if
					// there are none, updateReceiptList now shows the no-data container because
					// noDataFromServer is set.
					noDataFromServer = true;
					cacheReceipts(null);
				}
			}
			// Reached by a local response that needed no server fetch, or by an empty server
			// answer.
			loadingProgressBar.setVisibility(View.GONE);
			isRefreshing = false;
			break;
		}
		swipeRefreshLayout.setRefreshing(false);
	}

	public final void cacheReceipts(ArrayList<ReceiptResponse> receipts) {
		// A null or empty list adds nothing but still re-renders the current cache.
		if (!CommonUtils.isNullOrEmptyList(receipts)) {
			for (ReceiptResponse receipt : receipts) {
				receiptMap.put(receipt.getUniqueId(), receipt);
			}
		}
		// The whole map is handed on, so the adapter shows every receipt cached so far, not just
		// the latest page.
		updateReceiptList(new ArrayList<ReceiptResponse>(receiptMap.values()));
	}
	
	@Override
	public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorMsg) {
		// The passed errorMsg is always replaced: by the bean's message when it has one, otherwise
		// by the generic error string.
		if (volleyResponseBean != null && !CommonUtils.isNullOrBlank(volleyResponseBean.getErrMsg())) {
			errorMsg = volleyResponseBean.getErrMsg();
		} else {
			errorMsg = getResources().getString(R.string.error);
		}
		CommonUtils.showToast(activity, errorMsg);
		loadingProgressBar.setVisibility(View.GONE);
		shimmerController.hide();
		swipeRefreshLayout.setRefreshing(false);

	}

	@Override
	public void onPostExecute(VolleyResponseBean volleyResponseBean) {
		
	}

	@Override
	public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
		VolleyResponseBean receiptsResponse;
		switch (volleyResponseBean.getLocalBackgroundTaskType()) {
		
		case ADD_RECEIPT:
			LocalDataServiceImpl.getInstance(app)
								.addReceiptList((ArrayList) volleyResponseBean.getDataList());
			// after saving, reload the current page from the local store

		case GET_RECEIPT:
			// Reads one page of ten for the current user, location, hospital and selected patient;
			// this size matches the threshold of ten used for allDataLoaded in onResponse.
			receiptsResponse = LocalDataServiceImpl.getInstance(app)
										 .getReceiptList(WebServiceType.GET_RECEIPT, fragmentUser.getUniqueId(),
												 		 fragmentUser.getForeignLocationId(), fragmentUser.getForeignHospitalId(),
												 		 AppConstants.selectedPatientId, currentPage, 10, null, null);
			break;
		default:
			receiptsResponse = null;
			break;
		}
		// Carries the caller's flag over so onResponse can tell a re-read after a saved server
		// answer from an ordinary local load.
		receiptsResponse.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
		return receiptsResponse;
	}

	public final void updateReceiptList(ArrayList<ReceiptResponse> receipts) {
		if (!CommonUtils.isNullOrEmptyList(receipts)) {
			// Sorting happens on each render because the list comes from HashMap values, which
			// have no fixed order.
			Collections.sort(receipts, CalendarEventComparators.RECEIPT_COMPARATOR);

			recyclerView.setVisibility(View.VISIBLE);
			containerNoDataFound.setVisibility(View.GONE);
			if (!shimmerHidden) {
				shimmerController.hide();
				shimmerHidden = true;
			}
		} else if (noDataFromServer) {

            // An empty list before the server has answered leaves the placeholders showing, so the
            // no-data container appears only once noDataFromServer is set.
            recyclerView.setVisibility(View.GONE);
            containerNoDataFound.setVisibility(View.VISIBLE);
            if (!shimmerHidden) {
                shimmerController.hide();
                shimmerHidden = true;
            }
        }
		loadingProgressBar.setVisibility(View.GONE);
		// Items are replaced even when the list is empty, so an empty cache clears the adapter.
		receiptAdapter.setItems((ArrayList) receipts);
		receiptAdapter.notifyDataSetChanged();
	}

	@Override
	public void onNetworkUnavailable(WebServiceType webServiceType) {
		CommonUtils.showToastRes(activity, R.string.user_offline);	
		shimmerController.hide();
		swipeRefreshLayout.setRefreshing(false);
	}

	/**
	 * Both getters return the inherited showLoadingKey, so the presence check and the boolean read
	 * in localReceiptReceiver use one extra.
	 */
	public static String getExtraKey() {
		return showLoadingKey;
	}

	public static String getFlagExtraKey() {
		return showLoadingKey;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.bt_add:
			openAddReceipt();
			break;

		default:
			break;
		}
	}

	@Override
	public void loadMore() {
		// Skipped while a refresh is running or once the last page was reached; otherwise the next
		// page is read locally with the progress bar shown.
		if (!isLoading() && !isRefreshing) {
			currentPage++;
			loadReceipts(false, fragmentUser);
		}
	}

	@Override
	public boolean isLoading() {
		return allDataLoaded;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public final void openAddReceipt() {
		Intent intent = new Intent(activity, CommonOpenUpActivity.class);
		// The target screen is chosen by the enum ordinal under "fragmentName", with request code
		// 190.
		intent.putExtra("fragmentName", CommonOpenUpFragmentType.ADD_RECEIPT.ordinal());
		startActivityForResult(intent, 190);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh goes straight to the server without resetting pagination; the spinner is
		// cleared when onResponse finishes, on error or when offline.
		fetchReceiptsFromServer(false);
	}

	public void loadReceipts(boolean showLoading, User user) {

		// A null user is ignored and leaves fragmentUser unchanged.
		if (user != null) {
			fragmentUser = user;
			isRefreshing = showLoading;
			// true means a full reload: pagination resets to page 0 and the swipe refresh stands
			// in for the progress bar; false means a next-page load with the progress bar visible.
			if (showLoading) {
				resetPagination();
				loadingProgressBar.setVisibility(View.GONE);
			} else
				loadingProgressBar.setVisibility(View.VISIBLE);
			new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_RECEIPT,
					this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		}
	}
	
	public void fetchReceiptsFromServer(boolean prompt) {

		if (fragmentUser != null) {
			// Does nothing until loadReceipts has set fragmentUser; the newest update time of the
			// local receipt table is sent with the request.
			Long updatedTime = LocalDataServiceImpl.getInstance(app).getLatestUpdatedTime(fragmentUser,
					LocalTabelType.RECEIPT);
			WebDataServiceImpl.getInstance(app).getReceipt(ReceiptResponse.class, WebServiceType.GET_RECEIPT,
					true,
					fragmentUser.getUniqueId(),
					fragmentUser.getForeignLocationId(), fragmentUser.getForeignHospitalId(),
					AppConstants.selectedPatientId, updatedTime,
					this, this);
		}
	}

	public final void resetPagination() {
		isRefreshing = true;
		currentPage = 0;
		allDataLoaded = false;
		// recyclerView is set only once setupViews has run, so scrolling is skipped before that.
		if (recyclerView != null) {
			recyclerView.scrollToPosition(0);
		}
	}
}
