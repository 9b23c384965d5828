/*
 * Shows a conference's location as a marker on a Google map. onActivityCreated reads the
 * conference from the intent's "conferenceData" extra and keeps its address. setupMap then adds a
 * SupportMapFragment to the container and requests the map asynchronously. When onMapReady
 * receives the map, it places a marker titled with the landmark and moves the camera to the
 * address. With no conference or address, the map is shown without a marker.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.ConferenceAddress;
import com.pelveren.healthcocoplus.bean.server.ConferenceResponse;

import androidx.fragment.app.FragmentTransaction;
import org.parceler.Parcels;

public class ConferenceMapFragment extends PelveRenFragment implements OnMapReadyCallback {

    public SupportMapFragment mapFragment;
    public GoogleMap googleMap;
    public ConferenceResponse conference;

    /**
     * The map fragment must be created by addMapFragment before initMap calls getMapAsync on it.
     */
    public void setupMap() {
        initViews();
        setupListeners();
        addMapFragment();
        initMap();
    }

    public ConferenceAddress address;

    public void initViews() {
    }

    public void setupListeners() {
    }

    /**
     * An exception from getMapAsync is only printed, so the map then appears without a marker.
     */
    public final void loadMapAsync() {
        try {
            if (googleMap == null) mapFragment.getMapAsync(ConferenceMapFragment.this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void addMapFragment() {
        mapFragment = new SupportMapFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is tagged with its class's simple name in the container_map_fragment view.
        transaction.add(R.id.container_map_fragment, mapFragment, mapFragment.getClass().getSimpleName());
        transaction.commit();
    }

    public void initMap() {
        loadMapAsync();
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Needs both the map and an address; coordinates come straight from the address, and
        // moveMapCamera centres on them.
        if (googleMap != null && address != null) {
            MarkerOptions marker = new MarkerOptions();
            marker.position(new LatLng(address.getLatitude(), address.getLongitude()));
            marker.title(address.getLandmarkDetails());
            googleMap.addMarker(marker);
            moveMapCamera(googleMap, address.getLatitude(), address.getLongitude());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        conference = Parcels.unwrap(activity.getIntent().getParcelableExtra("conferenceData"));
        // A missing conference leaves address null, so the map is still added but gets no marker.
        if (conference != null) {
            address = conference.getAddress();
        }
        setupMap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.conference_map_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }
}
