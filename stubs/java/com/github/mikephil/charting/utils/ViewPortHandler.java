package com.github.mikephil.charting.utils;

/** Stands in for MPAndroidChart's ViewPortHandler: the chart's drawing area, handed to value formatters. */
public class ViewPortHandler {
    public float width, height;
}
