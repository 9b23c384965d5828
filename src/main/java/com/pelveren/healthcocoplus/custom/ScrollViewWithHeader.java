/*
 * A NestedScrollView that pins a header TextView showing the label of the tracked section
 * currently under it, and asks a listener for more content at the bottom. setupHeader seeds the
 * header from the first tracked view and registers this view as a global scroll listener. Each
 * global scroll event recomputes the header from viewStates and screen positions, then checks
 * whether the last child's bottom has been reached.
 */
package com.pelveren.healthcocoplus.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppLogger;
import unnamed.CommonUtils;
import unnamed.DatePickerSelectionListener;

public class ScrollViewWithHeader extends NestedScrollView implements ViewTreeObserver.OnScrollChangedListener {

    public static final String TAG = ScrollViewWithHeader.class.getSimpleName();

    public ArrayList<View> views;
    /**
     * Keyed by view id; only tracked views mapped to true may take over the header, and a missing
     * id counts as false.
     */
    public HashMap<Integer, Boolean> viewStates = new HashMap<>();
    public TextView header;
    public DatePickerSelectionListener loadMoreListener;

    public ScrollViewWithHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        views = new ArrayList<>();
    }

    public void addTrackedView(View view) {
        views.add(view);
    }

    public void setHeader(TextView header) {
        this.header = header;
    }

    public void refreshHeader() {
        setupHeader();
    }

    public final void setupHeader() {
        updateHeaderText();
        registerScrollListener();
    }

    public final void registerScrollListener() {
        getViewTreeObserver().addOnScrollChangedListener(this);
    }


    public final void updateHeaderText() {
        if (header != null) {
            if (views != null && views.size() > 0) {
                // Seeds the header before any scroll event, assuming the first tracked view is a
                // TextView.
                TextView headerText = (TextView) views.get(0);
                String firstVisibleLabel = (String) headerText.getText();
                header.setText(firstVisibleLabel);
            }
        }
    }

    public void setViewState(int id, boolean state) {
        viewStates.put(id, state);
        // Re-evaluates at once so a state change shows without waiting for a scroll; header must
        // already be set, since that method reads its position unguarded.
        onScrollChanged();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // This overload fires for this view's own scrolling, separate from the global listener
        // registered above.
        CommonUtils.updateScrollState(getContext(), this);
    }

    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Reports focus as handled without passing it to any child, so no descendant takes focus
        // when focus is requested into this view.
        return true;
    }

    public void setLoadMoreListener(DatePickerSelectionListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onScrollChanged() {
        int[] headerPos = new int[2], viewPos = new int[2];
        header.getLocationOnScreen(headerPos);
        int headerY = headerPos[1];
        header.setVisibility(View.GONE);
        if (views != null & views.size() > 0) {
            for (View view : views) {
                if (view instanceof TextView) {
                    view.getLocationOnScreen(viewPos);
                    // The header is hidden first, and each flagged view at or above it overwrites
                    // the text, so the last match in list order wins; with the header at y 200 and
                    // flagged views at 150 then 180, it shows the one at 180.
                    if (viewPos[1] <= headerY) {
                        Boolean state = viewStates.get(view.getId());
                        if (state != null && state.booleanValue()) {
                            header.setVisibility(View.VISIBLE);
                            header.setText(((TextView) view).getText());
                        }
                    }
                }
            }
        }

        AppLogger.log(TAG, "Position top " + getTop());
        AppLogger.log(TAG, "Position x " + getScrollX());
        AppLogger.log(TAG, "Position y " + getScrollY());

        // Grab the last child placed in the ScrollView, we need it to determinate the bottom position.
        View view = getChildAt(getChildCount() - 1);

        // Calculate the scrolldiff
        int diff = (view.getBottom() - (getHeight() + getScrollY()));
        // if diff is zero, then the bottom has been Reached
        if (diff == 0) {
            // Example: child bottom 1500, height 600, scrollY 900 gives diff 0. The isLoading
            // check keeps repeated bottom events from triggering overlapping loads.
            if (null != loadMoreListener && !loadMoreListener.isLoading()) {
                loadMoreListener.loadMore();
            }
        }
    }
}
