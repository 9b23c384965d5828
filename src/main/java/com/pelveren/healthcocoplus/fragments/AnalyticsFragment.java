/*
 * Runs an analytics screen that shows one child analytics fragment at a time in
 * R.id.container_analytics, with a header for picking the data type, clinic, doctor and time
 * period. onActivityCreated binds the views and starts a local background task; doInBackground
 * loads the logged-in user, profiles and cached clinic details off the main thread, and onResponse
 * then shows the patient child, attaches the popups and loads clinic details from the local store
 * or the network. Network results are stored by an ADD_CLINIC_PROFILE task and read back. Popup
 * picks arrive in onItemSelected, which changes the shared selectedUser, fromDate and toDate and
 * pushes those changes to the visible child.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.ClinicDetailResponse;
import com.pelveren.healthcocoplus.bean.server.ClinicDoctorProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.Role;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.dialogfragment.CommonDateTimeFilterDialogFragment;
import com.pelveren.healthcocoplus.enums.AnalyticsDataType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.RoleType;
import com.pelveren.healthcocoplus.enums.TimePeriodType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.LocalBackgroundTask;
import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import unnamed.DateUtils;
import unnamed.CommonListPopup;
import org.parceler.Parcels;
import androidx.fragment.app.FragmentTransaction;
import unnamed.PopupSelectionListener;
import unnamed.AppLogger;
import unnamed.BeanCopyUtils;

public class AnalyticsFragment extends PelveRenFragment implements LoadMoreListener, PopupSelectionListener {

    public TextView clinicNameView, doctorNameView;
    public ImageView dataTypeIcon;
    public TextView dataTypeView;
    /**
     * Copy of the logged-in user that keeps the logged-in doctor's unique id while selectedUser's
     * id is switched to other doctors; if copying fails, it falls back to the same object as
     * selectedUser.
     */
    public User doctorUser;
    /**
     * The user whose data the children show. It is mutated in place by clinic and doctor picks and
     * handed to each new child through showFragment's arguments.
     */
    public User selectedUser;
    public DoctorProfile doctorProfile;
    public DoctorClinicProfile clinicProfile;
    /**
     * Chooses which child field notifyDateRangeChanged and notifyDoctorChanged target. It starts
     * as PATIENTS to match the child that onResponse shows after initialisation.
     */
    public AnalyticsDataType dataType = AnalyticsDataType.PATIENTS;
    public TextView timePeriodView;
    /**
     * Each field holds the last instance created for its data type; a field stays null until that
     * type has been shown, hence the null checks in the notify methods.
     */
    public PatientAnalyticsFragment patientFragment;
    public AppointmentAnalyticsFragment appointmentFragment;
    public TreatmentAnalyticsFragment treatmentFragment;
    public PrescriptionAnalyticsFragment prescriptionFragment;
    public IncomeAnalyticsFragment incomeFragment;
    public AmountDueAnalyticsFragment amountDueFragment;
    public PayemntAnalyticsFragment paymentFragment;
    public OnlineConsultationAnalyticsFragment onlineConsultationFragment;
    public ConsultationPaymentAnalyticsFragment consultationPaymentFragment;
    public LinearLayout doctorLayout;
    /**
     * Range bounds in millis; a value of 0 is treated as unset, which is also how onActivityResult
     * decides what to print in the label.
     */
    public long fromDate;
    public long toDate;
    public String fromDateText;
    public String toDateText;
    public CommonListPopup doctorPopup;
    public List<DoctorClinicProfile> clinicProfiles;
    public ClinicDetailResponse clinicDetails;
    /**
     * Insertion-ordered so the doctor popup lists doctors in response order; a repeated unique id
     * replaces the earlier value but keeps its original position.
     */
    public LinkedHashMap<String, ClinicDoctorProfile> doctorsByUniqueId = new LinkedHashMap<>();
    public LinearLayout clinicLayout;

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean response) {
        // Stays null for task types without a case, and is then replaced by an empty bean below so
        // the caller never gets null.
        VolleyResponseBean volleyResponseBean = null;
        switch (response.getLocalBackgroundTaskType()) {
            // Runs on a worker thread and fills fields that onResponse reads once the
            // FRAGMENT_INITIALISATION result is delivered.
            case GET_FRAGMENT_INITIALISATION_DATA: {
                volleyResponseBean = new VolleyResponseBean();
                volleyResponseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                // The fields are only filled when a stored login has a non-blank user id;
                // otherwise the returned bean carries only the service type.
                if (loginResponse != null && loginResponse.getUser() != null && !CommonUtils.isNullOrBlank(loginResponse.getUser().getUniqueId())) {
                    try {
                        doctorUser = new User();
                        BeanCopyUtils.copyProperties(doctorUser, loginResponse.getUser());
                    } catch (Exception e) {
                        e.printStackTrace();
                        doctorUser = loginResponse.getUser();
                    }
                    // selectedUser must be set before loadDoctorProfiles and the clinic details
                    // lookup, because both read its unique, location and hospital ids.
                    selectedUser = loginResponse.getUser();
                    loadDoctorProfiles();
                    clinicProfiles = doctorProfile.getClinicProfile();
                    // Cached clinic details decide in onResponse whether the clinic profile is
                    // read locally (non-null) or fetched from the network (null).
                    clinicDetails = LocalDataServiceImpl.getInstance(app).getClinicResponseDetails(0, selectedUser.getUniqueId(), selectedUser.getForeignLocationId(), selectedUser.getForeignHospitalId());
                }
                break;
            }
            case ADD_CLINIC_PROFILE:
                ClinicDetailResponse clinicDetailResponse = (ClinicDetailResponse) response.getData();
                LocalDataServiceImpl.getInstance(app).addClinicDetailResponse(clinicDetailResponse);
                // falls through to read back the stored clinic details
            case GET_CLINIC_PROFILE:
                // Reads the clinic details for selectedUser's current clinic, so it requires the
                // initialisation task to have set selectedUser first.
                volleyResponseBean = LocalDataServiceImpl.getInstance(app).getClinicDetailsResponse(WebServiceType.GET_CLINIC_PROFILE, 0, selectedUser.getUniqueId(), selectedUser.getForeignLocationId(), selectedUser.getForeignHospitalId(), null, null);
                break;
        }
        if (volleyResponseBean == null) {
            volleyResponseBean = new VolleyResponseBean();
        }
        // Carries the flag from the request onto the result, so a read-back after a network save
        // reaches onResponse marked and does not trigger another network fetch.
        volleyResponseBean.setIsFromLocalAfterApiSuccess(response.isFromLocalAfterApiSuccess());
        return volleyResponseBean;
    }


    @Override
    public void onItemSelected(PopupWindowType popupWindowType, Object object) {
        switch (popupWindowType) {
            case ANALYTICS_DATA_TYPE:
                // Updates the label, icon and dataType before the switch so that notify calls made
                // later go to the child created here.
                if (object != null && object instanceof AnalyticsDataType) {
                    AnalyticsDataType dataTypeValue = (AnalyticsDataType) object;
                    dataTypeView.setText(dataTypeValue.getValue());
                    dataTypeIcon.setImageResource(dataTypeValue.getDrawableId());
                    dataType = dataTypeValue;

                    switch (dataTypeValue) {
                        case PATIENTS:
                            // Every pick builds a fresh child that replaces the current one; the
                            // new child gets the current selectedUser and date range through its
                            // arguments.
                            showFragment(patientFragment = new PatientAnalyticsFragment());
                            doctorLayout.setVisibility(View.VISIBLE);

                            break;
                        case APPOINTMENTS:
                            showFragment(appointmentFragment = new AppointmentAnalyticsFragment());
                            doctorLayout.setVisibility(View.VISIBLE);
                            break;
                        case TREATMENT:
                            showFragment(treatmentFragment = new TreatmentAnalyticsFragment());
                            doctorLayout.setVisibility(View.VISIBLE);
                            break;
                        case PRESCRIPTION:
                            showFragment(prescriptionFragment = new PrescriptionAnalyticsFragment());
                            doctorLayout.setVisibility(View.VISIBLE);
                            break;
                        // AMOUNT_DUE is the only data type that hides the doctor selector; every
                        // other type shows it.
                        case AMOUNT_DUE:
                            showFragment(amountDueFragment = new AmountDueAnalyticsFragment());
                            doctorLayout.setVisibility(View.GONE);
                            break;
                        case PAYMENT:
                            showFragment(paymentFragment = new PayemntAnalyticsFragment());
                            doctorLayout.setVisibility(View.VISIBLE);
                            break;
                        case INCOME:
                            showFragment(incomeFragment = new IncomeAnalyticsFragment());
                            doctorLayout.setVisibility(View.VISIBLE);
                            break;

                        case ONLINE_CONSULTATION:
                            showFragment(onlineConsultationFragment = new OnlineConsultationAnalyticsFragment());
                            doctorLayout.setVisibility(View.VISIBLE);
                            break;

                        case CONSULTATION_PAYMENT:
                            showFragment(consultationPaymentFragment = new ConsultationPaymentAnalyticsFragment());
                            doctorLayout.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                break;
            case CLINIC_LIST:
                // Switching clinics points selectedUser at the new location and hospital and
                // resets its id to the logged-in doctor's, so an earlier doctor pick does not
                // carry over.
                if (object instanceof DoctorClinicProfile) {
                    DoctorClinicProfile doctorClinicProfile = (DoctorClinicProfile) object;
                    clinicNameView.setText(doctorClinicProfile.getLocationName());
                    selectedUser.setForeignLocationId(doctorClinicProfile.getLocationId());
                    selectedUser.setForeignHospitalId(doctorClinicProfile.getHospitalId());
                    selectedUser.setUniqueId(doctorUser.getUniqueId());
                    // No role types are passed here, so the doctor selector's state is computed
                    // again when the fetched clinic profile arrives in onResponse.
                    updateHeaderState(doctorProfile.getFirstNameWithTitle(), null);
                    fetchClinicDetails();
                    notifyDoctorChanged(false);
                }
                break;
            case DOCTOR_LIST:
                // A doctor profile updates selectedUser's id and name. A String item leaves
                // selectedUser unchanged and tells the child that all doctors are selected.
                if (object instanceof ClinicDoctorProfile) {
                    ClinicDoctorProfile doctor = (ClinicDoctorProfile) object;
                    doctorNameView.setText(doctor.getFirstNameWithTitle());
                    selectedUser.setUniqueId(doctor.getUniqueId());
                    selectedUser.setFirstName(doctor.getFirstNameWithTitle());
                    notifyDoctorChanged(false);
                } else if (object instanceof String) {
                    doctorNameView.setText((String) object);
                    notifyDoctorChanged(true);
                }
                break;
            case TIME_PERIOD:
                if (object instanceof TimePeriodType) {
                    TimePeriodType timePeriodValue = (TimePeriodType) object;
                    switch (timePeriodValue) {
                        case TODAY:
                            timePeriodView.setText(TimePeriodType.TODAY.getValue() + ", " + DateUtils.getFormattedCurrentDate("dd/MM/yyyy"));
                            // TODAY starts at the current date parsed back through dd/MM/yyyy,
                            // which gives the start of the day, and leaves toDate at 0 as the
                            // unset end.
                            fromDate = DateUtils.getCurrentDateMillis("dd/MM/yyyy");
                            toDate = 0;
                            break;
                        case YESTERDAY:
                            timePeriodView.setText(timePeriodValue.getValue() + ", " + DateUtils.getFormattedDateDaysBefore("dd/MM/yyyy", 1));
                            // YESTERDAY spans the start to the end of one day back, for example
                            // the start and end of the previous calendar day.
                            fromDate = DateUtils.getStartMillisDaysBefore(1);
                            toDate = DateUtils.getEndMillisDaysBefore(1);
                            break;
                        case LAST_7_DAYS:
                            timePeriodView.setText(DateUtils.getFormattedDateDaysBefore("dd/MM/yyyy", 7) + " - " + DateUtils.getFormattedCurrentDate("dd/MM/yyyy"));
                            // The 7- and 30-day ranges run from the start of that many days back
                            // to the end of today, since days-before 0 is today.
                            fromDate = DateUtils.getStartMillisDaysBefore(7);
                            toDate = DateUtils.getEndMillisDaysBefore(0);
                            break;
                        case LAST_30_DAYS:
                            timePeriodView.setText(DateUtils.getFormattedDateDaysBefore("dd/MM/yyyy", 30) + " - " + DateUtils.getFormattedCurrentDate("dd/MM/yyyy"));
                            fromDate = DateUtils.getStartMillisDaysBefore(30);
                            toDate = DateUtils.getEndMillisDaysBefore(0);
                            break;
                        case CUSTOM:
                            // The dialog only opens here; the notify call below still sends the
                            // unchanged range, and the chosen one arrives later in
                            // onActivityResult.
                            showCustomDateFilter();
                            break;
                    }
                }
                // Runs for every TIME_PERIOD event, including items that are not a TimePeriodType,
                // and always sends the current fromDate and toDate.
                notifyDateRangeChanged(fromDate, toDate);
                break;
        }
    }


    public final void showDoctorList(List<ClinicDoctorProfile> doctorProfiles) {
        // Rebuilt from scratch on each call, so doctors missing from the new list also drop out of
        // the popup.
        doctorsByUniqueId.clear();
        if (!CommonUtils.isNullOrEmpty(doctorProfiles)) {
            for (ClinicDoctorProfile doctor : doctorProfiles) {
                doctorsByUniqueId.put(doctor.getUniqueId(), doctor);
                // The id match here ignores case, but resolveRoleTypes also requires an exact
                // match with doctorUser, so roles are set only for the logged-in doctor's own
                // clinic profile.
                if (doctor.getDoctorClinicProfile() != null && selectedUser.getUniqueId().equalsIgnoreCase(doctor.getDoctorClinicProfile().getDoctorId())) {
                    selectedUser.setRoleTypes(resolveRoleTypes(doctor.getDoctorClinicProfile()));
                }
                // Logs whatever role types selectedUser holds after each doctor, including ones
                // set on earlier passes.
                if (!CommonUtils.isNullOrEmpty(selectedUser.getRoleTypes())) {
                    for (RoleType roleType : selectedUser.getRoleTypes()) {
                        AppLogger.debug(className, "RoleType : " + roleType);
                    }
                }
            }
        }
        // The popup is built from the map's values, so it contains each unique id once, in
        // first-seen order.
        doctorPopup = showCancellableListPopup(doctorNameView, PopupWindowType.DOCTOR_LIST, new ArrayList<>(doctorsByUniqueId.values()), true, this);
    }

    public final void fetchClinicProfile() {
        // Shows no overlay because the data is read from the local store; fetchClinicDetails
        // passes true before its network call.
        setLoadingOverlayVisible(false);
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_CLINIC_PROFILE, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Maps each Role to its RoleType in order, for example two roles give a two-element list. Null
     * is returned when the profile belongs to another doctor or has no roles.
     */
    public final ArrayList<RoleType> resolveRoleTypes(DoctorClinicProfile doctorClinicProfile) {
        if (doctorUser.getUniqueId().equals(doctorClinicProfile.getDoctorId()) && !CommonUtils.isNullOrEmpty(doctorClinicProfile.getRoles())) {
            ArrayList<RoleType> roleTypes = new ArrayList<>();
            for (Role role : doctorClinicProfile.getRoles()) {
                roleTypes.add(role.getRole());
            }
            return roleTypes;
        }
        return null;
    }

    public final void loadDoctorProfiles() {
        // Both lookups use selectedUser, so they return the profiles of whichever user is selected
        // at call time; during initialisation that is the logged-in doctor.
        clinicProfile = LocalDataServiceImpl.getInstance(app).getDoctorClinicProfile(selectedUser.getUniqueId(), selectedUser.getForeignLocationId());
        doctorProfile = LocalDataServiceImpl.getInstance(app).getDoctorProfileObject(selectedUser.getUniqueId());
    }

    /**
     * Must run after onCreateView has set rootView and before any popup or label is used.
     */
    public void initViews() {
        bindViews();
        attachDataTypeAndPeriodPopups();
    }

    /**
     * The child gets selectedUser, fromDate and toDate as they are at this moment. Later changes
     * reach it only through updateSelectedUser and updateDateRange. The bundle keys must match the
     * keys the children read. Each call replaces the container and adds an entry to this screen's
     * own back stack, which the activity's back does not pop.
     */
    public final void showFragment(PelveRenFragment pelverenFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putParcelable("user_data", Parcels.wrap(selectedUser));
        bundle.putLong("selected_from_data", fromDate);
        bundle.putLong("selected_to_data", toDate);
        pelverenFragment.setArguments(bundle);

        // The child is tagged with its class's simple name, so a tag lookup finds the most
        // recently added child of that class.
        transaction.replace(R.id.container_analytics, pelverenFragment, pelverenFragment.getClass().getSimpleName());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void attachDataTypeAndPeriodPopups() {
        // Attaches the list popups to their views; a pick reports back to onItemSelected with the
        // matching PopupWindowType.
        showListPopupWithoutIndex(dataTypeView, PopupWindowType.ANALYTICS_DATA_TYPE, PopupWindowType.ANALYTICS_DATA_TYPE.getList(), this);
        showListPopupWithoutIndex(timePeriodView, PopupWindowType.TIME_PERIOD, PopupWindowType.TIME_PERIOD.getList(), this);
    }

    public final void attachClinicPopups() {
        // Must run after initialisation has filled clinicProfiles. The raw cast needs that list to
        // be an ArrayList at runtime, or it throws a ClassCastException.
        showListPopupWithoutIndex(dataTypeView, PopupWindowType.ANALYTICS_DATA_TYPE, PopupWindowType.ANALYTICS_DATA_TYPE.getList(), this);
        showListPopup(clinicNameView, PopupWindowType.CLINIC_LIST, (ArrayList) clinicProfiles, R.layout.popup_window_clinic_list, this);
    }

    /**
     * Enables the doctor dropdown only for an admin when the clinic has more than one doctor, for
     * example an admin in a three-doctor clinic; otherwise it is disabled and plain.
     */
    public final void updateHeaderState(String doctorName, ArrayList<RoleType> roleTypes) {
        doctorNameView.setText(CommonUtils.toDisplayText(doctorName));
        if (RoleType.isAdmin(roleTypes) && clinicDetails != null && clinicDetails.getDoctors().size() > 1) {
            doctorNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_dropdown_arrow, 0);
            doctorNameView.setEnabled(true);
            doctorNameView.setBackgroundResource(R.drawable.shape_rounded_corners_black_border_solid_white);
        } else {
            doctorNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            doctorNameView.setEnabled(false);
            doctorNameView.setBackgroundColor(Color.WHITE);
        }
        // The clinic dropdown depends only on the doctor's clinic count: two or more clinic
        // profiles enable it, and one disables it.
        if (doctorProfile.getClinicProfile().size() > 1) {
            clinicNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_dropdown_arrow, 0);
            clinicNameView.setEnabled(true);

        } else {
            clinicNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            clinicNameView.setEnabled(false);
        }
    }

    public void bindViews() {
        dataTypeView = (TextView) rootView.findViewById(R.id.tv_menu_item_name);
        dataTypeIcon = (ImageView) rootView.findViewById(R.id.iv_menu_icon);
        clinicNameView = (TextView) rootView.findViewById(R.id.tv_clinic_name);
        doctorNameView = (TextView) rootView.findViewById(R.id.tv_doctor_name);
        clinicLayout = (LinearLayout) rootView.findViewById(R.id.layout_clinic);
        doctorLayout = (LinearLayout) rootView.findViewById(R.id.layout_doctor);

        // Only the label starts at TODAY; fromDate and toDate keep their field defaults until a
        // TIME_PERIOD pick or a dialog result assigns them.
        TimePeriodType timePeriode = TimePeriodType.TODAY;
        timePeriodView = (TextView) rootView.findViewById(R.id.tv_time_period);
        timePeriodView.setText(timePeriode.getValue() + ", " + DateUtils.getFormattedCurrentDate("dd/MM/yyyy"));
    }

    public void showCustomDateFilter() {
        CommonDateTimeFilterDialogFragment commonDateTimeFilterDialogFragment = new CommonDateTimeFilterDialogFragment();
        Bundle dataBundle = new Bundle();
        // The current range goes in under the same key names that onActivityResult reads the
        // dialog's result from.
        dataBundle.putLong("selectedFromDate", fromDate);
        dataBundle.putLong("selectedToDate", toDate);
        commonDateTimeFilterDialogFragment.setArguments(dataBundle);
        // the result comes back in onActivityResult with request code 209
        commonDateTimeFilterDialogFragment.setTargetFragment(this, 209);
        commonDateTimeFilterDialogFragment.show(activity.getSupportFragmentManager(), CommonDateTimeFilterDialogFragment.class.getSimpleName());
    }

    public final void showProfileNames() {
        // Each label is only overwritten when the stored value is non-blank; otherwise it keeps
        // its earlier text.
        if (doctorProfile != null && !CommonUtils.isNullOrBlank(doctorProfile.getFirstNameWithTitle())) {
            doctorNameView.setText(CommonUtils.toDisplayText(doctorProfile.getFirstNameWithTitle()));
        }
        if (clinicProfile != null && !CommonUtils.isNullOrBlank(clinicProfile.getLocationName())) {
            clinicNameView.setText(CommonUtils.toDisplayText(clinicProfile.getLocationName()));
        }
    }

    public final void fetchClinicDetails() {
        // Shows the overlay before the network call; the result comes back to onResponse, which
        // stores network data through an ADD_CLINIC_PROFILE task.
        setLoadingOverlayVisible(true);
        WebDataServiceImpl.getInstance(app).getClinicDetails(ClinicDetailResponse.class, selectedUser, this, this);
    }

    public final void notifyDateRangeChanged(long from, long to) {
        // Only the child for the current dataType is told; children of other types that were
        // replaced earlier get no update.
        switch (dataType) {
            case PATIENTS:
                if (patientFragment != null) {
                    patientFragment.setDateRange(from, to);
                }
                break;
            case APPOINTMENTS:
                if (appointmentFragment != null) {
                    appointmentFragment.setDateRange(from, to);
                }
                break;
            case TREATMENT:
                if (treatmentFragment != null) {
                    treatmentFragment.setDateRange(from, to);
                }
                break;
            case PRESCRIPTION:
                if (prescriptionFragment != null) {
                    prescriptionFragment.setDateRange(from, to);
                }
                break;
            case AMOUNT_DUE:
                if (amountDueFragment != null) {
                    amountDueFragment.setDateRange(from, to);
                }
                break;
            case PAYMENT:
                if (paymentFragment != null) {
                    paymentFragment.setDateRange(from, to);
                }
                break;
            case INCOME:
                if (incomeFragment != null) {
                    incomeFragment.setDateRange(from, to);
                }
                break;
            case ONLINE_CONSULTATION:
                if (onlineConsultationFragment != null) {
                    onlineConsultationFragment.setDateRange(from, to);
                }
                break;

            case CONSULTATION_PAYMENT:
                if (consultationPaymentFragment != null) {
                    consultationPaymentFragment.setDateRange(from, to);
                }
                break;
        }
    }

    public final void notifyDoctorChanged(boolean allSelected) {
        // Each child type has its own entry point; the amount-due child also gets an extra true
        // flag.
        switch (dataType) {
            case PATIENTS:
                if (patientFragment != null) {
                    patientFragment.setUser(selectedUser, allSelected);
                }
                break;
            case APPOINTMENTS:
                if (appointmentFragment != null) {
                    appointmentFragment.setUserAndLoad(selectedUser, allSelected);
                }
                break;
            case TREATMENT:
                if (treatmentFragment != null) {
                    treatmentFragment.setUser(selectedUser, allSelected);
                }
                break;
            case PRESCRIPTION:
                if (prescriptionFragment != null) {
                    prescriptionFragment.setUser(selectedUser, allSelected);
                }
                break;
            case AMOUNT_DUE:
                if (amountDueFragment != null) {
                    amountDueFragment.applyFilter(selectedUser, allSelected, true);
                }
                break;
            case PAYMENT:
                if (paymentFragment != null) {
                    paymentFragment.setUser(selectedUser, allSelected);
                }
                break;
            case INCOME:
                if (incomeFragment != null) {
                    incomeFragment.setUserAndFetch(selectedUser, allSelected);
                }
                break;
            case ONLINE_CONSULTATION:
                if (onlineConsultationFragment != null) {
                    onlineConsultationFragment.setUser(selectedUser, allSelected);
                }
                break;

            case CONSULTATION_PAYMENT:
                if (consultationPaymentFragment != null) {
                    consultationPaymentFragment.setUser(selectedUser, allSelected);
                }
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be bound before the task starts, because onResponse for that task writes to
        // them.
        initViews();
        activity.showLoading(false);
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the custom date dialog is handled, and it must come back with result
        // code 210.
        if (requestCode == 209
                && resultCode == 210) {
            fromDate = data.getLongExtra("selectedFromDate", 0);
            toDate = data.getLongExtra("selectedToDate", 0);
            // A zero or negative millis value counts as not chosen, and its text becomes empty.
            if (fromDate > 0) {
                fromDateText = DateUtils.getFormattedDate(fromDate);
            } else {
                fromDateText = "";
            }
            if (toDate > 0) {
                toDateText = DateUtils.getFormattedDate(toDate);
            } else {
                toDateText = "";
            }
            // Both bounds empty falls back to today, as the TODAY pick does. For a start-only
            // result, such as fromDate > 0 and toDate = 0, the label shows the start alone. An
            // end-only result leaves the label unchanged.
            if (CommonUtils.isNullOrBlank(fromDateText) && CommonUtils.isNullOrBlank(toDateText)) {
                timePeriodView.setText(TimePeriodType.TODAY.getValue() + ", " + DateUtils.getFormattedCurrentDate("dd/MM/yyyy"));
                fromDate = DateUtils.getCurrentDateMillis("dd/MM/yyyy");
                toDate = 0;
            } else if (!CommonUtils.isNullOrBlank(fromDateText) && !CommonUtils.isNullOrBlank(toDateText)) {
                timePeriodView.setText(TimePeriodType.CUSTOM.getValue() + ", " + DateUtils.formatMillis("dd MMM yyyy hh:mm aaa", fromDate) + " to " + DateUtils.formatMillis("dd MMM yyyy hh:mm aaa", toDate));
            } else if (CommonUtils.isNullOrBlank(toDateText)) {
                timePeriodView.setText(TimePeriodType.CUSTOM.getValue() + ", " + DateUtils.formatMillis("dd MMM yyyy hh:mm aaa", fromDate));
            }
            // Runs for every accepted dialog result, including the fallback to today.
            notifyDateRangeChanged(fromDate, toDate);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before the base onCreateView runs; initViews later reads views from
        // it.
        rootView = inflater.inflate(R.layout.fragment_analytics, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;

    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        AppLogger.debug(className, "Success " + volleyResponseBean.getWebServiceType());
        if (volleyResponseBean != null && volleyResponseBean.getWebServiceType() != null) {
            switch (volleyResponseBean.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    // The patient child is shown first, matching dataType's default.
                    showFragment(patientFragment = new PatientAnalyticsFragment());
                    attachClinicPopups();
                    showProfileNames();
                    updateHeaderState(doctorProfile.getFirstNameWithTitle(), doctorUser.getRoleTypes());
                    // Cached clinic details are read through the local task; without them, the
                    // details are fetched from the network.
                    if (clinicDetails != null) {
                        fetchClinicProfile();
                    } else {
                        fetchClinicDetails();
                    }
                    break;

                case GET_CLINIC_PROFILE:
                    // Local data fills the doctor list at once. If the data did not come from a
                    // save after a network success and the user is online, it also refreshes from
                    // the network and returns, leaving the loading indicator showing.
                    if (volleyResponseBean.isDataFromLocal()) {
                        if (volleyResponseBean.getData() != null && volleyResponseBean.getData() instanceof ClinicDetailResponse) {
                            clinicDetails = (ClinicDetailResponse) volleyResponseBean.getData();
                            showDoctorList(clinicDetails.getDoctors());
                            if (!volleyResponseBean.isFromLocalAfterApiSuccess() && volleyResponseBean.isUserOnline()) {
                                fetchClinicDetails();
                                return;
                            }
                        }
                        showDoctorList(clinicDetails.getDoctors());
                        updateHeaderState(doctorProfile.getFirstNameWithTitle(), selectedUser.getRoleTypes());
                    } else if (volleyResponseBean.getData() != null) {
                        // Network data is marked and handed to an ADD_CLINIC_PROFILE task, which
                        // stores it and reads it back as a GET_CLINIC_PROFILE result. Returning
                        // here leaves the loading indicator showing until that read-back is
                        // handled.
                        volleyResponseBean.setIsFromLocalAfterApiSuccess(true);
                        new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_CLINIC_PROFILE, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, volleyResponseBean);
                        return;
                    }
                    if (!volleyResponseBean.isUserOnline()) {
                        onNetworkUnavailable(volleyResponseBean.getWebServiceType());
                    }
                    break;
            }
        }
        activity.hideLoading();
    }


    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }
}
