/*
 * Dialog showing a prescription's direction and instruction from its arguments, at 0.7 width
 * ratio, closed by its OK button. onActivityCreated sizes the window and calls readArguments,
 * which binds views, wires OK and fills the text; rootView must already be set by onCreateView.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;

import unnamed.CommonUtils;

public class PrescribedDirectionInstructionDialogFragment extends PelveRenDialogFragment implements View.OnClickListener {

    public String direction;
    public String instruction;

    public TextView directionView;
    public TextView instructionView;
    public TextView okButton;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_prescribed_direction_instruction, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setWidthRatioAndHeight(0.7, ViewGroup.LayoutParams.WRAP_CONTENT);
        readArguments();
    }

    @Override
    public void onClick(View view) {
        // OK is the only view registered with this listener, so any click dismisses.
        dismiss();
    }

    public void readArguments() {
        Bundle bundle = getArguments();
        // Either key may be missing; updateContent treats null and blank alike.
        direction = bundle.getString("direction");
        instruction = bundle.getString("instruction");
        bindViews();
        setupOkButton();
        updateContent();
    }

    public void updateContent() {
        // With a blank direction, directionView keeps whatever visibility the layout gives it.
        if (!CommonUtils.isNullOrBlank(direction)) {
            directionView.setVisibility(View.VISIBLE);
            directionView.setText(direction);
        }
        if (!CommonUtils.isNullOrBlank(instruction)) {
            // With an instruction but no direction, directionView is reused as a heading showing
            // the instruction label. With both present it shows the direction text, and with only
            // a direction the instruction view is hidden.
            if (CommonUtils.isNullOrBlank(direction)) {
                directionView.setText(R.string.instruction);
            }
            instructionView.setVisibility(View.VISIBLE);
            instructionView.setText(instruction);
        } else {
            instructionView.setVisibility(View.GONE);
        }
    }

    public void setupOkButton() {
        okButton.setOnClickListener(this);
    }

    public void bindViews() {
        directionView = rootView.findViewById(R.id.tv_direction);
        instructionView = rootView.findViewById(R.id.tv_instruction);
        okButton = rootView.findViewById(R.id.bt_ok);
    }
}
