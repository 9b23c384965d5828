/*
 * Shows one speaker's details in a collapsing-toolbar screen. The speaker passed in the activity's
 * intent supplies only the id; the name, photo and description shown come from a server request.
 * onCreateView inflates the layout into rootView, then onActivityCreated reads the id and calls
 * initialize, which finds the views before starting the request, because binding writes into those
 * views. The reply comes back through onResponse, which binds server data and hides both the
 * fragment overlay and the activity's loading indicator. The toolbar's home button closes the host
 * activity.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.SessionCommitteResponce;
import com.pelveren.healthcocoplus.custom.CircularImageView;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;
import com.pelveren.healthcocoplus.views.TextViewLight;

import unnamed.CommonUtils;
import unnamed.ImageUtil;
import unnamed.LoadMoreListener;
import org.parceler.Parcels;
import com.android.volley.Response;

public class SpeakersInfoFragment extends PelveRenFragment implements Response.Listener<VolleyResponseBean>, View.OnClickListener, LoadMoreListener {

    public CircularImageView speakerImage;
    public TextViewLight descriptionView;
    public Toolbar toolbar;
    /**
     * Parcel-unwrapped speaker from the intent; only its speaker id is read, and the server's copy
     * is what gets displayed.
     */
    public SessionCommitteResponce speakerResponse;
    public CollapsingToolbarLayout collapsingToolbar;
    /**
     * Id sent with the GET_SPEAKER_INFO request; it is set in onActivityCreated before initialize
     * starts the first request.
     */
    public String speakerId;

    /**
     * Left empty, so no menu items are added; the options menu is still enabled in onCreateView so
     * the home button reaches onOptionsItemSelected.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            // The up arrow enabled in findViews finishes the whole activity rather than popping
            // this fragment; other items return false and are left to others.
            case android.R.id.home:
                activity.finish();
                return true;
            default:
                return false;
        }
    }

    /**
     * Requests the speaker's info from the server.
     *
     * @param showDialog
     */
    public final void loadSpeakerInfo(boolean showDialog) {
        // The flag only decides whether the overlay shows while waiting; the request is sent
        // either way.
        if (showDialog) {
            setLoadingOverlayVisible(true);
        } else {
            setLoadingOverlayVisible(false);
        }
        // The fragment is passed twice as callback, and the reply arrives in onResponse tagged
        // GET_SPEAKER_INFO.
        WebDataServiceImpl.getInstance(app).getConferenceInfoById(SessionCommitteResponce.class,
                WebServiceType.GET_SPEAKER_INFO, speakerId, this, this);

    }

    public void initialize() {
        // Views must be found first because the response handler writes into them.
        findViews();

        loadSpeakerInfo(true);
    }

    /**
     * A null response is ignored, leaving whatever the views already show.
     */
    public final void onSpeakerLoaded(SessionCommitteResponce response) {
        if (response != null) {
            bindSpeakerInfo(response);
        }
    }

    public final void bindSpeakerInfo(SessionCommitteResponce response) {
        if (response != null) {
            // The first name alone becomes the collapsing title, replacing the blank placeholder
            // set in findViews.
            collapsingToolbar.setTitle(CommonUtils.formatText(response.getFirstName()));

            // Image and description are only set when non-blank, so a missing value keeps the
            // layout's default content.
            if (!CommonUtils.isNullOrBlank(response.getProfileImage())) {
                ImageUtil.loadImage(null, speakerImage, response.getProfileImage());
            }
            if (!CommonUtils.isNullOrBlank(response.getDescription())) {
                descriptionView.setText(CommonUtils.formatText(response.getDescription()));
            }
        }
    }

    public void findViews() {
        collapsingToolbar = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);
        // Holds a blank title until bindSpeakerInfo sets the speaker's name.
        collapsingToolbar.setTitle(" ");
        collapsingToolbar.setExpandedTitleColor(activity.getResources().getColor(R.color.black));

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // The toolbar must be installed as the support action bar before getSupportActionBar can
        // show the up arrow.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        descriptionView = (TextViewLight) rootView.findViewById(R.id.tv_speaker_descripition);
        speakerImage = (CircularImageView) rootView.findViewById(R.id.iv_speaker_im);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The intent extra "speakerData" must hold a Parcels-wrapped SessionCommitteResponce,
        // because the id is taken from it before any request.
        speakerResponse = Parcels.unwrap(activity.getIntent().getParcelableExtra(
                "speakerData"));
        speakerId = speakerResponse.getSpeakerId();

        // This activity-level loader is hidden in onResponse once the speaker request returns.
        activity.showLoading(true);
        initialize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before super.onCreateView runs, and it is the view findViews
        // searches later.
        rootView = inflater.inflate(R.layout.item_speakers_details, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        this.setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        switch (response.getWebServiceType()) {
            case GET_SPEAKER_INFO:
                // Only server data is bound. The early return skips the overlay hide at the end of
                // this method, so the overlay is hidden before returning.
                if (!response.isDataFromLocal()) {
                    onSpeakerLoaded((SessionCommitteResponce) response.getData());
                    setLoadingOverlayVisible(false);
                    activity.hideLoading();
                    return;
                } else {
                    setLoadingOverlayVisible(false);
                    activity.hideLoading();
                }
                break;
            // An initialisation signal starts the speaker request again with the overlay shown.
            case FRAGMENT_INITIALISATION:
                loadSpeakerInfo(true);
                break;
            default:
                break;
        }
        // Reached by every response type except server speaker data, which returned early.
        setLoadingOverlayVisible(false);
    }

    @Override
    public void onPostExecute(VolleyResponseBean errorResponse) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean response) {
        return null;
    }

}
