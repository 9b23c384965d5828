/*
 * Lets a doctor add a treatment service with a name and an optional cost. initialize loads the
 * doctor, clinic details and clinic profile from local storage, binds the two fields and registers
 * this as the host activity's save handler. On save the name is checked, a TreatmentService is
 * built with the user's ids and, for dental-chain clinics, the location's rate list id, then
 * posted to the server. Success sets result 198 and finishes; errors and lost network show a toast
 * and hide loading.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.ClinicDetailResponse;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.TreatmentService;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.CommonUtils;

public class AddNewTreatmentDetailFragment extends PelveRenFragment implements View.OnClickListener {

    public EditText treatmentNameEdit, treatmentCostEdit;
    public LoginResponse loginResponse;
    public User user;
    /**
     * clinicDetail and clinicProfile are read only by saveTreatment, to decide the rate list id.
     */
    public ClinicDetailResponse clinicDetail;
    public DoctorClinicProfile clinicProfile;

    public AddNewTreatmentDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_treatment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    public void initialize() {
        activity.setTranslucentStatusBar(true);
        loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
        // Fields, views and the save handler are set up only for a logged-in user with a non-blank
        // unique id.
        if (loginResponse != null && loginResponse.getUser() != null && !CommonUtils.isNullOrBlank(loginResponse.getUser().getUniqueId())) {
            user = loginResponse.getUser();
            clinicDetail = LocalDataServiceImpl.getInstance(app).getClinicResponseDetails(0, user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId());
            clinicProfile = LocalDataServiceImpl.getInstance(app).getDoctorClinicProfile(user.getUniqueId(), user.getForeignLocationId());
            bindViews();
            attachToActivity();
        }
    }

    public void attachToActivity() {
        ((CommonOpenUpActivity) activity).setSaveClickListener(this);
    }

    public void bindViews() {
        treatmentNameEdit = (EditText) rootView.findViewById(R.id.edit_treatment_name);
        treatmentCostEdit = (EditText) rootView.findViewById(R.id.edit_treatment_cost);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save:
                validateAndSave();
                break;
            default:
                break;
        }
    }

    public final void validateAndSave() {
        String errMsg = null;
        // The name is read as the raw field text and sent as is once it passes the blank check.
        String treatmentName = String.valueOf(treatmentNameEdit.getText());
        if (CommonUtils.isNullOrBlank(treatmentName)) {
            errMsg = getResources().getString(R.string.please_enter_service_name);
        }
        if (CommonUtils.isNullOrBlank(errMsg)) {
            saveTreatment(treatmentName);
        } else {
            CommonUtils.showToast(activity, errMsg);
        }

    }

    public final void saveTreatment(String treatmentName) {
        String ratelistId = null;
        // ratelistId is set only when the profile exists and is a dental chain, the clinic detail
        // and its location exist, and the location's id is non-blank; in every other case it stays
        // null.
        if (clinicProfile != null && clinicProfile.getDentalChain() && clinicDetail != null && clinicDetail.getLocation() != null && !CommonUtils.isNullOrBlank(clinicDetail.getLocation().getRatelistId())) {
            ratelistId = clinicDetail.getLocation().getRatelistId();
        }
        TreatmentService treatmentService = new TreatmentService();
        treatmentService.setName(treatmentName);
        treatmentService.setDoctorId(user.getUniqueId());
        treatmentService.setHospitalId(user.getForeignHospitalId());
        treatmentService.setLocationId(user.getForeignLocationId());
        treatmentService.setRatelistId(ratelistId);
        String cost = String.valueOf(treatmentCostEdit.getText());
        // A blank cost is sent as 0.0. Other text goes through Double.parseDouble, so "250.50"
        // becomes 250.5, and non-numeric text shows an error and nothing is sent.
        if (!CommonUtils.isNullOrBlank(cost)) {
            try {
                treatmentService.setCost(Double.parseDouble(cost));
            } catch (NumberFormatException e) {
                CommonUtils.showToastResource(activity, R.string.error);
                return;
            }
        } else {
            treatmentService.setCost(0.00);
        }
        treatmentService.setRatelistId(ratelistId);
        // Loading is shown only after the cost parsed, so a parse failure returns with no
        // indicator to hide.
        activity.showLoading(false);
        WebDataServiceImpl.getInstance(app).addTreatmentListSolr(TreatmentService.class, treatmentService, this,
                this);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        switch (response.getWebServiceType()) {
            case ADD_TREATMENT_SERVICE:
                // Success requires the data to be a TreatmentService; setResult passes no Intent,
                // so the caller receives only result code 198.
                if (response.getData() != null && response.getData() instanceof TreatmentService) {
                    TreatmentService treatmentService = (TreatmentService) response.getData();
                    CommonUtils.showToast(activity, String.format(getResources().getString(R.string.success_treatment_added), CommonUtils.getText(treatmentNameEdit)));
                    activity.setResult(198, null);
                    ((CommonOpenUpActivity) activity).finish();
                }
                break;

            default:
                break;
        }
        // Loading is hidden after any response, whether or not the screen finished.
        activity.hideLoading();
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        if (response != null && !CommonUtils.isNullOrBlank(response.getErrMsg())) {
            errorMessage = response.getErrMsg();
        } else {
            // Without a server message, the passed errorMessage is replaced by the generic error
            // string.
            errorMessage = getResources().getString(R.string.error);
        }
        CommonUtils.showToast(activity, errorMessage);
        activity.hideLoading();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToastResource(activity, R.string.user_offline);
        activity.hideLoading();
    }
}
