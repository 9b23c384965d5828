package com.github.mikephil.charting.data;

/** Stands in for MPAndroidChart's Entry (com.github.PhilJay:MPAndroidChart, not served here): one value of a chart. */
public class Entry {
    public float y;

    public Entry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
