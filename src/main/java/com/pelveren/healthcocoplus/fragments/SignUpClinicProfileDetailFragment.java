/*
 * Shows the signed-up clinic's profile (name, address, weekly hours, contact details and doctors)
 * and lets the user move on to the home screen. Once the host activity is created,
 * loadClinicProfile finds the logged-in user, binds and wires the views, paints the locally cached
 * clinic record and then asks the server for a fresh one. The shared field clinicDetailResponse
 * holds whatever is displayed; onResponse replaces it with server data, saves that locally and
 * repaints. The edit icons open editor screens with request code 135, and the listed results from
 * them trigger another fetch.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.activities.HomeActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.ClinicDetailResponse;
import com.pelveren.healthcocoplus.bean.server.ClinicDoctorProfile;
import com.pelveren.healthcocoplus.bean.server.ClinicWorkingSchedule;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.WorkingHours;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.PatientProfileScreenType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.ImageLoader;
import unnamed.LoadMoreListener;
import com.android.volley.Response;
import unnamed.ViewUtils;

/**
 * Acts as the Volley success and error listener passed to getClinicDetails, and as the single
 * click listener for all six controls, which onClick tells apart by view id.
 */
public class SignUpClinicProfileDetailFragment extends PelveRenFragment implements Response.Listener<VolleyResponseBean>,
        GsonRequest.ErrorListener, LoadMoreListener, View.OnClickListener {
    public LinearLayout containerLeftLayout;
    public ImageView editAddressButton;
    public ImageView editTimingButton;
    public ImageView editContactButton;
    public ImageView editDoctorsButton;
    public Button submitButton;

    public TextView tvClinicName;
    public TextView tvAddress;
    public TextView tvCity;
    public TextView tvCountry;
    public TextView tvOpen24By7;
    public LinearLayout containerClinicHours;
    public TextView tvClinicNumber;
    public TextView tvAlternateClinicNumber;
    public TextView tvWebsite;
    public TextView tvClinicEmail;
    public LinearLayout containerDoctors;

    /**
     * Each weekday has a pair: a container that gets one row per time range, and a text view shown
     * instead when that day has no ranges.
     */
    public LinearLayout containerMonday;
    public TextView tvNoTimeMonday;
    public LinearLayout containerTuesday;
    public TextView tvNoTimeTuesday;
    public LinearLayout containerWednesday;
    public TextView tvNoTimeWednesday;
    public LinearLayout containerThursday;
    public TextView tvNoTimeThursday;
    public LinearLayout containerFriday;
    public TextView tvNoTimeFriday;
    public LinearLayout containerSaturday;
    public TextView tvNoTimeSaturday;
    public LinearLayout containerSunday;
    public TextView tvNoTimeSunday;
    /**
     * Set only by loadClinicProfile, and only for a user with a non-blank unique id;
     * doInBackground and fetchClinicDetails read its ids, so they depend on that load having
     * happened first.
     */
    public User currentUser;
    /**
     * The record currently on screen; null when nothing was cached and no server reply has arrived
     * yet, in which case the edit screens are opened with a null id.
     */
    public ClinicDetailResponse clinicDetailResponse;

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean response = null;
        // Any other task type leaves response null and ends in the empty bean below.
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case ADD_CLINIC_PROFILE:
                LocalDataServiceImpl.getInstance(app).addClinicDetailResponse((ClinicDetailResponse) volleyResponseBean.getData());
                // falls through to read back the saved profile
            case GET_CLINIC_PROFILE:
                // Reads the cached clinic entry keyed by the current user's unique, location and
                // hospital ids, the same keys loadClinicProfile uses.
                response = LocalDataServiceImpl.getInstance(app).getClinicDetailsResponse(WebServiceType.GET_CLINIC_PROFILE, 0, currentUser.getUniqueId(),
                        currentUser.getForeignLocationId(), currentUser.getForeignHospitalId(), null, null);
                break;
        }
        // An empty bean replaces null so the caller always gets an object, and the flag copied
        // next tells it whether the request came from a local read after an API success.
        if (response == null)
            response = new VolleyResponseBean();
        response.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return response;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the framework attaches the view returned from
        // onCreateView itself.
        rootView = inflater.inflate(R.layout.fragment_sign_up_clinic_profile, container,
                false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CommonUtils.hideSoftKeyboard(activity);
        // Loading starts here, after the host activity exists, because binding, inflation of rows
        // and dialogs all go through the activity reference.
        loadClinicProfile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 135 is the request code used when opening the edit screens
        if (requestCode == 135) {
            // Each listed result code leads to the same refetch; any other result, such as the
            // platform's cancel code, leaves the screen as it is.
            switch (resultCode) {
                case 136:
                case 138:
                case 137:
                    fetchClinicDetails();
                    break;
                case 179:
                    fetchClinicDetails();
                    break;
            }
        }
    }

    public final void fetchClinicDetails() {
        // The overlay goes on before the request; onResponse, onErrorResponse and
        // onNetworkUnavailable call the activity's dismissLoadingDialog.
        setLoadingOverlayVisible(true);
        // Passing this fragment as both listeners routes the reply to onResponse or
        // onErrorResponse.
        WebDataServiceImpl.getInstance(app).getClinicDetails(ClinicDetailResponse.class, currentUser, this,
                this);
    }

    public void loadClinicProfile() {
        LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
        // Without a logged-in user whose unique id is non-blank, nothing is bound, no listeners
        // are set and nothing is fetched.
        if (loginResponse != null && loginResponse.getUser() != null && !CommonUtils.isNullOrBlank(loginResponse.getUser().getUniqueId())) {
            currentUser = loginResponse.getUser();
            // May return null when the clinic was never cached; populateClinicDetails then does
            // nothing and only the server reply fills the screen.
            clinicDetailResponse = LocalDataServiceImpl.getInstance(app).getClinicResponseDetails(0,
                    currentUser.getUniqueId(), currentUser.getForeignLocationId(), currentUser.getForeignHospitalId());
            // Order matters: views must be bound before populating writes to them and before
            // listeners are set, and the cached data is shown before the fetch so the screen is
            // filled while the request runs.
            bindViews();
            setClickListeners();
            populateClinicDetails();
            fetchClinicDetails();
        }
    }

    public final void populateClinicDetails() {
        // The whole fill is skipped when there is no record; inside it, getLocation is
        // dereferenced on every line, so a record is expected to carry a location.
        if (clinicDetailResponse != null) {
            tvClinicName.setText(CommonUtils.validateString(clinicDetailResponse.getLocation().getLocationName()));
            tvAddress.setText(clinicDetailResponse.getLocation().getFormattedClinicAddress(activity));
            tvCity.setText(CommonUtils.validateString(clinicDetailResponse.getLocation().getCity()));
            tvCountry.setText(CommonUtils.validateString(clinicDetailResponse.getLocation().getCountry()));
            // A null 24/7 flag leaves the text view's current text untouched.
            if (clinicDetailResponse.getLocation().getTwentyFourSevenOpen() != null) {
                if (clinicDetailResponse.getLocation().getTwentyFourSevenOpen())
                    tvOpen24By7.setText(R.string.yes);
                else tvOpen24By7.setText(R.string.no);
            }
            // An empty or null schedule list puts all seven days back into the no-time state
            // rather than leaving earlier rows.
            if (!CommonUtils.isNullOrEmptyList(clinicDetailResponse.getLocation().getClinicWorkingSchedules())) {
                showWorkingSchedules(clinicDetailResponse.getLocation().getClinicWorkingSchedules());
            } else resetWorkingHoursViews();
            tvClinicNumber.setText(CommonUtils.validateString(clinicDetailResponse.getLocation().getClinicNumber()));
            // Only the first alternate number is shown; with no alternates the view keeps its
            // current text.
            if (!CommonUtils.isNullOrEmptyList(clinicDetailResponse.getLocation().getAlternateClinicNumbers()))
                tvAlternateClinicNumber.setText(CommonUtils.validateString(clinicDetailResponse.getLocation().getAlternateClinicNumbers().get(0)));
            tvWebsite.setText(CommonUtils.validateString(clinicDetailResponse.getLocation().getWebsiteUrl()));
            tvClinicEmail.setText(CommonUtils.validateString(clinicDetailResponse.getLocation().getLocationEmailAddress()));
            // The doctor list is cleared and rebuilt only when the new list has entries; an empty
            // list leaves the rows already shown.
            if (!CommonUtils.isNullOrEmptyList(clinicDetailResponse.getDoctors())) {
                containerDoctors.removeAllViews();
                for (ClinicDoctorProfile doctor : clinicDetailResponse.getDoctors()) {
                    addDoctorView(doctor);
                }
            }
        }
    }


    public final void addDoctorView(ClinicDoctorProfile clinicDoctorProfile) {
        // Inflated without a parent so the row is attached only by the addView call at the end.
        ConstraintLayout layoutItemDoctors = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.item_doctors, null);
        TextView tvDoctorName = layoutItemDoctors.findViewById(R.id.tv_doctor_name);
        TextView tvDoctorSpecility = layoutItemDoctors.findViewById(R.id.tv_doctor_speciality);
        TextView tvDoctorEmail = layoutItemDoctors.findViewById(R.id.tv_doctor_email);
        ImageView ivDoctorProfile = layoutItemDoctors.findViewById(R.id.iv_image_doctor);
        TextView tvDoctorAlphabet = layoutItemDoctors.findViewById(R.id.tv_initial_aplhabet);
        if (clinicDoctorProfile != null) {
            String title = clinicDoctorProfile.getTitle();
            // A blank title falls back to the R.string.dr text; the title is joined straight onto
            // the first name, so any space between them must come from the title string.
            if (CommonUtils.isNullOrBlank(title))
                title = getResources().getString(R.string.dr);
            tvDoctorName.setText(title + CommonUtils.validateString(clinicDoctorProfile.getFirstName()));
            // Shows the first speciality, if the list has any entry.
            if (!CommonUtils.isNullOrEmptyList(clinicDoctorProfile.getSpecialities()))
                tvDoctorSpecility.setText(CommonUtils.validateString(clinicDoctorProfile.getSpecialities().get(0)));
            tvDoctorEmail.setText(CommonUtils.validateString(clinicDoctorProfile.getEmailAddress()));
            ImageLoader.loadProfileImage(activity, PatientProfileScreenType.IN_DOCTOR_PROFILE, clinicDoctorProfile,
                    null, ivDoctorProfile, tvDoctorAlphabet);
        }
        // The row is added even for a null profile, giving a row with the layout's default
        // content.
        containerDoctors.addView(layoutItemDoctors);
    }


    public final void showWorkingSchedules(List<ClinicWorkingSchedule> workingScheduleList) {
        // Each schedule is routed to its own day's pair; if a day appears twice, the later one
        // wins because setWorkingHours clears the container first. Days missing from the list keep
        // what they showed before.
        for (ClinicWorkingSchedule workingSchedule : workingScheduleList) {
            switch (workingSchedule.getWorkingDay()) {
                case MONDAY:
                    setWorkingHours(containerMonday, tvNoTimeMonday, workingSchedule.getWorkingHours(),
                            workingSchedule.getByAppointment());
                    break;
                case TUESDAY:
                    setWorkingHours(containerTuesday, tvNoTimeTuesday, workingSchedule.getWorkingHours(),
                            workingSchedule.getByAppointment());
                    break;
                case WEDNESDAY:
                    setWorkingHours(containerWednesday, tvNoTimeWednesday, workingSchedule.getWorkingHours(),
                            workingSchedule.getByAppointment());
                    break;
                case THURSDAY:
                    setWorkingHours(containerThursday, tvNoTimeThursday, workingSchedule.getWorkingHours(),
                            workingSchedule.getByAppointment());
                    break;
                case FRIDAY:
                    setWorkingHours(containerFriday, tvNoTimeFriday, workingSchedule.getWorkingHours(),
                            workingSchedule.getByAppointment());
                    break;
                case SATURDAY:
                    setWorkingHours(containerSaturday, tvNoTimeSaturday, workingSchedule.getWorkingHours(),
                            workingSchedule.getByAppointment());
                    break;
                case SUNDAY:
                    setWorkingHours(containerSunday, tvNoTimeSunday, workingSchedule.getWorkingHours(),
                            workingSchedule.getByAppointment());
                    break;
            }
        }
    }


    public final void setWorkingHours(LinearLayout containerLayout, TextView tvNoTimeFound,
                                      List<WorkingHours> workingHoursList, boolean byAppointment) {
        // Clearing first stops repeated populates from stacking duplicate time rows.
        containerLayout.removeAllViews();
        if (!CommonUtils.isNullOrEmptyList(workingHoursList)) {
            containerLayout.setVisibility(View.VISIBLE);
            tvNoTimeFound.setVisibility(View.GONE);
            for (WorkingHours workingHours : workingHoursList) {
                // A range missing either end is skipped; the container is still made visible for
                // the day, so such a day shows no rows and no no-time text.
                if (workingHours.getFromTime() != null && workingHours.getToTime() != null) {
                    LinearLayout layDayDuration = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.sub_item_from_to_clinic_profile_new, null);
                    TextView tvFromTime = layDayDuration.findViewById(R.id.tv_date_from);
                    TextView tvToTime = layDayDuration.findViewById(R.id.tv_date_to);
                    // Each stored time is rounded to the nearest whole value before formatting,
                    // e.g. 599.6 becomes 600 and 600.4 becomes 600.
                    tvFromTime.setText(DateUtils.getFormattedTime(0, Math.round(workingHours.getFromTime())));
                    tvToTime.setText(DateUtils.getFormattedTime(0, Math.round(workingHours.getToTime())));
                    containerLayout.addView(layDayDuration);
                }
            }
        } else {
            containerLayout.setVisibility(View.GONE);
            // With no ranges, a by-appointment day shows that text; otherwise the no-time view is
            // shown with whatever text it already holds, which this method does not set.
            if (byAppointment) {
                tvNoTimeFound.setVisibility(View.VISIBLE);
                tvNoTimeFound.setText(R.string.by_appointment);
            } else
                tvNoTimeFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts every weekday into the empty state: no rows, container hidden, no-time text shown.
     */
    public final void resetWorkingHoursViews() {
        containerMonday.removeAllViews();
        containerTuesday.removeAllViews();
        containerWednesday.removeAllViews();
        containerThursday.removeAllViews();
        containerFriday.removeAllViews();
        containerSaturday.removeAllViews();
        containerSunday.removeAllViews();

        containerMonday.setVisibility(View.GONE);
        containerTuesday.setVisibility(View.GONE);
        containerWednesday.setVisibility(View.GONE);
        containerThursday.setVisibility(View.GONE);
        containerFriday.setVisibility(View.GONE);
        containerSaturday.setVisibility(View.GONE);
        containerSunday.setVisibility(View.GONE);

        tvNoTimeMonday.setVisibility(View.VISIBLE);
        tvNoTimeTuesday.setVisibility(View.VISIBLE);
        tvNoTimeWednesday.setVisibility(View.VISIBLE);
        tvNoTimeThursday.setVisibility(View.VISIBLE);
        tvNoTimeFriday.setVisibility(View.VISIBLE);
        tvNoTimeSaturday.setVisibility(View.VISIBLE);
        tvNoTimeSunday.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back control closes the host, which must be a CommonOpenUpActivity for the cast
            // to hold.
            case R.id.container_left_layout:
                ((CommonOpenUpActivity) activity).finish();
                break;
            case R.id.iv_edit_address_detail:
                // Each edit screen gets the clinic's unique id under the key "intentData", or null
                // when no record is loaded, with request code 135 so onActivityResult can refresh
                // on return.
                if (clinicDetailResponse != null)
                    openFragmentWithNamedData(CommonOpenUpFragmentType.ADD_EDIT_CLINIC_PROFILE_ADDRESS, "intentData",
                            clinicDetailResponse.getUniqueId(), 135);
                else
                    openFragmentWithNamedData(CommonOpenUpFragmentType.ADD_EDIT_CLINIC_PROFILE_ADDRESS, "intentData",
                            null, 135);
                break;
            case R.id.iv_edit_clinic_timing:
                if (clinicDetailResponse != null)
                    openFragmentWithNamedData(CommonOpenUpFragmentType.ADD_EDIT_CLINIC_PROFILE_HOURS, "intentData",
                            clinicDetailResponse.getUniqueId(), 135);
                else
                    openFragmentWithNamedData(CommonOpenUpFragmentType.ADD_EDIT_CLINIC_PROFILE_HOURS, "intentData",
                            null, 135);
                break;
            case R.id.iv_edit_contact:
                if (clinicDetailResponse != null)
                    openFragmentWithNamedData(CommonOpenUpFragmentType.ADD_EDIT_CLINIC_PROFILE_CONTACT, "intentData",
                            clinicDetailResponse.getUniqueId(), 135);
                else
                    openFragmentWithNamedData(CommonOpenUpFragmentType.ADD_EDIT_CLINIC_PROFILE_CONTACT, "intentData",
                            null, 135);
                break;
            case R.id.iv_edit_doctors:
                // Doctors are not edited here; the user only sees a dialog asking to activate the
                // account.
                showActivateAccountDialog();
                break;
            case R.id.bt_submit:
                validateAndSubmit();
                break;

        }
    }

    public final void showActivateAccountDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.add_doctor);
        builder.setMessage(getResources().getString(R.string.please_activate_your_account));
        // Not cancelable, so only the OK button closes the dialog; its empty handler relies on
        // alert buttons dismissing the dialog by default.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        builder.create();
        // show on the builder creates and displays a dialog on its own.
        builder.show();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String message) {
        activity.dismissLoadingDialog();
    }


    @Override
    public void onResponse(VolleyResponseBean response) {
        AppLogger.log(className, "Success " + response.getWebServiceType());
        if (response != null && response.getWebServiceType() != null) {
            switch (response.getWebServiceType()) {
                case GET_CLINIC_PROFILE:
                    // Only a ClinicDetailResponse payload replaces the shown record; it is saved
                    // to the local store first so the next loadClinicProfile shows it from cache,
                    // then repainted.
                    if (response.getData() != null && response.getData() instanceof ClinicDetailResponse) {
                        clinicDetailResponse = ((ClinicDetailResponse) response.getData());
                        LocalDataServiceImpl.getInstance(app).addClinicDetailResponse((ClinicDetailResponse) response.getData());
                        populateClinicDetails();
                    }
                    if (!response.isUserOnline())
                        onNetworkUnavailable(response.getWebServiceType());
                    break;
                default:
                    break;
            }
        }
        // The loading dialog is dismissed for every reply, whatever its service type.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }

    /**
     * Must run before any populate or reset call, since those write straight into these fields;
     * ids come from the fragment_sign_up_clinic_profile layout.
     */
    public void bindViews() {
        containerLeftLayout = rootView.findViewById(R.id.container_left_layout);
        submitButton = rootView.findViewById(R.id.bt_submit);

        editAddressButton = rootView.findViewById(R.id.iv_edit_address_detail);
        editTimingButton = rootView.findViewById(R.id.iv_edit_clinic_timing);
        editContactButton = rootView.findViewById(R.id.iv_edit_contact);
        editDoctorsButton = rootView.findViewById(R.id.iv_edit_doctors);

        tvClinicName = rootView.findViewById(R.id.tv_clinic_name);
        tvAddress = rootView.findViewById(R.id.tv_address);
        tvCity = rootView.findViewById(R.id.tv_city);
        tvCountry = rootView.findViewById(R.id.tv_country);
        tvOpen24By7 = rootView.findViewById(R.id.tv_open_24_7);
        containerClinicHours = rootView.findViewById(R.id.container_clinic_hours);
        tvClinicNumber = rootView.findViewById(R.id.tv_clinic_number);
        tvAlternateClinicNumber = rootView.findViewById(R.id.tv_alternate_clinic_number);
        tvWebsite = rootView.findViewById(R.id.tv_website);
        tvClinicEmail = rootView.findViewById(R.id.tv_clinic_email_address);
        containerDoctors = rootView.findViewById(R.id.container_doctors);


        containerMonday = rootView.findViewById(R.id.container_from_to_time_mon);
        tvNoTimeMonday = rootView.findViewById(R.id.tv_no_from_to_time_found_mon);

        containerTuesday = rootView.findViewById(R.id.container_from_to_time_tue);
        tvNoTimeTuesday = rootView.findViewById(R.id.tv_no_from_to_time_found_tue);

        containerWednesday = rootView.findViewById(R.id.container_from_to_time_wed);
        tvNoTimeWednesday = rootView.findViewById(R.id.tv_no_from_to_time_found_wed);

        containerThursday = rootView.findViewById(R.id.container_from_to_time_thu);
        tvNoTimeThursday = rootView.findViewById(R.id.tv_no_from_to_time_found_thu);

        containerFriday = rootView.findViewById(R.id.container_from_to_time_fri);
        tvNoTimeFriday = rootView.findViewById(R.id.tv_no_from_to_time_found_fri);

        containerSaturday = rootView.findViewById(R.id.container_from_to_time_sat);
        tvNoTimeSaturday = rootView.findViewById(R.id.tv_no_from_to_time_found_sat);

        containerSunday = rootView.findViewById(R.id.container_from_to_time_sun);
        tvNoTimeSunday = rootView.findViewById(R.id.tv_no_from_to_time_found_sun);

    }

    /**
     * All six controls share this fragment as listener; onClick separates them by id.
     */
    public void setClickListeners() {
        containerLeftLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        editAddressButton.setOnClickListener(this);
        editTimingButton.setOnClickListener(this);
        editContactButton.setOnClickListener(this);
        editDoctorsButton.setOnClickListener(this);
    }

    public final void openHome() {
        Intent intentHome = new Intent(activity, HomeActivity.class);
        startActivity(intentHome);
        // finishAffinity closes this activity and those below it in the task with the same
        // affinity, so Back from the home screen does not return to sign-up.
        activity.finishAffinity();
    }

    /**
     * Checks the text currently shown on screen, not the record: the clinic name first, and the
     * address only when a name is present, so at most one view is flagged. With both blank, only
     * the name error appears.
     */
    public final void validateAndSubmit() {
        ArrayList<View> views = new ArrayList<View>();
        String errorMessage = null;
        String clinicNameText = CommonUtils.getText(tvClinicName);
        String addressText = CommonUtils.getText(tvAddress);
        if (CommonUtils.isNullOrBlank(clinicNameText)) {
            errorMessage = getResources().getString(R.string.please_enter_clinic_name);
            views.add(tvClinicName);
        } else if (CommonUtils.isNullOrBlank(addressText)) {
            errorMessage = getResources().getString(R.string.please_enter_clinic_address);
            views.add(tvAddress);
        }

        // A valid screen goes straight to the home screen; nothing is sent to the server in this
        // method.
        if (CommonUtils.isNullOrBlank(errorMessage)) {
            openHome();
        } else {
            ViewUtils.showErrorOnViews(activity, rootView, views, errorMessage);
        }
    }
}
