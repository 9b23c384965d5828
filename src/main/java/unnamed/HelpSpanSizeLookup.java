package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

/** In a repeating group of cells, the first one spans wideSpan columns, the others narrowSpan. */
public class HelpSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final int groupSize, narrowSpan, wideSpan;

    public HelpSpanSizeLookup(int groupSize, int narrowSpan, int wideSpan) {
        this.groupSize = groupSize;
        this.narrowSpan = narrowSpan;
        this.wideSpan = wideSpan;
    }

    @Override
    public int getSpanSize(int position) {
        return position % groupSize == 0 ? wideSpan : narrowSpan;
    }
}
