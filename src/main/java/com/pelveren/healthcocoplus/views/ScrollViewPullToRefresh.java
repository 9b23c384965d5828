/*
 * Scroll view that lets an attached SwipeRefreshLayout start a refresh only while this view is
 * scrolled to the top. It registers itself as a view-tree scroll listener at construction, then on
 * each callback logs its position and turns the refresh layout on or off. setSwipeRefreshLayout
 * must be called before the first callback, since refreshLayout is used without a null check.
 */
package com.pelveren.healthcocoplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.AppLogger;

public class ScrollViewPullToRefresh extends ScrollView implements ViewTreeObserver.OnScrollChangedListener {

    public ScrollViewPullToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerScrollListener(context);
    }

    public final void registerScrollListener(Context context) {
        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    public SwipeRefreshLayout refreshLayout;

    @Override
    public void onScrollChanged() {
        // This callback fires for a scroll anywhere in the view tree, so the state is read again
        // from this view's own offset.
        int scrollY = getScrollY(); // For ScrollView
        AppLogger.log(TAG, "Position top " + getTop());
        AppLogger.log(TAG, "Position x " + getScrollX());
        AppLogger.log(TAG, "Position y " + getScrollY());

        // A scrollY of 0 enables pull-to-refresh; 1 or more disables it so that a downward drag
        // scrolls the content.
        if (scrollY <= 0) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
    }

    public static final String TAG = ScrollViewPullToRefresh.class.getSimpleName();

    public void setSwipeRefreshLayout(SwipeRefreshLayout layout) {
        refreshLayout = layout;
    }
}
