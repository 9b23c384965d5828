/*
 * Holds the display settings for one limit line: label text, label position, label spacing, line
 * width, color and an optional dash effect. They can be set field by field or all at once through
 * the full constructor.
 */
package unnamed;

import android.graphics.DashPathEffect;

public class LimitLineStyle {

    public LimitLineStyle() {
    }

    public LimitLineStyle(String label, LineLabel.Position labelPosition, float labelSpacing, float lineWidth, DashPathEffect effect, int color) {
        this.label = label;
        this.position = labelPosition;
        this.labelSpacing = labelSpacing;
        this.lineWidth = lineWidth;
        this.dashEffect = effect;
        this.color = color;
    }

    public String label;

    public LineLabel.Position position = LineLabel.Position.DEFAULT;

    public float labelSpacing = Float.NaN;

    public float lineWidth = Float.NaN;

    public int color = 0x112233;

    public DashPathEffect dashEffect = null;
}
