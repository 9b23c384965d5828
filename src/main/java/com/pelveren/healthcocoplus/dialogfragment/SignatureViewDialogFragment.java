/*
 * Hosts a SignatureView in a dialog and returns the drawn signature to the target fragment.
 * onActivityCreated sets the height ratio to 0.5 and then binds the views and click listeners.
 * Done wraps the signature and calls the target's onActivityResult, while Cancel closes without
 * sending anything.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.custom.SignatureView;

import org.parceler.Parcels;

public class SignatureViewDialogFragment extends PelveRenDialogFragment implements View.OnClickListener {
    public SignatureView signatureView;
    public Button cancelButton;
    public Button doneButton;

    public SignatureViewDialogFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeightRatio(0.5);
        setupView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel:
                // Closing here sends no result, so the target fragment's onActivityResult is not
                // called.
                dismiss();
                break;
            case R.id.bt_done:
                Intent intent = new Intent();
                // Parcels wraps the signature so it can travel as an Intent extra. The
                // receiver reads it under "signatureData".
                intent.putExtra("signatureData", Parcels.wrap(signatureView.getSignature()));
                // Passes back the request code the target registered with, but uses 185 as the
                // result code, so the receiver must check for 185 rather than RESULT_OK.
                getTargetFragment().onActivityResult(getTargetRequestCode(), 185, intent);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_signature_view, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }


    public void setupView() {
        bindViews();
        setClickListeners();
    }

    public void setClickListeners() {
        doneButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void bindViews() {
        signatureView = (SignatureView) rootView.findViewById(R.id.iv_signature_view);
        cancelButton = (Button) rootView.findViewById(R.id.bt_cancel);
        doneButton = (Button) rootView.findViewById(R.id.bt_done);
    }
}
