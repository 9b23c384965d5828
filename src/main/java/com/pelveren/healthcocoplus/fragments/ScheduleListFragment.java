/*
 * Shows a conference's schedule as swipeable tabs, one per session date plus a trailing agenda
 * tab, for the conference passed in the launching Intent. onActivityCreated reads the conference,
 * binds views and requests the session dates. The date response fills the parallel label and
 * timestamp lists, builds the pager and then requests the session list. A non-empty session list
 * is saved through a LocalBackgroundTask whose doInBackground returns a GET_SESSION_LIST bean
 * flagged as saved, which is the case in onResponse that reloads every date tab when the user is
 * online. The loading overlay and dialog stay up across this chain and are cleared only where
 * onResponse ends without starting another step.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.ConferenceResponse;
import com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse;
import com.pelveren.healthcocoplus.bean.server.SessionDate;
import com.pelveren.healthcocoplus.custom.AutoFitTextView;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import org.parceler.Parcels;
import com.android.volley.Response;
import unnamed.SchedulePagerAdapter;

public class ScheduleListFragment extends PelveRenFragment implements ViewPager.OnPageChangeListener, Response.Listener<VolleyResponseBean>,LoadMoreListener, View.OnClickListener {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Number of date tabs, and so also the pager position of the agenda tab, which follows them.
     */
    public int sessionCount = 0;
    /**
     * Holds display labels at the same index as the raw timestamps in dateTimestamps;
     * handleSessionDates fills both in one loop so the pairs stay aligned.
     */
    public ArrayList<String> dateLabels = new ArrayList<>();
    public ArrayList<Long> dateTimestamps = new ArrayList<>();
    /**
     * Date tabs in pager order, kept for refreshSchedules.
     */
    public ArrayList<CommonListForSchedule> schedules = new ArrayList<>();
    public SchedulePagerAdapter pagerAdapter;
    public ConferenceAgendaFragment agendaFragment;
    /**
     * Set once the agenda has been loaded so revisiting its tab does not load it again.
     */
    public boolean isAgendaLoaded;
    public ImageButton backButton;
    public AutoFitTextView titleView;
    /**
     * Ends up pointing at the last date tab setupPager created.
     */
    public CommonListForSchedule currentSchedule;
    public ConferenceResponse conferenceResponse;
    public String conferenceUniqueId;

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean response) {
        // The case is chosen by the task type the LocalBackgroundTask was started with.
        VolleyResponseBean domainObject = null;
        switch (response.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                domainObject = new VolleyResponseBean();
                domainObject.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                break;

            case ADD_SESSION_LIST:
                // Stores the session list the API response carried; the raw cast hands the list on
                // without a type check.
                LocalDataServiceImpl.getInstance(app)
                        .addSessionList((ArrayList) response.getDataList());
                domainObject = new VolleyResponseBean();
                domainObject.setWebServiceType(WebServiceType.GET_SESSION_LIST);
                domainObject.setIsFromLocalAfterApiSuccess(response.isFromLocalAfterApiSuccess());
                break;

            default:
                break;
        }
        // Task types outside the two cases still get a bean here, so the lines below never meet
        // null.
        if (domainObject == null) {
            domainObject = new VolleyResponseBean();
        }
        // Every path ends here, so each returned bean carries GET_SESSION_LIST and the incoming
        // isFromLocalAfterApiSuccess flag, replacing the type set in the cases; for
        // ADD_SESSION_LIST the flag is true, which matches onResponse's refresh branch.
        domainObject.setWebServiceType(WebServiceType.GET_SESSION_LIST);
        domainObject.setIsFromLocalAfterApiSuccess(response.isFromLocalAfterApiSuccess());
        return domainObject;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The agenda tab follows the date tabs; it is loaded the first time it is selected.
        if (position == sessionCount && !isAgendaLoaded) {
            // With three dates, positions 0 to 2 are date tabs and position 3 is the agenda, so
            // selecting position 3 loads it.
            agendaFragment.loadAgenda(true);
            isAgendaLoaded = true;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public final void addTab(PelveRenFragment fragment, String title) {
        // The adapter is created on the first addTab call and reused after it, so tabs build up in
        // the order they are added.
        if (pagerAdapter == null) {
            pagerAdapter = new SchedulePagerAdapter(fragmentManager);
        }
        pagerAdapter.addFragment(fragment, title);
    }

    public void loadSessionDates(boolean isFromOnCreate) {
        // Only the first load from initFromIntent shows the overlay; any other call hides it
        // before the request.
        if (isFromOnCreate) {
            setLoadingOverlayVisible(true);
        } else {
            setLoadingOverlayVisible(false);
        }
        // The dates arrive in onResponse as GET_SESSION_DATE.
        WebDataServiceImpl.getInstance(app).getNumberOfDaysList(SessionDate.class, WebServiceType.GET_SESSION_DATE, conferenceUniqueId, this, this);
    }

    public void loadSessions(boolean showsProgressOverlay) {
        // When shown, the dialog is dismissed in onResponse, which after a non-empty list waits
        // for the refresh pass.
        if (showsProgressOverlay) {
            activity.showLoadingDialog(true);
        }
        WebDataServiceImpl.getInstance(app).getSessionList(DoctorConferenceSessionResponse.class, WebServiceType.GET_SESSION_LIST, conferenceUniqueId, this, this);
    }

    public void initFromIntent() {
        Intent intent = activity.getIntent();
        // Needs the conference under the "conferenceData" extra; its unique id keys both the date
        // and the session requests.
        conferenceResponse = Parcels.unwrap(intent.getParcelableExtra("conferenceData"));
        conferenceUniqueId = CommonUtils.getValidatedValue(conferenceResponse.getUniqueId());
        // Views are bound before listeners are attached and before any request, since
        // setupListeners and setupPager use viewPager, backButton and tabLayout.
        bindViews();
        setupListeners();
        loadSessionDates(true);
    }

    public void setupListeners() {
        viewPager.addOnPageChangeListener(this);
        backButton.setOnClickListener(this);
    }

    public final void setupPager() {
        // Each date tab is built from the timestamp at the same index as its label and is also
        // kept in schedules for later reloads.
        for (int i = 0; i < sessionCount; i++) {
            currentSchedule = new CommonListForSchedule(dateTimestamps.get(i), conferenceUniqueId);
            addTab(currentSchedule, dateLabels.get(i));
            schedules.add(currentSchedule);
        }
        // Added after every date tab, so it sits at position sessionCount, the position
        // onPageSelected checks.
        agendaFragment = new ConferenceAgendaFragment(conferenceUniqueId);
        addTab(agendaFragment, "Agenda");
        // The adapter is attached only after all pages are added; with no dates the agenda's
        // addTab still creates it.
        viewPager.setAdapter(pagerAdapter);
        // sessionCount + 1 is the total page count, so with three dates a limit of 4 keeps every
        // page alive whichever one is selected.
        viewPager.setOffscreenPageLimit(sessionCount + 1);
        // The tabs are built from the pager's adapter, so this must follow setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    public void bindViews() {
        viewPager = rootView.findViewById(R.id.viewpager_for_schedule);
        tabLayout = rootView.findViewById(R.id.tabs_for_schedule);
        backButton = rootView.findViewById(R.id.bt_back);
        titleView = rootView.findViewById(R.id.tv_title);
        titleView.setText(activity.getString(R.string.schedule));
    }

    public final void handleSessionDates(ArrayList<SessionDate> dates) {
        // removeAll with the list itself empties it, so a repeated response starts from empty
        // lists.
        dateLabels.removeAll(dateLabels);
        dateTimestamps.removeAll(dateTimestamps);
        for (SessionDate sessionDate : dates) {
            dateLabels.add(DateUtils.getFormattedDate(sessionDate.getOnDate()));
            dateTimestamps.add(sessionDate.getOnDate());
        }
        // Counted from the labels, which match the input dates one for one.
        sessionCount = dateLabels.size();
        // The pager is built before the session list is requested so the date tabs are in
        // schedules when the refresh reaches them.
        setupPager();
        loadSessions(true);
    }

    public final void refreshSchedules() {
        // With no date tabs nothing is reloaded.
        if (!CommonUtils.isNullOrEmptyList(schedules)) {
            for (CommonListForSchedule schedule : schedules) {
                schedule.reload();
            }
        }
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        switch (volleyResponseBean.getWebServiceType()) {
            case GET_SESSION_DATE:
                // Network dates build the pager and go on to load sessions, so the overlay is left
                // up; local dates only clear it.
                if (!volleyResponseBean.isDataFromLocal()) {
                    handleSessionDates((ArrayList) volleyResponseBean.getDataList());
                    return;
                } else {
                    setLoadingOverlayVisible(false);
                    activity.dismissLoadingDialog();
                }
                break;

            case GET_SESSION_LIST:
                // Both conditions are needed; a flagged bean while offline falls to the else
                // branch and is judged by its data list.
                if (volleyResponseBean.isFromLocalAfterApiSuccess() && volleyResponseBean.isUserOnline()) {
                    // Sessions were saved locally after the API call; the date tabs reload them.
                    refreshSchedules();
                    break;
                } else {
                    // An empty or missing list ends the chain and clears the overlay and dialog.
                    if (!CommonUtils.isNullOrEmptyList(volleyResponseBean.getDataList())) {
                        // The sessions are saved on a pool thread through doInBackground's
                        // ADD_SESSION_LIST case. The dialog stays up until the refresh pass.
                        // This marks the same bean given to the task, and doInBackground copies
                        // the flag into its result, so it is set before the task starts.
                        volleyResponseBean.setIsFromLocalAfterApiSuccess(true);
                        new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_SESSION_LIST, this,
                                this, this)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponseBean);
                        return;
                    } else {
                        setLoadingOverlayVisible(false);
                        activity.dismissLoadingDialog();
                    }
                }
                break;
        }
        // Reached by every path that breaks out of the switch, including unlisted response types,
        // so the loading indicators are cleared.
        setLoadingOverlayVisible(false);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onPostExecute(VolleyResponseBean response) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the whole load chain once the activity exists.
        initFromIntent();

    }

    public void onSessionsReady() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept in rootView, which bindViews searches later.
        rootView = inflater.inflate(R.layout.schedule_list_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // The back button closes the host activity.
        if (view.getId() == R.id.bt_back) {
            activity.finish();
        }
    }
}
