/*
 * Shows an SMS template message with the "intentData" argument filled into it, lets the user pick
 * another template through a language popup, and returns the message text to the target fragment.
 * onActivityCreated reads the argument, then initViews binds views, sets click listeners and
 * builds the popup, in that order, because populateTemplates uses the bound views. Picking from
 * the popup calls onItemSelected, which rewrites the message and the language label. Select sends
 * whatever the message view holds at that moment.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.SmsTemplatesType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.PopupSelectionListener;

public class SelectTemplateDialogFragment extends PelveRenDialogFragment implements View.OnClickListener, PopupSelectionListener {
    public TextView titleView;
    public TextView messageView;
    public TextView languageView;
    public Button selectButton;
    public ImageButton closeButton;

    public List<SmsTemplatesType> templates;
    public String intentData = "";

    public SelectTemplateDialogFragment() {
    }

    @Override
    public void onItemSelected(PopupWindowType type, Object object) {
        if (object != null) {
            if (object instanceof SmsTemplatesType) {
                SmsTemplatesType smsTemplatesType = (SmsTemplatesType) object;
                messageView.setText(String.format(hostActivity.getString(smsTemplatesType.getStringId()), intentData));
                languageView.setText(smsTemplatesType.getLanguageId());
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString can return null here, replacing the "" default. populateTemplates then
            // skips the English preset.
            intentData = bundle.getString("intentData");
        }
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_select_template:
                sendTemplateResult();
                break;
            case R.id.bt_cross:
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_sms_templates, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    public void initViews() {
        bindViews();
        setClickListeners();
        populateTemplates();
    }

    public void populateTemplates() {
        titleView.setText(R.string.select_template);
        templates = Arrays.asList(SmsTemplatesType.values());
        // Every template type is offered in the language popup. Picking one calls back into
        // onItemSelected.
        hostActivity.createPopupWindowDefault(languageView, PopupWindowType.LANGAUGE_LIST, new ArrayList<>(templates), this);
        // With no intent data, the message and language views keep their layout text until a
        // template is picked.
        if (!CommonUtils.isNullOrEmpty(intentData)) {
            messageView.setText(String.format(hostActivity.getString(R.string.template_english), intentData));
            languageView.setText(hostActivity.getString(R.string.english));
        }
    }

    public void setClickListeners() {
        selectButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

    }

    public void bindViews() {
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        messageView = (TextView) rootView.findViewById(R.id.tv_text_msg);
        languageView = (TextView) rootView.findViewById(R.id.tv_langauge);
        selectButton = (Button) rootView.findViewById(R.id.bt_select_template);
        closeButton = (ImageButton) rootView.findViewById(R.id.bt_cross);
    }

    /**
     * Sends the displayed text under "intentData" to the target fragment with RESULT_OK, using 245
     * as the request code rather than getTargetRequestCode, then closes the dialog.
     */
    public final void sendTemplateResult() {
        Intent intent = new Intent();
        intent.putExtra("intentData", messageView.getText().toString());
        getTargetFragment().onActivityResult(245, Activity.RESULT_OK, intent);
        dismiss();
    }
}
