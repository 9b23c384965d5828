/*
 * Shows one of the logged-in doctor's clinics: its name, with a dropdown to switch clinic, plus
 * address, weekly visiting hours, fees, booking details and a map marker, and opens edit screens
 * for hours and appointment details. After the activity is created, loadDoctorProfile reads the
 * cached login, binds the views, wires the buttons and adds a map fragment; clinic data arrives
 * later through showDoctorClinic. That method picks a clinic and hands it to displayClinicProfile,
 * which stores it in clinicProfile, fills every section and asks the map to redraw. The stored
 * profile is state shared by the map callback and the button handlers, and a successful edit
 * result is passed on through the callback.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorWorkingSchedule;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.WorkingHours;
import com.pelveren.healthcocoplus.enums.AutoCompleteTextViewType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.MapType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.AutoCompleteAdapter;
import unnamed.ClinicCallback;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import androidx.fragment.app.FragmentTransaction;

/**
 * Serves as its own click listener for the three buttons and as the map-ready callback, so both
 * paths read the same clinicProfile field.
 */
public class MyClinicFragment extends PelveRenFragment implements View.OnClickListener, OnMapReadyCallback {
    public AutoCompleteTextView clinicNameView;
    public TextView addressText;
    public LinearLayout open24x7Container;
    public LinearLayout clinicHoursContainer;
    public LinearLayout mondayHoursContainer;
    public TextView mondayNoHoursText;
    public LinearLayout tuesdayHoursContainer;
    public TextView tuesdayNoHoursText;
    public LinearLayout wednesdayHoursContainer;
    public TextView wednesdayNoHoursText;
    public LinearLayout thursdayHoursContainer;
    public TextView thursdayNoHoursText;
    public LinearLayout fridayHoursContainer;
    public TextView fridayNoHoursText;
    public LinearLayout saturdayHoursContainer;
    public TextView saturdayNoHoursText;
    public LinearLayout sundayHoursContainer;
    public TextView sundayNoHoursText;
    public TextView consultantFeesText;
    public TextView appointmentBookingFacilityText;
    public TextView appointmentNumberText;
    public TextView appointmentSlotText;
    public ImageButton editVisitingHoursButton;
    public ImageButton editAppointmentDetailsButton;
    public View enlargedMapButton;
    public User user;
    /**
     * Clinic currently on screen; it is null until displayClinicProfile runs, and every button
     * handler does nothing while it is null.
     */
    public DoctorClinicProfile clinicProfile;

    public SupportMapFragment mapFragment;
    public GoogleMap googleMap;
    /**
     * Told when an edit screen reports a change; only the one-argument constructor sets it, and
     * the no-argument constructor leaves it null.
     */
    public ClinicCallback callback;

    public MyClinicFragment() {
    }

    public MyClinicFragment(ClinicCallback callback) {
        this.callback = callback;
    }

