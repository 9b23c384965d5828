/*
 * Shows every ColorType value as a grid of swatches and gives the adapter colorListener to receive
 * picks. After onActivityCreated, the grid is looked up, the onViewsReady hook runs, and then the
 * adapter is filled and attached.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.ColorType;
import com.pelveren.healthcocoplus.enums.DiagramCanvasListener;

import java.util.Arrays;

import unnamed.ColorPaletteAdapter;


public class DiagramColorpalletFragment extends PelveRenFragment {

    public GridView colorGrid;
    /**
     * This field is read when populateColors builds the adapter, so any value the caller wants
     * used must be assigned before onActivityCreated.
     */
    public DiagramCanvasListener colorListener;

    public void setupViews() {
        findGridView();
        onViewsReady();
        populateColors();
    }

    public void populateColors() {
        ColorPaletteAdapter adapter = new ColorPaletteAdapter(activity, colorListener);
        // Arrays.asList keeps the enum's declaration order, so the swatches appear in that order.
        adapter.setColors(Arrays.asList(ColorType.values()));
        colorGrid.setAdapter(adapter);
    }


    public void findGridView() {
        colorGrid = (GridView) rootView.findViewById(R.id.gv_colors);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.layout_diagram_color_pallete, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Empty; it runs after the grid is found and before the adapter is attached.
     */
    public void onViewsReady() {
    }
}
