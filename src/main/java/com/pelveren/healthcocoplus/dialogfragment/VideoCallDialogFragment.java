/*
 * Offers a video call choice from the chat screen. Join Now and Share Code both call
 * MessageActivity.startVideoCall, with false and true respectively, then close. The cancel icon
 * only closes. onCreateView styles the dialog window before inflating, and onActivityCreated reads
 * the "intentData" argument and puts it into the message text.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.chat.messaging.MessageActivity;

import unnamed.CommonUtils;

public class VideoCallDialogFragment extends PelveRenDialogFragment implements View.OnClickListener {
    public TextView titleView;
    public TextView messageView;
    public TextView shareCodeView;
    public TextView joinNowView;
    public ImageView cancelIcon;
    public String intentData;

    public VideoCallDialogFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
            intentData = bundle.getString("intentData");
        setupViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_join_now:
                ((MessageActivity) getActivity()).startVideoCall(false);
                dismiss();
                break;
            case R.id.bt_share_code:
                ((MessageActivity) getActivity()).startVideoCall(true);
                dismiss();
                break;
            case R.id.bt_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before the view is inflated and set, because a window
        // feature must be requested before the window's content is set. The transparent background
        // lets the layout's own shape show, and windowAnimations applies the custom enter and exit
        // animation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;

        rootView = inflater.inflate(R.layout.dialog_fragment_video_call, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    public void setupViews() {
        bindViews();
        setClickListeners();
        showCallMessage();
    }

    public void showCallMessage() {
        // With no intentData the message keeps its layout text. When present, intentData is passed
        // as both format arguments.
        if (!CommonUtils.isNullOrEmpty(intentData))
            messageView.setText(String.format(hostActivity.getResources().getString(R.string.start_video_call_with_patient),
                    intentData, intentData));
    }

    public void setClickListeners() {
        shareCodeView.setOnClickListener(this);
        joinNowView.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);
    }

    public void bindViews() {
        shareCodeView = (TextView) rootView.findViewById(R.id.bt_share_code);
        joinNowView = (TextView) rootView.findViewById(R.id.bt_join_now);
        cancelIcon = (ImageView) rootView.findViewById(R.id.bt_cancel);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        messageView = (TextView) rootView.findViewById(R.id.tv_message);
    }
}
