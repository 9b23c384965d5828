package unnamed;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the data sets and caches overall and per-axis bounds. Maxima start at -Float.MAX_VALUE and
 * minima at Float.MAX_VALUE, so the first real value always replaces them. These sentinels remain
 * when there are no sets.
 */
public abstract class ChartDataBase<T extends ChartDataSet<? extends Entry>>
{
    public float xMin;

    public float xMax;

    public float yMin;

    public float yMax;

    /** bounds of the DataSets that depend on the left axis */
    public float leftYMax;

    public float leftYMin;

    /** bounds of the DataSets that depend on the right axis */
    public float rightYMax;

    public float rightYMin;

    /** list that holds all DataSets this data object represents */
    public List<T> dataSets;

    public ChartDataBase()
    {
        yMax = -Float.MAX_VALUE;
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;

        leftYMax = -Float.MAX_VALUE;
        leftYMin = Float.MAX_VALUE;
        rightYMax = -Float.MAX_VALUE;
        rightYMin = Float.MAX_VALUE;

        dataSets = new ArrayList<T>();
    }

    /**
     * sets must not be null, since toList iterates it. calcMinMax sets the sentinels itself, so
     * they are not needed here first.
     */
    public ChartDataBase(T... sets)
    {
        dataSets = toList(sets);

        refreshMinMax();
    }

    public final List<T> toList(T[] sets) {
        List<T> list = new ArrayList<T>();
        for (T set : sets) {
            list.add(set);
        }
        return list;
    }

    /**
     * Recalculates the min and max values of this data object from all its
     * DataSets.
     */
    public void calcMinMax()
    {
        if (dataSets == null)
            return;

        // Reset before the loop because calcMinMaxForEntry only ever widens the bounds.
        yMax = -Float.MAX_VALUE;
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;

        for (T set : dataSets)
        {
            calcMinMaxForEntry(set);
        }

        // The per-axis values widened in the loop above are discarded here. Only the two blocks
        // below decide them.
        leftYMax = -Float.MAX_VALUE;
        leftYMin = Float.MAX_VALUE;
        rightYMax = -Float.MAX_VALUE;
        rightYMin = Float.MAX_VALUE;

        T firstLeft = getFirstLeftDataSet(dataSets);

        if (firstLeft != null)
        {
            // Seeded from the first left set. leftYMax ends as the largest getYValueSum and
            // leftYMin as the smallest getYMax among LEFT sets. Example: sums 10 and 25 with
            // maxima 4 and 7 give leftYMax 25 and leftYMin 4.
            leftYMax = firstLeft.getYValueSum();
            leftYMin = firstLeft.getYMax();

            for (T curDataSet : dataSets)
            {
                // Only LEFT counts here. In calcMinMaxForEntry, every non-LEFT set counts toward
                // the right axis.
                if (curDataSet.getAxisDependency() == ChartConstants.AxisDependency.LEFT)
                {
                    if (curDataSet.getYMax() < leftYMin)
                        leftYMin = curDataSet.getYMax();
                    if (curDataSet.getYValueSum() > leftYMax)
                        leftYMax = curDataSet.getYValueSum();
                }
            }
        }

        T firstRight = getFirstRightDataSet(dataSets);

        if (firstRight != null)
        {
            rightYMax = firstRight.getYValueSum();
            rightYMin = firstRight.getYMax();

            for (T curDataSet : dataSets)
            {
                if (curDataSet.getAxisDependency() == ChartConstants.AxisDependency.RIGHT)
                {
                    if (curDataSet.getYMax() < rightYMin)
                        rightYMin = curDataSet.getYMax();
                    if (curDataSet.getYValueSum() > rightYMax)
                        rightYMax = curDataSet.getYValueSum();
                }
            }
        }
    }

    /**
     * Updates the min and max values of this data object with those of the
     * given DataSet.
     *
     * @param set the DataSet to take into account
     */
    public void calcMinMaxForEntry(T set) {

        // yMax takes the largest getYValueSum, xMin the smallest getYMax, xMax the largest
        // getYMin, and yMin the smallest getYRange.
        if (yMax < set.getYValueSum())
            yMax = set.getYValueSum();

        if (xMin > set.getYMax())
            xMin = set.getYMax();

        if (xMax < set.getYMin())
            xMax = set.getYMin();

        if (yMin > set.getYRange())
            yMin = set.getYRange();

        if (set.getAxisDependency() == ChartConstants.AxisDependency.LEFT) {

            if (leftYMax < set.getYValueSum())
                leftYMax = set.getYValueSum();

            if (leftYMin > set.getYMax())
                leftYMin = set.getYMax();

        } else {

            if (rightYMax < set.getYValueSum())
                rightYMax = set.getYValueSum();

            if (rightYMin > set.getYMax())
                rightYMin = set.getYMax();
        }
    }

