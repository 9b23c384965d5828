/*
 * Adds a custom vaccine for the selected patient, with a name, a brand chosen from locally stored
 * brands, and a due date. onActivityCreated starts a background task that loads the stored doctor.
 * Its FRAGMENT_INITIALISATION response chains a second task that loads brands and opens a brand
 * popup at brandView. Picking a brand stores its id in brandView's tag and its name as the text.
 * The right action validates the form, builds a VaccineRequest for WebDataServiceImpl, and on
 * ADD_EDIT_VACCINATION saves the result locally, broadcasts a list refresh and finishes the
 * activity.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.request.VaccineRequest;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.VaccineBrandResponse;
import com.pelveren.healthcocoplus.bean.server.VaccineResponse;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import unnamed.PopupSelectionListener;
import com.android.volley.Response;
import unnamed.ViewUtils;

/**
 * Also acts as the Volley success and error listener for the addVaccine call, and as the popup
 * selection listener.
 */
public class AddCustomVaccinationFragment extends PelveRenFragment implements View.OnClickListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, LoadMoreListener, PopupSelectionListener {

    public EditText vaccineNameField, durationField;
    public TextView brandView, dueDateView;
    /**
     * Set in doInBackground only when a doctor is stored; submitVaccine reads its ids.
     */
    public User doctorUser;
    /**
     * Brands from the local store, kept so the same list backs the popup.
     */
    public ArrayList<VaccineBrandResponse> vaccineBrands;

    /**
     * findViews must run before setClickListeners, because the listener goes on the found due date
     * view.
     */
    public void setup() {
        activity.setTranslucentStatusBar(true);
        findViews();
        setClickListeners();
    }

    public void setClickListeners() {
        dueDateView.setOnClickListener(this);
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
    }

    public void findViews() {
        vaccineNameField = rootView.findViewById(R.id.tv_vaccine_name);
        durationField = rootView.findViewById(R.id.edit_duration);
        brandView = rootView.findViewById(R.id.tv_brand_name);
        dueDateView = rootView.findViewById(R.id.tv_due_date);
    }


