/*
 * Holds the drawing and value-text styling of a chart data set and answers the ChartDataSet
 * styling getters from public fields. Entry storage and the min, max and lookup queries are left
 * to subclasses. The color and value-color lists are read cyclically, so any entry index maps to
 * some color. The no-arg constructor puts one entry in each list, and getColor and
 * getValueTextColor need at least one entry to work.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChartDataSet<T extends Entry> implements ChartDataSet<T> {

    public List<Integer> colors = null;

    public List<Integer> valueColors = null;

    public String label = "DataSet";

    public ChartConstants.AxisDependency axisDependency = ChartConstants.AxisDependency.LEFT;

    public boolean drawValues = true;

    /**
     * Marked transient, so Java serialization skips it; after deserialization it is null and
     * getValueFormatter falls back to the default formatter.
     */
    public transient ChartValueFormatter formatter;

    public Typeface typeface;

    public ChartLegend.Form form = ChartLegend.Form.DEFAULT;

    public float formSize = Float.NaN;

    public float formLineWidth = Float.NaN;

    public DashPathEffect formLineDashEffect = null;

    public boolean highlightEnabled = true;

    public boolean drawIcons = true;

    public ValueTextStyle valueTextStyle = new ValueTextStyle();

    /**
     * setTextSize stores sizes already converted from dp to pixels, but this initial value is
     * stored as written.
     */
    public float textSize = 17f;

    public boolean visible = true;

    /**
     * Seeds each list with one entry so the modulo lookups in getColor(int) and getValueTextColor
     * never divide by a zero size.
     */
    public BaseChartDataSet() {
        colors = new ArrayList<>();
        valueColors = new ArrayList<>();
        colors.add(Color.rgb(140, 234, 255));
        valueColors.add(Color.BLACK);
    }

    public BaseChartDataSet(String label) {
        // Runs the no-arg constructor first so both lists are seeded before the label is set.
        this();
        this.label = label;
    }

    @Override
    public boolean isDrawIcons() {
        return drawIcons;
    }

    @Override
    public String getLabel() {
        return label;
    }

    /**
     * Replaces the drawing color list with this single color. The value-text colors in valueColors
     * are untouched.
     */
    @Override
    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    @Override
    public ChartConstants.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    @Override
    public ChartValueFormatter getValueFormatter() {
        // A formatter that was never set is not stored; each call returns the shared default
        // instead.
        if (hasNoFormatter())
            return ChartUtils.getDefaultValueFormatter();
        return formatter;
    }

    @Override
    public boolean hasNoFormatter()
    {
        return formatter == null;
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }


    @Override
    public int getValueTextColor(int index) {
        // Cycles through the list, e.g. with 3 value colors index 7 gives 7 % 3 = 1; a negative
        // index gives a negative remainder and get throws.
        return valueColors.get(index % valueColors.size());
    }

    @Override
    public float getTextSize() {
        return textSize;
    }

    @Override
    public Typeface getTypeface() {
        return typeface;
    }

    @Override
    public ValueTextStyle getValueTextStyle() {
        return valueTextStyle;
    }

    @Override
    public List<Integer> getColors() {
        return colors;
    }

    /**
     * Sets the colors used for drawing; they are cycled through by index.
     */
    public void setColors(int... colors) {
        // Replaces the whole list, so a later setColor or setColors discards these colors.
        this.colors = ChartColorUtils.toColorList(colors);
    }

    @Override
    public int getColor() {
        // Throws if the colors field was replaced by an empty list.
        return colors.get(0);
    }

    @Override
    public int getColor(int index) {
        // Same cycling as value colors: with 2 colors, indexes 0,1,2,3 map to 0,1,0,1.
        return colors.get(index % colors.size());
    }

    @Override
    public float getFormLineWidth() {
        return formLineWidth;
    }

    @Override
    public DashPathEffect getDashPathEffect() {
        return formLineDashEffect;
    }

    @Override
    public ChartLegend.Form getForm() {
        return form;
    }

    @Override
    public float getFormSize() {
        return formSize;
    }

    @Override
    public void setValueFormatter(ChartValueFormatter formatter) {
        // A null argument is ignored, so once a formatter is set this method cannot clear it and
        // hasNoFormatter stays false.
        if (formatter == null)
            return;
        else
            this.formatter = formatter;
    }

    @Override
    public void setTextSize(float size) {
        // The size given in dp is stored in pixels, so getTextSize returns the converted value.
        this.textSize = ChartUtils.convertDpToPixel(size);
    }

    @Override
    public boolean isDrawValues() {
        return drawValues;
    }

    @Override
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }
}
