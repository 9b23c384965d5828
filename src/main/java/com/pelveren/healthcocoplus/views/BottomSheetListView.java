/*
 * List view meant to sit inside a scrolling parent. It takes every touch away from its own rows,
 * and whenever it is not scrolled to the very top it asks its parent to stop intercepting, so the
 * list keeps the gesture.
 */
package com.pelveren.healthcocoplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class BottomSheetListView extends ListView {

    public BottomSheetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAtEdge(AbsListView absListView) {
        // No list, or no children inside the list: nothing to report.
        if ((absListView == null) || (absListView.getChildCount() <= 0))
            return false;

        boolean isFirstPositionVisible = (absListView.getFirstVisiblePosition() == 0 && absListView.getChildAt(0).getTop() == 0);
        boolean isLastPositionVisible = !isFirstPositionVisible && (absListView.getLastVisiblePosition() == absListView.getChildCount());
        // Net result is false for a null or empty list or when row 0 sits flush at the top, and
        // true otherwise; for example, first visible position 0 with a top of -12 gives true.
        return !isFirstPositionVisible || isLastPositionVisible;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isAtEdge(this)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Returning true sends every touch to this list's own onTouchEvent rather than to its row
        // views.
        return true;
    }
}
