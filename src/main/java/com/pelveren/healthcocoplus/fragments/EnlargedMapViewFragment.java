/*
 * Shows the stored doctor's clinic location as a marker on a Google map. On activity creation a
 * local background task reads the doctor in doInBackground and keeps it in the user field. On that
 * FRAGMENT_INITIALISATION result, onResponse adds a SupportMapFragment and starts a second task
 * for the location. That result returns as GET_CLINIC_PROFILE and goes to setClinicLocation, which
 * asks the map fragment for its map; onMapReady then places the marker. The user and location
 * fields carry state between these steps, so the order is: init task, map fragment, location task,
 * map callback.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.AsyncTask;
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
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.Location;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import unnamed.CommonUtils;
import androidx.fragment.app.FragmentTransaction;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import com.android.volley.Response;

public class EnlargedMapViewFragment extends PelveRenFragment implements LoadMoreListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, OnMapReadyCallback {

    /**
     * Created by addMapFragment; setClinicLocation needs it in place before it can request the
     * map.
     */
    public SupportMapFragment mapFragment;
    public GoogleMap googleMap;
    /**
     * Set by setClinicLocation before the map is requested, and read by onMapReady for the marker
     * position and title.
     */
    public Location location;
    public User user;

    /**
     * Runs from onActivityCreated right after the init task starts, without waiting for it;
     * onDataRequested and onDoctorLoaded are empty here, so only the status bar changes.
     */
    public void loadDoctorData() {
        activity.setTranslucentStatusBar(true);
        onDataRequested();
        onDoctorLoaded();
    }

    public void onDoctorLoaded() {

    }

    public void onDataRequested() {
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean volleyResponseLocal = null;
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                // The bean is tagged FRAGMENT_INITIALISATION so onResponse can route it; the
                // doctor itself travels through the user field, not the bean.
                volleyResponseLocal = new VolleyResponseBean();
                volleyResponseLocal.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                // `user` stays null unless the stored doctor has a non-blank unique id.
                // `onResponse` then skips adding the map and loading the location.
                if (!(loginResponse == null || loginResponse.getUser() == null || CommonUtils.isNullOrBlank(loginResponse.getUser().getUniqueId()))) {
                    user = loginResponse.getUser();
                }
                break;

            case GET_LOCATION:
                // `user` is non-null here, because `GET_LOCATION` is only started from
                // `onResponse` after the `user != null` check.
                volleyResponseLocal = LocalDataServiceImpl.getInstance(app).getLocationResponse(WebServiceType.GET_CLINIC_PROFILE, user.getForeignLocationId(), null, null);
                break;
        }
        // Any other task type gets an empty bean with no web service type, so `onResponse` only
        // dismisses the dialog.
        if (volleyResponseLocal == null)
            volleyResponseLocal = new VolleyResponseBean();

        // The flag from the request bean is copied onto every returned bean, the empty fallback
        // included.
        volleyResponseLocal.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return volleyResponseLocal;
    }

    public final void setClinicLocation(Location location) {
        try {
            this.location = location;
            // The location is stored even when null, but the map is requested only for a non-null
            // one; mapFragment already exists here because GET_LOCATION starts only after
            // addMapFragment.
            if (location != null && googleMap == null) {
                mapFragment.getMapAsync(this);
            }

        } catch (Exception e) {
            // Any exception is printed and not rethrown, so the location stays stored but no
            // marker is drawn.
            e.printStackTrace();
        }
    }

    public final void addMapFragment() {
        mapFragment = new SupportMapFragment();
        FragmentTransaction fragmentTransactionBuilder = fragmentManager.beginTransaction();
        // The fragment goes into the container_map_fragment view, tagged with its class's simple
        // name, SupportMapFragment; commit schedules the transaction rather than running it at
        // once.
        fragmentTransactionBuilder.add(R.id.container_map_fragment, mapFragment, mapFragment.getClass().getSimpleName());
        fragmentTransactionBuilder.commit();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The location is non-null here because setClinicLocation requests the map only for a
        // non-null location; a missing latitude or longitude leaves the map without a marker.
        if (googleMap != null && location.getLatitude() != null && location.getLongitude() != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(location.getLatitude(), location.getLongitude()));
            markerOptions.title(location.getLocationName());
            googleMap.addMarker(markerOptions);
            // The same coordinates the marker uses are passed to moveMapCamera with the ready map.
            moveMapCamera(googleMap, location.getLatitude(), location.getLongitude());
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The result comes back to `onResponse` as `FRAGMENT_INITIALISATION`.
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        loadDoctorData();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The rootView field already holds the inflated layout when the base class's onCreateView
        // runs.
        rootView = inflater.inflate(R.layout.fragment_enlarged_map_view_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onPostExecute(VolleyResponseBean error) {

    }

    @Override
    public void onErrorResponse(VolleyResponseBean error, String errorMsg) {
        // A non-blank message in the error bean wins; otherwise the message passed in is shown.
        String errMsg = errorMsg;
        if (error != null && !CommonUtils.isNullOrBlank(error.getErrMsg())) {
            errMsg = error.getErrMsg();
        }
        activity.dismissLoadingDialog();
        CommonUtils.showToastMessage(activity, errMsg);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(VolleyResponseBean finalResponse) {
        if (finalResponse != null && finalResponse.getWebServiceType() != null) {
            switch (finalResponse.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    if (user != null) {
                        addMapFragment();
                        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_LOCATION, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        // Returning here keeps the loading dialog open until the GET_LOCATION
                        // result reaches onResponse and falls through to the dismiss below.
                        return;
                    }
                    break;

                case GET_CLINIC_PROFILE:
                    // Only locally sourced data with a non-null payload is used, and the payload
                    // is cast to Location.
                    if (finalResponse.isDataFromLocal() && finalResponse.getData() != null) {
                        setClinicLocation((Location) finalResponse.getData());
                    }
                    break;
            }
        }
        // Reached for every result except the init path that found a user, including null beans
        // and unhandled types.
        activity.dismissLoadingDialog();
    }

}
