/*
 * Lists the drawing settings of a pie data set that a renderer reads, such as the hole and circle
 * radii, the slice spacing, the value text and the label positions.
 */
package unnamed;

/** The drawing settings a pie data set answers. */
public interface PieDataSetInterface {
    float getHoleRadiusPercent();

    float getTransparentCircleRadius();

    float getSliceSpace();

    float getValueTextSize();

    boolean isDrawValues();

    float getMaxAngle();

    float getValueLinePart1Length();

    /**
     * The x value and the y value each have their own position setting.
     */
    PieDataSet.ValuePosition getXValuePosition();

    PieDataSet.ValuePosition getYValuePosition();

    boolean isDrawEntryLabels();

    int getValueTextColor();
}
