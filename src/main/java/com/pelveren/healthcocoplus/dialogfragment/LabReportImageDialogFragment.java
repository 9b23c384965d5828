/*
 * Dialog showing a grid of report images, either lab report images or dental imaging images,
 * chosen by a screen-type ordinal in the arguments. readArguments runs from onActivityCreated
 * after onCreateView has inflated rootView. It unwraps both Parceler-wrapped report objects, binds
 * the GridView and installs the adapter for the screen type. Any other screen type leaves the grid
 * without an adapter.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.DentalImagingResponse;
import com.pelveren.healthcocoplus.bean.server.LabTestSamplesReports;
import com.pelveren.healthcocoplus.enums.ImageListScreenType;

import unnamed.DentalImagingImagesAdapter;
import unnamed.LabReportImagesAdapter;
import org.parceler.Parcels;

public class LabReportImageDialogFragment extends PelveRenDialogFragment {

    public LabTestSamplesReports labTestReports;
    public DentalImagingResponse dentalImagingResponse;
    public ImageListScreenType screenType;

    public GridView gridView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_lab_report_images, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    public void readArguments() {
        Bundle bundle = getArguments();
        // Both payloads are unwrapped whatever the screen type; only the one that matches
        // screenType is used afterwards.
        labTestReports = Parcels.unwrap(bundle.getParcelable("lab_report"));
        dentalImagingResponse = Parcels.unwrap(bundle.getParcelable("dentalImagingReports"));
        // The ordinal indexes ImageListScreenType.values(). A missing key gives 0, the first
        // constant, and an out-of-range value throws ArrayIndexOutOfBoundsException, so senders
        // must pass ordinal() of this same enum.
        int screenTypeOrdinal = bundle.getInt("labReportScreen");
        screenType = ImageListScreenType.values()[screenTypeOrdinal];
        bindViews();
        setupListeners();
        // setupAdapter uses gridView, so bindViews must run first.
        setupAdapter();
    }

    public final void setupAdapter() {
        switch (screenType) {
            case IS_FROM_LAB_REPORT: {
                LabReportImagesAdapter adapter = new LabReportImagesAdapter(hostActivity);
                // The lab object must be non-null for this screen type. The dental object must be
                // non-null for the other type.
                adapter.setListData(labTestReports.getLabReports());
                gridView.setAdapter(adapter);
                break;
            }
            case IS_FROM_DENTAL_IMAGING_REPORT: {
                DentalImagingImagesAdapter adapter = new DentalImagingImagesAdapter(hostActivity);
                adapter.setListData(dentalImagingResponse.getReports());
                gridView.setAdapter(adapter);
                break;
            }
            default:
                break;
        }
    }

    public void setupListeners() {
    }

    public void bindViews() {
        gridView = rootView.findViewById(R.id.gv_lab_report_images);
    }
}
