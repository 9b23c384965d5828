package com.github.mikephil.charting.utils;

import android.graphics.Color;

/** Stands in for MPAndroidChart's ColorTemplate: a ready palette for data sets. */
public class ColorTemplate {
    public static final int[] MATERIAL_COLORS = {
            Color.rgb(46, 204, 113), Color.rgb(241, 196, 15), Color.rgb(231, 76, 60), Color.rgb(52, 152, 219)
    };
}
