/*
 * Progress dialog with a title, a description, an animation view and a cancel button that
 * dismisses it. onCreateView removes the title bar, makes the window background transparent and
 * sets the window animation before inflating. onActivityCreated reads the arguments, then binds
 * views and wires the cancel button.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;

import org.parceler.Parcels;

public class ProgressDialogFragment extends PelveRenDialogFragment implements View.OnClickListener {

    public ImageView cancelButton;
    public TextView descriptionView;
    public TextView titleView;
    public LottieAnimationView animationView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature has to come before the dialog's content is set, so it runs first
        // here. getDialog() must be non-null, meaning the fragment is shown as a dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Color 0 is fully transparent, so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
        rootView = inflater.inflate(R.layout.dialog_fragment_progress, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            String transactionId = Parcels.unwrap(bundle.getParcelable("transaction_id"));
        }
        initViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the cancel button is registered, so no other id reaches this switch.
            case R.id.bt_cancel:
                dismiss();
                break;
        }
    }

    public void initViews() {
        // Views are bound before listeners because setupListeners uses cancelButton.
        bindViews();
        setupListeners();
        loadAnimation();
    }

    public void setupListeners() {
        cancelButton.setOnClickListener(this);
    }

    public void bindViews() {
        cancelButton = rootView.findViewById(R.id.bt_cancel);
        descriptionView = rootView.findViewById(R.id.tv_desc);
        titleView = rootView.findViewById(R.id.tv_title);
        animationView = rootView.findViewById(R.id.lottie_anim);
    }

    public void loadAnimation() {
    }
}
