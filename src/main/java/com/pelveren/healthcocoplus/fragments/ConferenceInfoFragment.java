/*
 * Shows one conference's details: the conference passed in the launching intent supplies only its
 * unique id, and the fields shown come from fetching that id from the web service.
 * onActivityCreated reads the id and binds the views, so it must run after onCreateView has set
 * rootView. A loadConferenceInfo request reports back to onResponse, which passes server data (not
 * local data) to bindConference. That method fills the toolbar, texts, image and committee list,
 * and stores the conference's address. The map button opens the TRADE_FARE fragment.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.ConferenceAddress;
import com.pelveren.healthcocoplus.bean.server.ConferenceResponse;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;
import com.pelveren.healthcocoplus.views.TextViewLight;
import com.pelveren.healthcocoplus.views.TextViewSemiBold;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.ImageLoader;
import unnamed.ItemListAdapter;
import unnamed.LoadMoreListener;
import org.parceler.Parcels;
import com.android.volley.Response;

public class ConferenceInfoFragment extends PelveRenFragment implements View.OnClickListener, Response.Listener<VolleyResponseBean>, LoadMoreListener {
    public RecyclerView recyclerView;
    public ItemListAdapter adapter;
    public Toolbar toolbar;
    public TextViewLight descriptionView;
    public CollapsingToolbarLayout collapsingToolbar;
    public TextViewLight fromDateView;
    public TextViewLight toDateView;
    public TextViewLight addressView;
    public ImageView imageView;
    public TextViewSemiBold committeeLabel;
    public ConferenceResponse conference;
    public TextViewSemiBold nameView;
    public TextViewSemiBold mapButton;
    public String conferenceId;
    public ConferenceAddress address;


    /**
     * Needs conferenceId, which is set in onActivityCreated. This fragment is passed for both
     * callback parameters, so the result returns to onResponse tagged GET_CONFERENCE_BY_ID.
     */
    public final void loadConferenceInfo(boolean showLoadingOverlay) {
        if (showLoadingOverlay) activity.showLoading(false);

        WebDataServiceImpl.getInstance(app).getConferenceInfoById(ConferenceResponse.class,
                WebServiceType.GET_CONFERENCE_BY_ID, conferenceId, this, this);
    }

    /**
     * bindViews must run first, because setupAdapter and setMapClickListener use the recyclerView
     * and mapButton fields it assigns.
     */
    public void initViews() {
        bindViews();
        setupAdapter();
        setMapClickListener();
    }

    /**
     * The adapter must exist before any response arrives, since bindConference calls
     * adapter.setItems without a null check.
     */
    public final void setupAdapter() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ItemListAdapter(activity, AdapterType.COMMITE_LIST, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Loading state is cleared even when the bean is null; a null bean leaves the views as they
     * were.
     */
    public final void onConferenceResponse(ConferenceResponse bean) {
        setLoadingOverlayVisible(false);
        activity.hideLoading();

        if (bean != null) bindConference(bean);
    }

    public final void bindConference(ConferenceResponse item) {
        if (item != null) {
            address = item.getAddress();
            collapsingToolbar.setTitle(CommonUtils.nonNullText(item.getTitle()));

            // A transparent expanded title means the title is only visible once the toolbar
            // collapses; nameView shows it in the expanded body instead.
            collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.tranperent));
            collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
            nameView.setText(item.getTitle());
            // With no image URL, the image view is left untouched rather than cleared.
            if (!CommonUtils.isEmptyText(item.getTitleImage())) {
                ImageLoader.displayImage(null, imageView, item.getTitleImage());
            }
            // An empty description likewise leaves whatever text the view already had.
            if (!CommonUtils.isEmptyText(item.getDescription())) {
                descriptionView.setText(CommonUtils.nonNullText(item.getDescription()));
            }
            String fDate = DateUtils.formatDate(item.getFromDate());
            String tDate = DateUtils.formatDate(item.getToDate());
            // The range is shown only when the start date formats to non-null; the end part is
            // appended as returned.
            if (fDate != null)
                fromDateView.setText(fDate + " - " + tDate);

            // Both address lines are written only when a landmark exists. toDateView carries
            // landmark and street, so landmark "L" and street "S" give "L,S,", while addressView
            // holds "city,state,postal code".
            if (address != null && address.getLandmarkDetails() != null) {
                toDateView.setText(address.getLandmarkDetails() + "," + address.getStreetAddress() + ",");
                addressView.setText(address.getCity() + "," + address.getState() + "," + address.getPostalCode());
            }

            // The committee list and its label are shown or hidden together, depending on whether
            // any members exist.
            if (!CommonUtils.isEmptyList(item.getCommiteeMember())) {
                recyclerView.setVisibility(View.VISIBLE);
                committeeLabel.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
                committeeLabel.setVisibility(View.GONE);
            }
            // Items are passed to the adapter even when the list is empty and hidden.
            adapter.setItems((ArrayList) item.getCommiteeMember());
            adapter.notifyDataSetChanged();
        }

    }

    public void setMapClickListener() {
        mapButton.setOnClickListener(this);
    }

    /**
     * Uses rootView, so it only works after onCreateView. The toolbar becomes the activity's
     * action bar with the up arrow enabled; that arrow reaches onOptionsItemSelected as
     * android.R.id.home.
     */
    public void bindViews() {
        collapsingToolbar = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(" ");
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        descriptionView = (TextViewLight) rootView.findViewById(R.id.tv_conf_descripition);
        imageView = (ImageView) rootView.findViewById(R.id.iv_conference_details_image);
        fromDateView = (TextViewLight) rootView.findViewById(R.id.tv_conf_from_date);
        toDateView = (TextViewLight) rootView.findViewById(R.id.tv_conf_to_date);
        addressView = (TextViewLight) rootView.findViewById(R.id.tv_conf_address);
        committeeLabel = (TextViewSemiBold) rootView.findViewById(R.id.tv_commite);
        nameView = (TextViewSemiBold) rootView.findViewById(R.id.tv_conf_name);
        mapButton = (TextViewSemiBold) rootView.findViewById(R.id.tv_trade_fare_map);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
    }

    /**
     * Refetches the conference by id with the loading indicator shown.
     */
    public void reload() {
        loadConferenceInfo(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The "conferenceData" extra must be present and non-null, because getUniqueId is called
        // on the result without a check.
        conference = Parcels.unwrap(activity.getIntent().getParcelableExtra("conferenceData"));
        conferenceId = conference.getUniqueId();
        initViews();
    }

    @Override
    public void onClick(View view) {
        // Only the map button registers this listener.
        switch (view.getId()) {
            case R.id.tv_trade_fare_map:
                openFragment(CommonOpenUpFragmentType.TRADE_FARE);
                break;
        }
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean bean) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_for_info, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        // Needed so the toolbar's up arrow is delivered to onOptionsItemSelected.
        setHasOptionsMenu(true);
        return rootView;
    }


    /**
     * No menu items are inflated; the callback exists only so options handling stays enabled.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the whole host activity. Other items return false so default
        // handling continues.
        if (id == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        // FRAGMENT_INITIALISATION starts the server fetch. A GET_CONFERENCE_BY_ID result marked as
        // local data is not bound and only clears loading.
        switch (response.getWebServiceType()) {
            case FRAGMENT_INITIALISATION:
                loadConferenceInfo(true);
                break;
            case GET_CONFERENCE_BY_ID:
                if (!response.isDataFromLocal()) {
                    // the result handler hides the loading state itself
                    onConferenceResponse((ConferenceResponse) response.getData());
                    return;
                }
                break;
            default:
                break;
        }
        // Every path except non-local conference data ends here, including FRAGMENT_INITIALISATION
        // right after its fetch starts.
        setLoadingOverlayVisible(false);
        activity.hideLoading();
    }

    @Override
    public void onPostExecute(VolleyResponseBean response) {

    }
}
