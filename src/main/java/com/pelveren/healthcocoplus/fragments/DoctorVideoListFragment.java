/*
 * Lists the signed-in doctor's videos from a GET_VIDEOS request and opens a tapped one in
 * VideoViewActivity. onActivityCreated sends the request only when a doctor is stored. onResponse
 * turns the returned list into one text row per video, in the same order, and onItemClick uses the
 * row position to pick the video from that list.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.VideoViewActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorVideos;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import unnamed.CommonUtils;
import org.parceler.Parcels;

/**
 * The education videos offered to the doctor (Home menu VIDEOS), fetched from the server: name and
 * description per row; a tap plays the video in VideoViewActivity (PLAY_VIDEO).
 */
public class DoctorVideoListFragment extends PelveRenFragment implements AdapterView.OnItemClickListener {
    public ListView listView;
    public TextView noDataView;
    /**
     * Kept in the same order as the adapter rows, so a row position indexes it directly. Each
     * GET_VIDEOS response replaces it.
     */
    public ArrayList<DoctorVideos> videos = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_doctor_video_list, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = rootView.findViewById(R.id.lv_videos);
        noDataView = rootView.findViewById(R.id.tv_no_data);
        listView.setOnItemClickListener(this);
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        if (doctor != null && doctor.getUser() != null) {
            // onResponse hides the overlay first, whatever the response type.
            setLoadingOverlayVisible(true);
            WebDataServiceImpl.getInstance(app).getVideos(DoctorVideos.class, WebServiceType.GET_VIDEOS, doctor.getUser().getUniqueId(), this, this);
        }
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        setLoadingOverlayVisible(false);
        // Other response types end here after hiding the overlay, leaving the list as it was.
        if (response.getWebServiceType() != WebServiceType.GET_VIDEOS) return;
        // A null data list becomes an empty list, so the loop and the no-data check below need no
        // null test. The raw cast assumes every element is a DoctorVideos.
        videos = response.getDataList() == null ? new ArrayList<>() : (ArrayList<DoctorVideos>) (ArrayList) response.getDataList();
        ArrayList<String> rows = new ArrayList<>();
        for (DoctorVideos video : videos)
            rows.add(CommonUtils.nullToEmpty(video.getName()) + (CommonUtils.isNullOrBlank(video.getDescription()) ? "" : "\n" + video.getDescription()));
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        // The no-data text shows only when the list came back empty.
        noDataView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, VideoViewActivity.class);
        // The receiving activity reads the screen type as the ordinal of PLAY_VIDEO, and the
        // chosen video, wrapped with Parcels, under doctorVideo.
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.PLAY_VIDEO.ordinal());
        intent.putExtra("doctorVideo", Parcels.wrap(videos.get(position)));
        startActivity(intent);
    }
}