    @Override
    public void onItemSelected(PopupWindowType popupWindowType, Object selectedObject) {
        switch (popupWindowType) {
            case BRAND_TYPE:
                if (selectedObject instanceof VaccineBrandResponse) {
                    VaccineBrandResponse response = (VaccineBrandResponse) selectedObject;
                    brandView.setTag(response.getVaccineBrandId());
                    brandView.setText(response.getVaccineBrand().getName());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The dd MMM yyyy pattern is used both to read the shown date for the starting point and to
     * write the picked date, and it matches the parse in submitVaccine.
     */
    public final void showDueDatePicker(final TextView dateView) {
        String date = CommonUtils.getTextViewText(dateView);
        String dateFormat = "dd MMM yyyy";
        Calendar cal = Calendar.getInstance();
        cal = DateUtils.getCalendarFromFormattedDate(cal, dateFormat, date);
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker months are zero-based, so month index 2 is passed on as 3 before
                // formatting.
                dateView.setText(DateUtils.getFormattedDateTime(dateFormat, year, monthOfYear + 1, dayOfMonth, 0, 0, 0));
                String selectedDueDate = dueDateView.getText().toString();
                DateUtils.getMillisFromFormattedDate(dateFormat, selectedDueDate);
            }

        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, R.style.DialogTheme, dateSetListener, cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean response) {
        VolleyResponseBean responseBean = null;
        switch (response.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                responseBean = new VolleyResponseBean();
                responseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
                // doctorUser stays null when no doctor is stored; submitVaccine then sends nothing.
                if (doctor != null) {
                    doctorUser = doctor.getUser();
                }
                break;
            case GET_VACCINATION_BRAND:
                // Brands are read only from local storage here, not from the server.
                responseBean = LocalDataServiceImpl.getInstance(app).getVaccinationBrandsList(WebServiceType.GET_VACCINATION_BRAND, null, null);
                break;
        }
        if (responseBean == null) {
            responseBean = new VolleyResponseBean();
        }
        responseBean.setIsFromLocalAfterApiSuccess(response.isFromLocalAfterApiSuccess());
        return responseBean;
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        if (response != null && response.getWebServiceType() != null) {
            switch (response.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_VACCINATION_BRAND, this, this, this)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[]{});
                    break;
                case GET_VACCINATION_BRAND:
                    // The popup opens only for data that came from the local store.
                    if (response.isDataFromLocal()) {
                        vaccineBrands = (ArrayList<VaccineBrandResponse>) (ArrayList) response.getDataList();
                        // Opens straight away once brands load, anchored at brandView, and the
                        // choice returns through onItemSelected.
                        showPopupMenu(brandView, PopupWindowType.BRAND_TYPE, (ArrayList) vaccineBrands, this);
                    }
                    break;
                case ADD_EDIT_VACCINATION:
                    if (response != null && response.getData() != null && response.getData() instanceof VaccineResponse) {
                        VaccineResponse vaccineResponse = (VaccineResponse) response.getData();
                        // Stores the saved vaccine locally before the broadcast, so the list
                        // screen can refresh.
                        LocalDataServiceImpl.getInstance(app).addVaccineResponse(vaccineResponse);
                        CommonUtils.sendBroadcast(app, "com.pelveren.android.fragments.VaccinationListFragment.INTENT_REFRESH_REQUEST_LIST_FROM_SERVER");
                        ((CommonOpenUpActivity) activity).finish();
                    }
                    break;
            }
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onPostExecute(VolleyResponseBean response) {

    }

    @Override
    public void onNetworkUnavailable(WebServiceType mWebServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the doctor load, which then triggers the brand load and its popup.
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[]{});
        setup();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView must be set here because findViews searches inside it.
        rootView = inflater.inflate(R.layout.fragment_add_custom_vaccine, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_due_date:
                showDueDatePicker((TextView) v);
                break;
            case R.id.container_right_action:
                validateAndSubmit();
                break;
        }
    }

    /**
     * Only the first missing item among name, brand and due date is flagged, so views holds at
     * most one view; duration is not required. For example, a filled name with no brand marks
     * brandView with please_select_brand.
     */
    public final void validateAndSubmit() {
        ArrayList<View> views = new ArrayList<>();
        String errorMsg = null;
        String vaccineName = CommonUtils.getEditTextText(vaccineNameField);
        String brand = CommonUtils.getTextViewText(brandView);
        String dueDate = CommonUtils.getTextViewText(dueDateView);
        String duration = CommonUtils.getEditTextText(durationField);
        if (CommonUtils.isNullOrBlank(vaccineName)) {
            views.add(vaccineNameField);
            errorMsg = getResources().getString(R.string.please_enter_name);
        } else if (CommonUtils.isNullOrBlank(brand)) {
            views.add(brandView);
            errorMsg = getResources().getString(R.string.please_select_brand);
        } else if (CommonUtils.isNullOrBlank(dueDate)) {
            views.add(dueDateView);
            errorMsg = getResources().getString(R.string.please_select_due_date);
        }
        if (CommonUtils.isNullOrBlank(errorMsg)) {
            submitVaccine(vaccineName, duration, dueDate);
        } else ViewUtils.showErrorOnViews(activity, rootView, views, errorMsg);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean mVolleyBaseResponse, String errorMessage) {
        String errMsg = null;
        if (mVolleyBaseResponse != null && !CommonUtils.isNullOrBlank(mVolleyBaseResponse.getErrMsg())) {
            errMsg = mVolleyBaseResponse.getErrMsg();
        } else {
            errMsg = errorMessage;
        }
        activity.dismissLoadingDialog();
        CommonUtils.showToastMessage(activity, errMsg);
    }

    /**
     * Returns without sending when no doctor was loaded; the patient comes from
     * AppConstants.selectedPatientId.
     */
    public final void submitVaccine(String name, String duration, String dueDate) {
        if (doctorUser == null) {
            return;
        }
        VaccineRequest vaccineRequest = new VaccineRequest();
        vaccineRequest.setDoctorId(doctorUser.getUniqueId());
        vaccineRequest.setLocationId(doctorUser.getForeignLocationId());
        vaccineRequest.setHospitalId(doctorUser.getForeignHospitalId());
        vaccineRequest.setPatientId(AppConstants.selectedPatientId);
        vaccineRequest.setName(name);
        vaccineRequest.setDuration("Custom");
        vaccineRequest.setVaccineBrandId(brandView.getTag().toString());
        // The due date text is converted to milliseconds with the same dd MMM yyyy pattern the
        // picker writes.
        vaccineRequest.setDueDate(DateUtils.getMillisFromFormattedDate("dd MMM yyyy", dueDate));
        WebDataServiceImpl.getInstance(app).addVaccine(VaccineResponse.class, WebServiceType.ADD_EDIT_VACCINATION, vaccineRequest, this, this);
    }
}
