/*
 * getValueFormatter returns null until a formatter is set, while the library returns its default
 * formatter. PieChart then falls back to String.valueOf.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for MPAndroidChart's DataSet/BaseDataSet: the entries of one series with their label,
 * slice colours (used in turn) and value formatter.
 */
public abstract class DataSet<T extends Entry> {
    public List<T> values;
    public String label;
    public int[] colors = {Color.rgb(140, 234, 255)};
    public IValueFormatter valueFormatter;

    public DataSet(List<T> values, String label) {
        this.values = values != null ? values : new ArrayList<T>();
        this.label = label;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setValueFormatter(IValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public List<T> getValues() {
        return values;
    }

    public int getEntryCount() {
        return values.size();
    }

    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    public String getLabel() {
        return label;
    }
}
