/*
 * Shows one imaging location taken from the hosting activity's intent: logo, name, address, first
 * alternate phone number, and either an open-24x7 banner or a per-day list of working hours.
 * onCreateView inflates the layout, and onActivityCreated then calls init, which unwraps the
 * Location, binds views, sets the logo listener and fills the views in that order, since
 * populateLocation needs the views findViews binds. For the weekly schedule, every day is first
 * reset to its no-time state, then each schedule entry rewrites its own day's row. Tapping the
 * logo opens an enlarged image when a logo URL exists.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.ClinicWorkingSchedule;
import com.pelveren.healthcocoplus.bean.server.Location;
import com.pelveren.healthcocoplus.bean.server.WorkingHours;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.DateFormatUtils;
import unnamed.ImageLoader;
import org.parceler.Parcels;
import unnamed.DisplayConstants;

public class SelectedDentalImagingCenterDetailFragment extends PelveRenFragment implements View.OnClickListener {

    /**
     * Read from the intent in init; populateLocation and onClick both check it for null before
     * use.
     */
    public Location location;
    /**
     * Going by the code, specialitiesText receives the clinic address and experienceText the first
     * alternate clinic number; each day's NoTime text shows when that day has no hour rows.
     */
    public TextView nameText, specialitiesText, experienceText, mondayNoTimeText, tuesdayNoTimeText, wednesdayNoTimeText, thursdayNoTimeText,
            fridayNoTimeText, saturdayNoTimeText, sundayNoTimeText;
    public ImageView logoImage;
    public FrameLayout topContainer;
    /**
     * Each day layout holds one inflated from/to row per usable WorkingHours entry; the 24x7 and
     * clinic-hours containers are shown one at a time, never both.
     */
    public LinearLayout mondayLayout, tuesdayLayout, wednesdayLayout, thursdayLayout, fridayLayout, saturdayLayout,
            sundayLayout, open24x7Layout, clinicHoursLayout;


    public void init() {
        // The extra is read under the key DentalImagingDashboardFragment.N and unwrapped with
        // Parceler, so the sender must have wrapped it the same way.
        location = Parcels.unwrap(activity.getIntent().getParcelableExtra(DentalImagingDashboardFragment.N));
        findViews();
        setListeners();
        populateLocation();
    }

    public void findViews() {
        nameText = rootView.findViewById(R.id.tv_name);
        logoImage = rootView.findViewById(R.id.iv_logo_image);
        topContainer = rootView.findViewById(R.id.container_top);
        experienceText = rootView.findViewById(R.id.tv_experience);
        specialitiesText = rootView.findViewById(R.id.tv_specialities);

        // header spans the screen width and a quarter of its height
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayConstants.screenWidth, (int) (DisplayConstants.screenHeight * 0.25));
        // On a 1080 by 1920 pixel screen this gives a 1080 by 480 header; the int cast drops any
        // fraction.
        topContainer.setLayoutParams(params);

        open24x7Layout = rootView.findViewById(R.id.container_clinc_open_24_7);
        clinicHoursLayout = rootView.findViewById(R.id.container_clinic_hours);
        mondayLayout = rootView.findViewById(R.id.container_from_to_time_mon);
        mondayNoTimeText = rootView.findViewById(R.id.tv_no_from_to_time_found_mon);
        tuesdayLayout = rootView.findViewById(R.id.container_from_to_time_tue);
        tuesdayNoTimeText = rootView.findViewById(R.id.tv_no_from_to_time_found_tue);
        wednesdayLayout = rootView.findViewById(R.id.container_from_to_time_wed);
        wednesdayNoTimeText = rootView.findViewById(R.id.tv_no_from_to_time_found_wed);
        thursdayLayout = rootView.findViewById(R.id.container_from_to_time_thu);
        thursdayNoTimeText = rootView.findViewById(R.id.tv_no_from_to_time_found_thu);
        fridayLayout = rootView.findViewById(R.id.container_from_to_time_fri);
        fridayNoTimeText = rootView.findViewById(R.id.tv_no_from_to_time_found_fri);
        saturdayLayout = rootView.findViewById(R.id.container_from_to_time_sat);
        saturdayNoTimeText = rootView.findViewById(R.id.tv_no_from_to_time_found_sat);
        sundayLayout = rootView.findViewById(R.id.container_from_to_time_sun);
        sundayNoTimeText = rootView.findViewById(R.id.tv_no_from_to_time_found_sun);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is stored in rootView before the super call and returned; findViews
        // later looks up every view inside it.
        rootView = inflater.inflate(R.layout.fragment_selected_dental_imaging_center_detail, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    public void setListeners() {
        logoImage.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has set rootView, so the lookups in findViews have a layout to
        // search.
        init();
    }

    public final void populateLocation() {
        if (location != null) {
            // The drawable is passed with the logo URL, presumably as the image shown when no
            // remote logo loads.
            ImageLoader.loadImage(R.drawable.ic_dental_imagn, logoImage, location.getLogoUrl(), null);
            if (!CommonUtils.isNullOrBlank(location.getLocationName())) {
                nameText.setText(CommonUtils.toDisplayText(location.getLocationName()));
            } else {
                // Blank names set empty text rather than leaving the view untouched, so no earlier
                // text stays visible.
                nameText.setText("");
            }
            if (!CommonUtils.isNullOrBlank(location.getClinicAddress())) {
                specialitiesText.setText(CommonUtils.toDisplayText(location.getClinicAddress()));
            } else {
                specialitiesText.setText("");
            }

            if (!CommonUtils.isNullOrEmptyList(location.getAlternateClinicNumbers())) {
                // Only the first alternate number is ever shown; the rest of the list is ignored.
                String alternatePhone = location.getAlternateClinicNumbers().get(0);
                if (!CommonUtils.isNullOrBlank(alternatePhone)) {
                    experienceText.setText(alternatePhone);
                    experienceText.setVisibility(View.VISIBLE);
                } else {
                    experienceText.setText("");
                    // A blank first number hides the view, while an empty or null list only clears
                    // its text and keeps the current visibility.
                    experienceText.setVisibility(View.GONE);
                }
            } else {
                experienceText.setText("");
            }

            // A null flag counts as not open all week, so the per-day hours are shown.
            if (location.getTwentyFourSevenOpen() != null && location.getTwentyFourSevenOpen()) {
                clinicHoursLayout.setVisibility(View.GONE);
                open24x7Layout.setVisibility(View.VISIBLE);
            } else {
                clinicHoursLayout.setVisibility(View.VISIBLE);
                open24x7Layout.setVisibility(View.GONE);
                // Resetting first makes days absent from the schedule show the no-time text and
                // drops rows left from an earlier fill; with an empty or null schedule list all
                // seven days stay in that state.
                resetDayViews();
                if (!CommonUtils.isNullOrEmptyList(location.getClinicWorkingSchedules())) {
                    populateSchedules(location.getClinicWorkingSchedules());
                }
            }
        }
    }

    public final void populateSchedules(List<ClinicWorkingSchedule> clinicWorkingSchedules) {
        // If two entries name the same day, the later one wins, because populateDayHours clears
        // the day's rows before adding its own.
        for (ClinicWorkingSchedule clinicWorkingSchedule : clinicWorkingSchedules) {
            switch (clinicWorkingSchedule.getWorkingDay()) {
                case MONDAY:
                    populateDayHours(mondayLayout, mondayNoTimeText, clinicWorkingSchedule.getWorkingHours(),
                            clinicWorkingSchedule.getByAppointment());
                    break;
                case TUESDAY:
                    populateDayHours(tuesdayLayout, tuesdayNoTimeText, clinicWorkingSchedule.getWorkingHours(),
                            clinicWorkingSchedule.getByAppointment());
                    break;
                case WEDNESDAY:
                    populateDayHours(wednesdayLayout, wednesdayNoTimeText, clinicWorkingSchedule.getWorkingHours(),
                            clinicWorkingSchedule.getByAppointment());
                    break;
                case THURSDAY:
                    populateDayHours(thursdayLayout, thursdayNoTimeText, clinicWorkingSchedule.getWorkingHours(),
                            clinicWorkingSchedule.getByAppointment());
                    break;
                case FRIDAY:
                    populateDayHours(fridayLayout, fridayNoTimeText, clinicWorkingSchedule.getWorkingHours(),
                            clinicWorkingSchedule.getByAppointment());
                    break;
                case SATURDAY:
                    populateDayHours(saturdayLayout, saturdayNoTimeText, clinicWorkingSchedule.getWorkingHours(),
                            clinicWorkingSchedule.getByAppointment());
                    break;
                case SUNDAY:
                    populateDayHours(sundayLayout, sundayNoTimeText, clinicWorkingSchedule.getWorkingHours(),
                            clinicWorkingSchedule.getByAppointment());
                    break;
            }
        }
    }

    public final void resetDayViews() {
        showDayClosed(mondayLayout, mondayNoTimeText);
        showDayClosed(tuesdayLayout, tuesdayNoTimeText);
        showDayClosed(wednesdayLayout, wednesdayNoTimeText);
        showDayClosed(thursdayLayout, thursdayNoTimeText);
        showDayClosed(fridayLayout, fridayNoTimeText);
        showDayClosed(saturdayLayout, saturdayNoTimeText);
        showDayClosed(sundayLayout, sundayNoTimeText);
    }

    public final void showDayClosed(LinearLayout dayLayout, TextView noTimeText) {
        // Removing rows here keeps a repeated reset from leaving stale hour rows inside the hidden
        // layout.
        dayLayout.removeAllViews();
        dayLayout.setVisibility(View.GONE);
        noTimeText.setVisibility(View.VISIBLE);
    }

    /**
     * Picks one of three states: by appointment shows the no-time text with the by_appointment
     * string, a non-empty hours list shows one row per entry, and anything else shows the no-time
     * text with whatever text it already holds.
     */
    public final void populateDayHours(LinearLayout dayLayout, TextView noTimeText, List<WorkingHours> workingHours, boolean byAppointment) {
        // Clearing first means a second call for the same day replaces its rows instead of
        // appending to them.
        dayLayout.removeAllViews();
        if (byAppointment) {
            noTimeText.setVisibility(View.VISIBLE);
            noTimeText.setText(R.string.by_appointment);
            dayLayout.setVisibility(View.GONE);
        } else if (!CommonUtils.isNullOrEmptyList(workingHours)) {
            dayLayout.setVisibility(View.VISIBLE);
            noTimeText.setVisibility(View.GONE);
            for (WorkingHours workingHour : workingHours) {
                // Entries with either bound missing are skipped silently, so the layout can end up
                // visible with fewer rows than the list has.
                if (workingHour.getFromTime() != null && workingHour.getToTime() != null) {
                    LinearLayout timeContainerLayout = (LinearLayout) activity.getLayoutInflater()
                            .inflate(R.layout.sub_item_from_to_clinic_profile, null);
                    TextView fromTimeText = timeContainerLayout.findViewById(R.id.tv_date_from);
                    TextView toTimeText = timeContainerLayout.findViewById(R.id.tv_date_to);

                    // Each time value is rounded to the nearest whole number, then formatted with
                    // a 12-hour pattern that puts two spaces before the AM/PM marker.
                    fromTimeText.setText(DateFormatUtils.getFormattedTime("hh:mm  aaa", 0,
                            Math.round(workingHour.getFromTime())));
                    toTimeText.setText(DateFormatUtils.getFormattedTime("hh:mm  aaa", 0,
                            Math.round(workingHour.getToTime())));
                    dayLayout.addView(timeContainerLayout);
                }
            }
        } else {
            dayLayout.setVisibility(View.GONE);
            noTimeText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the logo has this fragment as its click listener, so the logo case is the only one
        // handled.
        switch (v.getId()) {
            case R.id.iv_logo_image:
                // Without a location or with a blank logo URL the tap does nothing.
                if (location != null && !CommonUtils.isNullOrBlank(location.getLogoUrl())) {
                    activity.showEnlargedImage(location.getLogoUrl());
                }
                break;
        }
    }
}
