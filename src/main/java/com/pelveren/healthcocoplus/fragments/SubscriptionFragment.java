/*
 * Shows the signed-in doctor's subscription package and offers phone and email contact. On
 * activity creation it finds the views and wires click handling for the phone and email rows. It
 * then reads the user and the clinic profile from the local data store to fill in the package
 * name. An ADVANCE package hides the upgrade section and shows the feedback message; any other
 * package shows the upgrade section with the subscription message.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AccountPackageType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

public class SubscriptionFragment extends PelveRenFragment implements View.OnClickListener {

    public TextView packageTypeView;
    public TextView messageView;
    public User user;
    public LinearLayout mobileLayout;
    public LinearLayout emailLayout;
    public LinearLayout upgradeLayout;

    public void initialize() {
        findViews();
        setClickListeners();
        showPackageInfo();
    }

    public final void showPackageInfo() {
        // The user comes from the locally stored doctor; if it is null nothing changes and the
        // views keep their layout text.
        user = LocalDataServiceImpl.getInstance(app).getDoctor().getUser();
        if (user != null) {
            // The package type belongs to the clinic profile looked up by the user's unique id
            // together with its foreign location id.
            AccountPackageType packageType = LocalDataServiceImpl.getInstance(app).getDoctorClinicProfile(user.getUniqueId(),
                    user.getForeignLocationId()).getPackageType();
            packageTypeView.setText(packageType.getValue());
            // Only ADVANCE counts as the top package: for example, any other type leaves the
            // upgrade layout visible and asks the user to subscribe.
            if (packageType == AccountPackageType.ADVANCE) {
                upgradeLayout.setVisibility(View.GONE);
                messageView.setText(R.string.text_contact_for_feedback);
            } else {
                upgradeLayout.setVisibility(View.VISIBLE);
                messageView.setText(R.string.text_contact_for_subscription);
            }
        }

    }

    /**
     * Only the two contact rows get listeners, and onClick routes them by view id.
     */
    public void setClickListeners() {
        mobileLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
    }

    public void findViews() {
        packageTypeView = (TextView) rootView.findViewById(R.id.tv_package_type);
        messageView = (TextView) rootView.findViewById(R.id.tv_msg);

        mobileLayout = (LinearLayout) rootView.findViewById(R.id.layout_mobile_no);
        emailLayout = (LinearLayout) rootView.findViewById(R.id.layout_email_id);
        upgradeLayout = (LinearLayout) rootView.findViewById(R.id.layout_upgrade);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_subscription, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_mobile_no:
                // Goes through the host activity, which asks for confirmation before calling a
                // fixed number.
                activity.showCallConfirmation("5550100100");
                break;

            case R.id.layout_email_id:
                // ACTION_SENDTO with a mailto URI narrows the chooser to email apps; the address
                // is read from a string resource.
                Intent Email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getResources().getString(R.string.info_pelveren_com), null));
                startActivity(Intent.createChooser(Email, "Send email via..."));
                break;
            default:
                break;
        }

    }
}
