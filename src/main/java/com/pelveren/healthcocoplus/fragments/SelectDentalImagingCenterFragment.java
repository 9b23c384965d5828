/*
 * Lets the user pick a dental imaging center for an imaging request passed in the launching
 * Intent, and returns the completed request to the caller. onActivityCreated binds the list and
 * starts a background task whose doInBackground loads the stored doctor. Its
 * FRAGMENT_INITIALISATION result makes onResponse request the locations that offer the request's
 * services for that doctor. The location response fills the adapter, and onItemSelected writes the
 * location, hospital and doctor ids into the request, sets it as the activity result and finishes
 * the activity. The loading dialog shown at start stays up through these steps and is dismissed by
 * onResponse, onErrorResponse or onNetworkUnavailable.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.request.DentalImagingRequest;
import com.pelveren.healthcocoplus.bean.server.DentalImagingLocationResponse;
import com.pelveren.healthcocoplus.bean.server.DentalImagingService;
import com.pelveren.healthcocoplus.bean.server.Location;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import unnamed.AppLogger;
import unnamed.CommonUtils;
import unnamed.ConsentListCallback;
import unnamed.ItemListAdapter;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import org.parceler.Parcels;
import com.android.volley.Response;
import unnamed.SpacingItemDecoration;

public class SelectDentalImagingCenterFragment extends PelveRenFragment
        implements LoadMoreListener,
        Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener,ConsentListCallback {

    public ItemListAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Arrives from the Intent and goes back, updated, as the result; loadDentalLocations and
     * onItemSelected both read it.
     */
    public DentalImagingRequest request;
    /**
     * Set on the pool thread by doInBackground and read by later callbacks when building the
     * request and the result.
     */
    public User doctorUser;

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean response) {
        VolleyResponseBean domainObject;
        switch (response.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                domainObject = new VolleyResponseBean();
                domainObject.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse response1 = LocalDataServiceImpl.getInstance(app)
                        .getDoctor();
                // A missing stored doctor keeps whatever doctorUser already holds, which is null
                // on a fresh fragment.
                doctorUser = (response1 != null && response1.getUser() != null) ? response1.getUser() : doctorUser;
                // FRAGMENT_INITIALISATION makes onResponse start the location request once
                // the doctor is known.
                return domainObject;

            default:
                break;
        }
        // Other task types return a bean with no service type, which onResponse only answers
        // by dismissing the dialog.
        domainObject = new VolleyResponseBean();
        domainObject.setIsFromLocalAfterApiSuccess(response.isFromLocalAfterApiSuccess());
        return domainObject;
    }

    public final void loadDentalLocations() {
        // Service ids are sent in the order the request lists them; a request with no services
        // sends an empty list.
        ArrayList<String> serviceIds = new ArrayList<>();
        for (DentalImagingService service : request.getServices()) {
            serviceIds.add(service.getDentalDiagnosticServiceId());
        }
        // The dialog is shown again here and is cleared in onResponse, onErrorResponse or
        // onNetworkUnavailable.
        activity.showLoadingDialog(false);
        // The doctor's unique id and the service ids select the locations; results reach
        // onResponse as GET_DENTAL_SERVICE_LOCATION.
        WebDataServiceImpl.getInstance(app).getDentalServiceLocations(WebServiceType.GET_DENTAL_SERVICE_LOCATION,
                DentalImagingLocationResponse.class,
                doctorUser.getUniqueId(), serviceIds, this, this);
    }

    public void initFromIntent() {
        Intent intent = activity.getIntent();
        // Without an Intent, request stays null.
        if (intent != null) {
            request = Parcels.unwrap(intent.getParcelableExtra("dentalImagingResponse"));
        }
        bindViews();
        onListEmpty();
        // The adapter is set after bindViews because it is attached to recyclerView.
        setupAdapter();
    }

    public final void setupAdapter() {
        // Created before any request is sent, so showLocations finds it when the locations arrive.
        adapter = new ItemListAdapter(activity, AdapterType.DENTAL_IMAGING_CENTER, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void bindViews() {
        recyclerView = rootView.findViewById(R.id.rv_dental_imaging_center);
        // The spacing is read in pixels from a dimension resource and applied between the vertical
        // list's items by the decoration.
        int spacing = getResources().getDimensionPixelSize(R.dimen.item_spacing_profile_list_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
    }

    public void onListEmpty() {

    }

    @Override
    public void onItemClick(int index, Object object) {

    }

    public final void showLocations(ArrayList<Location> locations) {
        // Locations are only shown once setupAdapter has run.
        if (adapter != null) {
            adapter.setItems((ArrayList) locations);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemSelected(Object object) {
        // The selected item is cast to Location, the only type showLocations puts into the
        // adapter.
        Location location = (Location) object;
        // These ids come from the chosen location and the loaded doctor, so doctorUser must be set
        // by now.
        request.setDentalImagingLocationId(location.getUniqueId());
        request.setDentalImagingHospitalId(location.getHospitalId());
        request.setDentalImagingDoctorId(doctorUser.getUniqueId());
        // The request goes back under the same extra key it arrived with, with result code 223.
        Intent intent = new Intent().putExtra("dentalImagingResponse", Parcels.wrap(request));
        activity.setResult(223, intent);
        ((CommonOpenUpActivity) activity).finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initFromIntent runs first so the list and adapter exist before any response.
        initFromIntent();
        // The dialog shown here is dismissed in onResponse after the locations response
        // arrives.
        activity.showLoadingDialog(false);
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA,
                this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noOpHook(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept in rootView, which bindViews searches later.
        rootView = inflater.inflate(R.layout.fragment_select_dental_imaging_center, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        String errMsg = errorMessage;
        // A non-blank server message in the bean wins over the passed errorMessage; either way the
        // dialog is cleared before the toast.
        if (response != null && !CommonUtils.isNullOrBlank(response.getErrMsg())) {
            errMsg = response.getErrMsg();
        }
        activity.dismissLoadingDialog();
        CommonUtils.showToast(activity, errMsg);

    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        // Every request type gets the same offline toast, and the dialog is cleared.
        CommonUtils.showToastById(activity, R.string.user_offline);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        AppLogger.debug(className, "Success " + volleyResponseBean.getWebServiceType());
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            switch (volleyResponseBean.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    // With no doctor loaded, no location request is made.
                    if (doctorUser != null) {
                        loadDentalLocations();
                    }
                    // Returns without dismissing so the dialog stays up for the location request.
                    return;

                case GET_DENTAL_SERVICE_LOCATION:
                    // An empty or missing list leaves the adapter unchanged.
                    if (!CommonUtils.isNullOrEmptyList(volleyResponseBean.getDataList())) {
                        ArrayList<Location> locations = new ArrayList<>();
                        for (DentalImagingLocationResponse location : (ArrayList<DentalImagingLocationResponse>) (ArrayList) volleyResponseBean.getDataList()) {
                            // Entries with no location are skipped, so the list shown can be
                            // shorter than the response.
                            if (location != null && location.getLocation() != null)
                                locations.add(location.getLocation());
                        }
                        showLocations(locations);
                    }

                    break;

                default:
                    break;
            }

        }
        // Reached after the location response and after any unlisted type.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onPostExecute(VolleyResponseBean response) {
    }
}
