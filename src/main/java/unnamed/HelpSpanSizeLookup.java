package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Cell widths of the help topics grid: in each group of groupSize cells the first spans wideSpan
 * columns and the others narrowSpan, never more columns than the grid has (the help screen's
 * grid has one, so there every topic takes the full row).
 */
public class HelpSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final int groupSize, narrowSpan, wideSpan;
    private GridLayoutManager grid;

    public HelpSpanSizeLookup(int groupSize, int narrowSpan, int wideSpan) {
        this.groupSize = groupSize;
        this.narrowSpan = narrowSpan;
        this.wideSpan = wideSpan;
    }

    /** The grid whose column count caps the spans (set by HelpTopicAdapter when attached). */
    public void setGrid(GridLayoutManager grid) {
        this.grid = grid;
    }

    @Override
    public int getSpanSize(int position) {
        int span = position % groupSize == 0 ? wideSpan : narrowSpan;
        return grid == null ? Math.min(span, narrowSpan) : Math.min(span, grid.getSpanCount());
    }
}
