/*
 * Shows a dialog for editing one advice text and hands the edited text back to the fragment that
 * opened it. Once the activity exists, the dialog sizes itself and runs setup. Setup reads the
 * "adviceString" argument, binds the views, wires both buttons and pre-fills the field. Save sends
 * the field's current text to the target fragment's onActivityResult under the same "adviceString"
 * key, and cancel only closes.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;

import unnamed.CommonUtils;

public class AddAdviceDialogFragment extends PelveRenDialogFragment
		implements View.OnClickListener {

	public EditText etxtAdvice;
	public TextView btnCancel, btnSave;
	public String adviceStr;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Sizing and setup wait for onActivityCreated because setupDialog looks up every widget in
		// rootView, which onCreateView has assigned by then.
		setWidthAndHeightRatio(0.9, 0.7);
		setupDialog();
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden on every click, before the button id is checked.
		hostActivity.hideKeyBoard(v);
		switch (v.getId()) {
		case R.id.bt_cancel:
			dismiss();
			break;
		case R.id.bt_save:
			Intent intent = new Intent();
			intent.putExtra("adviceString", etxtAdvice.getText().toString());
			// request code 232, result code 233: advice added
			getTargetFragment().onActivityResult(232, 233, intent);
			dismiss();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.dialog_add_advice, container,
				false);
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	public void setupDialog() {
		// getArguments must be non-null here; populateAdvice leaves the field blank when the
		// string is empty by CommonUtils.isEmpty.
		adviceStr = getArguments().getString("adviceString");
		bindViews();
		setClickListeners();
		populateAdvice();
	}

	public void populateAdvice() {
		if (!CommonUtils.isEmpty(adviceStr)) {
			etxtAdvice.setText(CommonUtils.sanitize(adviceStr));
		}
	}

	public void setClickListeners() {
		btnCancel.setOnClickListener(this);
		btnSave.setOnClickListener(this);
	}

	public void bindViews() {
		setTitleRes(R.string.add_advice);
		etxtAdvice = (EditText) rootView.findViewById(R.id.edit_advice);
		btnCancel = (TextView) rootView.findViewById(R.id.bt_cancel);
		btnSave = (TextView) rootView.findViewById(R.id.bt_save);
		hostActivity.showSoftKeyboard(etxtAdvice);
	}
}
