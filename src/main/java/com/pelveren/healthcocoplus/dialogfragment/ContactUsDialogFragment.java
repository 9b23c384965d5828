/*
 * Shows a dialog with the support email address in tv_email, filled from a string resource.
 * Tapping that line opens a chooser for writing a mail to the address, and any click that reaches
 * onClick then closes the dialog.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;

/**
 * Told from the clinic address screen when the doctor taps city or locality, which only the
 * support team changes: says so and offers to mail support.
 */
public class ContactUsDialogFragment extends PelveRenDialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout goes into the inherited rootView before the super call, and onActivityCreated
        // later looks up its views there.
        rootView = inflater.inflate(R.layout.dialog_fragment_contact_us, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) rootView.findViewById(R.id.tv_email)).setText(R.string.info_pelveren_com);
        rootView.findViewById(R.id.tv_email).setOnClickListener(this);
        rootView.findViewById(R.id.bt_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_email) {
            // ACTION_SENDTO with a mailto URI is answered only by mail apps. The address is the
            // same resource the dialog displays.
            Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.info_pelveren_com), null));
            startActivity(Intent.createChooser(email, getString(R.string.contact_us)));
        }
        // Runs for both buttons, so the dialog also closes right after the chooser is started.
        dismiss();
    }
}
