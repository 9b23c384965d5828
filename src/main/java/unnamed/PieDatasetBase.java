package unnamed;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Base of the pie data set: the chart's DataSet, to which addEntry hands each entry through
 * processEntry.
 */
public abstract class PieDatasetBase<T extends Entry> extends DataSet<T> {

    public PieDatasetBase(List<T> values, String label) {
        super(values, label);
    }

    public void addEntry(T entry) {
        processEntry(entry);
    }

    public void processEntry(T entry) {
        values.add(entry);
    }
}
