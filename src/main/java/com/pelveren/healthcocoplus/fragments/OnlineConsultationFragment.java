/*
 * Lists a doctor's online consultation appointments in dated sections, with pull-to-refresh,
 * endless scroll, a time-period filter and a local broadcast that triggers a refresh. A background
 * task first loads the stored doctor and profile, then `onResponse` calls `loadEvents`, which
 * reads saved events from local storage. On the first local read while online, the fragment asks
 * the server for events. A non-empty server result is saved locally and read back, and a flag on
 * that read-back stops a second server request. Every load merges into `calendarEventsById` by
 * unique id, so repeats replace rather than duplicate, and each merge redraws the sorted list.
 * `initialLoad` marks the first pass and holds back paging until that pass ends.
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.LayoutManager.StickyHeadersLinearLayoutManager;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.CalendarEvents;
import com.pelveren.healthcocoplus.bean.server.ClinicDetailResponse;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.chat.messaging.MessageActivity;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.BookAppointmentFromScreenType;
import com.pelveren.healthcocoplus.enums.DoctorConsultationType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.TimePeriodType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import unnamed.LocalBackgroundTask;
import com.ethanhua.skeleton.SkeletonScreen;
import unnamed.AppSession;
import unnamed.SpacingItemDecoration;
import unnamed.CommonUtils;
import unnamed.DatePickerSelectionListener;
import unnamed.LoadMoreListener;
import unnamed.CalendarEventComparators;
import com.android.volley.Response;
import unnamed.DateUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.parceler.Parcels;
import unnamed.EndlessScrollListener;
import unnamed.ItemListAdapter;
import unnamed.PopupSelectionListener;
import unnamed.AppLogger;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;

/**
 * Also acts as the adapter's `AppSession`, supplying the stored doctor profile and user but no
 * clinic or clinic settings.
 */
