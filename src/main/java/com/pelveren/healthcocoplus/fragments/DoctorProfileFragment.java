/*
 * Fills the doctor's header (name, photo, specialities, experience) and passes the same
 * DoctorProfile to two child fragments, which sit in separate containers shown one at a time by
 * tab. On start, the profile stored for the signed-in user is drawn at once and a
 * GET_DOCTOR_PROFILE request is sent. The answer is saved locally and passed to the host
 * activity's refreshProfile. onProfileChanged, onDataChanged and a 111 result from the edit screen
 * all show the loading view and fetch again, and every response hides it.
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

import com.google.android.material.tabs.TabLayout;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.ClinicCallback;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.ProfileListener;

/**
 * PROFILE in the home menu: the signed-in doctor's name, photo, specialities and experience over
 * two tabs, MyProfileFragment (education, registration, contact) and MyClinicFragment (hours,
 * appointment details, map). The stored profile shows first; GET_DOCTOR_PROFILE then replaces and
 * stores it. An edit screen's result reloads it.
 */
public class DoctorProfileFragment extends PelveRenFragment implements View.OnClickListener, ProfileListener, ClinicCallback,
        TabLayout.OnTabSelectedListener {
    /**
     * Header views are bound in onActivityCreated and filled by refreshDoctorProfile.
     */
    public ImageView profileImageView;
    public TextView nameText, specialitiesText, experienceText;
    /**
     * The child tabs are created with this fragment as their callback. refreshDoctorProfile reads
     * their view fields to tell whether each child can take the profile yet.
     */
    public MyProfileFragment myProfileFragment;
    public MyClinicFragment myClinicFragment;
    /**
     * Holds the last profile drawn; only a non-null profile replaces it.
     */
    public DoctorProfile doctorProfile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_doctor_profile, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        profileImageView = rootView.findViewById(R.id.iv_profile_image);
        nameText = rootView.findViewById(R.id.tv_doctor_name);
        specialitiesText = rootView.findViewById(R.id.tv_specialities);
        experienceText = rootView.findViewById(R.id.tv_experience);
        rootView.findViewById(R.id.bt_edit_profile).setOnClickListener(this);
        // Both children are built here, so refreshDoctorProfile can dereference them from this
        // point on; a call before this would fail on the null fields.
        myProfileFragment = new MyProfileFragment(this);
        myClinicFragment = new MyClinicFragment(this);
        // commitNow runs the transaction synchronously, so both children are attached to their
        // containers before the stored profile is drawn below. Each is tagged with its simple
        // class name.
        getChildFragmentManager().beginTransaction().replace(R.id.container_my_profile, myProfileFragment, MyProfileFragment.class.getSimpleName())
                .replace(R.id.container_my_clinic, myClinicFragment, MyClinicFragment.class.getSimpleName()).commitNow();
        TabLayout tabLayout = rootView.findViewById(R.id.tabs);
        // Tab order matters: onTabSelected treats position 0 as the profile container and every
        // other position as the clinic container.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.profile));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.my_clinic));
        tabLayout.addOnTabSelectedListener(this);
        // Nothing is drawn or fetched without a stored doctor and user. The inherited user field
        // set here is what fetchDoctorProfile reads.
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        if (doctor != null && doctor.getUser() != null) {
            user = doctor.getUser();
            // The stored copy is drawn first so the screen is filled while the request is pending;
            // refreshDoctorProfile ignores a null stored profile.
            refreshDoctorProfile(LocalDataServiceImpl.getInstance(app).getDoctorProfileObject(user.getUniqueId()));
            fetchDoctorProfile();
        }
    }

    /**
     * Asks for the profile of user with its location and hospital ids, with this fragment as both
     * success and error listener. It requires user to be set, which only onActivityCreated does,
     * and only when a doctor is stored.
     */
    public void fetchDoctorProfile() {
        WebDataServiceImpl.getInstance(app).getDoctorProfile(DoctorProfile.class, user.getUniqueId(), user.getForeignLocationId(),
                user.getForeignHospitalId(), this, this);
    }

    /** Shows the profile in the header and both tabs; the tabs take it once their views exist. */
    public void refreshDoctorProfile(DoctorProfile doctorProfile) {
        // A null profile leaves the previous one on screen.
        if (doctorProfile == null || rootView == null) return;
        this.doctorProfile = doctorProfile;
        nameText.setText(doctorProfile.getFirstNameWithTitle());
        // Specialities are joined with a comma and a space, so ["Dentist", "Orthodontist"] gives
        // "Dentist, Orthodontist". A null or empty list blanks the text.
        specialitiesText.setText(CommonUtils.isNullOrEmptyList(doctorProfile.getSpecialities()) ? ""
                : TextUtils.join(", ", doctorProfile.getSpecialities()));
        // A missing experience blanks the line rather than keeping the old text.
        experienceText.setText(doctorProfile.getExperience() != null ? doctorProfile.getExperience().getFormattedExperience() : "");
        // The image is only replaced when the URL is non-blank, so a profile without one keeps the
        // photo already shown.
        if (!CommonUtils.isNullOrBlank(doctorProfile.getImageUrl()))
            ImageLoader.displayImage(null, profileImageView, doctorProfile.getImageUrl());
        // educationContainer and clinicNameView serve as the sign that each child's views are
        // bound; a child that is not ready is skipped here.
        if (myProfileFragment.educationContainer != null) myProfileFragment.showDoctorProfile(doctorProfile);
        if (myClinicFragment.clinicNameView != null) myClinicFragment.showDoctorClinic(doctorProfile);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        // A response without a type only hides the loading view.
        if (response.getWebServiceType() != null) {
            switch (response.getWebServiceType()) {
                case GET_DOCTOR_PROFILE:
                    if (response.getData() instanceof DoctorProfile) {
                        DoctorProfile profile = (DoctorProfile) response.getData();
                        // The server copy is saved locally before it is handed to the host
                        // activity's refreshProfile. Data of any other type is neither stored nor
                        // shown.
                        LocalDataServiceImpl.getInstance(app).addDoctorProfile(profile);
                        activity.refreshProfile(profile);
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs for every response, closing the loading view that onProfileChanged opened.
        activity.hideLoading();
    }

    @Override
    public void onClick(View v) {
        // Request code 146 is matched in onActivityResult.
        if (v.getId() == R.id.bt_edit_profile)
            openFragmentWithData(CommonOpenUpFragmentType.ADD_EDIT_DOCTOR_PROFILE_DETAILS, null, 146);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 146 request coming back with result 111 triggers a refetch; any other pair
        // changes nothing.
        if (requestCode == 146 && resultCode == 111) onProfileChanged();
    }

    @Override
    public void onProfileChanged() {
        // Shows the loading view, which onResponse hides again, then fetches the profile.
        activity.showLoading(false);
        fetchDoctorProfile();
    }

    @Override
    public void onDataChanged() {
        // Clinic changes reload the whole profile the same way.
        onProfileChanged();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only one container is visible at a time: position 0 shows the profile, any other
        // position shows the clinic.
        boolean profileTab = tab.getPosition() == 0;
        rootView.findViewById(R.id.container_my_profile).setVisibility(profileTab ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.container_my_clinic).setVisibility(profileTab ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
