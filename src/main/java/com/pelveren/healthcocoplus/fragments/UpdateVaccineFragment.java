/*
 * Lets the user pick vaccines from a list passed in through the launching intent and submit them
 * as given in one batch request. onActivityCreated loads the logged-in doctor, then initData
 * unwraps the list, finds views, wires clicks and fills the adapter. The adapter calls back
 * through SelectionListener, and setVaccineSelected keeps two selection records in step: a request
 * map keyed by unique id and a list of selected ids. The update button runs validateAndSubmit,
 * which merges brand ids from UpdateBrandsFragment, checks given dates and posts the requests. The
 * response or error callbacks then hide the overlay and loading dialog.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.request.VaccineRequest;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.VaccineCustomResponse;
import com.pelveren.healthcocoplus.bean.server.VaccineResponse;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.VaccineStatus;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.SelectionListener;
import unnamed.SpacingItemDecoration;
import unnamed.CommonUtils;
import com.android.volley.Response;
import unnamed.DateFormatUtils;
import unnamed.ViewUtils;
import org.parceler.Parcels;
import unnamed.ItemListAdapter;
import unnamed.BeanCopyUtils;

public class UpdateVaccineFragment extends PelveRenFragment implements SelectionListener
        , View.OnClickListener, GsonRequest.ErrorListener, Response.Listener<VolleyResponseBean> {

    /**
     * Set from the intent in initData; every selection, count check and bulk update iterates its
     * vaccine list.
     */
    public VaccineCustomResponse vaccineCustomResponse;
    public RecyclerView vaccineRecyclerView;
    /**
     * Insertion order is kept, so the batch is sent in selection order; selecting the same unique
     * id again replaces its entry.
     */
    public LinkedHashMap<String, VaccineRequest> vaccineRequests = new LinkedHashMap<>();
    public CheckBox selectAllCheckBox;
    public User currentUser;
    public ItemListAdapter vaccineAdapter;
    public Button updateButton;
    /**
     * Stays null until the first setVaccineSelected call creates it.
     */
    public ArrayList<String> selectedVaccineIds;

    @Override
    public void onAllValuesSelected(boolean isSelected) {
        // Ticks select-all only when every vaccine is selected, e.g. 5 selected of 5 ticks it, 4
        // of 5 clears it.
        if (selectedVaccineIds.size() == vaccineCustomResponse.getVaccineResponse().size()) {
            selectAllCheckBox.setChecked(true);
        } else {
            selectAllCheckBox.setChecked(false);
        }
    }

    public void initData() {
        // Runs after onCreateView, because findViews reads rootView.
        vaccineCustomResponse = Parcels.unwrap(activity.getIntent().getParcelableExtra("vaccineData"));
        findViews();
        setClickListeners();
        setupAdapter();
    }

    public final void setupAdapter() {
        vaccineAdapter = new ItemListAdapter(activity, AdapterType.UPDATE_VACCINE, this);
        vaccineRecyclerView.setAdapter(vaccineAdapter);
        // The adapter shows the same response objects, so changes made in markVaccinesGiven appear
        // after the refresh.
        vaccineAdapter.setItems((ArrayList) vaccineCustomResponse.getVaccineResponse());
        vaccineAdapter.notifyDataSetChanged();
    }

    public void setClickListeners() {
        selectAllCheckBox.setOnClickListener(this);
        updateButton.setOnClickListener(this);
    }

    public void findViews() {
        vaccineRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_vaccine_list);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.item_spacing_vaccination_list_item);
        vaccineRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        vaccineRecyclerView.addItemDecoration(new SpacingItemDecoration(spacingInPixels));
        selectAllCheckBox = (CheckBox) rootView.findViewById(R.id.cb_select_all_vaccine);
        updateButton = (Button) rootView.findViewById(R.id.bt_update_vaccine);
    }

    public final void submitVaccines() {
        setLoadingOverlayVisible(true);
        // Sends a new list of the map's values with Boolean as the expected result; this fragment
        // receives both success and error.
        WebDataServiceImpl.getInstance(app).addEditVaccinationList(Boolean.class, WebServiceType.ADD_EDIT_MULTIPLE_VACCINATION, new ArrayList<>(vaccineRequests.values()), this, this);
    }

    public final void setAllVaccinesSelected(boolean isSelected) {
        for (VaccineResponse vaccineResponse : vaccineCustomResponse.getVaccineResponse()) {
            // Goes through setVaccineSelected for each item so the map and id list stay
            // consistent.
            setVaccineSelected(isSelected, vaccineResponse);
        }
    }

    /**
     * Matches on vaccineId rather than unique id, stamps today's date and the selected flag on
     * each match, and skips null entries or empty ids; it does not add to vaccineRequests or
     * selectedVaccineIds.
     */
    public void markVaccinesGiven(ArrayList<String> vaccineIds) {
        for (VaccineResponse response : vaccineCustomResponse.getVaccineResponse()) {
            if (response != null && !CommonUtils.isNullOrEmpty(response.getVaccineId()) && vaccineIds.contains(response.getVaccineId())) {
                response.setGivenDate(DateFormatUtils.getCurrentDate());
                response.setSelected(true);
            }
        }
        vaccineAdapter.setItems((ArrayList) vaccineCustomResponse.getVaccineResponse());
        vaccineAdapter.notifyDataSetChanged();
    }

    public final void validateAndSubmit() {
        ArrayList<View> viewList = new ArrayList<>();
        // The dialog stays up on the submit path until a response or error callback dismisses it;
        // every other branch dismisses it here.
        activity.showLoadingDialog(false);
        UpdateBrandsFragment updateBrandsFragment = (UpdateBrandsFragment) getFragmentManager().findFragmentByTag(UpdateBrandsFragment.class.getSimpleName());
        if (updateBrandsFragment != null) {
            for (VaccineRequest vaccineRequest : vaccineRequests.values()) {
                // A brand id is written only when the brand fragment returns a non-empty one, so
                // an existing brand on the request is otherwise kept.
                if (!CommonUtils.isNullOrEmpty(updateBrandsFragment.getBrandIdForVaccine(vaccineRequest.getVaccineId()))) {
                    vaccineRequest.setVaccineBrandId(updateBrandsFragment.getBrandIdForVaccine(vaccineRequest.getVaccineId()));
                }
            }
        }

        // Without any selected id nothing is sent and a toast is shown instead.
        if (!CommonUtils.isNullOrEmpty(selectedVaccineIds) && selectedVaccineIds.size() > 0) {
            String errorMsg = null;
            for (VaccineRequest vaccineRequest : vaccineRequests.values()) {
                // A single missing date blocks the whole batch, e.g. three requests with one
                // lacking a date show the popup and send nothing.
                if (vaccineRequest.getGivenDate() == null) {
                    errorMsg = getResources().getString(R.string.please_select_given_date);
                }
            }
            if (CommonUtils.isNullOrEmpty(errorMsg))
                submitVaccines();
            else {
                activity.dismissLoadingDialog();
                ViewUtils.showErrorPopup(activity, rootView, viewList, errorMsg);
            }
        } else {
            activity.dismissLoadingDialog();
            CommonUtils.showToast(activity, R.string.no_vaccine_are_selected);
        }
    }

    @Override
    public void setVaccineSelected(boolean isSelected, VaccineResponse vaccineResponse) {
        if (CommonUtils.isNullOrEmpty(selectedVaccineIds)) {
            selectedVaccineIds = new ArrayList<>();
        }
        try {
            // A fresh request is built from the response on each call, so later edits to the
            // response are picked up on reselection.
            VaccineRequest request = new VaccineRequest();
            BeanCopyUtils.copyProperties(request, vaccineResponse);
            request.setStatus(VaccineStatus.GIVEN);
            // Needs currentUser; if it is null the exception is caught below and the selection is
            // not recorded.
            request.setDoctorId(currentUser.getUniqueId());
            request.setLocationId(currentUser.getForeignLocationId());
            request.setHospitalId(currentUser.getForeignHospitalId());
            if (isSelected) {
                // Keyed by the response's unique id, the same value stored in selectedVaccineIds
                // and checked by isVaccineSelected.
                vaccineRequests.put(vaccineResponse.getUniqueId(), request);
                if (!selectedVaccineIds.contains(vaccineResponse.getUniqueId())) {
                    selectedVaccineIds.add(vaccineResponse.getUniqueId());
                }
            } else {
                vaccineRequests.remove(request.getUniqueId());
                if (selectedVaccineIds.contains(vaccineResponse.getUniqueId())) {
                    selectedVaccineIds.remove(vaccineResponse.getUniqueId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isVaccineSelected(String vaccineTemplateId) {
        // The argument is looked up among the unique ids added by setVaccineSelected; with nothing
        // selected the answer is false.
        if (!CommonUtils.isNullOrEmpty(selectedVaccineIds))
            return selectedVaccineIds.contains(vaccineTemplateId);

        return false;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // currentUser is assigned only when the stored doctor has a user with a non-empty unique
        // id; otherwise it stays null.
        LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
        if (loginResponse != null && loginResponse.getUser() != null && !CommonUtils.isNullOrEmpty(loginResponse.getUser().getUniqueId()))
            currentUser = loginResponse.getUser();
        // Views and the adapter are set up here, after the doctor lookup, so later selections can
        // stamp the doctor's ids.
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity finishes only when both codes match these values; any other result is
        // ignored.
        if (resultCode == 120) {
            if (requestCode == 228) {
                activity.finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_select_all_vaccine:
                // The click has already toggled the box, so isChecked gives the new state; the
                // refresh lets each row re-read isVaccineSelected.
                setAllVaccinesSelected(selectAllCheckBox.isChecked());
                vaccineAdapter.notifyDataSetChanged();
                break;
            case R.id.bt_update_vaccine:
                validateAndSubmit();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is set before the base call and is what findViews searches later.
        rootView = inflater.inflate(R.layout.fragment_update_vaccine, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToastMessage(activity, R.string.user_offline);
        // Clears both the overlay from submitVaccines and the dialog from validateAndSubmit.
        setLoadingOverlayVisible(false);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorMsg) {
        // Falls back to the generic error string when the bean is null or carries no message.
        String errorMessage = volleyResponseBean != null && !CommonUtils.isNullOrEmpty(volleyResponseBean.getErrMsg()) ? volleyResponseBean.getErrMsg() : getResources().getString(R.string.error);
        CommonUtils.showErrorMessage(activity, errorMessage);
        setLoadingOverlayVisible(false);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        switch (volleyResponseBean.getWebServiceType()) {
            case ADD_EDIT_MULTIPLE_VACCINATION:
                // Only a Boolean result from the batch call is handled; success broadcasts a
                // refresh to the vaccination list, failure shows a toast, and in both cases the
                // activity closes.
                if (volleyResponseBean.isValidData(volleyResponseBean) && volleyResponseBean.getData() != null && volleyResponseBean.getData() instanceof Boolean) {
                    if (volleyResponseBean.getData() instanceof Boolean) {
                        Boolean isSuccess = (Boolean) volleyResponseBean.getData();
                        if (isSuccess) {
                            // This action string must match the filter of whichever receiver
                            // reloads the list from the server.
                            CommonUtils.sendLocalBroadcast(app, "com.pelveren.android.fragments.VaccinationListFragment.INTENT_REFRESH_REQUEST_LIST_FROM_SERVER");
                        } else {
                            CommonUtils.showToastMessage(activity, R.string.vaccines_not_updated);
                        }
                        ((CommonOpenUpActivity) activity).finish();
                        break;
                    }
                    CommonUtils.showErrorMessage(activity, volleyResponseBean.getErrMsg());
                }
                break;
            default:
                break;
        }
        // Runs for every response type, so the overlay and dialog are hidden even when the data is
        // not a valid Boolean.
        setLoadingOverlayVisible(false);
        activity.dismissLoadingDialog();
    }
}