public class OnlineConsultationFragment extends PelveRenFragment implements LoadMoreListener, Response.Listener<VolleyResponseBean>,
        GsonRequest.ErrorListener, DatePickerSelectionListener, SwipeRefreshLayout.OnRefreshListener, AppSession, PopupSelectionListener {

    public RecyclerView recyclerView;
    public ItemListAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;

    public DoctorProfile doctorProfile;
    public User user;

    public LinearLayout noDataContainer;
    public FloatingActionButton filterButton;

    /**
     * Stays true until the first response pass finishes. `resetPagination` sets it again, so the
     * next local read can trigger a server fetch.
     */
    public boolean initialLoad = true;
    /**
     * Set when a local read returns fewer than 10 events; `loadMore` then does nothing.
     */
    public boolean reachedEnd;
    public int pageIndex = 0;

    /**
     * Makes sure the skeleton placeholder is hidden only once.
     */
    public boolean shimmerHidden;
    /**
     * Set only when the server returns no events; only then does an empty list show the no-data
     * view instead of keeping the skeleton.
     */
    public boolean listEmpty;

    public SkeletonScreen shimmerHelper;

    /**
     * Holds the merged events, one per unique id; it is cleared when the filter changes.
     */
    public HashMap<String, CalendarEvents> calendarEventsById = new HashMap<>();

    /**
     * Bounds for the local query, set by the time-period filter; `ALL` sets both to 0.
     */
    public long fromTime = 0;
    public long toTime = 0;

    /**
     * Stops the receiver from being registered again on later resumes.
     */
    public boolean receiverRegistered;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout's root layout parameters are not applied by the inflater.
        rootView = inflater.inflate(R.layout.fragment_online_consultation, null);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupView();
    }

    public void setupView() {
        setLoadingOverlayVisible(true);
        bindViews();
        setupListeners();
        setupRecyclerView();
        loadInitialData();
    }

    public void bindViews() {
        recyclerView = rootView.findViewById(R.id.rv_patients_consultation);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        noDataContainer = rootView.findViewById(R.id.container_no_data_found);
        filterButton = rootView.findViewById(R.id.bt_filter);
    }

    public void setupListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // Filter selections come back through onItemSelected as TIME_PERIOD.
        showListPopupWithoutIndex(filterButton, PopupWindowType.TIME_PERIOD, PopupWindowType.TIME_PERIOD_CONSULTATION.getList(), this);
    }

    public final void setupRecyclerView() {
        // The same layout manager is given to the endless scroll listener, which uses it to tell
        // when the end of the list is near.
        final StickyHeadersLinearLayoutManager layoutManager = new StickyHeadersLinearLayoutManager<>(activity);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.item_spacing_appointment_list_item)));

        adapter = new ItemListAdapter(activity, AdapterType.ONLINE_PATIENT_CONSULTATION, this);
        recyclerView.setAdapter(adapter);

        // The skeleton takes over the recycler with placeholder rows of the shimmer layout,
        // without animation, until `showEvents` hides it.
        RecyclerViewSkeletonScreen.Builder builder = Skeleton.bind(recyclerView);
        builder.adapter(adapter);
        builder.shimmer(false);
        builder.load(R.layout.shimmer_layout_item_treatment);

        shimmerHelper = builder.show();

        // Every scroll trigger goes through `loadMore`, which applies the initial-load and end
        // checks.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                loadMore();
            }
        });
    }

    /**
     * Runs only while initialLoad is set. Its FRAGMENT_INITIALISATION result starts
     * loadEvents(true) in onResponse.
     */
    public void loadInitialData() {
        if (initialLoad) {
            new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA,
                    this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean responseBean) {
        VolleyResponseBean response = null;
        switch (responseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                response = new VolleyResponseBean();
                response.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                // Reads the stored login; the profile lookup below needs a user id.
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (loginResponse != null && loginResponse.getUser() != null)
                    user = loginResponse.getUser();
                // If no doctor is stored, user keeps its earlier value, and the profile is read
                // only when user is non-null.
                if (user != null)
                    doctorProfile = LocalDataServiceImpl.getInstance(app).getDoctorProfileObject(user.getUniqueId());
                return response;

            case ADD_CALENDAR_EVENTS:
                // Saves the server list, which must be an `ArrayList` of `CalendarEvents`, and
                // broadcasts `INIT_CHAT_CLIENT` before the read-back.
                LocalDataServiceImpl.getInstance(app).addCalendarEventsList((ArrayList<CalendarEvents>) responseBean.getDataList());
                CommonUtils.sendLocalBroadcast(app, "com.pelveren.INIT_CHAT_CLIENT");
                // falls through to reload the saved events
            case GET_CALENDAR_EVENTS:
                // Reads the saved events for this user within `fromTime` and `toTime`; this needs
                // `user` to be set.
                response = LocalDataServiceImpl.getInstance(app).getOnlineCalendarEventsListResponsePageWise(WebServiceType.GET_CALENDAR_EVENTS, user.getUniqueId(), fromTime, toTime, null, null);
                break;
        }

        // Other task types give an empty bean with no service type, so `onResponse` only clears
        // the spinners.
        if (response == null) {
            response = new VolleyResponseBean();
        }
        // This copied flag lets onResponse recognise a read-back after a server save and
        // skip a second server fetch.
        response.setIsFromLocalAfterApiSuccess(responseBean.isFromLocalAfterApiSuccess());
        return response;
    }

    @Override
    public void onPostExecute(VolleyResponseBean localAsyncTaskResponse) {

    }

    /**
     * On the first pass it resets paging and shows the full overlay; later loads show the swipe
     * spinner instead.
     */
    public void loadEvents(boolean isFilter) {
        if (initialLoad) {
            swipeRefreshLayout.setRefreshing(false);
            setLoadingOverlayVisible(true);
            resetPagination();
        } else {
            swipeRefreshLayout.setRefreshing(true);
            setLoadingOverlayVisible(false);
        }

        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_CALENDAR_EVENTS, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        AppLogger.d(className, "" + "Success " + volleyResponseBean.getWebServiceType());

        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            switch (volleyResponseBean.getWebServiceType()) {
                case GET_CALENDAR_EVENTS:
                    // Local reads and server replies share this case and are told apart by
                    // `isDataFromLocal`.
                    if (volleyResponseBean.isDataFromLocal()) {
                        ArrayList<CalendarEvents> listCalendar = volleyResponseBean.getDataList();
                        AppLogger.d(className, "getSectionedDataListCalendar  loading onResponse");
                        // fewer than a full page of 10 items means there is nothing more to load
                        reachedEnd = !CommonUtils.isNullOrEmptyList(listCalendar) && listCalendar.size() < 10 || CommonUtils.isNullOrEmptyList(listCalendar);
                        mergeCalendarEvents(listCalendar);
                        // The first local read, when it is not a read-back after a save and the
                        // device is online, clears `initialLoad` and asks the server. The early
                        // return keeps the overlay up until that reply arrives.
                        if (initialLoad && !volleyResponseBean.isFromLocalAfterApiSuccess() && volleyResponseBean.isUserOnline()) {
                            initialLoad = false;
                            fetchOnlineEvents(true);
                            return;
                        }
                    } else {
                        ArrayList<CalendarEvents> alarmCalendar = volleyResponseBean.getDataList();
                        if (!CommonUtils.isNullOrEmptyList(alarmCalendar)) {
                            // Marks the bean so that the read-back from `ADD_CALENDAR_EVENTS`
                            // carries the flag and does not ask the server again. The return
                            // leaves the spinners for that read-back to clear.
                            volleyResponseBean.setIsFromLocalAfterApiSuccess(true);
                            new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_CALENDAR_EVENTS, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponseBean);
                            return;
                        } else {
                            // An empty server reply enables the no-data view, and the merge with
                            // null redraws what is already held.
                            listEmpty = true;
                        }
                        mergeCalendarEvents(null);
                    }
                    break;
                case FRAGMENT_INITIALISATION:
                    // With a user, the spinners are left running for `loadEvents`; without one,
                    // the list stays on the skeleton and only the spinners stop.
                    if (user != null) {
                        loadEvents(true);
                        return;
                    }
                    break;
            }
        }

        // Reached by every response that does not return early, which ends the first pass.
        initialLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        setLoadingOverlayVisible(false);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean errorResponseBean, String errCode) {
        // The error code is shown when the bean has no message.
        String errorMsg = errCode;
        if (errorResponseBean != null && !CommonUtils.isNullOrBlank(errorResponseBean.getErrMsg()))
            errorMsg = errorResponseBean.getErrMsg();

        setLoadingOverlayVisible(false);
        CommonUtils.showToast(activity, errorMsg);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToastResource(activity, R.string.user_offline);
        swipeRefreshLayout.setRefreshing(false);
        setLoadingOverlayVisible(false);
    }

    /**
     * `put` overwrites an event with the same id, and the values are copied into a fresh list for
     * sorting.
     */
    public final void mergeCalendarEvents(ArrayList<CalendarEvents> list) {
        if (!CommonUtils.isNullOrEmptyList(list)) {
            for (CalendarEvents dt : list) {
                calendarEventsById.put(dt.getUniqueId(), dt);
            }
        }
        showEvents(new ArrayList<>(calendarEventsById.values()));
    }

    public final void showEvents(ArrayList<CalendarEvents> data) {
        if (!CommonUtils.isNullOrEmptyList(data)) {
            // Sorted with the shared comparator before it is grouped into sections.
            Collections.sort(data, CalendarEventComparators.calendarEventsComparator);
            recyclerView.setVisibility(View.VISIBLE);
            noDataContainer.setVisibility(View.GONE);
            if (!shimmerHidden) {
                shimmerHelper.hide();
                shimmerHidden = true;
            }
        } else {
            // An empty list while `listEmpty` is false, such as before the first server reply,
            // keeps the current views and skeleton.
            if (listEmpty) {
                recyclerView.setVisibility(View.GONE);
                noDataContainer.setVisibility(View.VISIBLE);
                if (!shimmerHidden) {
                    shimmerHelper.hide();
                    shimmerHidden = true;
                }
            }
        }
        // The adapter always gets the sectioned result, even when it is empty.
        adapter.setItems(CalendarEvents.getSectionedDataAppointment(data));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMore() {
        // Paging is blocked during the first pass and after the end is reached. Otherwise the page
        // count is increased and events are reread locally.
        if (!reachedEnd && !initialLoad) {
            pageIndex++;
            loadEvents(false);
        }
    }

    @Override
    public boolean isLoading() {
        return reachedEnd;
    }

    public final void resetPagination() {
        // Turns `initialLoad` back on, so the next local read may ask the server again when
        // online.
        initialLoad = true;
        pageIndex = 0;
        reachedEnd = false;
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks the server without the overlay; the swipe spinner is cleared when a
        // response comes back.
        fetchOnlineEvents(false);
    }

    public void fetchOnlineEvents(boolean isEvents) {
        if (isEvents) {
            setLoadingOverlayVisible(true);
        }

        // The newest stored update time for this user's online events is sent with the request.
        Long updatedTime = LocalDataServiceImpl.getInstance(app).getLatestUpdatedTime(user, LocalTabelType.ONLINE_CALENDAR_EVENTS);

        WebDataServiceImpl.getInstance(app).getOnlineCalendarEvents(CalendarEvents.class, user.getUniqueId(), updatedTime, this, this);
    }

    @Override
    public DoctorProfile getDoctorProfile() {
        return doctorProfile;
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public void openBookAppointment(BookAppointmentFromScreenType fromScreenType, String id) {

    }

    @Override
    public ClinicDetailResponse getSelectedClinic() {
        return null;
    }

    @Override
    public DoctorClinicProfile getClinicSettings() {
        return null;
    }

    /**
     * A `VIDEO` consultation counts from its from-date, a `CHAT` consultation from its created
     * time. Joining is allowed from the start of that day until 8 days after that moment. Example:
     * created on day D at 15:00 allows joining from D at 00:00 until just before D+8 at 15:00. A
     * null event or any other type returns false with no toast.
     */
    public final boolean canJoinAppointment(boolean isVideo, CalendarEvents appointmentDoctor) {
        boolean canJoinAppointment = false;
        String msg = null;
        if (appointmentDoctor != null) {
            if (appointmentDoctor.getConsultationType() == DoctorConsultationType.VIDEO) {
                if (DateUtils.getStartOfDay(appointmentDoctor.getFromDate()) < DateUtils.getCurrentTimeMillis()) {
                    if (DateUtils.addDays(appointmentDoctor.getFromDate(), 8) <= DateUtils.getCurrentTimeMillis())
                        msg = getResources().getString(R.string.appoitment_is_acive_only_for_seven_days);
                    else
                        canJoinAppointment = true;
                } else {
                    // Before that day, the wording depends on whether a video call or a chat was
                    // requested.
                    if (isVideo)
                        msg = getResources().getString(R.string.you_can_make_video_only_on_day_of_appoitment);
                    else
                        msg = getResources().getString(R.string.you_can_start_chat_only_on_day_of_appoitment);

                }
            } else if (appointmentDoctor.getConsultationType() == DoctorConsultationType.CHAT) {
                if (DateUtils.getStartOfDay(appointmentDoctor.getCreatedTime()) < DateUtils.getCurrentTimeMillis()) {
                    if (DateUtils.addDays(appointmentDoctor.getCreatedTime(), 8) <= DateUtils.getCurrentTimeMillis())
                        msg = getResources().getString(R.string.appoitment_is_acive_only_for_seven_days);
                    else
                        canJoinAppointment = true;
                } else {
                    msg = getResources().getString(R.string.you_can_start_chat_only_on_day_of_appoitment);
                }
            }
        }

        // A toast appears only when a rule blocked joining.
        if (!CommonUtils.isNullOrBlank(msg))
            CommonUtils.showToast(activity, msg);

        return canJoinAppointment;
    }

    @Override
    public void onItemSelected(PopupWindowType popupWindowType, Object obj) {
        switch (popupWindowType) {
            case TIME_PERIOD:
                if (obj != null && obj instanceof TimePeriodType) {
                    TimePeriodType periodType = (TimePeriodType) obj;

                    // Each period sets both bounds; `ALL` sets both to 0 and `UPCOMING` sets the
                    // end to 0.
                    switch (periodType) {
                        case ALL:
                            fromTime = 0;
                            toTime = 0;
                            break;
                        case TODAY:
                            fromTime = DateUtils.getStartOfDayBefore(0);
                            toTime = DateUtils.getEndOfDayBefore(0);
                            break;
                        case TOMORROW:
                            fromTime = DateUtils.getStartOfDayBefore(-1);
                            toTime = DateUtils.getEndOfDayBefore(-1);
                            break;
                        case YESTERDAY:
                            fromTime = DateUtils.getStartOfDayBefore(1);
                            toTime = DateUtils.getEndOfDayBefore(1);
                            break;
                        case LAST_7_DAYS:
                            fromTime = DateUtils.getStartOfDayBefore(7);
                            toTime = DateUtils.getEndOfDayBefore(0);
                            break;
                        case LAST_30_DAYS:
                            fromTime = DateUtils.getStartOfDayBefore(30);
                            toTime = DateUtils.getEndOfDayBefore(0);
                            break;
                        case UPCOMING:
                            fromTime = DateUtils.getStartOfDayBefore(-1);
                            toTime = 0;
                            break;
                    }

                    // The held events are dropped so that entries from the previous range are not
                    // merged with the new results.
                    calendarEventsById.clear();
                    loadEvents(false);
                }
                break;
        }
    }

    @Override
    public void startChat(CalendarEvents appointmentDoctor) {
        if (appointmentDoctor != null) {
            // Opens the chat only when the join checks pass for a chat request.
            if (canJoinAppointment(false, appointmentDoctor))
                openMessageActivity(appointmentDoctor);
        }
    }

    public final void openMessageActivity(CalendarEvents appointmentDoctor) {
        Intent intent = new Intent(activity, MessageActivity.class);
        // The doctor id comes from the stored user, so `user` must be set.
        intent.putExtra("doctor_id", user.getUniqueId());
        intent.putExtra("tag_appointment", Parcels.wrap(appointmentDoctor));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers on the first resume only, with the flag guarding against duplicate
        // registration.
        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.pelveren.CONSULTATION_LIST_LOCAL");
            LocalBroadcastManager.getInstance(activity).registerReceiver(consultationReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setLoadingOverlayVisible(false);
        // Hides the overlay and the dialog so that neither stays visible after the fragment leaves
        // the screen.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in `onResume`.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(consultationReceiver);
    }

    /**
     * A `CONSULTATION_LIST_LOCAL` broadcast makes the fragment ask the server for events, without
     * the overlay.
     */
    public BroadcastReceiver consultationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fetchOnlineEvents(false);
        }
    };
}
