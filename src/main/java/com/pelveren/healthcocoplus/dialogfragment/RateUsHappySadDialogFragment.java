/*
 * First step of a rating prompt. A happy choice opens RateUsFiveStarDialogFragment, a sad one
 * opens the feedback screen through the host activity, and either choice closes this dialog. The
 * happy button starts selected; touching the sad button clears that while pressed and restores it
 * on release. Theme and sizing match the five-star dialog, with views bound in onActivityCreated.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;

public class RateUsHappySadDialogFragment extends PelveRenDialogFragment implements View.OnClickListener,
        View.OnTouchListener {

    public LinearLayout happyButton;
    public LinearLayout sadButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.DialogFlipAnimation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_rate_us_happy_sad, container, false);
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
            case R.id.bt_happy:
                showFiveStarDialog();
                dismiss();
                break;
            case R.id.bt_sad:
                hostActivity.startCommonOpenUp(CommonOpenUpFragmentType.FEEDBACK, null, 0);
                dismiss();
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the sad button has this listener, so pressing it removes the happy highlight and
        // releasing puts it back. ACTION_CANCEL is not handled, so a cancelled touch leaves the
        // highlight off.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                happyButton.setSelected(false);
                break;
            case MotionEvent.ACTION_UP:
                happyButton.setSelected(true);
                break;
        }
        // Returning false lets the click listener still receive the tap.
        return false;
    }

    public void initViews() {
        bindViews();
        setupListeners();
    }

    public void setupListeners() {
        happyButton.setOnClickListener(this);
        sadButton.setOnClickListener(this);
        sadButton.setOnTouchListener(this);
    }

    public void bindViews() {
        happyButton = rootView.findViewById(R.id.bt_happy);
        sadButton = rootView.findViewById(R.id.bt_sad);
        // The happy button is highlighted by default.
        happyButton.setSelected(true);
    }

    public final void showFiveStarDialog() {
        // Shown through the inherited fragmentManager and tagged with the class's simple name,
        // before this dialog dismisses.
        new RateUsFiveStarDialogFragment().show(fragmentManager,
                RateUsFiveStarDialogFragment.class.getSimpleName());
    }
}
