/*
 * Shows a titled list of options chosen by a DialogType, passes the tapped one to an
 * OptionsDialogListener and then closes. Both the title string and the options come from
 * dialogType, and the adapter is filled from the same getOptionsType list that onItemClick
 * indexes.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.DialogType;

import unnamed.CommonOptionsAdapter;
import unnamed.OptionsDialogListener;

public class CommonOptionsDialogFragment extends PelveRenDialogFragment implements AdapterView.OnItemClickListener {

    public DialogType dialogType;
    public OptionsDialogListener listener;
    public ListView listView;
    public CommonOptionsAdapter optionsAdapter;
    public TextView titleText;

    public CommonOptionsDialogFragment() {
    }

    public CommonOptionsDialogFragment(DialogType dialogType, OptionsDialogListener listener) {
        this.listener = listener;
        this.dialogType = dialogType;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Recreated by the system (a rotation, a process restore) it has no listener to hand an
        // option to, so it just closes.
        if (listener == null) {
            dismiss();
            return;
        }
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters on the layout's root are not applied from
        // a container.
        rootView = inflater.inflate(R.layout.dialog_common_options, null);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    public void initView() {
        bindViews();
        initListeners();
        // bindViews must run first, since titleText and listView stay null until then.
        titleText.setText(getResources().getString(dialogType.getStringId()));
        initAdapter();
    }

    public final void initAdapter() {
        optionsAdapter = new CommonOptionsAdapter(hostActivity);
        optionsAdapter.setOptions(dialogType.getOptionsType());
        listView.setAdapter(optionsAdapter);
    }

    public void initListeners() {
        listView.setOnItemClickListener(this);
    }

    public void bindViews() {
        listView = (ListView) rootView.findViewById(R.id.lv_options);
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position maps straight into getOptionsType(), so this depends on that call returning the
        // same items in the same order as when initAdapter filled the adapter.
        listener.onOptionSelected(dialogType.getOptionsType().get(position));
        dismiss();
    }
}
