package com.github.mikephil.charting.data;

/** Stands in for MPAndroidChart's PieEntry: the value of one pie slice and its label. */
public class PieEntry extends Entry {
    public String label;

    public PieEntry(float value, String label) {
        super(value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
