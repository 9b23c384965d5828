/*
 * Reuses the registration-number form for editing. After the base setup, the rows built from the
 * intent are replaced by the stored profile's registrations, and a saved answer closes the screen
 * with its own result code.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;

import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorRegistrationDetail;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import unnamed.CommonUtils;

/**
 * ADD_EDIT_REGISTRATION_DETAIL from the doctor's profile: the sign-up registration form, filled
 * from the stored profile and closing with result 142, which MyProfileFragment reloads on.
 */
public class AddEditRegistrationDetailFragment extends AddRegistrationNumberDetailFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // super runs first because it sets user and itemsContainer, both of which are read below.
        super.onActivityCreated(savedInstanceState);
        ((CommonOpenUpActivity) activity).setSaveClickListener(this);
        DoctorProfile profile = user == null ? null : LocalDataServiceImpl.getInstance(app).getDoctorProfileObject(user.getUniqueId());
        // With no stored registrations the rows built by the base class stay, which is a single
        // empty row when the intent carried none.
        if (profile != null && !CommonUtils.isNullOrEmptyList(profile.getRegistrationDetails())) {
            itemsContainer.removeAllViews();
            for (DoctorRegistrationDetail detail : profile.getRegistrationDetails()) addRow(detail);
        }
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        activity.dismissLoadingDialog();
        if (response.getWebServiceType() == WebServiceType.ADD_UPDATE_REGISTRATION_DETAIL && response.getData() instanceof DoctorProfile) {
            // Unlike the base class, the result carries no Intent data; only the stored profile is
            // updated.
            LocalDataServiceImpl.getInstance(app).addDoctorProfile((DoctorProfile) response.getData());
            activity.setResult(142);
            activity.finish();
        }
    }
}
