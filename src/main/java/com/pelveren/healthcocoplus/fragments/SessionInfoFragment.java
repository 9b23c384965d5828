/*
 * Shows one conference session's details. onActivityCreated reads the session passed in the
 * intent's sessionData extra and keeps its id. It then binds the views, sets up an empty speaker
 * list and requests the session again from the server by that id. Only a server response fills the
 * title, description, date, city and speakers. The comment button opens the session's comments by
 * id, and the back and home buttons finish the activity.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse;
import com.pelveren.healthcocoplus.bean.server.SessionAddress;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;
import com.pelveren.healthcocoplus.views.TextViewLight;
import com.pelveren.healthcocoplus.views.TextViewSemiBold;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.ItemListAdapter;
import unnamed.LoadMoreListener;
import org.parceler.Parcels;
import com.android.volley.Response;

public class SessionInfoFragment extends PelveRenFragment implements View.OnClickListener, Response.Listener<VolleyResponseBean>, LoadMoreListener {
    public DoctorConferenceSessionResponse session;
    public String sessionId;
    public TextViewSemiBold nameText;
    public TextViewLight descriptionText, dateText, locationText;
    public ImageView detailsImage;
    public FloatingActionButton commentButton;
    public ImageButton backButton;
    public RecyclerView speakersList;
    public ItemListAdapter speakerAdapter;
    public SessionAddress address;


    /**
     * The overlay is shown only when showLoader is true and hidden otherwise before the request;
     * onResponse hides it again whatever comes back.
     */
    public final void loadSessionInfo(boolean showLoader) {
        if (showLoader) {
            setLoadingOverlayVisible(true);

        } else {
            setLoadingOverlayVisible(false);

        }
        WebDataServiceImpl.getInstance(app).getSessionInfoById(DoctorConferenceSessionResponse.class, WebServiceType.GET_SESSION_BY_ID, sessionId, this, this);
    }

    /**
     * Views must be bound before the speaker list and listeners use them, and the request is made
     * last so the adapter exists when the response is bound.
     */
    public void initialise() {
        bindViews();
        setupSpeakerList();
        setClickListeners();
        loadSessionInfo(true);
    }

    /**
     * The adapter starts empty; bindSessionDetails fills it once the session loads.
     */
    public final void setupSpeakerList() {

        LinearLayoutManager speakersListManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        speakersList.setLayoutManager(speakersListManager);
        speakerAdapter = new ItemListAdapter(activity, AdapterType.SPEAKER_LIST, this);
        speakersList.setAdapter(speakerAdapter);
        speakerAdapter.notifyDataSetChanged();

    }

    /**
     * Title, date and speakers come from the argument, while the description and address are read
     * from the session field taken from the intent.
     */
    public final void bindSessionDetails(DoctorConferenceSessionResponse session) {
        if (session != null) {
            nameText.setText(CommonUtils.formatText(session.getTitle()));
            if (!CommonUtils.isNullOrBlank(session.getDescription()))
                descriptionText.setText(CommonUtils.formatText(this.session.getDescription()));
            String date = DateUtils.getFormattedDate(session.getOnDate());
            if (date != null) {
                dateText.setText(date);
            }
            address = this.session.getAddress();
            if (address != null) {
                locationText.setText(address.getCity());
            }
            // The list is hidden when there are no speakers, yet the adapter is still given the
            // list and refreshed.
            if (!CommonUtils.isNullOrEmptyList(session.getSpeakers())) {
                speakersList.setVisibility(View.VISIBLE);
            } else {
                speakersList.setVisibility(View.GONE);
            }
            speakerAdapter.setItems((ArrayList) session.getSpeakers());
            speakerAdapter.notifyDataSetChanged();
        }
    }

    public void setClickListeners() {
        commentButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * A null session from the response leaves the views as they are.
     */
    public final void onSessionLoaded(DoctorConferenceSessionResponse session) {
        if (session != null) {
            bindSessionDetails(session);
        }
    }

    public void bindViews() {
        descriptionText = (TextViewLight) rootView.findViewById(R.id.tv_session_descripition);
        detailsImage = (ImageView) rootView.findViewById(R.id.iv_session_details_image);
        dateText = (TextViewLight) rootView.findViewById(R.id.tv_session_date);
        locationText = (TextViewLight) rootView.findViewById(R.id.tv_session_location);
        nameText = (TextViewSemiBold) rootView.findViewById(R.id.tv_session_name);
        speakersList = (RecyclerView) rootView.findViewById(R.id.rv_list);
        commentButton = (FloatingActionButton) rootView.findViewById(R.id.fb_comment);
        backButton = (ImageButton) rootView.findViewById(R.id.bt_back);
    }

    /**
     * Opens the session comments screen with the id passed under the key sessionId.
     */
    public void openComments(String sessionId) {
        openFragmentWithNamedData(CommonOpenUpFragmentType.SESSION_COMMENT, "sessionId", sessionId, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = activity.getIntent();
        session = Parcels.unwrap(intent.getParcelableExtra("sessionData"));
        sessionId = session.getUniqueId();
        activity.showLoading(true);
        initialise();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                activity.finish();
                break;
            case R.id.fb_comment:
                openComments(sessionId);
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_for_session_info, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                activity.finish();
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        switch (response.getWebServiceType()) {
            case GET_SESSION_BY_ID:
                if (!response.isDataFromLocal()) {
                    onSessionLoaded((DoctorConferenceSessionResponse) response.getData());
                    setLoadingOverlayVisible(false);
                    activity.hideLoading();
                    return;
                }
                setLoadingOverlayVisible(false);
                activity.hideLoading();
                break;
            default:
                break;
        }
        // Reached for every other service type and for local data, so the overlay is always hidden
        // at the end.
        setLoadingOverlayVisible(false);

    }

    @Override
    public void onPostExecute(VolleyResponseBean response) {

    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean response) {
        return null;
    }
}
