/*
 * Prefills the education form from the doctor's stored profile. On a successful
 * ADD_UPDATE_EDUCATION answer it stores the returned education list under the user's id before
 * closing.
 */
package com.pelveren.healthcocoplus.fragments;

import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import unnamed.CommonUtils;

/**
 * ADD_EDIT_EDUCATION_DETAIL from the doctor's profile: the sign-up education form, started from
 * the stored profile's education and closing with result 141, which MyProfileFragment reloads on.
 */
public class AddEditEducationDetailFragment extends AddEditEducationDetailNewFragment {

    @Override
    public void loadDoctor() {
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        DoctorProfile profile = doctor == null || doctor.getUser() == null ? null : LocalDataServiceImpl.getInstance(app).getDoctorProfileObject(doctor.getUser().getUniqueId());
        // The stored list replaces educations only when it has entries. It is set before
        // super.loadDoctor so the form is built from it, and the toolbar's save is wired
        // afterwards.
        if (profile != null && !CommonUtils.isNullOrEmptyList(profile.getEducation())) educations = profile.getEducation();
        super.loadDoctor();
        ((CommonOpenUpActivity) activity).setSaveClickListener(this);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        activity.dismissLoadingDialog();
        if (response.getWebServiceType() == WebServiceType.ADD_UPDATE_EDUCATION && response.getData() instanceof DoctorProfile) {
            // Only the education list is stored, keyed by the user id, not the whole returned
            // profile.
            LocalDataServiceImpl.getInstance(app).addEducationsList(user.getUniqueId(), ((DoctorProfile) response.getData()).getEducation());
            activity.setResult(141);
            activity.finish();
        }
    }
}
