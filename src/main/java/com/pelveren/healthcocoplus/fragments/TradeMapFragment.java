/*
 * Supplies the trades screen by inflating the fragment_trades layout into the inherited rootView,
 * running the base class's onCreateView, then returning that same inflated view.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;

public class TradeMapFragment extends PelveRenFragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_trades, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }
}
