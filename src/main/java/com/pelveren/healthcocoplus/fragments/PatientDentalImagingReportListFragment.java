/*
 * Shows a patient's dental imaging reports as a paged, sorted list and lets the user add a new
 * report from the camera, the gallery or a picked document. Reads go through a LocalBackgroundTask
 * that loads ten reports per page from the local store into onResponse. A refresh also calls the
 * server; a non-empty server reply is written to the local store and the current page is read
 * back, while an empty reply marks the list as empty. Results are merged into a map keyed by
 * report id and then sorted for display. A local broadcast or a successful add screen triggers a
 * fresh server load.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DentalImagingReports;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonListDialogType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.FileTypes;
import com.pelveren.healthcocoplus.enums.HistoryFilterType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
import com.pelveren.healthcocoplus.enums.NoDataFoundType;
import com.pelveren.healthcocoplus.enums.OptionsType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

import unnamed.AppLogger;
import unnamed.CalendarEventComparators;
import unnamed.ClinicalNotesCallback;
import unnamed.CommonListDialogListener;
import unnamed.CommonUtils;
import unnamed.EndlessScrollListener;
import unnamed.ItemListAdapter;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import unnamed.OptionsDialogListener;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import unnamed.SpacingItemDecoration;
import com.android.volley.Response;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class PatientDentalImagingReportListFragment extends PelveRenFragment
		implements ClinicalNotesCallback, OptionsDialogListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, LoadMoreListener, SwipeRefreshLayout.OnRefreshListener, CommonListDialogListener {
	public RecyclerView reportsRecyclerView;
	public LinearLayout noDataLayout;
	public ProgressBar loadingProgressBar;
	public ItemListAdapter reportsAdapter;
	public Uri cameraImageUri;
	/**
	 * Report id to report; the same id arriving from another page or a server re-read replaces the
	 * earlier entry instead of duplicating it.
	 */
	public HashMap<String, DentalImagingReports> reportsMap = new HashMap<>();
	public SwipeRefreshLayout swipeRefreshLayout;
	public User patientUser;
	public RegisteredPatientDetailsUpdated patientDetails;
	/**
	 * Zero-based index of the local page being read, ten reports per page; resetReports sets it
	 * back to 0.
	 */
	public int currentPage = 0;
	public boolean isLastPage;
	public boolean isRefreshing;
	public boolean isReceiverRegistered;
	/**
	 * Set only when the server returns no reports, so that displayReports may show the no-data
	 * layout instead of keeping the shimmer.
	 */
	public boolean isEmptyResponse;
	public SkeletonScreen shimmerController;
	public boolean shimmerHidden;

	/**
	 * Any broadcast matching the filter registered in onResume clears the list and reloads it from
	 * the server.
	 */
	public BroadcastReceiver reportReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			fetchReportsFromServer(true);
		}
	};

	@Override
	public void onOptionSelected(Object object) {
		OptionsType optionTypes = (OptionsType) object;
		if (optionTypes != null) {
			AppLogger.log(className, getResources().getString(optionTypes.getStringId()));
			switch (optionTypes) {
			case GALLERY:
				activity.pickImageForFragment(PatientDentalImagingReportListFragment.this);
				break;
			case CAMERA:
				// The returned Uri is kept because a camera result under request code 112 is only
				// handled while it is set.
				cameraImageUri = activity.openCameraForFragment(PatientDentalImagingReportListFragment.this, "reportImage");
				break;
			default:
				break;
			}
		}

	}

	@Override
	public VolleyResponseBean doInBackground(VolleyResponseBean responseBean) {
		// Both task types end in a read of page currentPage, so a write caused by a server reply
		// returns the merged page, not the raw reply.
		LocalBackgroundTaskType taskType = responseBean.getLocalBackgroundTaskType();
		VolleyResponseBean localResponse = null;
		switch (taskType) {
		case ADD_PATINET_DENTAL_IMAGING_REPORTS:
			LocalDataServiceImpl.getInstance(app).addPatientDentalImagingReportsList(
					(ArrayList<DentalImagingReports>) responseBean.getDataList(), patientUser.getForeignLocationId());
			// after storing, fall through to read the current page back
		case GET_PATIENT_DENTAL_IMAGING_REPORTS:
			// Reads ten rows starting at page currentPage; after fetchReportsFromServer(true) has
			// reset it, this is page 0.
			localResponse = LocalDataServiceImpl.getInstance(app).getDentalImagingReportsList(
					WebServiceType.GET_PATIENT_DENTAL_IMAGING_REPORTS, patientUser.getUniqueId(),
					patientUser.getForeignLocationId(), patientUser.getForeignHospitalId(),
					patientDetails.getUserId(), currentPage, 10, null, null);
			break;
		default:
			break;
		}

		if (localResponse == null) {
			localResponse = new VolleyResponseBean();
		}
		// Copies the flag from the request so onResponse can tell that this read follows a server
		// write and must not start another server fetch.
		localResponse.setIsFromLocalAfterApiSuccess(responseBean.isFromLocalAfterApiSuccess());
		return localResponse;
	}

	@Override
	public void showLoading(boolean isLoading) {
		setLoadingOverlayVisible(isLoading);
	}

	/**
	 * Puts each report into the map by id, then rebuilds the whole list from the map; a null or
	 * empty list only redisplays what is already held. HashMap order is arbitrary, so
	 * displayReports sorts the list.
	 */
	public final void mergeReports(ArrayList<DentalImagingReports> list) {
		if (!CommonUtils.isNullOrEmptyList(list)) {
			for (DentalImagingReports item : list) {
				reportsMap.put(item.getUniqueId(), item);
			}
		}

		ArrayList<DentalImagingReports> displayList = new ArrayList<>(reportsMap.values());

		displayReports(displayList);
	}

	/**
	 * A refresh clears the map and hides the progress bar, while a page load shows it; both read
	 * in the background using the current currentPage.
	 */
	public void loadReportsFromDb(boolean isRefresh) {
		if (patientUser == null)
			return;

		isRefreshing = isRefresh;
		if (isRefresh) {
			resetReports();
			loadingProgressBar.setVisibility(View.GONE);
		} else {
			loadingProgressBar.setVisibility(View.VISIBLE);
		}

		LocalBackgroundTask readTask = new LocalBackgroundTask(activity,
				LocalBackgroundTaskType.GET_PATIENT_DENTAL_IMAGING_REPORTS, this, this, this);

		readTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void fetchReportsFromServer(boolean isFresh) {
		if (isFresh) {
			resetReports();
		}

		// Passes the newest update time stored locally for this patient's dental imaging table
		// along with the request.
		Long updatedTime = LocalDataServiceImpl.getInstance(app).getLatestUpdatedTime(patientUser,
				LocalTabelType.DENTAL_IMAGING_REPORTS);

		WebDataServiceImpl.getInstance(app).getPatientDentalImagingReports(DentalImagingReports.class,
				WebServiceType.GET_PATIENT_DENTAL_IMAGING_REPORTS, patientDetails.getUserId(),
				patientUser.getUniqueId(), patientUser.getForeignLocationId(), patientUser.getForeignHospitalId(),
				updatedTime, 0, 0, this, this);
	}

	@Override
	public User getUser() {
		return this.patientUser;
	}

	public void setupViews() {
		bindViews();
		setupRefreshListener();
		setupRecyclerView();
	}

	public final void setupRecyclerView() {
		int spacingInPixels = getResources()
				.getDimensionPixelSize(R.dimen.item_spacing_appointment_list_item);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity,
				LinearLayoutManager.VERTICAL, false);
		this.reportsRecyclerView.setLayoutManager(layoutManager);
		this.reportsRecyclerView.addItemDecoration(new SpacingItemDecoration(spacingInPixels));
		this.reportsAdapter = new ItemListAdapter(this.activity, AdapterType.DENTAL_IMAGING, this);
		this.reportsRecyclerView.setAdapter(this.reportsAdapter);

		RecyclerViewSkeletonScreen.Builder shimmerBuilder = Skeleton.bind(reportsRecyclerView);
		shimmerBuilder.adapter(reportsAdapter);
		shimmerBuilder.shimmer(false);
		shimmerBuilder.load(R.layout.shimmer_layout_item_dental_imaging);
		shimmerController = shimmerBuilder.show();

		// Scrolling near the end asks for the next local page; loadNextPage decides whether one is
		// needed.
		reportsRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
			@Override
			public void onLoadMore(int totalItemsCount) {
				loadNextPage();
			}
		});
	}

	@Override
	public void onItemAdded(CommonListDialogType type, Object object) {
		switch (type) {
		case FILE_TYPES:
			if (object instanceof FileTypes) {
				FileTypes fileTypes = (FileTypes) object;
				Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
				intent.setType(fileTypes.getMimeType());
				// Request code 126 is matched in onActivityResult, which opens the add screen with
				// the picked document.
				this.startActivityForResult(intent, 126);
			}
			break;
		default:
			break;
		}
	}

	public void setupRefreshListener() {
		swipeRefreshLayout.setOnRefreshListener(this);
	}

	public void bindViews() {
		reportsRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_reports);
		noDataLayout = this.showNoDataFound(NoDataFoundType.NO_DENTAL_IMAGING_REPORT);
		loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_loading);
		swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
	}

	@Override
	public void onRefresh() {
		// The list is reloaded from page 0, and the reports already shown stay visible until the
		// response merges in.
		loadReportsFromDb(true);
	}

	/**
	 * Sorts the list in place with the shared report comparator. An empty list without
	 * isEmptyResponse leaves visibility and the shimmer as they are, so an empty local read before
	 * the server answers keeps the placeholder. The adapter always receives the list, even when it
	 * is empty.
	 */
	public final void displayReports(ArrayList<DentalImagingReports> list) {
		if (!CommonUtils.isNullOrEmptyList(list)) {
			Collections.sort(list, CalendarEventComparators.dentalImagingReportsComparator);
			reportsRecyclerView.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
			// shimmerHidden makes sure the skeleton is hidden at most once on this path.
			if (!shimmerHidden) {
				shimmerController.hide();
				shimmerHidden = true;
			}
		} else if (isEmptyResponse) {
			reportsRecyclerView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			if (!shimmerHidden) {
				shimmerController.hide();
				shimmerHidden = true;
			}
		}
		reportsAdapter.setItems((ArrayList) list);
		reportsAdapter.notifyDataSetChanged();
	}

	@Override
	public RegisteredPatientDetailsUpdated getPatientDetails() {
		return null;
	}

	@Override
	public void onHistoryFilterChanged(HistoryFilterType type) {
	}

	/**
	 * Passes the screen type as its enum ordinal, the image or document Uri and the original
	 * request code; the result returns under request code 121.
	 */
	public final void openCommonOpenUp(CommonOpenUpFragmentType popupName, Uri imageUri, int requestCode) {
		Intent intent = new Intent(activity, CommonOpenUpActivity.class);
		intent.putExtra("fragmentName", popupName.ordinal());
		intent.putExtra("image_uri", imageUri);
		intent.putExtra("requestCode", requestCode);
		startActivityForResult(intent, 121);
	}

	/**
	 * Replaces a null map with a LinkedHashMap before clearing it. Setting isRefreshing blocks
	 * loadNextPage until a response ends the refresh, and resetting currentPage makes the next
	 * read start at page 0.
	 */
	public final void resetReports() {
		if (reportsMap == null) {
			reportsMap = new LinkedHashMap<>();
		}
		reportsMap.clear();
		isRefreshing = true;
		currentPage = 0;
		isLastPage = false;
		if (reportsRecyclerView != null) {
			reportsRecyclerView.scrollToPosition(0);
		}
	}

	public void setPatientDetails(User patientUser, RegisteredPatientDetailsUpdated patientDetails) {
		this.patientDetails = patientDetails;
		this.patientUser = patientUser;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupViews();
	}

	@Override
	public void onPostExecute(VolleyResponseBean volleyResponseBean) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			try {
				// For camera (112) and gallery (111) results the image is decoded only to check
				// that it loads; the add screen receives the Uri, not the bitmap.
				if (requestCode == 112 && cameraImageUri != null) {
					Bitmap bitmap = MediaStore.Images.Media
							.getBitmap(activity.getContentResolver(), cameraImageUri);
					if (bitmap != null) {
						openCommonOpenUp(CommonOpenUpFragmentType.ADD_RECORD_DETAIL, cameraImageUri,
								requestCode);
					}
				} else if (requestCode == 111 && data.getData() != null) {
					Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(),
							data.getData());
					if (bitmap != null) {
						openCommonOpenUp(CommonOpenUpFragmentType.ADD_RECORD_DETAIL, data.getData(), requestCode);
					}
				} else if (requestCode == 126 && data.getData() != null) {
					// Picked documents (126) are passed on without the bitmap check, since they
					// need not be images.
					openCommonOpenUp(CommonOpenUpFragmentType.ADD_RECORD_DETAIL, data.getData(), requestCode);
				}
			} catch (IOException e) {
				// A decode failure is only printed, so no add screen opens.
				e.printStackTrace();
			}
		} else if (requestCode == 121 && resultCode == 122) {
			reportsRecyclerView.scrollToPosition(0);
			fetchReportsFromServer(true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is assigned before the superclass call, and bindViews reads from it later in
		// onActivityCreated.
		rootView = inflater.inflate(R.layout.fragment_patient_dental_imaging_reports_list, container, false);
		super.onCreateView(inflater, container, savedInstanceState);

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(reportReceiver);
	}

	@Override
	public void onErrorResponse(VolleyResponseBean bean, String message) {
		// Uses the server's error text when it is present and not blank, and otherwise the generic
		// error string.
		String errMessage = (bean != null && !CommonUtils.isNullOrBlank(bean.getErrMsg()))
				? bean.getErrMsg()
						: getResources().getString(R.string.error);
				loadingProgressBar.setVisibility(View.GONE);
				shimmerController.hide();
				CommonUtils.showToast(activity, errMessage);
				isRefreshing = false;
				swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onNetworkUnavailable(WebServiceType bean) {
		CommonUtils.showToastById(activity, R.string.user_offline);
		loadingProgressBar.setVisibility(View.GONE);
		shimmerController.hide();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The flag keeps repeated resumes from registering the same receiver more than once.
		if (!isReceiverRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.pelveren.GET_LAB_REPORT_LOCAL");
			LocalBroadcastManager.getInstance(activity).registerReceiver(reportReceiver, filter);
			isReceiverRegistered = true;
		}
	}

	@Override
	public void onResponse(VolleyResponseBean responseBean) {
		switch (responseBean.getWebServiceType()) {
		case GET_PATIENT_DENTAL_IMAGING_REPORTS:
			// A local read result: it is merged first, then the page size decides whether more
			// local pages exist.
			if (responseBean.isDataFromLocal()) {
				ArrayList<DentalImagingReports> recordsList = responseBean.getDataList();

				if (!CommonUtils.isNullOrEmptyList(recordsList)) {
					AppLogger.log(className, "Success onResponse recordsList Size " + recordsList.size()
					+ " isDataFromLocal " + responseBean.isDataFromLocal());
				}
				mergeReports(recordsList);

				// A page with fewer than ten reports ends paging; for example, with 25 stored
				// reports, pages 0 and 1 return 10 each and page 2 returns 5, which sets
				// isLastPage.
				if (CommonUtils.isNullOrEmptyList(recordsList) || recordsList.size() < 10
						|| CommonUtils.isNullOrEmptyList(recordsList)) {
					isLastPage = true;
				} else {
					isLastPage = false;
				}

				// Background refresh if needed
				if (isRefreshing && !responseBean.isFromLocalAfterApiSuccess()
						&& responseBean.isUserOnline()) {
					fetchReportsFromServer(true);
					return;
				}

			} else {
				if (!CommonUtils.isNullOrEmptyList(responseBean.getDataList())) {
					// The flag travels through doInBackground into the read-back result, so its
					// onResponse does not fetch again. The early return leaves the spinners
					// running until that read-back arrives.
					responseBean.setIsFromLocalAfterApiSuccess(true);
					LocalBackgroundTask writeTask = new LocalBackgroundTask(activity,
							LocalBackgroundTaskType.ADD_PATINET_DENTAL_IMAGING_REPORTS, this, this, this);
					writeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, responseBean);
					return;
				}

				// An empty server reply still redisplays the current map, and the flag lets an
				// empty list show the no-data layout.
				isEmptyResponse = true;
				mergeReports(null);
			}

			loadingProgressBar.setVisibility(View.GONE);
			isRefreshing = false;
			break;

		default:
			break;
		}

		swipeRefreshLayout.setRefreshing(false);
	}
	/**
	 * Skips when the last page has been seen or a refresh is running; otherwise it advances
	 * currentPage and reads that page without clearing the map.
	 */
	public void loadNextPage() {
		if (isLastPage || isRefreshing)
			return;

		currentPage++;
		loadReportsFromDb(false);
	}
}
