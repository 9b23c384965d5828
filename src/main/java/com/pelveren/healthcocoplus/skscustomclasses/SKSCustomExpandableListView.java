package com.pelveren.healthcocoplus.skscustomclasses;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import unnamed.DatePickerSelectionListener;

/**
 * Expandable list with a header row above its groups, groups that open on setAdapter when
 * setExpanded(true) was asked, and a listener asked for more when the last row (not a header) of a
 * list longer than the screen comes into view, once for each count of rows (a page).
 */
public class SKSCustomExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    public DatePickerSelectionListener loadMoreListener;
    public boolean expanded;
    public int askedAtCount;

    public SKSCustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setLoadMoreListener(DatePickerSelectionListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setPinnedHeaderView(View header) {
        addHeaderView(header, null, false);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        if (expanded) for (int i = 0; i < adapter.getGroupCount(); i++) expandGroup(i);
        adapter.registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                if (expanded) for (int i = 0; i < getExpandableListAdapter().getGroupCount(); i++) expandGroup(i);
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loadMoreListener != null && totalItemCount > getHeaderViewsCount() && visibleItemCount < totalItemCount && totalItemCount > askedAtCount
                && firstVisibleItem + visibleItemCount >= totalItemCount && !loadMoreListener.isLoading()) {
            askedAtCount = totalItemCount;
            loadMoreListener.loadMore();
        }
    }
}
