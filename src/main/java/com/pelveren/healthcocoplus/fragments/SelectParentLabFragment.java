/*
 * Lets the user choose a parent lab and then opens the matching request screen. The intent
 * supplies a screen type ordinal. After a background task loads the stored user, onResponse
 * fetches either dental labs for the doctor or labs associated with the user's location, depending
 * on that type, and lists them in a popup. Picking a lab fills selectedLab with the daughter,
 * parent and doctor ids, shows its name and enables submit. Submit then opens the dental-works or
 * lab-request screen with that lab and finishes this activity.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.request.DentalImagingRequest;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.SelectLabScreenType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import unnamed.AppLog;
import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import unnamed.MasterDataSyncListener;
import org.parceler.Parcels;
import unnamed.PopupSelectionListener;
import com.android.volley.Response;

/**
 * The fragment is its own click, web response, error and popup selection listener, so the fetched
 * labs and the user's pick all flow back into this instance's fields.
 */
public class SelectParentLabFragment extends PelveRenFragment implements View.OnClickListener,LoadMoreListener,
        Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, PopupSelectionListener {


    /**
     * Null until a lab is picked from the popup. Submit stays disabled until then, so the submit
     * handlers can rely on it being set.
     */
    public DoctorClinicProfile selectedLab;
    public User user;
    public TextView submitButton;
    public TextView parentLabText;
    /**
     * Decides both which lab list is fetched and which screen submit opens.
     */
    public SelectLabScreenType screenType;


    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        // Only the initialisation task type loads data: it reads the stored doctor so that user is
        // set, and returns a FRAGMENT_INITIALISATION bean for onResponse.
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                VolleyResponseBean responseBean = new VolleyResponseBean();
                responseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (doctor != null && doctor.getUser() != null) {
                    user = doctor.getUser();
                }
                return responseBean;
        }

        // Other task types get an empty bean that only copies the isFromLocalAfterApiSuccess flag.
        VolleyResponseBean bean = new VolleyResponseBean();
        bean.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return bean;
    }

    @Override
    public void onItemSelected(PopupWindowType popupWindowType, Object data) {
        switch (popupWindowType) {
            case PARENT_LAB_LIST:
                // Data that is not a profile is ignored, leaving the previous selection and button
                // state unchanged.
                if (data instanceof DoctorClinicProfile) {
                    DoctorClinicProfile doctorClinicProfile = (DoctorClinicProfile) data;
                    selectedLab = doctorClinicProfile;
                    // The daughter lab is the user's own location and the parent is the chosen
                    // lab, so the profile carries both ends of the link plus the doctor id.
                    selectedLab.setSelectedDaughterLabId(user.getForeignLocationId());
                    selectedLab.setSelectedParentLabId(selectedLab.getUniqueId());
                    selectedLab.setDoctorId(user.getUniqueId());
                    parentLabText.setText(doctorClinicProfile.getLocationName());
                    submitButton.setEnabled(true);
                    // Starts a separate fetch of UI permissions for the chosen lab; this fragment
                    // does not wait for it to finish.
                    new MasterDataSyncListener(app, activity, user, null).fetchUiPermissionsForLab(selectedLab.getUniqueId());
                }
                break;
        }
    }


    public final void fetchDentalLabs() {
        setLoadingOverlayVisible(true);
        // Dental labs are looked up by the user's unique id, while fetchAssociatedLabs uses the
        // user's foreign location id; both need user to be set.
        WebDataServiceImpl.getInstance(app).getDentalLabs(WebServiceType.GET_ASSOCIATED_DENTAL_LABS, DoctorClinicProfile.class, true, user.getUniqueId(), this, this);
    }

    public final void fetchAssociatedLabs() {
        setLoadingOverlayVisible(true);
        WebDataServiceImpl.getInstance(app).getAssociatedLabs(DoctorClinicProfile.class, false, user.getForeignLocationId(), this, this);
    }

    public void initFromIntent() {
        Intent intent = activity.getIntent();
        if (intent != null) {
            // The extra holds an enum ordinal, so it must be a valid index into
            // SelectLabScreenType.values(); for example, 0 maps to the first constant.
            int intType = Parcels.unwrap(intent.getParcelableExtra("isFromScreenType"));
            DentalImagingRequest dentalImagingResponse = Parcels.unwrap(intent.getParcelableExtra("dentalImagingResponse"));
            screenType = SelectLabScreenType.values()[intType];
        }
        findViews();
        setupListeners();
    }

    public void setupListeners() {
        submitButton.setOnClickListener(this);
    }

    public final void showLabPopup(ArrayList<DoctorClinicProfile> labProfiles) {
        // The popup is anchored to parentLabText and reports the chosen item back through
        // onItemSelected with PARENT_LAB_LIST.
        createPopupMenu(parentLabText, PopupWindowType.PARENT_LAB_LIST, new ArrayList<>(labProfiles), R.layout.popup_window_clinic_list, this);
    }

    public void findViews() {
        parentLabText = (TextView) rootView.findViewById(R.id.tv_select_parent_lab);
        submitButton = (TextView) rootView.findViewById(R.id.bt_submit);
        // Disabled here so that submit cannot run before a lab has been chosen.
        submitButton.setEnabled(false);
    }

    public final void submitDentalLab() {
        // Passes the chosen lab under the key selectedLabProfile, then closes this activity once
        // the next screen has been opened.
        openFragmentWithExtraArrays(CommonOpenUpFragmentType.ADD_EDIT_DENTAL_WORKS_REQUEST, new String[]{"selectedLabProfile"}, new Object[]{selectedLab});
        ((CommonOpenUpActivity) activity).finish();
    }

    public final void submitLabRequest() {
        // Same as the dental path, but opens the lab request screen with request code 211.
        openFragmentWithExtras(CommonOpenUpFragmentType.ADD_LAB_REQUEST, 211, new String[]{"selectedLabProfile"}, selectedLab);
        ((CommonOpenUpActivity) activity).finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFromIntent();
        // The overlay stays visible until a lab list response or an error arrives, because
        // onResponse returns early after starting a fetch.
        setLoadingOverlayVisible(true);
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                // Screen types other than the two dashboards do nothing on submit.
                switch (screenType) {
                    case IS_FROM_DENTAL_DASHBOARD:
                        submitDentalLab();
                        break;
                    case IS_FROM_LAB_DASHBOARD:
                        submitLabRequest();
                        break;
                }
                break;
        }
    }


    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        AppLog.debug(className, "Success " + volleyResponseBean.getWebServiceType());
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            ArrayList<DoctorClinicProfile> doctorClinicProfileArrayList;
            switch (volleyResponseBean.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    // Without a user no fetch starts, and the break leads on to hiding the
                    // overlay.
                    if (user != null) {
                        switch (screenType) {
                            case IS_FROM_DENTAL_DASHBOARD:
                                fetchDentalLabs();
                                break;

                            case IS_FROM_LAB_DASHBOARD:
                                fetchAssociatedLabs();
                                break;
                        }
                        return;
                    }
                    break;

                case GET_ASSOCIATED_LABS:
                case GET_ASSOCIATED_DENTAL_LABS:
                    doctorClinicProfileArrayList = (ArrayList<DoctorClinicProfile>) volleyResponseBean.getDataList();
                    // An empty list shows a message instead of the popup, with text that depends
                    // on the screen type. Submit stays disabled, since no lab can be picked.
                    if (!CommonUtils.isNullOrEmptyList(doctorClinicProfileArrayList)) {
                        showLabPopup(doctorClinicProfileArrayList);
                    } else {
                        switch (screenType) {
                            case IS_FROM_DENTAL_DASHBOARD:
                                parentLabText.setText(R.string.please_contact_lab);
                                break;
                            case IS_FROM_LAB_DASHBOARD:
                                parentLabText.setText(R.string.your_lab_is_not_associated_to_any_parent_lab);
                                break;
                        }
                    }
                    break;
            }
        }
        setLoadingOverlayVisible(false);
    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noOpHook(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_parent_lab, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        // A non-blank server message replaces the one passed in before it is shown.
        if (response != null && !CommonUtils.isNullOrBlank(response.getErrMsg()))
            errorMessage = response.getErrMsg();
        setLoadingOverlayVisible(false);
        CommonUtils.showToast(activity, errorMessage);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        // Shows the offline notice and clears the overlay so the screen is not left blocked.
        CommonUtils.showToastFromRes(activity, R.string.user_offline);
        setLoadingOverlayVisible(false);
    }
}
