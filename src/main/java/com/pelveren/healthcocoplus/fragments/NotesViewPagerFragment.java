/*
 * Supplies the notes view pager screen by inflating its layout as the fragment's root view.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;

public class NotesViewPagerFragment extends PelveRenFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout parameters are not applied to the
        // root.
        rootView = inflater.inflate(R.layout.fragment_notes_view_pager, null);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }
}
