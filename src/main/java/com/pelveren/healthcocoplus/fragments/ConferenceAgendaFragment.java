/*
 * Lists the agenda of one conference session with pull to refresh. The session id travels in the
 * fragment arguments so it survives recreation, and onActivityCreated reads it before binding
 * views, attaching the refresh listener and creating the adapter. A refresh calls loadAgenda,
 * which requests GET_SESSION_AGENDA; onResponse passes network results to showAgenda, and every
 * path clears the refresh spinner, overlay and loading dialog.
 */
package com.pelveren.healthcocoplus.fragments;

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
import com.pelveren.healthcocoplus.bean.server.AgendaResponse;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import unnamed.ItemListAdapter;
import com.android.volley.Response;
import unnamed.SpacingItemDecoration;

public class ConferenceAgendaFragment extends PelveRenFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, Response.Listener<VolleyResponseBean>, LoadMoreListener {

    /**
     * Read from the arguments in onActivityCreated and sent with every agenda request.
     */
    public String sessionId;
    public RecyclerView agendaList;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public ItemListAdapter adapter;


    /**
     * The system recreates the fragment through this constructor; onActivityCreated reads
     * sessionId back from the arguments the one-argument constructor sets.
     */
    public ConferenceAgendaFragment() {
    }

    /**
     * Stores the id in the argument bundle rather than a field so it is still there after the
     * system recreates the fragment with the empty constructor.
     */
    public ConferenceAgendaFragment(String sessionId) {
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionId);
        setArguments(bundle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments is null if the fragment was built with the empty constructor and no
        // arguments were set.
        sessionId = getArguments().getString("sessionId");
        setupViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.session_agenda_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        return null;
    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }

    /**
     * Results come back in onResponse as GET_SESSION_AGENDA. The loading dialog shown
     * here is dismissed there.
     */
    public void loadAgenda(boolean showLoading) {
        // Refresh passes true, so the dialog shows on top of the swipe spinner.
        if (showLoading) {
            activity.showLoadingDialog(true);
        }
        WebDataServiceImpl.getInstance(app).getAgendaList(AgendaResponse.class, WebServiceType.GET_SESSION_AGENDA, sessionId, this, this);

    }

    public void setupViews() {
        // bindViews must run first because setupRefresh and setupAdapter use the views it finds.
        bindViews();
        setupRefresh();
        setupAdapter();
    }

    public final void setupAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        agendaList.setLayoutManager(layoutManager);
        int normalSpace = getResources().getDimensionPixelSize(R.dimen.dimen_3dp);
        agendaList.addItemDecoration(new SpacingItemDecoration(normalSpace));
        adapter = new ItemListAdapter(activity, AdapterType.AGENDA_LIST, this);
        agendaList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void setupRefresh() {
        swipeRefresh.setOnRefreshListener(this);
    }

    public void bindViews() {
        this.agendaList = (RecyclerView) rootView.findViewById(R.id.rv_list);
        this.progressBar = (ProgressBar) rootView.findViewById(R.id.progress_loading);
        this.swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
    }

    /**
     * A null or empty list hides the RecyclerView, but the adapter still gets that list, so old
     * rows are cleared.
     */
    public final void showAgenda(ArrayList<AgendaResponse> agendaResponses) {
        if (!CommonUtils.isNullOrEmptyList(agendaResponses)) {
            agendaList.setVisibility(View.VISIBLE);

        } else {
            agendaList.setVisibility(View.GONE);
        }
        agendaList.setAdapter(adapter);
        // Clears every loading indicator at once, because onResponse returns straight after
        // calling this.
        progressBar.setVisibility(View.GONE);
        adapter.setItems((ArrayList) agendaResponses);
        adapter.notifyDataSetChanged();
        setLoadingOverlayVisible(false);
        activity.dismissLoadingDialog();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        loadAgenda(true);
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        // The switch needs a non-null service type; a null one throws before any indicator is
        // cleared.
        switch (volleyResponseBean.getWebServiceType()) {
            case GET_SESSION_AGENDA:
                // Network data is shown; data flagged as local only clears the indicators, leaving
                // the current rows in place.
                if (!volleyResponseBean.isDataFromLocal()) {
                    showAgenda((ArrayList) volleyResponseBean.getDataList());
                    return;
                } else {
                    setLoadingOverlayVisible(false);
                    activity.dismissLoadingDialog();
                }
                break;
            default:
                break;
        }
        // Reached for local data and for other service types, so the spinner never stays on.
        swipeRefresh.setRefreshing(false);
        setLoadingOverlayVisible(false);
        activity.dismissLoadingDialog();
    }
}
