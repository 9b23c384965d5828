/*
 * Chart data-set contract that also reports a maximum visible count.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;

public interface RadarDataSetInterface<T extends Entry> extends ChartDataSet<T> {

    int getMaxVisibleCount();
}
