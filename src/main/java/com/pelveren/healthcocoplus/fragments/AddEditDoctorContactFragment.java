package com.pelveren.healthcocoplus.fragments;

import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;

/**
 * ADD_EDIT_DOCTOR_PROFILE_CONTACT_DETAIL from the doctor's profile: the sign-up contact form, which
 * already loads the stored numbers and addresses and closes with result 144; here the toolbar's
 * save button saves it too.
 */
public class AddEditDoctorContactFragment extends AddEditContactDetailNewFragment {

    @Override
    public void setClickListeners() {
        super.setClickListeners();
        ((CommonOpenUpActivity) activity).setSaveClickListener(this);
    }
}
