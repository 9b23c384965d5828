/*
 * Entry screen for consent forms with two buttons. One opens the consent list. The other opens the
 * contact list with request code 172 so a patient can be chosen. onActivityResult then reacts to
 * the result code alone: 119 opens the add-consent-form screen with request code 182, and 184
 * behaves like a tap on the list button. setUp must run after the view is inflated, because
 * findViews reads from rootView.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;

public class ConsentFormFragment extends PelveRenFragment implements View.OnClickListener {
    public Button consentFormButton, addButton;

    public void setUp() {
        findViews();
        setUpListeners();
    }

    public void setUpListeners() {
        consentFormButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    public void findViews() {
        consentFormButton = rootView.findViewById(R.id.bt_consent_form);
        addButton = rootView.findViewById(R.id.bt_add);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUp();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so these two result codes act the same whichever screen
        // returned them.
        if (resultCode == 119) {
            openFragmentWithNamedData(CommonOpenUpFragmentType.ADD_CONSENT_FORM, null, null, 182);
        }
        if (resultCode == 184) {
            // Reuses the click handler, so result 184 opens the consent list exactly as tapping
            // the button would.
            onClick(consentFormButton);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_add:
                // The flag false and request code 172 are passed to the contact list; its result
                // comes back through onActivityResult.
                openFragmentWithNamedData(CommonOpenUpFragmentType.CONTACTS_LIST, "isInHomeActivity", false, 172);

                break;
            case R.id.bt_consent_form:
                openFragment(CommonOpenUpFragmentType.CONSENT_LIST);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before super.onCreateView, and findViews later reads both buttons
        // from it.
        rootView = inflater.inflate(R.layout.fragment_consent_form, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }
}
