/*
 * Shows a paged conference list in which server results are first stored locally and then read
 * back a page at a time. initFragment starts a local GET_FRAGMENT_INITIALISATION_DATA task; the
 * FRAGMENT_INITIALISATION bean it builds makes onResponse fetch from the server. A non-empty
 * server list goes to an ADD_CONFERENCE_LIST task, which stores it and reads back page pageIndex,
 * and onResponse shows local pages. Swipe-to-refresh and endless scrolling both go through
 * loadConferenceList, which reads a local page and, on refresh while online, fetches from the
 * server again. pageIndex, isRefreshing, isDataLoaded and isLastPage are shared between these
 * callbacks and decide whether more pages may load.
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
import com.pelveren.healthcocoplus.bean.server.ConferenceResponse;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.EndlessScrollListener;
import unnamed.ItemListAdapter;
import unnamed.LocalBackgroundTask;
import unnamed.LoadMoreListener;
import unnamed.RefreshListener;
import com.android.volley.Response;
import unnamed.SpacingItemDecoration;

public class ConferenceListFragment extends PelveRenFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, LoadMoreListener, RefreshListener {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ItemListAdapter adapter;
    /**
     * Rows per local read. pageIndex is zero-based: onRefresh resets it to 0 and onLoadMore
     * increments it.
     */
    public int pageSize = 5;
    public int pageIndex = 0;
    /**
     * Set by loadConferenceList and cleared when a response, error or network failure completes.
     * While true, onLoadMore does nothing.
     */
    public boolean isRefreshing;
    /**
     * Becomes true once the first local page is shown, so scrolling cannot request more pages
     * before then.
     */
    public boolean isDataLoaded = false;
    public boolean isLastPage;

    /**
     * Runs for each LocalBackgroundTask started here, turning the task type into the bean that
     * onResponse later receives.
     */
    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean response) {
        VolleyResponseBean bean = null;
        switch (response.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                bean = new VolleyResponseBean();
                bean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                break;
            case ADD_CONFERENCE_LIST:
                // stores the list, then falls through to read the current page back
                LocalDataServiceImpl.getInstance(app).addConferenceList((ArrayList) response.getDataList());
            // Reads page pageIndex of pageSize rows with empty filter strings. Both
            // ADD_CONFERENCE_LIST and GET_CONFERENCE_LIST end here.
            case GET_CONFERENCE_LIST:
                bean = LocalDataServiceImpl.getInstance(app).getConferenceList(WebServiceType.GET_CONFERENCE_LIST, "", "", pageIndex, pageSize, null, null);
                break;

        }
        // Unmatched task types still return a non-null bean.
        if (bean == null) bean = new VolleyResponseBean();
        // Carries the flag set in onResponse through the read-back. This lets a page read straight
        // after storing server data avoid triggering another server fetch.
        bean.setIsFromLocalAfterApiSuccess(response.isFromLocalAfterApiSuccess());
        return bean;
    }

    public void fetchConferenceList(boolean showLoadingOverlay) {
        // Only the progress bar is shown here; the loading overlay is not touched.
        if (showLoadingOverlay) progressBar.setVisibility(View.VISIBLE);
        WebDataServiceImpl.getInstance(app).getConferenceList(ConferenceResponse.class,
                WebServiceType.GET_CONFERENCE_LIST, "", this, this);
    }

    /**
     * A refresh or load-more shows the overlay and hides the progress bar; otherwise the bar is
     * shown. Either way, the current page is then read from local storage.
     */
    public void loadConferenceList(boolean isRefreshing) {
        this.isRefreshing = isRefreshing;
        if (isRefreshing)
            setLoadingOverlayVisible(true);

        if (this.isRefreshing) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_CONFERENCE_LIST,
                ConferenceListFragment.this, ConferenceListFragment.this, this).
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Views must be found before the refresh listener and recycler setup use them. The
     * initialisation task is started last.
     */
    public void initFragment() {
        findViews();
        setupRefresh();
        setupRecyclerView();
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA,
                ConferenceListFragment.this, ConferenceListFragment.this, this).
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ItemListAdapter(activity, AdapterType.CONFERENCE_LIST, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The page number from the scroll listener is ignored; onLoadMore advances its own
        // pageIndex instead.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                ConferenceListFragment.this.onLoadMore(page);
            }
        });
        activity.hideLoading();
    }

    public void setupRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public void findViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
        // Adds three-dp spacing around each row.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dimen_3dp);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacingInPixels));
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_loading_conference);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * For example, once the first page is shown, not marked last and not refreshing, pageIndex
     * goes from 0 to 1 and page 1 is read. isRefreshing is then true, which blocks further scroll
     * triggers until the response clears it.
     */
    public void onLoadMore(int page) {
        if (isDataLoaded && !isLastPage && !isRefreshing) {
            ++pageIndex;
            loadConferenceList(true);
        }
    }

    @Override
    public void onRefresh() {
        // Starts over from page 0 and clears the last-page mark, so scrolling can load again after
        // the refresh.
        pageIndex = 0;
        isLastPage = false;
        loadConferenceList(true);
    }

    public final void showList(ArrayList<ConferenceResponse> conferenceList) {
        // A null or empty list hides the recycler view, and the progress bar is always hidden.
        if (!CommonUtils.isEmptyList(conferenceList)) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
        adapter.setItems((ArrayList) conferenceList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.conference_list_main, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }


    @Override
    public void onResponse(VolleyResponseBean response) {
        ArrayList<ConferenceResponse> conferenceList = null;
        switch (response.getWebServiceType()) {
            case FRAGMENT_INITIALISATION:
                fetchConferenceList(true);
                break;
            case GET_CONFERENCE_LIST:
                // Local data is shown directly. Non-empty server data goes to
                // ADD_CONFERENCE_LIST to be stored and read back as a page.
                if (response.isDataFromLocal()) {
                    conferenceList = (ArrayList) response.getDataList();
                    isDataLoaded = true;
                    showList(conferenceList);
                    // A page of fewer than 10 rows, or an empty one, marks the end; a page of 3
                    // rows sets isLastPage.
                    if (CommonUtils.isEmptyList(conferenceList) || conferenceList.size() < 10
                            || CommonUtils.isEmptyList(conferenceList))
                        isLastPage = true;
                    // During a refresh, a page read from existing local data triggers a server
                    // fetch while online, leaving loading visible. The read-back after storing
                    // server data has the flag set, so it stops here without fetching again.
                    if (isRefreshing && !response.isFromLocalAfterApiSuccess() && response.isUserOnline()) {
                        fetchConferenceList(true);
                        return;
                    }
                } else if (!CommonUtils.isEmptyList(response.getDataList())) {
                    // doInBackground copies this flag onto the page it reads back after storing
                    // the list.
                    response.setIsFromLocalAfterApiSuccess(true);
                    new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_CONFERENCE_LIST,
                            ConferenceListFragment.this, ConferenceListFragment.this, this).
                            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                    return;
                }
                // Reached for local pages that need no refetch and for empty server lists.
                // Clearing isRefreshing allows onLoadMore again.
                setLoadingOverlayVisible(false);
                activity.hideLoading();
                progressBar.setVisibility(View.GONE);
                isRefreshing = false;
                break;
            default:
                break;
        }
        // Cleanup shared by every path that did not return early, including
        // FRAGMENT_INITIALISATION after its fetch starts.
        setLoadingOverlayVisible(false);
        swipeRefreshLayout.setRefreshing(false);
        activity.hideLoading();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        super.onErrorResponse(response, errorMessage);
        isRefreshing = false;
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        super.onNetworkUnavailable(webServiceType);
        isRefreshing = false;
        setLoadingOverlayVisible(false);
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPostExecute(VolleyResponseBean response) {

    }


}
