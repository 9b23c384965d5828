package unnamed;

/**
 * Series chart data that adds a width fraction, 0.85 by default.
 */
public class WidthChartData extends SeriesChartData<BarSeries> {
    public float widthFraction = 0.85f;

    public float getWidthFraction() {
        return widthFraction;
    }
}
