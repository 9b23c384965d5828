/*
 * Shows the selected patient's treatments in a paged, pull-to-refresh list, reading the local
 * database first and then syncing with the server. loadTreatments runs a background task whose
 * doInBackground reads a page of 10 rows locally. onResponse merges that page into treatmentMap,
 * and during a refresh while online it then asks the server for treatments. A non-empty server
 * reply is saved and re-read through the same background task, and is flagged so that it does not
 * start another fetch. mergeTreatments and showTreatments keep the list, the empty view and the
 * skeleton placeholder in step, while broadcasts, the swipe gesture and scrolling start new loads.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.Treatment;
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

import unnamed.AppState;
import unnamed.CalendarEventComparators;
import unnamed.CommonUtils;
import unnamed.DatePickerSelectionListener;
import unnamed.EndlessScrollListener;
import unnamed.ItemListAdapter;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.parceler.Parcels;
import unnamed.PaginationListener;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import unnamed.SpacingItemDecoration;

public class TreatmentListFragment extends PelveRenFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, LoadMoreListener, DatePickerSelectionListener, PaginationListener {

	/**
	 * Collects every treatment loaded so far across pages and sources, keyed by unique id, so a
	 * re-read or server copy of the same treatment replaces the old entry instead of adding a
	 * duplicate.
	 */
	public HashMap<String, Treatment> treatmentMap = new HashMap<>();
	public RecyclerView treatmentRecyclerView;
	public ItemListAdapter treatmentAdapter;
	public TextView noTreatmentText;
	public LinearLayout noDataContainer;
	public ProgressBar loadingProgress;
	public SwipeRefreshLayout swipeRefreshLayout;
	public FloatingActionButton addButton;

	/**
	 * Zero-based page index for the local read, which takes 10 rows per page; loadMore advances it
	 * and resetPagination sets it back to 0.
	 */
	public int pageNumber = 0;

	public User currentUser;
	/**
	 * True while a refresh cycle runs; it makes the local result start a server fetch and blocks
	 * loadMore until onResponse or onErrorResponse clears it.
	 */
	public boolean isRefreshing;

	/**
	 * Guards the placeholder so that showTreatments hides it at most once.
	 */
	public boolean shimmerStopped;
	/**
	 * Lets showTreatments tell an empty list still waiting on the server, which keeps the
	 * placeholder, from one the server has answered, which shows the no-data view.
	 */
	public boolean serverResponded;

	public SkeletonScreen shimmerController;

	public BroadcastReceiver localReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The boolean extra becomes the refresh flag and defaults to false when the intent or
			// the extra is absent, so a plain broadcast reloads the current page with the progress
			// bar shown.
			boolean showLoading = (intent != null && intent.hasExtra(getHasExtraKey()))
					? intent.getBooleanExtra(getExtraValueKey(), false)
					: false;
			loadTreatments(showLoading, getFragmentUser(TreatmentListFragment.this));
		}
	};

	public BroadcastReceiver serverReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast of the server-list action starts a server sync for the current user.
			fetchTreatmentsFromServer(true);
		}
	};

	public boolean receiversRegistered;
	/**
	 * Set when a local page returns fewer than 10 rows, which stops loadMore from asking for more
	 * pages.
	 */
	public boolean reachedEnd;


	public static String getHasExtraKey() {
		return showLoadingKey;
	}

	public static String getExtraValueKey() {
		return showLoadingKey;
	}

	public static User getFragmentUser(TreatmentListFragment fragment) {
		return fragment.currentUser;
	}


	@Override
	public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
		VolleyResponseBean treatmentRes = null;
		switch (volleyResponseBean.getLocalBackgroundTaskType()) {
			case ADD_TREATMENT:
				ArrayList<Treatment> treatmentList = (ArrayList) volleyResponseBean.getDataList();
				LocalDataServiceImpl.getInstance(app).addTreatmentList(treatmentList);

			case GET_TREATMENT:
				treatmentRes = LocalDataServiceImpl.getInstance(app)
						.getTreatmentList(WebServiceType.GET_TREATMENT, currentUser.getUniqueId(), currentUser.getForeignLocationId(), currentUser.getForeignHospitalId(), AppState.selectedPatientId, pageNumber, 10, 0, null, null);
				break;
		}

		VolleyResponseBean newPOJO = treatmentRes;
		newPOJO.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
		return newPOJO;
	}

	@Override
	public void openAddTreatment(Treatment treatment) {
		// Opens the shared host activity on the add-treatment screen and passes the treatment
		// wrapped with Parceler when one is given; request code 195 routes the result back to
		// onActivityResult.
		Intent intent = new Intent(activity, CommonOpenUpActivity.class);
		intent.putExtra("fragmentName", CommonOpenUpFragmentType.ADD_TREATMENT.ordinal());
		if (treatment != null) {
			intent.putExtra("treatment_data", Parcels.wrap(treatment));
		}
		startActivityForResult(intent, 195);
	}


	@Override
	public boolean isLoading() {
		return reachedEnd;
	}

	@Override
	public User getUser() {
		return currentUser;
	}

	/**
	 * A null or empty list adds nothing but still redraws from the whole map, which is how an
	 * empty server reply updates the empty-state view.
	 */
	public final void mergeTreatments(ArrayList<Treatment> incoming) {

		if (!CommonUtils.isNullOrEmptyList(incoming)) {
			for (Treatment treat : incoming) {
				treatmentMap.put(treat.getUniqueId(), treat);
			}
		}
		showTreatments(new ArrayList<>(treatmentMap.values()));
	}


	/**
	 * A null user makes this a no-op. A refresh resets paging and hides the progress bar, while a
	 * page load shows the bar until showTreatments or an error hides it.
	 */
	public void loadTreatments(boolean isRefresh, User user) {

		if (user != null) {
			this.currentUser = user;
			this.isRefreshing = isRefresh;

			if (isRefresh) {
				resetPagination();
				loadingProgress.setVisibility(View.GONE);
			} else {
				loadingProgress.setVisibility(View.VISIBLE);
			}

			new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_TREATMENT, this, this, this)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	public void fetchTreatmentsFromServer(boolean isForceFetch) {

		// No fetch happens until loadTreatments or onPatientUpdated has set a user.
		if (currentUser != null) {
			// The newest update time stored locally for the treatment table is passed to the web
			// call along with the selected patient id.
			Long updatedTime = LocalDataServiceImpl.getInstance(app)
					.getLatestUpdatedTime(currentUser, LocalTabelType.TREATMENT);

			WebDataServiceImpl.getInstance(app).getTreatment(Treatment.class, WebServiceType.GET_TREATMENT, true, currentUser.getUniqueId(), currentUser.getForeignLocationId(), currentUser.getForeignHospitalId(),
					AppState.selectedPatientId, updatedTime, this, this);
		}
	}

	public void initViews() {
		// findViews must run first because the other two steps use the view fields it fills.
		findViews();
		setListeners();
		setupRecyclerView();
	}

	@Override
	public void onRefresh() {
		// A swipe goes straight to the server; paging is not reset here, so isRefreshing keeps its
		// current value.
		fetchTreatmentsFromServer(false);
	}

	public final void setupRecyclerView() {

		int itemSpacing = getResources().getDimensionPixelSize(R.dimen.item_spacing_appointment_list_item);
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
		treatmentRecyclerView.setLayoutManager(layoutManager);
		treatmentRecyclerView.addItemDecoration(new SpacingItemDecoration(itemSpacing));

		treatmentAdapter = new ItemListAdapter(activity, AdapterType.TREATMENT, this);
		treatmentRecyclerView.setAdapter((treatmentAdapter));
		// ---- SHIMMER SETUP ----
		RecyclerViewSkeletonScreen.Builder shimmerBuilder = Skeleton.bind(treatmentRecyclerView);
		// The skeleton library wraps the real adapter and shows the placeholder row layout,
		// without the shimmer animation, until hide is called.
		shimmerBuilder.adapter(treatmentAdapter);
		shimmerBuilder.shimmer(false);
		shimmerBuilder.load(R.layout.shimmer_layout_item_treatment);
		shimmerController = shimmerBuilder.show();


		// Scrolling near the end asks for the next page; loadMore decides whether one is actually
		// loaded.
		treatmentRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
			@Override
			public void onLoadMore(int page) {
				loadMore();
			}
		});
	}


	public void setListeners() {
		swipeRefreshLayout.setOnRefreshListener(this);
		addButton.setOnClickListener(this);
	}

	public void findViews() {
		treatmentRecyclerView = rootView.findViewById(R.id.rv_treatment);
		noTreatmentText = rootView.findViewById(R.id.tv_no_treatment_added);
		noDataContainer = rootView.findViewById(R.id.container_no_data_found);
		loadingProgress = rootView.findViewById(R.id.progress_loading);
		swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
		addButton = rootView.findViewById(R.id.bt_add);
	}

	/**
	 * The list is sorted with the treatment comparator before display. With an empty list and no
	 * server reply yet, the visibility of both the list and the no-data view stays unchanged and
	 * the placeholder keeps showing. The adapter still receives the list in every case.
	 */
	public final void showTreatments(ArrayList<Treatment> treatmentsList) {
		if (!CommonUtils.isNullOrEmptyList(treatmentsList)) {
			Collections.sort(treatmentsList, CalendarEventComparators.treatmentComparator);
			treatmentRecyclerView.setVisibility(View.VISIBLE);
			noDataContainer.setVisibility(View.GONE);
			if (!shimmerStopped) {
				shimmerController.hide();
				shimmerStopped = true;
			}

		} else if (serverResponded) {
			treatmentRecyclerView.setVisibility(View.GONE);
			noDataContainer.setVisibility(View.VISIBLE);
			if (!shimmerStopped) {
				shimmerController.hide(); //  Stop when server responded
				shimmerStopped = true;
			}
		}
		loadingProgress.setVisibility(View.GONE);
		treatmentAdapter.setItems((ArrayList) treatmentsList);
		treatmentAdapter.notifyDataSetChanged();
	}

	public final void openAddTreatmentScreen(String treatmentId) {
		Intent intent = new Intent(activity, CommonOpenUpActivity.class);
		intent.putExtra("fragmentName", CommonOpenUpFragmentType.ADD_TREATMENT.ordinal());
		startActivityForResult(intent, 195);
	}

	/**
	 * The null check lets this run before the list view has been looked up.
	 */
	public final void resetPagination() {
		isRefreshing = true;
		pageNumber = 0;
		reachedEnd = false;
		if (treatmentRecyclerView != null) {
			treatmentRecyclerView.scrollToPosition(0);
		}
	}

	/**
	 * Only the user is stored; the patient details go unused and nothing reloads.
	 */
	public void onPatientUpdated(User user, RegisteredPatientDetailsUpdated patient) {
		this.currentUser = user;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// for switch to invoice tab
		if (requestCode == 195 && resultCode == 207) {
			// The contacts detail fragment is looked up by its simple class name as tag; if it is
			// absent, has no tabs, or has no invoice tab, nothing changes.
			ContactsDetailFragment contactsDetailFragment = ((ContactsDetailFragment) getFragmentManager().findFragmentByTag(ContactsDetailFragment.class.getSimpleName()));
			if (contactsDetailFragment != null) {
				ArrayList<CommonOpenDetailType> commonOpenUpDetailTypes = contactsDetailFragment.getTabTypes();
				if (!CommonUtils.isNullOrEmptyList(commonOpenUpDetailTypes)) {
					if (commonOpenUpDetailTypes.contains(CommonOpenDetailType.INVOICE)) {
						int index = commonOpenUpDetailTypes.indexOf(CommonOpenDetailType.INVOICE);
						contactsDetailFragment.selectPage(index);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_add:
				openAddTreatmentScreen(null);
				break;
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The layout is inflated into rootView before the superclass call, and findViews later
		// reads its views from it.
		rootView = inflater.inflate(R.layout.fragment_treatment_list, container, false);
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registrations made in onResume.
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(localReceiver);
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(serverReceiver);
	}

	@Override
	public void onPostExecute(VolleyResponseBean volleyResponseBean) {
	}

	@Override
	public void onErrorResponse(VolleyResponseBean volleyResponseBean, String msg) {

		// Falls back to the generic error string when the bean is null or its message is blank,
		// then clears the loading state so a later swipe or scroll can load again.
		String errorMsg = (volleyResponseBean != null && !CommonUtils.isNullOrBlank(volleyResponseBean.getErrMsg()))
				? volleyResponseBean.getErrMsg()
				: getResources().getString(R.string.error);

		CommonUtils.showToast(activity, errorMsg);
		loadingProgress.setVisibility(View.GONE);
		isRefreshing = false;
		shimmerController.hide();
		swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onNetworkUnavailable(WebServiceType webServiceType) {
		// The placeholder and the swipe indicator are stopped so the screen does not stay in a
		// loading state while offline.
		CommonUtils.showToastResource(activity, R.string.user_offline);
		shimmerController.hide();
		swipeRefreshLayout.setRefreshing(false);
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag keeps repeated resumes from registering the same receivers again; both
		// receivers use LocalBroadcastManager, so only broadcasts from inside the app reach them.
		if (!receiversRegistered) {
			IntentFilter localFilter = new IntentFilter();
			localFilter.addAction("com.pelveren.TREATMENT_LIST_LOCAL");
			LocalBroadcastManager.getInstance(activity).registerReceiver(localReceiver, localFilter);
			receiversRegistered = true;
			IntentFilter serverFilter = new IntentFilter();
			serverFilter.addAction("com.pelveren.TREATMENT_LIST_SERVER");
			LocalBroadcastManager.getInstance(activity).registerReceiver(serverReceiver, serverFilter);
			receiversRegistered = true;
		}
	}

	@Override
	public void onResponse(VolleyResponseBean volleyResponseBean) {
		switch (volleyResponseBean.getWebServiceType()) {
			case GET_TREATMENT:
				// Local results come either from a page read or from the re-read after a server
				// reply is saved.
				if (volleyResponseBean.isDataFromLocal()) {
					ArrayList<Treatment> res = (ArrayList) volleyResponseBean.getDataList();
					mergeTreatments(res);
					// For example, a page of 10 rows keeps paging open, while 7 rows, none or null
					// mark the end.
					if (CommonUtils.isNullOrEmptyList(res) || res.size() < 10) {
						reachedEnd = true;
					} else if (!CommonUtils.isNullOrEmptyList(res)) {
						reachedEnd = false;
					}

					// During a refresh, the first local result is followed by a server fetch when
					// the user is online. Returning early keeps isRefreshing set and the swipe
					// indicator spinning until the server path finishes.
					if (isRefreshing && !volleyResponseBean.isFromLocalAfterApiSuccess() && volleyResponseBean.isUserOnline()) {
						fetchTreatmentsFromServer(true);
						return;
					}
				} else {
					if (!CommonUtils.isNullOrEmptyList(volleyResponseBean.getDataList())) {
						// A non-empty server list is saved off the main thread and then re-read
						// locally. The flag set next marks that re-read, so the refresh branch
						// above does not fetch again.
						volleyResponseBean.setIsFromLocalAfterApiSuccess(true);
						new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_TREATMENT, this, this, this)
								.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponseBean);
						// serverResponded is set before the save finishes, so the redraw after the
						// re-read can show the no-data view if the list turns out empty.
						serverResponded = true;
						return;
					}
					serverResponded = true;
					// An empty server reply redraws from the existing map; if that map is also
					// empty, the no-data view now shows.
					mergeTreatments(null);
				}
				// Local results that need no server follow-up, including the re-read after a save,
				// and empty server replies end the cycle here.
				loadingProgress.setVisibility(View.GONE);
				isRefreshing = false;
				break;
		}
		swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void openInvoice(Treatment treatment) {
		// Opens the invoice screen with the treatment and a flag marking it as started from this
		// list, using the same request code 195.
		Intent intent = new Intent(activity, CommonOpenUpActivity.class);
		intent.putExtra("fragmentName", CommonOpenUpFragmentType.ADD_INVOICE.ordinal());
		intent.putExtra("treatment_data", Parcels.wrap(treatment));
		intent.putExtra("fromTreatmentScreen", true);
		startActivityForResult(intent, 195);
	}

	@Override
	public void loadMore() {
		// Skipped at the end of the data or during a refresh. For example, after page 0 returns 10
		// rows, pageNumber becomes 1 and the next local read adds up to 10 more rows to the map.
		if (!reachedEnd && !isRefreshing) {
			pageNumber++;
			loadTreatments(false, currentUser);
		}
	}
}
