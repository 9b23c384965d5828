/*
 * Shows the layout for adding contacts to a group; it only inflates that view and has no other
 * behaviour.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;

/**
 * To add contacts list to any group
 *
 */
public class ContactsListAddToGroupFragment extends PelveRenFragment
{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        rootView = inflater.inflate(R.layout.fragment_contacts_list_add_to_group,container,false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }
}
