package com.pelveren.healthcocoplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.DatePickerSelectionListener;

/**
 * ListView that asks its listener for the next page when the last row comes into view, and lets
 * its SwipeRefreshLayout pull only while the list is scrolled to the top.
 */
public class ListViewLoadMore extends ListView implements AbsListView.OnScrollListener {
    public DatePickerSelectionListener loadMoreListener;
    public SwipeRefreshLayout swipeRefreshLayout;
    /** Number of rows the last load-more was asked at, so one end of list asks only once. */
    public int lastLoadedPosition;

    public ListViewLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setLoadMoreListener(DatePickerSelectionListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public void setPage(int page) {
        setLastLoadedPosition(0);
    }

    public void setLastLoadedPosition(int position) {
        lastLoadedPosition = position;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop()));
        if (loadMoreListener != null && totalItemCount > 0 && totalItemCount != lastLoadedPosition
                && firstVisibleItem + visibleItemCount >= totalItemCount && !loadMoreListener.isLoading()) {
            lastLoadedPosition = totalItemCount;
            loadMoreListener.loadMore();
        }
    }
}
