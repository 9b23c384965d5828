package com.pelveren.healthcocoplus.skscustomclasses;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.pelveren.healthcocoplus.views.ListViewLoadMore;

/**
 * Paged list of sections whose header for the first visible row stays pinned over the top of the
 * list while the rows scroll under it.
 */
public class SKSCustomListView extends ListViewLoadMore {
    public View pinnedHeaderView;

    /** An adapter of sections that writes the header of the section holding a position. */
    public interface PinnedHeaderAdapter {
        void configurePinnedHeader(View header, int position);
    }

    public SKSCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View header) {
        pinnedHeaderView = header;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedHeaderView != null && getChildCount() > 0 && getAdapter() instanceof PinnedHeaderAdapter) {
            ((PinnedHeaderAdapter) getAdapter()).configurePinnedHeader(pinnedHeaderView, getFirstVisiblePosition());
            pinnedHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedHeaderView.layout(0, 0, getWidth(), pinnedHeaderView.getMeasuredHeight());
            drawChild(canvas, pinnedHeaderView, getDrawingTime());
        }
    }
}
