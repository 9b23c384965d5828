/*
 * Shows a doctor's calendar appointments for one selected day, for one clinic location, and for
 * either one doctor or every listed doctor, inside the home activity. Start-up runs in a fixed
 * order: initFragment binds the views and runs a background task that loads the logged-in user and
 * profiles from local storage, and onResponse then builds the timeline, the popups and the clinic
 * details. Events are always shown from the local store. A server answer is first written locally
 * by an ADD_* background task, and doInBackground then falls through to re-read it, so onResponse
 * sees the data again marked isFromLocalAfterApiSuccess. selectedUser holds the location, hospital
 * and doctor ids that drive every query, and the clinic, doctor, date and status selections change
 * it.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.HorizontalCalender.DatePickerTimeline;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.HomeActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.CalendarEvents;
import com.pelveren.healthcocoplus.bean.server.ClinicDetailResponse;
import com.pelveren.healthcocoplus.bean.server.ClinicDoctorProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.Role;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.dialogfragment.MonthYearPickerDialog;
import com.pelveren.healthcocoplus.enums.AppointmentStatusType;
import com.pelveren.healthcocoplus.enums.BookAppointmentFromScreenType;
import com.pelveren.healthcocoplus.enums.CalendarStatus;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.RoleType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;
import com.pelveren.healthcocoplus.views.ListViewLoadMore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AppLog;
import unnamed.AppSession;
import unnamed.AppState;
import unnamed.BeanCopyUtils;
import unnamed.CalendarEventComparators;
import unnamed.CalendarEventsAdapter;
import unnamed.ClinicProfileProvider;
import unnamed.CommonListPopup;
import unnamed.CommonUtils;
import unnamed.DateFormatUtils;
import unnamed.DatePickerSelectionListener;
import unnamed.FieldTextWatcher;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.parceler.Parcels;
import unnamed.PopupListener;
import com.android.volley.Response;

public class CalendarFragment extends PelveRenFragment implements LoadMoreListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, SwipeRefreshLayout.OnRefreshListener, DatePickerSelectionListener, TextWatcher, View.OnClickListener, AppSession, PopupListener, DatePickerDialog.OnDateSetListener, DatePickerTimeline.OnDateSelectedListener, ClinicProfileProvider {

    /**
     * Static, so the chosen calendar statuses are shared by every instance and survive the
     * fragment. Keys are each status's value, so toggling a status adds or removes one entry.
     */
    public static LinkedHashMap<String, CalendarStatus> statusFilters = new LinkedHashMap<>();
    public ClinicDetailResponse clinicDetails;
    public DoctorProfile doctorProfile;
    /**
     * loginUser is a property copy of the logged-in user and is used to restore identity.
     * selectedUser starts as the stored user object and is changed in place when a clinic or
     * doctor is chosen, so it always holds the ids used for the current queries.
     */
    public User selectedUser, loginUser;
    /**
     * Profile of the logged-in doctor at the current location. getClinicSettings exposes it, and
     * updateClinicName reads its location name.
     */
    public DoctorClinicProfile clinicProfile;
    // UI references.
    public LinearLayout searchParent, clinicLayout;
    public ListViewLoadMore eventsListView;
    public TextView noEventsView, monthTextView;
    public ProgressBar loadingProgress;
    public SwipeRefreshLayout swipeRefresh;
    public TextView forwardArrowView;
    public TextView backwardArrowView;
    public String selectedMonthTag;
    public FloatingActionButton addButton;
    /**
     * Day shown in the list, in epoch milliseconds. Queries truncate it to the start of its day.
     */
    public long selectedTimeInMillis;
    public TextView clinicNameView, doctorNameView;
    /**
     * Page index sent to both the local and the server event queries, with a fixed page size of
     * 10.
     */
    public int pageNumber = 0;
    /**
     * isFirstLoad picks between the full loading overlay and the swipe spinner in
     * runCalendarEventsTask. receiversRegistered stops onResume from registering the three
     * broadcast receivers more than once.
     */
    public boolean isFirstLoad = true, receiversRegistered;
    public CalendarEventsAdapter calendarEventsAdapter;
    public AppointmentStatusType appointmentStatusFilter = AppointmentStatusType.ALL;
    /**
     * Events from the most recent local read. The search box filters this list without another
     * query.
     */
    public ArrayList<CalendarEvents> allEvents = null;
    /**
     * Doctors flagged to appear in the calendar, keyed by unique id in clinic order. Its keys are
     * the doctor ids sent to the server in all-doctors mode.
     */
    public LinkedHashMap<String, ClinicDoctorProfile> doctorProfilesById = new LinkedHashMap<>();
    public CommonListPopup doctorListPopup;
    /**
     * Set to true when a local page comes back with fewer than 10 events, and false when a full
     * page arrives.
     */
    public boolean endReached;
    public ImageButton filterButton;
    public LinearLayout bottomDialogLayout;
    /**
     * When true, queries cover every doctor at the location. When false, they cover only
     * selectedUser's unique id.
     */
    public boolean fetchAllDoctors;
    public ClinicDoctorProfile selectedDoctorProfile;
    public List<DoctorClinicProfile> clinicProfiles;
    public DatePickerTimeline timeline;

    /**
     * Returns the live static map, not a copy, so edits made through it change the filters used by
     * later queries.
     */
    public static LinkedHashMap<String, CalendarStatus> getCalendarStatusFilters() {
        return statusFilters;
    }


    /**
     * Always creates the clinic popup. The doctor popup is only created here once clinicDetails is
     * known. Otherwise updateDoctorProfiles creates it after the clinic details load.
     */
    public final void showClinicAndDoctorPopups() {
        showListPopup(clinicNameView, PopupWindowType.CLINIC_LIST, (ArrayList) clinicProfiles, R.layout.popup_window_clinic_list, this);
        if (clinicDetails != null) {
            ArrayList<Object> dataList = new ArrayList<Object>(doctorProfilesById.values());
            doctorListPopup = showCancellableListPopup(doctorNameView, PopupWindowType.DOCTOR_LIST, dataList, true, this);
        }
    }

    /**
     * The doctor selector is enabled only for a role list that RoleType.isAdmin accepts, and only
     * when the clinic has more than one doctor. The roles list may be null when called after a
     * clinic change.
     */
    public final void updateSelectorLabels(String doctorName, ArrayList<RoleType> roles) {
        doctorNameView.setText(CommonUtils.formatName(doctorName));
        if (RoleType.isAdmin(roles) && clinicDetails != null && clinicDetails.getDoctors().size() > 1) {
            doctorNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_dropdown_arrow, 0);
            doctorNameView.setEnabled(true);
        } else {
            doctorNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            doctorNameView.setEnabled(false);
        }

        // The clinic row is shown and selectable only when the doctor has more than one clinic
        // profile. With one profile there is nothing to switch to, so the row is hidden.
        if (doctorProfile.getClinicProfile().size() > 1) {
            clinicLayout.setVisibility(View.VISIBLE);
            clinicNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_dropdown_arrow, 0);
            clinicNameView.setEnabled(true);
        } else {
            clinicLayout.setVisibility(View.GONE);
            clinicNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            clinicNameView.setEnabled(false);
        }
    }

    /**
     * Returns endReached, so the list's load-more check sees true once a short page has been read.
     */
    @Override
    public boolean isLoading() {
        return endReached;
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean responseBean) {
        // Runs on a thread-pool thread started by LocalBackgroundTask. The task type set by the
        // caller chooses which local read or write happens.
        LocalBackgroundTaskType taskType = responseBean.getLocalBackgroundTaskType();
        VolleyResponseBean localResponseBean = null;

        switch (taskType) {
            case GET_FRAGMENT_INITIALISATION_DATA: {

                // Start-up replaces the incoming bean with a fresh FRAGMENT_INITIALISATION bean
                // and returns it directly. The fields set here are read later in onResponse on the
                // UI side.
                responseBean = new VolleyResponseBean();
                responseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (loginResponse != null && loginResponse.getUser() != null) {
                    try {
                        // The copy keeps loginUser separate from selectedUser, which later
                        // selections change. If the copy throws, both names point at the same
                        // object.
                        loginUser = new User();
                        BeanCopyUtils.copyProperties(loginUser, loginResponse.getUser());
                    } catch (Exception e) {
                        e.printStackTrace();
                        loginUser = loginResponse.getUser();
                    }

                    // The profile lookups below use selectedUser's ids, so it must be set first.
                    // doctorProfile must be non-null for the next line.
                    selectedUser = loginResponse.getUser();
                    loadDoctorAndClinicProfiles();
                    clinicProfiles = doctorProfile.getClinicProfile();
                    clinicDetails = LocalDataServiceImpl.getInstance(app).getClinicResponseDetails(0, selectedUser.getUniqueId(), selectedUser.getForeignLocationId(), selectedUser.getForeignHospitalId());
                }

                return responseBean;
            }
            // No break here on purpose. The server's clinic details are stored, then the
            // GET_CLINIC_PROFILE case re-reads them so the response comes from local storage.
            case ADD_CLINIC_PROFILE:
                ClinicDetailResponse clinicDetailResponse = (ClinicDetailResponse) responseBean.getData();
                LocalDataServiceImpl.getInstance(app).addClinicDetailResponse(clinicDetailResponse);

            // Reads the clinic details for the selected user's location and hospital with the
            // fixed first argument 0.
            case GET_CLINIC_PROFILE: {
                localResponseBean = LocalDataServiceImpl.getInstance(app).getClinicDetailsResponse(WebServiceType.GET_CLINIC_PROFILE, 0, selectedUser.getUniqueId(), selectedUser.getForeignLocationId(), selectedUser.getForeignHospitalId(), null, null);
            }
            break;
            // No break here on purpose. The server page is stored, then control falls into
            // GET_CALENDAR_EVENTS to re-read the selected day locally.
            case ADD_CALENDAR_EVENTS:
                ArrayList<CalendarEvents> calendarEventsList = (ArrayList<CalendarEvents>) (ArrayList) responseBean.getDataList();
                LocalDataServiceImpl.getInstance(app).addCalendarEventsList(calendarEventsList);

            case GET_CALENDAR_EVENTS: {
                // Formatting to a date-only pattern and parsing it back drops the time of day. For
                // example, a time of 15:40 on a day becomes midnight of that same day, which is
                // the key the local query expects.
                String formattedDayStart = DateFormatUtils.getFormattedDate("dd MMM yyyy", selectedTimeInMillis);
                long timeStampDayStartTime = DateFormatUtils.getLongFromFormattedDate("dd MMM yyyy", formattedDayStart);

                // The all-doctors query passes hospital and location only. The single-doctor query
                // adds selectedUser's unique id. Both pass page size 10 and the shared status
                // filters.
                if (fetchAllDoctors) {
                    localResponseBean = LocalDataServiceImpl.getInstance(app).getCalendarEventsListResponsePageWise(WebServiceType.GET_CALENDAR_EVENTS, appointmentStatusFilter, selectedUser.getForeignHospitalId(), selectedUser.getForeignLocationId(), timeStampDayStartTime, pageNumber, 10, getCalendarStatusFilters(), null, null);
                } else {

                    localResponseBean = LocalDataServiceImpl.getInstance(app).getCalendarEventsListResponsePageWise(WebServiceType.GET_CALENDAR_EVENTS, appointmentStatusFilter, selectedUser.getUniqueId(), selectedUser.getForeignHospitalId(), selectedUser.getForeignLocationId(), timeStampDayStartTime, pageNumber, 10, getCalendarStatusFilters(), null, null);
                }
            }

            default:
                break;

        }
        // Types with no local read, or reads that return null, still produce an empty bean, so
        // onResponse always gets a non-null object.
        if (localResponseBean == null) {
            localResponseBean = new VolleyResponseBean();
        }
        // Carries the after-API flag across, so onResponse can tell a re-read of stored server
        // data from a first local read.
        localResponseBean.setIsFromLocalAfterApiSuccess(responseBean.isFromLocalAfterApiSuccess());
        return localResponseBean;
    }

    @Override
    public User getUser() {
        return selectedUser;
    }

    /**
     * Looks up the views in rootView, so it needs onCreateView to have run first. It also sets the
     * month label to the current month.
     */
    public void bindViews() {


        searchParent = (LinearLayout) rootView.findViewById(R.id.parent_edit_search);
        eventsListView = (ListViewLoadMore) rootView.findViewById(R.id.lv_calendar_events);
        noEventsView = (TextView) rootView.findViewById(R.id.tv_no_events_found);
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.progress_loading);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        monthTextView = (TextView) rootView.findViewById(R.id.bt_selected_month);
        monthTextView.setText(DateFormatUtils.getFormattedCurrentDate("MMM yyyy"));
        clinicLayout = (LinearLayout) rootView.findViewById(R.id.layout_clinic);
        clinicNameView = (TextView) rootView.findViewById(R.id.tv_clinic_name);
        doctorNameView = (TextView) rootView.findViewById(R.id.tv_doctor_name);

        forwardArrowView = (TextView) rootView.findViewById(R.id.tv_arrow_forward);
        backwardArrowView = (TextView) rootView.findViewById(R.id.tv_arrow_backward);
        addButton = (FloatingActionButton) rootView.findViewById(R.id.bt_add);
        searchParent.setVisibility(View.GONE);
        // The status filter popup is built inside the home activity's filter container, so this
        // fragment only works when its activity is a HomeActivity.
        bottomDialogLayout = ((HomeActivity) activity).getFilterActionContainer();
        // Builds the calendar status filter list with one checkbox row per entry. Choices come
        // back through onItemSelected as CALENDER_STATUS_FILTER.
        createListPopup(bottomDialogLayout, PopupWindowType.CALENDER_STATUS_FILTER, new ArrayList<Object>(PopupWindowType
                .CALENDER_STATUS_FILTER.getList()), R.layout.layout_bottom_dialog_item_with_checkbox, true, this);

        //To hide
        forwardArrowView.setVisibility(View.GONE);
        backwardArrowView.setVisibility(View.GONE);

    }

    /**
     * Initialisation runs here rather than in onCreateView, so the activity and rootView are both
     * available.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFragment();
    }

    /**
     * An empty or null list shows the no-events view and skips sorting. In both cases the adapter
     * gets the list and the progress bar is hidden.
     */
    public final void showCalendarEvents(ArrayList<CalendarEvents> calendarEventsArrayList) {
        if (!CommonUtils.isNullOrEmptyList(calendarEventsArrayList)) {
            eventsListView.setVisibility(View.VISIBLE);
            noEventsView.setVisibility(View.GONE);
            // Sorts the caller's list in place. When allEvents is passed, its order changes too.
            Collections.sort(calendarEventsArrayList, CalendarEventComparators.BY_DATE);
        } else {
            eventsListView.setVisibility(View.GONE);
            noEventsView.setVisibility(View.VISIBLE);

        }
        // The adapter is handed this list object itself, so later changes to it reach the adapter
        // on the next notify.
        calendarEventsAdapter.setListData(calendarEventsArrayList);
        loadingProgress.setVisibility(View.GONE);
        calendarEventsAdapter.notifyDataSetChanged();
    }


    @Override
    public void startChat(CalendarEvents calendarEvents) {
    }

    /**
     * Opens the add-event screen with no data and the same request code 169 used for booking.
     */
    public final void openAddEvent() {
        openFragmentWithData(CommonOpenUpFragmentType.ADD_CALENDAR_EVENT, null, 169);

    }

    /**
     * Opens the picker at the currently selected day. Its answer comes back through onDateSet,
     * which moves the timeline.
     */
    public final void showMonthYearPicker() {

        Calendar calendar = DateFormatUtils.getCalendarInstance();
        calendar.setTime(new Date(selectedTimeInMillis));
        // newInstance takes the month, day and year in that order. Calendar.MONTH is zero-based.
        MonthYearPickerDialog newFragment = MonthYearPickerDialog.newInstance(calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.YEAR));
        newFragment.setDateSetListener(CalendarFragment.this);
        newFragment.show(getFragmentManager(), "MonthYearPickerDialog");
    }

    /**
     * Changes the mode and then asks the server for events at once, showing the loading overlay.
     */
    public final void setAllDoctorsMode(boolean doFetchAll) {
        this.fetchAllDoctors = doFetchAll;
        fetchCalendarEventsFromServer(true);
    }

    /**
     * Leaves the previous label unchanged when there is no clinic profile or its location name is
     * blank.
     */
    public final void updateClinicName() {
        if (clinicProfile != null) {
            if (!CommonUtils.isNullOrBlank(clinicProfile.getLocationName())) {
                clinicNameView.setText(CommonUtils.formatName(clinicProfile.getLocationName()));
            }
        }
    }

    /**
     * The three extra keys are paired by position with the unique id, the screen type's ordinal
     * and the selected user object.
     */
    @Override
    public void openBookAppointment(BookAppointmentFromScreenType bookAppointmentFromScreenType, String uniqueId) {
        openFragmentWithExtras(CommonOpenUpFragmentType.BOOK_APPOINTMENT, 169,
                new String[]{"uniqueId", "isFromCalendarFragment", "userSelected"}, uniqueId, bookAppointmentFromScreenType.ordinal(), selectedUser);

    }

    /**
     * The answer comes back to this fragment's onResponse or onErrorResponse. The overlay stays up
     * until one of them hides it.
     */
    public final void fetchClinicDetailsFromServer() {
        setLoadingOverlayVisible(true);
        WebDataServiceImpl.getInstance(app).getClinicDetails(ClinicDetailResponse.class, selectedUser, this, this);
    }

    /**
     * With isLoading true, only the swipe spinner is shown, and only after the first load.
     * Otherwise the overlay and the spinner are both cleared.
     */
    public final void onEventsLoaded(boolean isLoading, ArrayList<CalendarEvents> calendarEventsArrayList) {
        showCalendarEvents(calendarEventsArrayList);
        if (isLoading) {
            // onResponse sets isFirstLoad to false before calling this, so on that path this check
            // passes and the swipe spinner replaces the overlay.
            if (!isFirstLoad) {
                setLoadingOverlayVisible(false);
                swipeRefresh.setRefreshing(true);
            }
        } else {
            setLoadingOverlayVisible(false);
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Rebuilds the doctor map from scratch, so doctors removed from the clinic leave the list. A
     * repeated unique id keeps its first position but holds the later profile.
     */
    public final void updateDoctorProfiles(List<ClinicDoctorProfile> doctors) {
        doctorProfilesById.clear();
        if (!CommonUtils.isNullOrEmptyList(doctors)) {
            for (ClinicDoctorProfile doctor : doctors) {
                // Only doctors marked to be shown in the calendar are listed
                if (doctor != null && (doctor.getShowDoctorInCalender() != null && doctor.getShowDoctorInCalender()))
                    doctorProfilesById.put(doctor.getUniqueId(), doctor);


                // When the selected user's own clinic entry is found, its role types are replaced
                // by those from getRoleTypesForDoctor. That can be null when the logged-in user is
                // not this doctor or has no roles.
                if (doctor.getDoctorClinicProfile() != null && selectedUser.getUniqueId().equalsIgnoreCase(doctor.getDoctorClinicProfile().getDoctorId())) {
                    ArrayList<RoleType> roles = getRoleTypesForDoctor(doctor.getDoctorClinicProfile());
                    selectedUser.setRoleTypes(roles);
                }

                if (!CommonUtils.isNullOrEmptyList(selectedUser.getRoleTypes())) {
                    for (RoleType roleType : selectedUser.getRoleTypes()) {
                        AppLog.debug(className, "RoleType : " + roleType);
                    }
                }
            }
        }
        // Reuses an existing popup by swapping its list. Otherwise it creates one that closes on
        // an outside touch.
        if (doctorListPopup != null) {
            ArrayList<Object> dataList = new ArrayList<Object>(doctorProfilesById.values());
            doctorListPopup.updateList(dataList);
        } else {
            ArrayList<Object> dataList = new ArrayList<Object>(doctorProfilesById.values());
            doctorListPopup = showCancellableListPopup(doctorNameView, PopupWindowType.DOCTOR_LIST, dataList, true, this);
            doctorListPopup.setCanceledOnTouchOutside(true);
        }
    }


    /**
     * Stores the chosen location as the doctor's selected location and tells the contacts and
     * clinic profile screens to refresh.
     */
    public final void saveSelectedClinic(DoctorClinicProfile doctorClinicProfile) {
        String locationId = doctorClinicProfile.getLocationId();

        // Written before the blank check below, so it keeps the raw location id even when the code
        // falls back to the first clinic.
        MenuFragment.currentLocationId = doctorClinicProfile.getLocationId();

        //update selected doctor and locations in doctor profile.
        if (CommonUtils.isNullOrBlank(locationId) && doctorProfile != null && !CommonUtils.isNullOrEmptyList(doctorProfile
                .getClinicProfile())) {
            // A blank location id falls back to the doctor's first clinic profile.
            locationId = doctorProfile.getClinicProfile().get(0).getLocationId();
        }
        // The profile passed in is replaced by the stored one for this doctor and location.
        // Nothing is saved or broadcast if no stored profile is found.
        if (!CommonUtils.isNullOrBlank(locationId)) {
            doctorClinicProfile = LocalDataServiceImpl.getInstance(app).getDoctorClinicProfile
                    (doctorProfile
                            .getDoctorId(), locationId);
            if (doctorClinicProfile != null) {
                LocalDataServiceImpl.getInstance(app).updatedSelectedLocationDetails(doctorProfile.getUserId(),
                        doctorClinicProfile);
                // Both refresh broadcasts go out only after the selected location has been saved.
                CommonUtils.sendBroadcast(app, "com.pelveren.healthcocoplus.fragments.ContactsListFragment.REFRESH_CONTACTS_LIST_FROM_LOCAL");
                CommonUtils.sendBroadcast(app, "com.pelveren.healthcocoplus.fragments.REFRESH_CLINIC_PROFILE");
            }

        }
    }


    /**
     * Handles choices from all three popups: clinic, doctor and status filter.
     */
    @Override
    public void onItemSelected(PopupWindowType popupWindowType, Object data) {
        switch (popupWindowType) {
            // A clinic change moves selectedUser to the new location and hospital, then fetches
            // that clinic's details. The GET_CLINIC_PROFILE answer reloads the doctors and events.
            case CLINIC_LIST:
                if (data instanceof DoctorClinicProfile) {
                    DoctorClinicProfile profile = (DoctorClinicProfile) data;
                    clinicNameView.setText(profile.getLocationName());
                    selectedUser.setForeignLocationId(profile.getLocationId());
                    selectedUser.setForeignHospitalId(profile.getHospitalId());

                    // Any doctor picked earlier is dropped, and selectedUser goes back to the
                    // logged-in doctor's id and name.
                    selectedUser.setUniqueId(loginUser.getUniqueId());
                    selectedUser.setFirstName(loginUser.getFirstName());

                    // Resetting to Doctors Profile Name
                    updateSelectorLabels(this.doctorProfile.getFirstNameWithTitle(), null);
                    // The selector labels are reset before saving. Passing null roles leaves the
                    // doctor selector state up to RoleType.isAdmin(null).
                    saveSelectedClinic(profile);
                    CommonUtils.sendBroadcastWithData(app, "com.pelveren.INTENT_REFRESH_TAB_SUB_ITEM", this.doctorProfile);
                    fetchClinicDetailsFromServer();
                }
                break;
            // A doctor profile switches to single-doctor mode for that doctor. A String entry
            // switches to all-doctors mode, and its text becomes the label.
            case DOCTOR_LIST:
                if (data instanceof ClinicDoctorProfile) {
                    ClinicDoctorProfile profile = (ClinicDoctorProfile) data;
                    doctorNameView.setText(profile.getFirstNameWithTitle());


                    // The doctor's id is written into selectedUser because the single-doctor
                    // queries read their id from there.
                    selectedUser.setUniqueId(profile.getUniqueId());
                    selectedUser.setFirstName(profile.getFirstNameWithTitle());
                    setAllDoctorsMode(false);

                } else if (data instanceof String) {
                    // The selected text itself is shown as the doctor label.
                    String profileName = (String) data;
                    doctorNameView.setText(profileName);
                    setAllDoctorsMode(true);
                }
                break;

            // A status entry toggles its presence in the shared filter map. A String entry clears
            // every filter. Either way the list is reloaded from local storage only.
            case CALENDER_STATUS_FILTER:
                if (data instanceof CalendarStatus) {
                    CalendarStatus status = (CalendarStatus) data;
                    // Presence is tested by value but removed by key. Both work because each entry
                    // is keyed by its status's own value.
                    if (getCalendarStatusFilters().containsValue(status))
                        getCalendarStatusFilters().remove(status.getValue());
                    else
                        getCalendarStatusFilters().put(status.getValue(), status);


                } else if (data instanceof String) {
                    // With no filters left, the map passed to the local query is empty.
                    getCalendarStatusFilters().clear();
                }
                // Only the local store is re-read, with no server request. The showLoader argument
                // has no effect in runCalendarEventsTask.
                runCalendarEventsTask(false);
                break;
            default:
                break;
        }
    }

    /**
     * Puts paging back to the first page and clears endReached. The null check allows a call
     * before bindViews.
     */
    public final void resetPaging() {
        isFirstLoad = true;
        pageNumber = 0;
        endReached = false;
        if (eventsListView != null)
            eventsListView.setLastLoadedPosition(0);
    }

    /**
     * Used when the date changes, so the list starts at its first row.
     */
    public final void scrollToPosition(int position) {
        eventsListView.smoothScrollToPositionFromTop(position, 0, 0);
    }

    /**
     * Any tap first stops the swipe spinner.
     */
    @Override
    public void onClick(View v) {
        swipeRefresh.setRefreshing(false);
        switch (v.getId()) {
            case R.id.bt_add:
                // Clears the shared current selection, so booking opens empty, with a null patient
                // id.
                AppState.currentSelection = null;
                openBookAppointment(BookAppointmentFromScreenType.CALENDAR_LIST_ADD_NEW, null);
                break;
            // Both arrows jump the timeline to today. Scrolling follows, so the strip shows the
            // new date.
            case R.id.tv_arrow_forward:
            case R.id.tv_arrow_backward:
                // Today comes from DateFormatUtils' calendar. Its zero-based month goes straight
                // to setSelectedDate.
                Calendar c = DateFormatUtils.getCalendarInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                timeline.setSelectedDate(year, month, day);
                timeline.setFollowScroll(true);
                break;
            case R.id.tv_event:
                openAddEvent();
                break;
            case R.id.bt_selected_month:
                showMonthYearPicker();
                break;
            default:
                break;
        }
    }

    /**
     * Inflates with a null parent, so the container's layout params are not applied. rootView is
     * assigned before super.onCreateView is called.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_calendar_updated, null);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Sets the day and the month label, then shows at most one arrow pointing back toward today.
     */
    public final void updateSelectedDate(long selectedTime) {
        this.selectedTimeInMillis = selectedTime;
        scrollToPosition(0);
        // Changing this label sets off the FieldTextWatcher added in initFragment, which reports
        // to onFieldTextChanged.
        monthTextView.setText(DateFormatUtils.getFormattedDate("MMM yyyy", selectedTimeInMillis));
        String selectedDay = DateFormatUtils.getFormattedDate("dd MMM yyyy", selectedTimeInMillis);

        String today = DateFormatUtils.getFormattedCurrentDate("dd MMM yyyy");

        // Dates are compared as day strings, so the time of day does not count. Both arrows are
        // hidden when the selected day is today.
        if (DateFormatUtils.areSameDates("dd MMM yyyy", selectedDay, today)) {
            forwardArrowView.setVisibility(View.GONE);
            backwardArrowView.setVisibility(View.GONE);
        } else if (DateFormatUtils.isDateBefore("dd MMM yyyy", selectedDay, today)) {

            // A past day shows only the forward arrow. A future day shows only the backward arrow.
            forwardArrowView.setVisibility(View.VISIBLE);
            backwardArrowView.setVisibility(View.GONE);
        } else {
            forwardArrowView.setVisibility(View.GONE);
            backwardArrowView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Filters allEvents by a case-insensitive substring of the patient's local name, using the
     * English locale. An empty search shows every event. Events with no patient or a blank name
     * never match a non-empty search.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String searchText = String.valueOf(s).toLowerCase(Locale.ENGLISH);
        ArrayList<CalendarEvents> filteredList = new ArrayList<>();
        if (!CommonUtils.isNullOrEmptyList(allEvents)) {
            // An empty string restores every loaded event. A null allEvents leaves the list empty.
            if (searchText.length() == 0) {
                filteredList.addAll(allEvents);
            } else {
                for (CalendarEvents event : allEvents) {
                    if (event.getPatient() != null && !CommonUtils.isNullOrBlank(event.getPatient().getLocalPatientName()) && event.getPatient().getLocalPatientName().toLowerCase(Locale.ENGLISH).contains(searchText)) {
                        filteredList.add(event);
                    }
                }
            }

        }
        showCalendarEvents(filteredList);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Also called by onResponse at start-up with today's date. Only the timeline selection changes
     * here.
     */
    @Override
    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {


        // A day of 0 becomes 1, so a month-and-year-only choice selects the first of that month.
        if (selectedDay == 0) {
            selectedDay = 1;
        }
        timeline.setSelectedDate(selectedYear, selectedMonth, selectedDay);
    }

    /**
     * Only a change of month on the month label causes a server fetch. The first report only
     * stores the tag.
     */
    @Override
    public void onFieldTextChanged(View view, String selectedMonthTag) {
        if (view.getId() == R.id.bt_selected_month) {
            // With no earlier tag there is nothing to compare, so the first month seen never
            // causes a fetch.
            if (this.selectedMonthTag != null) {
                if (!this.selectedMonthTag.equalsIgnoreCase(selectedMonthTag)) {
                    fetchCalendarEventsFromServer(false);
                }
            }
        }
        // Stored for every view, so the next comparison uses the latest reported tag.
        this.selectedMonthTag = selectedMonthTag;
    }

    /**
     * Listens for the server refresh action and reloads events from the server with the overlay
     * shown.
     */
    public BroadcastReceiver serverRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fetchCalendarEventsFromServer(true);


        }
    };
    /**
     * Listens for the option refresh action and reloads the clinic and doctor profiles for
     * selectedUser's ids.
     */
    public BroadcastReceiver optionRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadDoctorAndClinicProfiles();
        }
    };
    /**
     * With a time extra, it moves to that day and also replaces selectedUser from the parcel.
     * Without one, it only re-reads events locally.
     */
    public BroadcastReceiver localEventsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent must also carry a clinicDataObject parcel, because the branch unwraps it
            // and reads its ids.
            if (intent != null && intent.hasExtra("selectedTimeInMillis")) {
                selectedTimeInMillis = intent.getLongExtra("selectedTimeInMillis", 0);
                updateSelectedDate(selectedTimeInMillis);

                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(selectedTimeInMillis);
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                timeline.setSelectedDate(year, month, day);

                // Replaces the selected user object entirely, so earlier clinic and doctor choices
                // are dropped.
                selectedUser = Parcels.unwrap(intent.getParcelableExtra
                        ("clinicDataObject"));
                // The clinic profile and doctor profile are looked up for the logged-in doctor.
                // The selected doctor's profile comes from selectedUser's id.
                clinicProfile = LocalDataServiceImpl.getInstance(app).getDoctorClinicProfile
                        (loginUser.getUniqueId(), selectedUser.getForeignLocationId());
                doctorProfile = LocalDataServiceImpl.getInstance(app).getDoctorProfileObject
                        (loginUser.getUniqueId());
                selectedDoctorProfile = LocalDataServiceImpl.getInstance(app).getClinicDocProfile(selectedUser.getUniqueId());
                // The chosen doctor's name and title are copied into doctorProfile, so the
                // selector labels show that doctor.
                doctorProfile.setFirstName(selectedDoctorProfile.getFirstName());
                doctorProfile.setTitle(selectedDoctorProfile.getTitle());
                // Re-fetching the clinic details goes through the GET_CLINIC_PROFILE chain, which
                // reloads doctors and events.
                fetchClinicDetailsFromServer();
            } else {
                // Only the local events are re-read, for the current day.
                runCalendarEventsTask(false);
            }
        }
    };

    /**
     * Turns each Role into its RoleType, in order. Returns a list only when the profile belongs to
     * the logged-in doctor and has roles.
     */
    public final ArrayList<RoleType> getRoleTypesForDoctor(DoctorClinicProfile doctorClinicProfile) {
        if (loginUser.getUniqueId().equals(doctorClinicProfile.getDoctorId())) {
            if (!CommonUtils.isNullOrEmptyList(doctorClinicProfile.getRoles())) {
                ArrayList<RoleType> roles = new ArrayList<>();
                for (Role role : doctorClinicProfile.getRoles()) {
                    roles.add(role.getRole());

                }
                return roles;
            }
        }
        // The doctor is someone else, or has no roles.
        return null;
    }

    /**
     * Unregisters the three receivers that onResume registered, and clears the shared current
     * selection.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(localEventsReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(serverRefreshReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(optionRefreshReceiver);
        AppState.currentSelection = null;
    }

    /**
     * Views are bound before the listeners and the adapter, which use them. The background
     * start-up task runs last.
     */
    public void initFragment() {
        setLoadingOverlayVisible(true);
        bindViews();
        setupListeners();
        setupAdapter();
        ((HomeActivity) activity).addSearchTextWatcher(this);
        // Adds these four statuses to the shared filter map on every start. Other statuses already
        // chosen stay, because the map is never cleared here.
        statusFilters.put(CalendarStatus.ENGAGED.getValue(), CalendarStatus.ENGAGED);
        statusFilters.put(CalendarStatus.SCHEDULED.getValue(), CalendarStatus.SCHEDULED);
        statusFilters.put(CalendarStatus.WAITING.getValue(), CalendarStatus.WAITING);
        statusFilters.put(CalendarStatus.CHECKED_OUT.getValue(), CalendarStatus.CHECKED_OUT);
        filterButton = ((HomeActivity) activity).setupClearSearchButton();


        // The watcher reports month label changes to onFieldTextChanged, so it is added after
        // bindViews has set the first label.
        monthTextView.addTextChangedListener(new FieldTextWatcher(monthTextView, this));
        // Its result comes back through onResponse as FRAGMENT_INITIALISATION.
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The adapter gets this fragment for callbacks such as booking. showCalendarEvents fills it.
     */
    public final void setupAdapter() {
        calendarEventsAdapter = new CalendarEventsAdapter(activity, this);
        eventsListView.setAdapter(calendarEventsAdapter);
    }

    /**
     * Called from onResponse at start-up, after the profiles are loaded.
     */
    public final void setupTimeline() {

        // Initialize timeline with start date and last date.
        timeline = (DatePickerTimeline) rootView.findViewById(R.id.timeline);
        timeline.setOnDateSelectedListener(this);
        // Month arguments are zero-based, so 0 is January.
        timeline.setFirstVisibleDate(2000, 0, 1);
        Calendar c = DateFormatUtils.getCalendarInstance();
        int currentYear = c.get(Calendar.YEAR);
        int year = currentYear + 10;
        // The last visible day is December 31 (month 11), ten years after the current year. For
        // example, a current year of Y gives the end of year Y + 10.
        timeline.setLastVisibleDate(year, 11, 31);

    }

    /**
     * The list is tied to the swipe layout and to this fragment's load-more callback. All
     * clickable views send taps to onClick.
     */
    public void setupListeners() {
        eventsListView.setSwipeRefreshLayout(swipeRefresh);
        eventsListView.setLoadMoreListener(this);
        swipeRefresh.setOnRefreshListener(this);
        monthTextView.setOnClickListener(this);
        addButton.setOnClickListener(this);
        forwardArrowView.setOnClickListener(this);
        backwardArrowView.setOnClickListener(this);
        rootView.findViewById(R.id.tv_event).setOnClickListener(this);


    }

    /**
     * Handles both server answers and background-task results. Branches that return early keep the
     * spinners and the overlay as they set them. Other paths end with the common cleanup at the
     * bottom.
     */
    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        WebServiceType webServiceType;
        AppLog.debug(className, "Success " + volleyResponseBean.getWebServiceType());
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            webServiceType = volleyResponseBean.getWebServiceType();
            switch (webServiceType) {
                case FRAGMENT_INITIALISATION:
                    // Only after a stored user was found does the fragment build the timeline, the
                    // popups and the labels. Without one it falls to the cleanup.
                    if (selectedUser != null) {
                        updateClinicName();
                        setupTimeline();
                        showClinicAndDoctorPopups();
                        updateSelectorLabels(doctorProfile.getFirstNameWithTitle(), loginUser.getRoleTypes());
                        if (clinicDetails != null) {
                            runClinicProfileTask();
                        } else {
                            fetchClinicDetailsFromServer();
                        }
                        Calendar c = DateFormatUtils.getCalendarInstance();
                        // Selects today on the timeline once it exists.
                        onDateSet(null, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                        // Returns so the cleanup below does not hide the overlay set during
                        // start-up.
                        return;
                    }
                    // No stored user was found. The cleanup below clears the loading state.
                    break;
                case GET_CALENDAR_EVENTS:
                    // A local result always ends here with a return. A server result is either
                    // stored and re-read, or it causes a local read when empty.
                    if (volleyResponseBean.isDataFromLocal()) {
                        allEvents = (ArrayList<CalendarEvents>) (ArrayList) volleyResponseBean
                                .getDataList();
                        AppLog.debug(className, "getSectionedDataListCalendar  loading onResponse");
                        // Fewer than 10 events marks the end. For example, 7 events set endReached
                        // to true, and 10 set it to false.
                        if (!CommonUtils.isNullOrEmptyList(allEvents) && allEvents.size() >= 10) {
                            if (!CommonUtils.isNullOrEmptyList(allEvents))
                                endReached = false;
                        } else {
                            endReached = true;
                        }
                        // A first plain local read while online shows the events with the swipe
                        // spinner still running. Any other read shows them with all loading
                        // cleared.
                        if (isFirstLoad && !volleyResponseBean.isFromLocalAfterApiSuccess() && volleyResponseBean.isUserOnline()) {
                            AppLog.debug(className, "getSectionedDataListCalendar  loading Complete");
                            isFirstLoad = false;
                            onEventsLoaded(true, allEvents);
                        } else {
                            onEventsLoaded(false, allEvents);
                        }
                        return;
                    } else {
                        //Add result to local DB
                        if (!CommonUtils.isNullOrEmptyList(volleyResponseBean.getDataList())) {
                            // Marks the bean, so the local re-read after the ADD_CALENDAR_EVENTS
                            // write is seen as following an API success.
                            volleyResponseBean.setIsFromLocalAfterApiSuccess(true);
                            new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_CALENDAR_EVENTS, this, this, this)
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponseBean);
                            return;
                        } else {
                            // An empty server page writes nothing. The local store is read again
                            // for the day.
                            runCalendarEventsTask(false);
                        }
                    }
                    break;


                // A local read sets clinicDetails and doctors. If it was not a re-read and the
                // user is online, it asks the server for fresher details and returns. Otherwise it
                // switches to all doctors and fetches events.
                case GET_CLINIC_PROFILE:
                    if (volleyResponseBean.isDataFromLocal()) {
                        if (volleyResponseBean.getData() != null && volleyResponseBean.getData() instanceof ClinicDetailResponse) {
                            clinicDetails = (ClinicDetailResponse) volleyResponseBean.getData();
                            updateDoctorProfiles(clinicDetails.getDoctors());
                            // Only the first local read goes to the server. The re-read after
                            // storing the server answer carries the flag and continues below.
                            if (!volleyResponseBean.isFromLocalAfterApiSuccess() && volleyResponseBean
                                    .isUserOnline()) {
                                fetchClinicDetailsFromServer();
                                return;
                            }
                        }
                        // After clinic details settle, the calendar starts in all-doctors mode for
                        // that clinic.
                        fetchAllDoctors = true;
                        updateDoctorProfiles(clinicDetails.getDoctors());
                        fetchCalendarEventsFromServer(true);

                        updateSelectorLabels(doctorProfile.getFirstNameWithTitle(), selectedUser.getRoleTypes());
                        // With more than one doctor, the label says "All" to match all-doctors
                        // mode.
                        if (clinicDetails.getDoctors().size() > 1)
                            doctorNameView.setText("All");
                    } else {
                        // Non-empty server details are stored through ADD_CLINIC_PROFILE and then
                        // re-read. An empty answer goes straight to fetching events.
                        if (volleyResponseBean.getData() != null) {
                            volleyResponseBean.setIsFromLocalAfterApiSuccess(true);
                            new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_CLINIC_PROFILE, this, this, this)
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponseBean);
                            return;
                        } else {
                            // Without clinic data, events are still requested for the current
                            // doctor ids.
                            fetchCalendarEventsFromServer(true);
                        }
                    }
                    // Reached only on paths that did not return. An offline result shows the
                    // offline message.
                    if (!volleyResponseBean.isUserOnline()) {
                        onNetworkUnavailable(volleyResponseBean.getWebServiceType());
                    }
                    break;
                default:
                    break;

            }
        }
        // Common end state: first load done, and every loading indicator hidden.
        isFirstLoad = false;
        swipeRefresh.setRefreshing(false);
        loadingProgress.setVisibility(View.GONE);
        setLoadingOverlayVisible(false);
    }

    /**
     * Answers come back through onResponse as GET_CALENDAR_EVENTS.
     */
    public void fetchCalendarEventsFromServer(boolean showLoader) {
        if (showLoader) {
            setLoadingOverlayVisible(true);
        }
        // The latest local change time for this user, table and day is sent along with the server
        // request.
        Long latestlastModifiedTime = LocalDataServiceImpl.getInstance(app).getLatestUpdatedTime
                (selectedUser, LocalTabelType.CALENDAR_EVENTS, selectedTimeInMillis);
        // In all-doctors mode, the ids of every doctor shown in the calendar are sent. Otherwise
        // only selectedUser's id is sent.
        if (fetchAllDoctors)
            WebDataServiceImpl.getInstance(app).getCalendarEvents(CalendarEvents.class, new ArrayList<>(doctorProfilesById.keySet()), selectedUser.getForeignLocationId(), selectedUser.getForeignHospitalId(), selectedTimeInMillis, latestlastModifiedTime, pageNumber, 10, this, this);
        else {
            // A one-element list, so both modes call the same service method.
            ArrayList<String> listIds = new ArrayList<>();
            listIds.add(selectedUser.getUniqueId());
            WebDataServiceImpl.getInstance(app).getCalendarEvents(CalendarEvents.class, listIds, selectedUser.getForeignLocationId(), selectedUser.getForeignHospitalId(), selectedTimeInMillis, latestlastModifiedTime, pageNumber, 10, this, this);
        }
    }

    /**
     * The overlay is hidden before the local clinic read. Its result goes through onResponse as
     * GET_CLINIC_PROFILE.
     */
    public final void runClinicProfileTask() {
        setLoadingOverlayVisible(false);
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_CLINIC_PROFILE, this, this, this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads the selected day's events from local storage only.
     */
    public final void runCalendarEventsTask(boolean showLoader) {
        // On the first load, paging is reset and the full overlay is shown. Later reloads show
        // only the swipe spinner.
        if (isFirstLoad) {
            swipeRefresh.setRefreshing(false);
            setLoadingOverlayVisible(true);
            resetPaging();
        } else {
            swipeRefresh.setRefreshing(true);
            setLoadingOverlayVisible(false);
        }
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_CALENDAR_EVENTS, this, this, this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Clears every loading indicator and shows the server's message, or the default message when
     * none is given.
     */
    @Override
    public void onErrorResponse(VolleyResponseBean error, String defaultMsg) {
        // The default message is used when the error is null or its message is blank.
        String errMsg = !(error != null && !CommonUtils.isNullOrBlank(error.getErrMsg())) ? defaultMsg : error
                .getErrMsg();
        swipeRefresh.setRefreshing(false);
        loadingProgress.setVisibility(View.GONE);
        setLoadingOverlayVisible(false);
        CommonUtils.showToast(activity, errMsg);
    }

    /**
     * Shows the offline message and clears every loading indicator.
     */
    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToastFromResource(activity, R.string.user_offline);


        loadingProgress.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        setLoadingOverlayVisible(false);

    }

    /**
     * A swipe refresh asks the server again without the full overlay.
     */
    @Override
    public void onRefresh() {
        fetchCalendarEventsFromServer(false);
    }

    @Override
    public DoctorProfile getDoctorProfile() {
        return doctorProfile;
    }

    /**
     * The timeline's day is turned into epoch milliseconds at midnight. The fragment then switches
     * to all doctors and re-reads the local store.
     */
    @Override
    public void onDateSelected(int day, int month, int year, int dayOfWeek) {
        // The time parts passed are 0, 0, 0, so the stored time is the start of the chosen day.
        updateSelectedDate(DateFormatUtils.getTimeInMillis("EEE, MMM dd,yyyy", day, month, year, 0, 0, 0));
        // Picking a date always goes back to all-doctors mode, even after a single doctor was
        // chosen.
        fetchAllDoctors = true;

        runCalendarEventsTask(false);

    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }

    /**
     * Both lookups use selectedUser's current id and location, so selectedUser must be set before
     * this is called.
     */
    public final void loadDoctorAndClinicProfiles() {
        clinicProfile = LocalDataServiceImpl.getInstance(app).getDoctorClinicProfile(selectedUser
                .getUniqueId(), selectedUser.getForeignLocationId());
        doctorProfile = LocalDataServiceImpl.getInstance(app).getDoctorProfileObject(selectedUser
                .getUniqueId());
    }


    /**
     * Receivers are registered with LocalBroadcastManager on the first resume only, and onDestroy
     * unregisters them.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag stays true after this, so later resumes add no duplicate receivers.
        if (!receiversRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.pelveren.CALENDAR_EVENTS_LIST_LOCAL");
            LocalBroadcastManager.getInstance(activity).registerReceiver(localEventsReceiver, intentFilter);

            receiversRegistered = true;

            intentFilter = new IntentFilter();
            intentFilter.addAction("com.pelveren.INTENT_GET_CALENDAR_EVENTS_LIST_SERVER");
            LocalBroadcastManager.getInstance(activity).registerReceiver(serverRefreshReceiver, intentFilter);

            receiversRegistered = true;

            intentFilter = new IntentFilter();
            intentFilter.addAction("com.pelveren.INTENT_REFRESH_OPTION_ITEM");
            LocalBroadcastManager.getInstance(activity).registerReceiver(optionRefreshReceiver, intentFilter);
            receiversRegistered = true;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Stops the spinners and the overlay, and dismisses the activity's loading dialog, so none
     * stay on screen while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        swipeRefresh.setRefreshing(false);
        setLoadingOverlayVisible(false);
        activity.dismissLoadingDialog();

    }

    /**
     * The ClinicProfileProvider getters return the current fields, which may still be null before
     * start-up finishes.
     */
    @Override
    public DoctorClinicProfile getClinicSettings() {
        return clinicProfile;
    }

    @Override
    public ClinicDetailResponse getSelectedClinic() {
        return clinicDetails;
    }

}
