/*
 * PieChart never reads orientation, and it treats CENTER as BOTTOM or LEFT, where the library lays
 * out vertical and centred legends.
 */
package com.github.mikephil.charting.components;

/** Stands in for MPAndroidChart's Legend: whether and where the key of colours and labels is drawn. */
public class Legend {
    public enum LegendDirection {LEFT_TO_RIGHT, RIGHT_TO_LEFT}

    public enum LegendVerticalAlignment {TOP, CENTER, BOTTOM}

    public enum LegendHorizontalAlignment {LEFT, CENTER, RIGHT}

    public enum LegendOrientation {HORIZONTAL, VERTICAL}

    public boolean enabled = true;
    public LegendDirection direction = LegendDirection.LEFT_TO_RIGHT;
    public LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    public LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    public LegendOrientation orientation = LegendOrientation.HORIZONTAL;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDirection(LegendDirection direction) {
        this.direction = direction;
    }

    public void setVerticalAlignment(LegendVerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }
}
