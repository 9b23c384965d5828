/*
 * Mutable holder of style and state values for views: three view references, touch position and
 * dragging state, margins, paddings, colors, flags and several plain int settings. Every field is
 * public, and most are paired with a getter and setter that store or return the value unchanged.
 * No method validates or derives anything, so the ranges and meanings of these settings are up to
 * the code that reads them.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

public class StyleOptions {
    /**
     * Both defaults are parsed from hex strings once, when the class loads, and seed the two color
     * fields below.
     */
    public static final int DEFAULT_SELECTED_COLOR = Color.parseColor("#EEEEEE");
    public static final int DEFAULT_UNSELECTED_COLOR = Color.parseColor("#DEDEDE");
    /**
     * Only primaryView has a setter. secondaryView and tertiaryView can be set only by writing the
     * public fields, and otherwise stay null.
     */
    public View primaryView;
    public View secondaryView;
    public View tertiaryView;
    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative one, so these defaults
     * sit just above zero rather than below it.
     */
    public float downX = Float.MIN_VALUE;
    public float downY = Float.MIN_VALUE;
    /**
     * downX, downY and dragging have getters but no setters.
     */
    public boolean dragging = false;
    /**
     * Margins are floats starting at zero, while paddings are ints with a different default.
     */
    public float marginLeft = 0;
    public float marginTop = 0;
    public float marginRight = 0;
    public float marginBottom = 0;
    /**
     * All three flags start true.
     */
    public boolean clickable = true;
    public boolean visible = true;
    public boolean enabled = true;
    public int index = 1;
    /**
     * Holds a framework color resource id, not a color value, unlike the two color fields that
     * follow.
     */
    public int backgroundRes = android.R.color.transparent;
    public int selectedColor = DEFAULT_SELECTED_COLOR;
    public int unselectedColor = DEFAULT_UNSELECTED_COLOR;
    /**
     * duration starts at 1000 and its setter accepts any long.
     */
    public long duration = 1000;
    /**
     * These ints start at fixed values and their setters accept any int; what each value means is
     * up to their readers.
     */
    public int mode = 1;
    public int gravity = 2;
    public int maxItems = 2;
    /**
     * These start at Integer.MIN_VALUE, so an explicit 0 can be told apart from the default.
     */
    public int startValue = Integer.MIN_VALUE;
    public int paddingLeft = Integer.MIN_VALUE;
    public int paddingTop = Integer.MIN_VALUE;
    public int paddingRight = Integer.MIN_VALUE;
    public int paddingBottom = Integer.MIN_VALUE;
    /**
     * These use the same Float.MIN_VALUE default as downX and downY, a tiny positive number.
     */
    public float strokeWidth = Float.MIN_VALUE;
    public float cornerRadius = Float.MIN_VALUE;
    public float shadowRadius = Float.MIN_VALUE;
    public float elevation = Float.MIN_VALUE;
    public float alpha = Float.MIN_VALUE;
    public int scrollDirection = 3;
    public int animationType = 2;
    public int maxLines = 24;
    public int columnCount = 4;

    public int getColumnCount() {
        return this.columnCount;
    }

    public float getMarginLeft() {
        return this.marginLeft;
    }

    public float getMarginRight() {
        return this.marginRight;
    }

    public float getMarginTop() {
        return this.marginTop;
    }

    public float getMarginBottom() {
        return this.marginBottom;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isDragging() {
        return this.dragging;
    }

    public boolean isClickable() {
        return this.clickable;
    }

    /**
     * Like every setter here, it stores the value with no range check.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMaxItems(int maxItems) {
        this.maxItems = maxItems;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPrimaryView(View primaryView) {
        this.primaryView = primaryView;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setUnselectedColor(int unselectedColor) {
        this.unselectedColor = unselectedColor;
    }

    public void setStartValue(int startValue) {
        this.startValue = startValue;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setElevation(float elevation) {
        this.elevation = elevation;
    }

    public int getMode() {
        return this.mode;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public int getMaxItems() {
        return this.maxItems;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public int getGravity() {
        return this.gravity;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public View getPrimaryView() {
        return this.primaryView;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public int getBackgroundRes() {
        return this.backgroundRes;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public int getSelectedColor() {
        return this.selectedColor;
    }

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }

    public int getUnselectedColor() {
        return this.unselectedColor;
    }

    public void setScrollDirection(int scrollDirection) {
        this.scrollDirection = scrollDirection;
    }

    public int getStartValue() {
        return this.startValue;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getPaddingBottom() {
        return this.paddingBottom;
    }

    public void setMarginLeft(float marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginRight(float marginRight) {
        this.marginRight = marginRight;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }

    public int getPaddingRight() {
        return this.paddingRight;
    }

    public int getPaddingLeft() {
        return this.paddingLeft;
    }

    public int getPaddingTop() {
        return this.paddingTop;
    }

    /**
     * Touch coordinates can be read here, but they are written only through the public fields.
     */
    public float getDownY() {
        return this.downY;
    }

    public float getDownX() {
        return this.downX;
    }

    public View getTertiaryView() {
        return this.tertiaryView;
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    public float getElevation() {
        return this.elevation;
    }

    public float getAlpha() {
        return this.alpha;
    }

    public float getShadowRadius() {
        return this.shadowRadius;
    }

    public float getCornerRadius() {
        return this.cornerRadius;
    }

    public int getIndex() {
        return this.index;
    }

    public View getSecondaryView() {
        return this.secondaryView;
    }

    /**
     * Starts at 24 unless setMaxLines changes it.
     */
    public int getMaxLines() {
        return this.maxLines;
    }

    public int getAnimationType() {
        return this.animationType;
    }

    public int getScrollDirection() {
        return this.scrollDirection;
    }
}
