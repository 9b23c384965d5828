package com.github.mikephil.charting.data;

import android.graphics.Color;

/** Stands in for MPAndroidChart's PieData: the one data set of a pie chart and how its values are written. */
public class PieData {
    public DataSet<? extends PieEntry> dataSet;
    public float valueTextSize = 13f;
    public int valueTextColor = Color.BLACK;

    public PieData(DataSet<? extends PieEntry> dataSet) {
        this.dataSet = dataSet;
    }

    public DataSet<? extends PieEntry> getDataSet() {
        return dataSet;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }
}
