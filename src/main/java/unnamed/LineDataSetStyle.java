/*
 * Adds line styling to the radar data-set interface: fill and dash flags, line width and a dash
 * path effect.
 */
package unnamed;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

public interface LineDataSetStyle<T extends Entry> extends RadarDataSetInterface<T> {

    boolean isDrawFilled();
    boolean isDashedLine();
    public float getLineWidth();
    public DashPathEffect getDashPathEffect2();

}
