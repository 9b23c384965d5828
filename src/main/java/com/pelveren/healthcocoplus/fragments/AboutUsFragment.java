/*
 * Shows the installed version through a formatted string and, when the email line is tapped,
 * offers a chooser of mail apps addressed to the support address held in resources.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;

/** SETTINGS_ABOUT_US: the app's name, version and what it does, with the support address. */
public class AboutUsFragment extends PelveRenFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into rootView before the base class's onCreateView runs, and that
        // same view is returned.
        rootView = inflater.inflate(R.layout.fragment_about_us, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) rootView.findViewById(R.id.tv_version)).setText(getString(R.string.version_name, activity.getAppVersionName()));
        rootView.findViewById(R.id.tv_email).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A mailto Uri with ACTION_SENDTO limits the chooser to apps that handle email; only the
        // email line registers this listener, so every click here means "send mail".
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.info_pelveren_com), null));
        startActivity(Intent.createChooser(email, getString(R.string.contact_us)));
    }
}
