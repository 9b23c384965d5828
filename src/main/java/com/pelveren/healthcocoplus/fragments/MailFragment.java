/*
 * Displays the fragment_mail layout and adds no behaviour of its own. The view is inflated with no
 * parent, so the layout root's parent-related attributes are not applied.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;

public class MailFragment extends PelveRenFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mail, null);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }
}
