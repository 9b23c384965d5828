/*
 * Turns a chart entry's float value into the text shown for it.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;

public interface ChartValueFormatter
{
    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                    sx viewPortHandler);
}
