package unnamed;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * A set of chart entries of type T together with the styling used to draw them.
 */
public interface ChartDataSet<T extends Entry> {

    void calcMinMax(float fromX, float toX);

    float getYMin();

    float getYMax();

    float getYRange();

    T getEntryForXY(float x, float y);

    List<T> getEntriesForXValue(float x);

    int getEntryCount();

    int getEntryIndex(T e);

    T getEntryForIndex(int index);

    T getEntryForPixel(float x, float y , PieDatasetBase.Rounding rounding);

    ChartConstants.AxisDependency getAxisDependency();

    float getYValueSum();

    /**
     * Returns the color at the given index of the DataSet's color array.
     * Performs a IndexOutOfBounds check by modulus.
     */
    int getColor(int index);

    /**
     * Returns the first color (index 0) of the colors list.
     */
    int getColor();

    /**
     * Returns the color used for drawing the actual values text.
     */
    int getValueTextColor(int index);

    /**
     * Returns the size of the value-text labels.
     */
    float getTextSize();

    /**
     * Returns the actual collection of colors used for drawing the different
     * entries this DataSet represents.
     */
    List<Integer> getColors();

    /**
     * In BaseChartDataSet this falls back to a default formatter when hasNoFormatter is true.
     */
    ChartValueFormatter getValueFormatter();

    /**
     * BaseChartDataSet ignores a null argument.
     */
    void setValueFormatter(ChartValueFormatter f);

    /**
     * BaseChartDataSet treats size as dp and stores it in pixels.
     */
    void setTextSize(float size);

    /**
     * In BaseChartDataSet this sets the value-text color, not the entries returned by getColors.
     */
    void setColor(int color);

    Typeface getTypeface();

    ValueTextStyle getValueTextStyle();

    boolean hasNoFormatter();

    boolean isDrawValues();

    boolean isHighlightEnabled();

    boolean isVisible();

    String getLabel();

    ChartLegend.Form getForm();

    boolean isDrawIcons();

    float getFormSize();

    float getFormLineWidth();

    DashPathEffect getDashPathEffect();

}
