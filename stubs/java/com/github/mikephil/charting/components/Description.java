package com.github.mikephil.charting.components;

/** Stands in for MPAndroidChart's Description: the chart's caption, drawn only when enabled. */
public class Description {
    public boolean enabled = true;
    public String text = "";

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