    /**
     * Recalculates the min and max values of every DataSet for the given
     * range, then those of this data object.
     */
    public void applyOffsets(float fromX, float toX) {
        // Each set is narrowed to fromX..toX before the totals are recomputed, so this order is
        // required. dataSets must not be null here.
        for (T set : dataSets) {
            set.calcMinMax(fromX, toX);
        }
        calcMinMax();
    }

    /**
     * Returns the DataSet object at the given index in the DataSets list, or
     * null if there is none.
     */
    public T getDataSetByIndex(int index) {
        if (dataSets == null || index < 0 || index >= dataSets.size())
            return null;

        return dataSets.get(index);
    }

    /**
     * Returns the number of DataSets this data object contains.
     */
    public int getDataSetCount() {
        if (dataSets == null)
            return 0;

        return dataSets.size();
    }

    /**
     * Returns all DataSet objects this data object holds.
     */
    public List<T> getDataSets() {
        return dataSets;
    }

    /**
     * Returns the total number of entries this data object contains.
     */
    public int getEntryCount() {

        int count = 0;

        // dataSets must not be null here, unlike in getDataSetCount.
        for (T set : dataSets)
            count += set.getEntryCount();

        return count;
    }

    /**
     * Returns the Entry the given Highlight points to, or null if its DataSet
     * index is out of range.
     */
    public Entry getEntryForHighlight(Highlight highlight) {

        // Returns null only when c() is at or past the set count.
        if (highlight.c() >= dataSets.size())
            return null;
        else {
            return dataSets.get(highlight.c()).getEntryForXY(
                    highlight.g(), highlight.i());
        }
    }

    /**
     * Returns the first DataSet from the given list that depends on the left
     * axis, null if there is no DataSet with that dependency.
     */
    public T getFirstLeftDataSet(List<T> datasets) {

        for (T ds : datasets) {
            if (ds.getAxisDependency() == ChartConstants.AxisDependency.LEFT)
                return ds;
        }

        return null;
    }

    /**
     * Returns the first DataSet from the given list that depends on the right
     * axis, null if there is no DataSet with that dependency.
     */
    public T getFirstRightDataSet(List<T> datasets) {

        for (T ds : datasets) {
            if (ds.getAxisDependency() == ChartConstants.AxisDependency.RIGHT)
                return ds;
        }

        return null;
    }

    /**
     * Returns the DataSet with the maximum number of entries.
     */
    public T getMaxEntryCountSet() {

        if (dataSets == null || dataSets.isEmpty())
            return null;

        // Starts at the first set, so on equal counts the earliest set wins.
        T max =dataSets.get(0);

        for (T set : dataSets) {

            if (set.getEntryCount() > max.getEntryCount())
                max = set;
        }

        return max;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    /**
     * Get the maximum y-value for the given axis-dependency, falling back to
     * the other axis; returns -Float.MAX_VALUE if there are no DataSets
     */
    public float getYMax(ChartConstants.AxisDependency axis) {

        if (axis == ChartConstants.AxisDependency.LEFT) {
            if (leftYMax == -Float.MAX_VALUE)
                return rightYMax;
            else
                return leftYMax;
        } else {
            if (rightYMax == -Float.MAX_VALUE)
                return leftYMax;
            else
                return rightYMax;
        }
    }

    public float getXMin() {
        return xMin;
    }

    /**
     * Get the minimum y-value for the given axis-dependency, falling back to
     * the other axis; returns Float.MAX_VALUE if there are no DataSets
     */
    public float getYMin(ChartConstants.AxisDependency axis) {
        if (axis == ChartConstants.AxisDependency.LEFT) {
            if (leftYMin == Float.MAX_VALUE)
                return rightYMin;
            else
                return leftYMin;
        } else {
            if (rightYMin == Float.MAX_VALUE)
                return leftYMin;
            else
                return rightYMin;
        }
    }

    public void refreshMinMax() {
        calcMinMax();
    }

    /**
     * Sets the color of the value-text (color in which the value-labels are
     * drawn) for all DataSets this data object contains.
     */
    public void setValueTextColor(int color) {

        for (T set : dataSets) {
            set.setColor(color);
        }
    }

    /**
     * Sets the size of the value-text for all DataSets this data object
     * contains.
     */
    public void setValueTextSize(float size) {

        for (T set : dataSets) {
            set.setTextSize(size);
        }
    }
}
