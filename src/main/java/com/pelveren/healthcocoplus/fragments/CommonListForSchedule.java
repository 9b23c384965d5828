/*
 * Shows a vertical list of conference sessions that are read from the local data service on a
 * background thread. onActivityCreated reads an owner id and query text from the fragment
 * arguments. initView then binds the views, hooks up pull-to-refresh, installs the adapter and
 * starts the first fetch. fetchSessions runs a LocalBackgroundTask whose doInBackground calls
 * getSessionList. onResponse hands local session data to showSessions, or else only clears the
 * loading indicators. Pull-to-refresh and reload both call fetchSessions again, so a refresh goes
 * through the same path as the first load.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.ItemListAdapter;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import com.android.volley.Response;

/**
 * This one instance serves as the click, refresh, response and load-more listener, and
 * fetchSessions passes it to the background task in those roles.
 */
public class CommonListForSchedule extends PelveRenFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, Response.Listener<VolleyResponseBean>, LoadMoreListener {
    public RecyclerView scheduleList;
    public ItemListAdapter adapter;
    /**
     * ownerId and queryText are passed unchanged to getSessionList. They must be set from the
     * arguments before the first fetch, and onActivityCreated does this before it calls initView.
     */
    public long ownerId;
    public String queryText;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;

    public CommonListForSchedule() {
        new ArrayList<>();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Runs on the task's worker thread. Only GET_SESSION_LIST queries the local store; any other
     * task type ends up as an empty bean.
     */
    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean responseBean;

        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_SESSION_LIST:
                responseBean = LocalDataServiceImpl.getInstance(app).getSessionList(WebServiceType.GET_SESSION_LIST, queryText, ownerId, null, null);
                break;

            default:
                responseBean = null;
                break;
        }
        // A null result is replaced with an empty bean so that the flag copy below and the caller
        // never see null. The incoming isFromLocalAfterApiSuccess flag is carried over to the
        // result.
        if (responseBean == null) {
            responseBean = new VolleyResponseBean();
        }
        responseBean.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return responseBean;
    }

    /**
     * doVisible only controls whether the progress bar is shown; every caller here passes true.
     * The empty array is the task's varargs input.
     */
    public void fetchSessions(boolean doVisible) {
        if(doVisible)
            progressBar.setVisibility(View.VISIBLE);

        LocalBackgroundTask localBackgroundTask = new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_SESSION_LIST, this, this,
                this);
        localBackgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);

    }


    /**
     * Order matters: findViews binds the views that the refresh and recycler setup use, and the
     * adapter must exist before showSessions fills it.
     */
    public void initView() {
        findViews();
        setupRefresh();
        setupRecycler();
        fetchSessions(true);
    }

    public final void setupRecycler() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        scheduleList.setLayoutManager(mLayoutManager);
        adapter = new ItemListAdapter(activity, AdapterType.SESSION_LIST, this);
        scheduleList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void setupRefresh() {
        swipeRefresh.setOnRefreshListener(this);
    }

    /**
     * rootView must already have been inflated by onCreateView, or these lookups cannot run.
     */
    public void findViews() {
        scheduleList = (RecyclerView) rootView.findViewById(R.id.rv_list_schedule);
        getResources().getDimensionPixelSize(R.dimen.dimen_3dp);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_loading_schedule);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
    }

    /**
     * A null or empty list leaves the list's current visibility unchanged. It still replaces the
     * adapter items and clears the progress bar, overlay, activity loading and refresh spinner.
     */
    public final void showSessions(ArrayList<DoctorConferenceSessionResponse> sessionList) {
        if (!CommonUtils.isNullOrEmptyList(sessionList))
        {
            scheduleList.setVisibility(View.VISIBLE);
        }
        scheduleList.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);
        adapter.setItems((ArrayList) sessionList);
        adapter.notifyDataSetChanged();
        setLoadingOverlayVisible(false);
        activity.hideLoading();
        swipeRefresh.setRefreshing(false);
    }

    public void reload() {
        fetchSessions(true);
    }

    /**
     * A swipe runs the same fetch as the first load. The spinner is stopped later in showSessions
     * or onResponse.
     */
    @Override
    public void onRefresh() {
        fetchSessions(true);
    }

    /**
     * Expects arguments set through the two-argument constructor. Bundle.getLong returns 0 when
     * ownerId is absent.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ownerId = getArguments().getLong("ownerId");
        queryText = getArguments().getString("queryText");
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without being attached to container. The toolbar is hidden while
        // this list is shown.
        rootView = inflater.inflate(R.layout.fragment_schedule_list, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        activity.setToolbarVisible(false);

        return rootView;
    }


    /**
     * Local GET_SESSION_LIST data goes to showSessions, which clears every indicator itself, hence
     * the early return. All other cases fall through to the shared cleanup below.
     */
    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        switch (volleyResponseBean.getWebServiceType()) {
            case GET_SESSION_LIST:
                if (volleyResponseBean.isDataFromLocal()) {
                    ArrayList<DoctorConferenceSessionResponse> sessionList = (ArrayList) volleyResponseBean.getDataList();
                    showSessions(sessionList);
                    return;
                }
                setLoadingOverlayVisible(false);
                activity.hideLoading();
                break;
            default:
                break;
        }
        activity.hideLoading();
        setLoadingOverlayVisible(false);
        swipeRefresh.setRefreshing(false);
        progressBar.setVisibility(View.GONE);

    }

    /**
     * overlay is unboxed into the arguments, so passing null throws NullPointerException. The
     * arguments come back when the system recreates the fragment; onActivityCreated reads them.
     */
    public CommonListForSchedule(Long overlay, String viewId) {
        new ArrayList<>();
        Bundle bundle = new Bundle();
        // These keys must match the ones onActivityCreated reads.
        bundle.putLong("ownerId", overlay);
        bundle.putString("queryText", viewId);
        setArguments(bundle);
    }

    /**
     * Does nothing; results are handled in onResponse.
     */
    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }

}
