/*
 * Draws a radar chart's x-axis labels around its outer edge, one label for each entry index of the
 * data set with the most entries. It uses the axis typeface, text size and colour, and returns
 * early when the axis or its labels are disabled. drawExtras draws nothing.
 */
package unnamed;

import android.graphics.Canvas;

public class RadarLabelRenderer extends ChartRenderer {

    public RadarChartView chart;

    public RadarLabelRenderer(ViewPortBounds viewPortHandler, ValueTransformer trans, RadarChartView chart) {
        super(viewPortHandler, trans, null);

        this.chart = chart;
    }

    /**
     * Draws the x-labels around the chart.
     *
     * @param canvas
     */
    @Override
    public void drawXLabels(Canvas canvas) {

        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled())
            return;

        final float labelRotationAngleDegrees = axis.getLabelRotationAngle();
        // An anchor of 0.5, 0.25 centres each label horizontally on its point. The point objects
        // come from ChartPoint.obtain and are handed back through ChartPoint.recycle at the end.
        final ChartPoint drawLabelAnchor = ChartPoint.obtain(0.5f, 0.25f);

        labelPaint.setTypeface(axis.getTypeface());
        labelPaint.setTextSize(axis.getTextSize());
        labelPaint.setColor(axis.getTextColor());

        float sliceangle = chart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = chart.getFactor();

        ChartPoint center = chart.getCenterOffsets();
        ChartPoint pOut = ChartPoint.obtain(0,0);
        for (int i = 0; i < chart.getData().getMaxEntryCountSet()
                .getEntryCount(); i++) {

            String label = axis.getValueFormatter().getFormattedValue(i, axis);


            // Each label sits at its slice angle plus the chart rotation, wrapped below 360; for
            // example, a slice angle of 72, a rotation of 300 and i of 2 give (144 + 300) % 360 =
            // 84 degrees.
            float angle = (sliceangle * i + chart.getRotationAngle()) % 360f;

            // The radius is the full y range in pixels plus half the rotated label width, which
            // places labels just outside the web; the y coordinate is then reduced by half the
            // rotated label height.
            ChartUtils.getPosition(center,
                    chart.getYRange() * factor + axis.labelRotatedWidth / 2f, (float) (angle),
                    pOut);

            drawLabel(canvas, label, pOut.x, pOut.y - axis.labelRotatedHeight / 2f,
                    drawLabelAnchor, labelRotationAngleDegrees);
        }

        ChartPoint.recycle(center);
        ChartPoint.recycle(pOut);
        ChartPoint.recycle(drawLabelAnchor);
    }

    @Override
    public void drawExtras(Canvas c) {
    }
}
