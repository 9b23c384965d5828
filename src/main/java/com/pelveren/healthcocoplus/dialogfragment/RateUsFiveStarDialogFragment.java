/*
 * Rating prompt with two buttons. The positive one opens the store page through the host activity
 * and closes the dialog, and the other only closes it. The dialog uses a flip animation theme and
 * is sized to 0.85 of the width once the activity exists, after which views are bound and
 * listeners set.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;

public class RateUsFiveStarDialogFragment extends PelveRenDialogFragment implements View.OnClickListener {

    public Button sureButton;
    public Button cancelButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog built with this theme replaces the default one, so its style applies.
        return new Dialog(getActivity(), R.style.DialogFlipAnimation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_rate_us_five_star, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setWidthRatioAndHeight(0.85, ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_sure:
                // The store opens first, then the dialog closes in either case.
                hostActivity.openPlayStore();
                dismiss();
                break;
            case R.id.bt_cancel:
                dismiss();
                break;
        }
    }

    public void initViews() {
        // bindViews must run first because setupListeners reads both buttons.
        bindViews();
        setupListeners();
    }

    public void setupListeners() {
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void bindViews() {
        sureButton = rootView.findViewById(R.id.bt_sure);
        cancelButton = rootView.findViewById(R.id.bt_cancel);
    }
}
