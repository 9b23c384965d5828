/*
 * Shows the signed-in doctor's clinic in one screen and refreshes it after every edit.
 * onActivityCreated wires the views and the photo pager, shows the stored clinic and then requests
 * GET_CLINIC_PROFILE. onResponse saves the reply and passes it to showClinic, which refills every
 * view and replaces the images list that the pager's adapter reads. The edit buttons do nothing
 * until showClinic has set location. The edit screens and the add-doctor screen open with request
 * code 160, and onActivityResult refetches on that code.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.ClinicDetailResponse;
import com.pelveren.healthcocoplus.bean.server.ClinicImage;
import com.pelveren.healthcocoplus.bean.server.ClinicWorkingSchedule;
import com.pelveren.healthcocoplus.bean.server.Location;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.WorkingHours;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.ImageLoader;

/**
 * CLINIC_PROFILE in the home menu: the signed-in doctor's clinic (logo, photos, address, contact,
 * hours, doctors) with the screens that edit each part. The stored clinic shows first;
 * GET_CLINIC_PROFILE then replaces and stores it, and again whenever an edit screen returns.
 */
public class ClinicalProfileFragment extends PelveRenFragment implements View.OnClickListener {
    public TextView nameText, addressText, contactText, hoursText, doctorsText;
    public ImageView logoView;
    public ViewPager imagesPager;
    /**
     * The clinic last shown. It stays null until showClinic receives a non-null location, and
     * onClick ignores every button until then.
     */
    public Location location;
    /**
     * The pager adapter reads this list by position on each call. showClinic replaces the list and
     * then notifies the adapter, so the list and the page count stay in step.
     */
    public List<ClinicImage> images = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_clinical_profile, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        nameText = rootView.findViewById(R.id.tv_clinic_name);
        addressText = rootView.findViewById(R.id.tv_address);
        contactText = rootView.findViewById(R.id.tv_contact);
        hoursText = rootView.findViewById(R.id.tv_clinic_hours);
        doctorsText = rootView.findViewById(R.id.tv_doctors);
        logoView = rootView.findViewById(R.id.iv_clinic_logo);
        imagesPager = rootView.findViewById(R.id.viewpager_clinic_images);
        // Only the page on screen reaches the resumed state.
        imagesPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets only the image's uniqueId under "uniqueId", not the image object.
                Bundle args = new Bundle();
                args.putString("uniqueId", images.get(position).uniqueId);
                ClinicImageFragment page = new ClinicImageFragment();
                page.setArguments(args);
                return page;
            }

            @Override
            public int getCount() {
                return images.size();
            }
        });
        // All six buttons share this fragment's onClick, which tells them apart by view id.
        for (int id : new int[]{R.id.bt_edit_address, R.id.bt_edit_contact, R.id.bt_edit_hours, R.id.bt_edit_photos, R.id.bt_doctors, R.id.bt_add_doctor})
            rootView.findViewById(id).setOnClickListener(this);
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        // Without a stored doctor and user, nothing is shown and nothing is fetched.
        if (doctor != null && doctor.getUser() != null) {
            user = doctor.getUser();
            // The stored location may be null, and showClinic then leaves the views as they are.
            // The network fetch still follows.
            showClinic(LocalDataServiceImpl.getInstance(app).getLocation(user.getForeignLocationId()));
            fetchClinic();
        }
    }

    public void fetchClinic() {
        // The reply arrives in onResponse. user is the field set in onActivityCreated.
        WebDataServiceImpl.getInstance(app).getClinicDetails(ClinicDetailResponse.class, user, this, this);
    }

    public void showClinic(Location location) {
        // A null location keeps whatever was shown before.
        if (location == null) return;
        this.location = location;
        nameText.setText(CommonUtils.getValidString(location.getLocationName()));
        addressText.setText(location.getFormattedClinicAddress(activity));
        // Contact lines go in this order: clinic number, alternate numbers, email, website. Blank
        // values are skipped.
        List<String> contact = new ArrayList<>();
        for (String value : new String[]{location.getClinicNumber(), location.getLocationEmailAddress(), location.getWebsiteUrl()})
            if (!CommonUtils.isNullOrBlank(value)) contact.add(value);
        // Alternate numbers go in right after the main number, or first when there is none. For
        // example, number "123", alternates [A, B] and email e give "123\nA\nB\ne". With no main
        // number the result is "A\nB\ne".
        if (!CommonUtils.isNullOrEmptyList(location.getAlternateClinicNumbers())) contact.addAll(CommonUtils.isNullOrBlank(location.getClinicNumber()) ? 0 : 1, location.getAlternateClinicNumbers());
        contactText.setText(TextUtils.join("\n", contact));
        hoursText.setText(getHoursText(location));
        // With a blank logo URL the logo view is not touched.
        if (!CommonUtils.isNullOrBlank(location.getLogoUrl())) ImageLoader.displayImage(null, logoView, location.getLogoUrl());
        images = location.getImages() == null ? new ArrayList<ClinicImage>() : location.getImages();
        // The images are stored locally under the clinic's uniqueId each time the clinic is shown.
        LocalDataServiceImpl.getInstance(app).addClinicImages(location.getUniqueId(), images);
        imagesPager.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
        // The notify call makes the pager call getCount again on the new list.
        imagesPager.getAdapter().notifyDataSetChanged();
        // The count comes from the doctors stored locally for this clinic, not from the reply.
        doctorsText.setText(getString(R.string.doctors_count, LocalDataServiceImpl.getInstance(app).getClinicDoctorsList(location.getUniqueId()).size()));
    }

    /** One line per day, e.g. "MONDAY 09:00 AM - 01:00 PM, 05:00 PM - 08:00 PM". */
    public String getHoursText(Location location) {
        // A TRUE 24/7 flag skips the schedules. A null flag counts as not 24/7.
        if (Boolean.TRUE.equals(location.getTwentyFourSevenOpen())) return getString(R.string.open_24_7);
        StringBuilder text = new StringBuilder();
        if (location.getClinicWorkingSchedules() != null)
            for (ClinicWorkingSchedule schedule : location.getClinicWorkingSchedules()) {
                // Days with no working hours get no line. A day whose sessions all lack a from or
                // to time still prints its day name with nothing after it.
                if (CommonUtils.isNullOrEmptyList(schedule.getWorkingHours())) continue;
                List<String> sessions = new ArrayList<>();
                for (WorkingHours hours : schedule.getWorkingHours())
                    if (hours.getFromTime() != null && hours.getToTime() != null)
                        sessions.add(DateUtils.getFormattedTime("hh:mm aaa", 0, Math.round(hours.getFromTime())) + " - "
                                + DateUtils.getFormattedTime("hh:mm aaa", 0, Math.round(hours.getToTime())));
                // A newline is added only between days, so the text has no leading blank line.
                text.append(text.length() > 0 ? "\n" : "").append(schedule.getWorkingDay()).append(' ').append(TextUtils.join(", ", sessions));
            }
        // With no usable schedule the text is the dash string.
        return text.length() > 0 ? text.toString() : getString(R.string.no_text_dash);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        // Only clinic details are handled. Any other reply only hides the loading.
        if (response.getData() instanceof ClinicDetailResponse) {
            ClinicDetailResponse clinic = (ClinicDetailResponse) response.getData();
            // The reply is stored before it is shown, so the next opening of this screen starts
            // from it.
            LocalDataServiceImpl.getInstance(app).addClinicDetailResponse(clinic);
            showClinic(clinic.getLocation());
        }
        // This hides the loading started in onActivityResult. It also runs after the first fetch,
        // when no loading was shown.
        activity.hideLoading();
    }

    @Override
    public void onClick(View v) {
        if (location == null) return;
        switch (v.getId()) {
            case R.id.bt_edit_address:
                openEditScreen(CommonOpenUpFragmentType.ADD_EDIT_CLINIC_ADDRESS);
                break;
            case R.id.bt_edit_contact:
                openEditScreen(CommonOpenUpFragmentType.ADD_EDIT_CLINIC_CONTACT);
                break;
            case R.id.bt_edit_hours:
                openEditScreen(CommonOpenUpFragmentType.ADD_EDIT_CLINIC_HOURS);
                break;
            case R.id.bt_edit_photos:
                openEditScreen(CommonOpenUpFragmentType.ADD_EDIT_CLINIC_IMAGE);
                break;
            case R.id.bt_doctors:
                // The doctors list opens with request code 0, so returning from it does not
                // refetch.
                openFragmentWithNamedData(CommonOpenUpFragmentType.CLINIC_DOCTORS_LIST, ClinicDoctorsListFragment.locationIdKey, location.getUniqueId(), 0);
                break;
            case R.id.bt_add_doctor:
                // Adding a doctor uses 160, so the doctors count is refreshed on return.
                openFragmentWithData(CommonOpenUpFragmentType.ADD_DOCTOR, null, 160);
                break;
        }
    }

    /** Edit screens find the clinic by its id under "uniqueId". */
    public void openEditScreen(CommonOpenUpFragmentType type) {
        // Request code 160 is what onActivityResult listens for to refetch.
        openFragmentWithNamedData(type, "uniqueId", location.getUniqueId(), 160);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Any return from these screens, including a cancel, shows
        // loading and refetches.
        if (requestCode == 160) {
            activity.showLoading(false);
            fetchClinic();
        }
    }
}