    /**
     * Fills one day's pair of views: by-appointment days show the by-appointment text, days with
     * hours show one inflated from-to row per slot, and days with no hours show the no-hours text.
     */
    public final void showWorkingHours(LinearLayout container, TextView noHoursText, List<WorkingHours> workingHours, boolean byAppointments) {
        // Clearing first means a repeated call for the same day replaces its rows instead of
        // adding to them.
        container.removeAllViews();
        if (byAppointments) {
            noHoursText.setVisibility(View.VISIBLE);
            noHoursText.setText(R.string.by_appointment);
            container.setVisibility(View.GONE);
        } else if (!CommonUtils.isEmpty(workingHours)) {
            container.setVisibility(View.VISIBLE);
            noHoursText.setVisibility(View.GONE);
            for (WorkingHours hours : workingHours) {
                // A slot missing either bound is skipped; if every slot is skipped, the container
                // stays visible but empty and the no-hours text stays hidden.
                if (hours.getFromTime() != null && hours.getToTime() != null) {
                    LayoutInflater inflater = activity.getLayoutInflater();
                    LinearLayout timeView = (LinearLayout) inflater.inflate(
                            R.layout.sub_item_from_to_clinic_profile, null);
                    TextView fromDateText = (TextView) timeView
                            .findViewById(R.id.tv_date_from);
                    TextView toDateText = (TextView) timeView
                            .findViewById(R.id.tv_date_to);
                    // The stored time is rounded to a whole number before formatting, so 540.6 is
                    // passed on as 541.
                    fromDateText.setText(DateUtils.getFormattedTime("hh:mm  aaa", 0,
                            Math.round(hours.getFromTime())));
                    toDateText.setText(DateUtils.getFormattedTime("hh:mm  aaa", 0,
                            Math.round(hours.getToTime())));
                    container.addView(timeView);
                }
            }
        } else {
            container.setVisibility(View.GONE);
            noHoursText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends each schedule by its working day to that day's pair of views. Days with no schedule
     * keep their earlier state, which is why callers reset first. If a day appears twice, the
     * later entry wins, because showWorkingHours clears the container each time.
     */
    public final void showWorkingSchedules(List<DoctorWorkingSchedule> workingSchedules) {
        for (DoctorWorkingSchedule workingSchedule : workingSchedules) {
            switch (workingSchedule.getWorkingDay()) {
                case MONDAY:
                    showWorkingHours(mondayHoursContainer, mondayNoHoursText,
                            workingSchedule.getWorkingHours(), workingSchedule.getByAppointment());
                    break;
                case TUESDAY:
                    showWorkingHours(tuesdayHoursContainer, tuesdayNoHoursText,
                            workingSchedule.getWorkingHours(), workingSchedule.getByAppointment());
                    break;
                case WEDNESDAY:
                    showWorkingHours(wednesdayHoursContainer, wednesdayNoHoursText,
                            workingSchedule.getWorkingHours(), workingSchedule.getByAppointment());
                    break;
                case THURSDAY:
                    showWorkingHours(thursdayHoursContainer, thursdayNoHoursText,
                            workingSchedule.getWorkingHours(), workingSchedule.getByAppointment());
                    break;
                case FRIDAY:
                    showWorkingHours(fridayHoursContainer, fridayNoHoursText,
                            workingSchedule.getWorkingHours(), workingSchedule.getByAppointment());
                    break;
                case SATURDAY:
                    showWorkingHours(saturdayHoursContainer, saturdayNoHoursText,
                            workingSchedule.getWorkingHours(), workingSchedule.getByAppointment());
                    break;
                case SUNDAY:
                    showWorkingHours(sundayHoursContainer, sundayNoHoursText,
                            workingSchedule.getWorkingHours(), workingSchedule.getByAppointment());
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Puts all seven days into the empty state, so days missing from the next schedule show the
     * no-hours text rather than rows left from an earlier clinic.
     */
    public final void resetWorkingHours() {
        hideWorkingHours(mondayHoursContainer, mondayNoHoursText);
        hideWorkingHours(tuesdayHoursContainer, tuesdayNoHoursText);
        hideWorkingHours(wednesdayHoursContainer, wednesdayNoHoursText);
        hideWorkingHours(thursdayHoursContainer, thursdayNoHoursText);
        hideWorkingHours(fridayHoursContainer, fridayNoHoursText);
        hideWorkingHours(saturdayHoursContainer, saturdayNoHoursText);
        hideWorkingHours(sundayHoursContainer, sundayNoHoursText);
    }

    public final void hideWorkingHours(LinearLayout container, TextView noHoursText) {
        container.removeAllViews();
        container.setVisibility(View.GONE);
        noHoursText.setVisibility(View.VISIBLE);
    }

    // Falls back to the first clinic when no clinic matches the location id
    public final DoctorClinicProfile findClinicProfile(String locationId, List<DoctorClinicProfile> clinicProfiles) {
        // Ids are compared ignoring letter case. The list must not be empty, because the fallback
        // reads index 0; showDoctorClinic checks this before calling.
        for (DoctorClinicProfile clinicProfile : clinicProfiles) {
            if (clinicProfile.getLocationId().equalsIgnoreCase(locationId)) {
                return clinicProfile;
            }
        }
        return clinicProfiles.get(0);
    }

    public void loadDoctorProfile() {
        // Reads the login cached on the device; nothing is bound or added unless it holds a user
        // with a non-empty unique id.
        LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
        if (loginResponse != null && loginResponse.getUser() != null && !CommonUtils.isNullOrEmpty(loginResponse.getUser().getUniqueId())) {
            user = loginResponse.getUser();
            // Views must be bound before listeners are attached to them and before any clinic is
            // displayed.
            bindViews();
            setClickListeners();
            addMapFragment();
        }
    }

    /**
     * Attaches an autocomplete adapter over the given clinics, so choosing an entry shows that
     * clinic; an empty list leaves the field without an adapter.
     */
    public final void setupClinicDropDown(final AutoCompleteTextView locationAutoCompleteTextView, final AutoCompleteTextViewType type, List<Object> searchResultsDoctor) {
        try {
            if (!CommonUtils.isEmpty(searchResultsDoctor)) {
                final AutoCompleteAdapter adapter = new AutoCompleteAdapter(activity, R.layout.drop_down_item_doctor_profile_my_clinic, searchResultsDoctor, type);
                // A threshold of 1 opens suggestions after the first typed character.
                locationAutoCompleteTextView.setThreshold(1);
                locationAutoCompleteTextView.setAdapter(adapter);
                locationAutoCompleteTextView.setDropDownAnchor(locationAutoCompleteTextView.getId());
                locationAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (type) {
                            case DOCTOR_CLINIC:
                                // The position refers to the filtered list the dropdown shows, so
                                // the item is read from the adapter's filtered results and not
                                // from the full list.
                                Object object = adapter.getFilteredItem(position);
                                if (object != null && object instanceof DoctorClinicProfile)
                                    displayClinicProfile((DoctorClinicProfile) object);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while setting up is only printed, and the field keeps whatever adapter
            // and listener it had.
            e.printStackTrace();
        }
    }

    /**
     * Resets the weekly hours, loads the doctor's clinics into the dropdown and shows one of them;
     * a null profile or one with no clinics changes nothing.
     */
    public void showDoctorClinic(DoctorProfile doctorProfile) {
        if (doctorProfile != null) {
            resetWorkingHours();
            if (!CommonUtils.isEmpty(doctorProfile.getClinicProfile())) {
                setupClinicDropDown(clinicNameView, AutoCompleteTextViewType.DOCTOR_CLINIC, (ArrayList<Object>) (Object) doctorProfile.getClinicProfile());
                String locationId = user.getForeignLocationId();
                // A clinic already on screen takes precedence over the user's default location, so
                // a reload after an edit keeps the same clinic: with clinic B shown and default A,
                // B is looked up again.
                if (clinicProfile != null && !CommonUtils.isNullOrEmpty(clinicProfile.getLocationId()))
                    locationId = clinicProfile.getLocationId();
                // This local shadows the field; displayClinicProfile then stores the chosen clinic
                // in the field.
                DoctorClinicProfile clinicProfile = findClinicProfile(locationId, doctorProfile.getClinicProfile());

                displayClinicProfile(clinicProfile);
            }
        }
    }

    /**
     * Stores the clinic as the current one and fills every section from it, so picking from the
     * dropdown and a full reload display it the same way.
     */
    public final void displayClinicProfile(DoctorClinicProfile clinicProfile) {
        this.clinicProfile = clinicProfile;
        clinicNameView.setText(CommonUtils.getNonNull(clinicProfile.getLocationName()));
        addressText.setText(clinicProfile.getFormattedClinicAddress(activity));
        // Only an explicit true counts as open around the clock; null is treated like false, and
        // the daily hours are shown.
        if (clinicProfile.getTwentyFourSevenOpen() != null && clinicProfile.getTwentyFourSevenOpen()) {
            clinicHoursContainer.setVisibility(View.GONE);
            open24x7Container.setVisibility(View.VISIBLE);
        } else {
            clinicHoursContainer.setVisibility(View.VISIBLE);
            open24x7Container.setVisibility(View.GONE);
            // Resetting here clears rows left by a clinic shown earlier, which matters when
            // switching clinics from the dropdown.
            resetWorkingHours();
            if (!CommonUtils.isEmpty(clinicProfile.getWorkingSchedules())) {
                showWorkingSchedules(clinicProfile.getWorkingSchedules());
            }
        }
        if (clinicProfile.getConsultationFee() != null) {
            consultantFeesText.setText(CommonUtils.getDisplayString(activity, CommonUtils.formatNumber(clinicProfile.getConsultationFee())));
        } else {
            consultantFeesText.setText(R.string.no_text_dash);
        }
        // With no facility, the text from the previous clinic is left in place.
        if (clinicProfile.getFacility() != null) {
            appointmentBookingFacilityText.setText(CommonUtils.getDisplayString(activity,
                    clinicProfile.getFacility().getType()));
        }

        if (!CommonUtils.isEmpty(clinicProfile.getAppointmentBookingNumber())) {
            // Only the first booking number is shown.
            appointmentNumberText.setText(CommonUtils.getDisplayString(activity, clinicProfile.getAppointmentBookingNumber().get(0)));
        } else {
            appointmentNumberText.setText(R.string.no_text_dash);
        }

        appointmentSlotText.setText(CommonUtils.getDisplayString(activity, CommonUtils.formatInteger(clinicProfile.getAppointmentSlot())));
        // Asks the map to redraw, so the marker follows the clinic just stored in clinicProfile.
        initMap();
        rootView.requestFocus();
    }

    public void setClickListeners() {
        editVisitingHoursButton.setOnClickListener(this);
        editAppointmentDetailsButton.setOnClickListener(this);
        enlargedMapButton.setOnClickListener(this);
    }

    public void addMapFragment() {
        // Each call creates a new map fragment and places it in the map container, tagged with its
        // class name; the commit is asynchronous, so the fragment may not be attached at once.
        mapFragment = new SupportMapFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.container_map_fragment, mapFragment, mapFragment.getClass().getSimpleName());
        transaction.commit();
    }

    public void bindViews() {
        // Every lookup searches rootView, so this must run after onCreateView has inflated it.
        clinicNameView = (AutoCompleteTextView) rootView.findViewById(R.id.autotv_clinic_name);
        addressText = (TextView) rootView.findViewById(R.id.tv_address);
        open24x7Container = (LinearLayout) rootView.findViewById(R.id.container_clinc_open_24_7);
        clinicHoursContainer = (LinearLayout) rootView.findViewById(R.id.container_clinic_hours);

        mondayHoursContainer = (LinearLayout) rootView.findViewById(R.id.container_from_to_time_mon);
        mondayNoHoursText = (TextView) rootView.findViewById(R.id.tv_no_from_to_time_found_mon);
        tuesdayHoursContainer = (LinearLayout) rootView.findViewById(R.id.container_from_to_time_tue);
        tuesdayNoHoursText = (TextView) rootView.findViewById(R.id.tv_no_from_to_time_found_tue);
        wednesdayHoursContainer = (LinearLayout) rootView.findViewById(R.id.container_from_to_time_wed);
        wednesdayNoHoursText = (TextView) rootView.findViewById(R.id.tv_no_from_to_time_found_wed);
        thursdayHoursContainer = (LinearLayout) rootView.findViewById(R.id.container_from_to_time_thu);
        thursdayNoHoursText = (TextView) rootView.findViewById(R.id.tv_no_from_to_time_found_thu);
        fridayHoursContainer = (LinearLayout) rootView.findViewById(R.id.container_from_to_time_fri);
        fridayNoHoursText = (TextView) rootView.findViewById(R.id.tv_no_from_to_time_found_fri);
        saturdayHoursContainer = (LinearLayout) rootView.findViewById(R.id.container_from_to_time_sat);
        saturdayNoHoursText = (TextView) rootView.findViewById(R.id.tv_no_from_to_time_found_sat);
        sundayHoursContainer = (LinearLayout) rootView.findViewById(R.id.container_from_to_time_sun);
        sundayNoHoursText = (TextView) rootView.findViewById(R.id.tv_no_from_to_time_found_sun);

        consultantFeesText = (TextView) rootView.findViewById(R.id.tv_consultant_fees);
        appointmentBookingFacilityText = (TextView) rootView.findViewById(R.id.tv_appointment_booking_facility);
        appointmentNumberText = (TextView) rootView.findViewById(R.id.tv_appointment_number);
        appointmentSlotText = (TextView) rootView.findViewById(R.id.tv_appointment_slot);
        editVisitingHoursButton = (ImageButton) rootView.findViewById(R.id.bt_edit_visiting_hours);
        editAppointmentDetailsButton = (ImageButton) rootView.findViewById(R.id.bt_edit_appointment_details);
        enlargedMapButton = rootView.findViewById(R.id.bt_enlarged_map);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Existing markers are cleared first, so switching clinic leaves only the current clinic's
        // marker, and a clinic without both coordinates leaves the map empty.
        if (map != null)
            map.clear();
        if (map != null && clinicProfile != null && clinicProfile.getLatitude() != null && clinicProfile.getLongitude() != null) {
            MarkerOptions marker = new MarkerOptions();
            marker.position(new LatLng(clinicProfile.getLatitude(), clinicProfile.getLongitude()));
            marker.title(clinicProfile.getLocationName());
            map.addMarker(marker);
            moveMapCamera(map, clinicProfile.getLatitude(), clinicProfile.getLongitude());
            // All gestures are turned off, so the user cannot pan or zoom this map.
            map.getUiSettings().setAllGesturesEnabled(false);
        }
    }

    /**
     * The fragment type is sent as its enum ordinal under "fragmentName", so reordering the enum
     * constants changes the number sent; the request code comes back in onActivityResult.
     */
    public void openEditScreen(CommonOpenUpFragmentType commonOpenUpFragmentType, String uniqueId, int requestCode) {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", commonOpenUpFragmentType.ordinal());
        intent.putExtra("uniqueId", uniqueId);
        startActivityForResult(intent, requestCode);
    }

    public void initMap() {
        // getMapAsync answers through onMapReady on this fragment; googleMap is only read here, so
        // each call while it is null requests the map again.
        if (googleMap == null && mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so rootView is already in place for bindViews.
        loadDoctorProfile();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is assigned before the base call, and it is the view that every later lookup
        // searches.
        rootView = inflater.inflate(R.layout.fragment_my_clinic, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reload the profile after returning from an edit screen
        if (requestCode == 140 && (resultCode == 137 || resultCode == 145)) {
            // Request code 140 is the one both edit buttons use; this call relies on callback,
            // which only the one-argument constructor sets.
            callback.onDataChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch does nothing until a clinic has been displayed; both edit screens receive
        // the clinic's location id and share request code 140.
        switch (view.getId()) {
            case R.id.bt_edit_appointment_details:
                if (clinicProfile != null)
                    openEditScreen(CommonOpenUpFragmentType.ADD_EDIT_DOCTOR_APPOINTMENT_DETAIL, clinicProfile.getLocationId(), 140);
                break;
            case R.id.bt_edit_visiting_hours:
                if (clinicProfile != null)
                    openEditScreen(CommonOpenUpFragmentType.ADD_EDIT_DOCTOR_PROFILE_CLINIC_HOURS, clinicProfile.getLocationId(), 140);
                break;
            case R.id.bt_enlarged_map:
                // Unlike the edit screens, the enlarged map is opened without the clinic's id.
                if (clinicProfile != null)
                    openMapFragment(CommonOpenUpFragmentType.ENLARGED_MAP_VIEW_FRAGMENT, MapType.DOCTOR_PROFILE_CLINIC, 0);
                break;
        }
    }

}
