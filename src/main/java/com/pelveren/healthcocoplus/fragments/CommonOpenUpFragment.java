/*
 * Fragment that only inflates the activity_common_open_up layout into rootView and adds nothing
 * beyond the base fragment's lifecycle calls.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;

public class CommonOpenUpFragment extends PelveRenFragment{

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_common_open_up, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

}
