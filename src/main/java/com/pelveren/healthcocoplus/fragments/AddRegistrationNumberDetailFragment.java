/*
 * Builds an editable list of registration rows inside itemsContainer, seeded from the intent's
 * list or with one blank row. collectRows reads every row back and validates it, and both adding a
 * row and saving depend on it passing. Tapping a row's council field remembers that field and
 * opens the council list dialog, whose choice is written back in onItemAdded. Saving sends the
 * rows with the logged-in doctor's id, and the server's profile is stored and returned to the
 * opener.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorRegistrationDetail;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.MedicalCouncil;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.dialogfragment.CommonListSolarDialogFragment;
import com.pelveren.healthcocoplus.enums.CommonListDialogType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonListDialogListener;
import unnamed.CommonUtils;
import org.parceler.Parcels;

/**
 * Sign-up step 5's registration numbers: one row per registration (number, medical council picked
 * from the server's list, year). Saving sends them as ADD_UPDATE_REGISTRATION_DETAIL and returns
 * the saved list with result code 248.
 */
public class AddRegistrationNumberDetailFragment extends PelveRenFragment implements View.OnClickListener, CommonListDialogListener {
    /**
     * Each child is one row from item_add_registration_number_detail; collectRows walks the
     * children in order.
     */
    public LinearLayout itemsContainer;
    /**
     * The council field of the row tapped last, so the dialog's choice goes to that row and no
     * other.
     */
    public TextView medicalCouncilView;
    public CommonListSolarDialogFragment dialogFragment;
    /**
     * Taken from the stored login; if no login is stored it stays null and save does nothing.
     */
    public User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_registration_number_detail, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        if (doctor != null) user = doctor.getUser();
        itemsContainer = (LinearLayout) rootView.findViewById(R.id.container_items_registration_detail);
        rootView.findViewById(R.id.container_left_layout).setOnClickListener(this);
        rootView.findViewById(R.id.bt_add_registration).setOnClickListener(this);
        rootView.findViewById(R.id.bt_save).setOnClickListener(this);
        // The intent's list is read as a Serializable extra; a null or empty list gives one blank
        // row, so the form is never empty.
        List<DoctorRegistrationDetail> details = (List<DoctorRegistrationDetail>) activity.getIntent().getSerializableExtra("intentData");
        if (CommonUtils.isNullOrEmptyList(details))
            addRow(null);
        else
            for (DoctorRegistrationDetail detail : details)
                addRow(detail);
    }

    /**
     * Declared final so subclasses refill rows the same way; with a null detail the row is left
     * blank.
     */
    public final void addRow(DoctorRegistrationDetail detail) {
        View row = activity.getLayoutInflater().inflate(R.layout.item_add_registration_number_detail, itemsContainer, false);
        if (detail != null) {
            ((EditText) row.findViewById(R.id.edit_registration_id)).setText(detail.getRegistrationId());
            ((TextView) row.findViewById(R.id.tv_medical_council)).setText(detail.getMedicalCouncil());
            // A null year leaves the field empty, because String.valueOf would otherwise write the
            // text null.
            if (detail.getYearOfPassing() != null)
                ((EditText) row.findViewById(R.id.edit_year_of_passing)).setText(String.valueOf(detail.getYearOfPassing()));
        }
        // Every row's council field and delete button share this fragment's onClick, which tells
        // rows apart through the view it receives.
        row.findViewById(R.id.tv_medical_council).setOnClickListener(this);
        row.findViewById(R.id.bt_delete).setOnClickListener(this);
        itemsContainer.addView(row);
    }

    /** The filled rows, or null after showing the message of the first incomplete one. */
    public final List<DoctorRegistrationDetail> collectRows() {
        List<DoctorRegistrationDetail> details = new ArrayList<>();
        for (int i = 0; i < itemsContainer.getChildCount(); i++) {
            View row = itemsContainer.getChildAt(i);
            String registrationId = CommonUtils.getText((TextView) row.findViewById(R.id.edit_registration_id));
            String council = CommonUtils.getText((TextView) row.findViewById(R.id.tv_medical_council));
            String year = CommonUtils.getText((TextView) row.findViewById(R.id.edit_year_of_passing));
            // A row passes only with a non-blank id and council and a year of exactly four digits:
            // 2009 passes, while 09 or 20091 fail. The first failing row stops the scan, so three
            // rows with a bad second row return null after one toast.
            if (CommonUtils.isNullOrBlank(registrationId) || CommonUtils.isNullOrBlank(council) || !year.matches("\\d{4}")) {
                CommonUtils.showToast(activity, R.string.all_fields_are_mandatory);
                return null;
            }
            DoctorRegistrationDetail detail = new DoctorRegistrationDetail();
            detail.setRegistrationId(registrationId);
            detail.setMedicalCouncil(council);
            // Integer.valueOf cannot throw here because the year has already matched four digits.
            detail.setYearOfPassing(Integer.valueOf(year));
            details.add(detail);
        }
        return details;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container_left_layout:
                activity.finish();
                break;
            case R.id.tv_medical_council:
                medicalCouncilView = (TextView) v;
                dialogFragment = showCommonListSolarDialog(this, CommonListDialogType.MEDICAL_COUNCIL);
                break;
            case R.id.bt_delete:
                // The delete button's parent is taken as the row. If the last row is removed, a
                // blank one replaces it so that at least one row remains.
                itemsContainer.removeView((View) v.getParent());
                if (itemsContainer.getChildCount() == 0)
                    addRow(null);
                break;
            case R.id.bt_add_registration:
                // A new row is added only when every existing row validates, so incomplete rows
                // cannot pile up.
                if (collectRows() != null)
                    addRow(null);
                break;
            case R.id.bt_save:
                List<DoctorRegistrationDetail> details = collectRows();
                // Without a logged-in user nothing is sent, and no message is shown for that case.
                if (details != null && user != null) {
                    DoctorProfile doctorProfile = new DoctorProfile();
                    doctorProfile.setDoctorId(user.getUniqueId());
                    doctorProfile.registrationDetails = details;
                    activity.showLoadingDialog(false);
                    WebDataServiceImpl.getInstance(app).addUpdateRegistrationDetail(DoctorProfile.class, doctorProfile, this, this);
                }
                break;
        }
    }

    @Override
    public void onItemAdded(CommonListDialogType type, Object item) {
        if (item instanceof MedicalCouncil && medicalCouncilView != null)
            medicalCouncilView.setText(((MedicalCouncil) item).getMedicalCouncil());
        // The dialog is dismissed whether or not the item was a council.
        if (dialogFragment != null)
            dialogFragment.dismiss();
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        activity.dismissLoadingDialog();
        if (response != null && response.getWebServiceType() == WebServiceType.ADD_UPDATE_REGISTRATION_DETAIL
                && response.getData() instanceof DoctorProfile) {
            DoctorProfile doctorProfile = (DoctorProfile) response.getData();
            LocalDataServiceImpl.getInstance(app).addDoctorProfile(doctorProfile);
            ((CommonOpenUpActivity) activity).setResult(248, new Intent().putExtra("doctorProfile", Parcels.wrap(doctorProfile.getRegistrationDetails())));
            activity.finish();
        }
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        // The loading dialog is dismissed before the base class's offline handling runs.
        activity.dismissLoadingDialog();
        super.onNetworkUnavailable(webServiceType);
    }
}
