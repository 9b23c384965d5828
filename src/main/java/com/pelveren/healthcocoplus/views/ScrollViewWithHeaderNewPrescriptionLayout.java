/*
 * Decides whether the pinned main header shows from the scroll offset. Sub-headers are registered
 * with addSubHeader and switched with setSubHeaderVisible. On every switch, every scroll change
 * and in init, updateMainHeader checks each switched-on sub-header against the current offset.
 * Scroll changes are followed only after init.
 */
package com.pelveren.healthcocoplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The scroll view of the prescription editor: its pinned main header shows while a section
 * header that is switched on (setSubHeaderVisible) has scrolled up past the top.
 */
public class ScrollViewWithHeaderNewPrescriptionLayout extends NestedScrollView implements NestedScrollView.OnScrollChangeListener {
    public LinearLayout mainHeader;
    public final ArrayList<LinearLayout> subHeaders = new ArrayList<>();
    /**
     * A sub-header with no entry counts as off, because a missing value is not Boolean.TRUE.
     */
    public final HashMap<View, Boolean> subHeaderStates = new HashMap<>();

    public ScrollViewWithHeaderNewPrescriptionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMainHeader(LinearLayout mainHeader) {
        this.mainHeader = mainHeader;
    }

    public void addSubHeader(LinearLayout subHeader) {
        subHeaders.add(subHeader);
    }

    public void init(Context context, Object listener) {
        setOnScrollChangeListener(this);
        updateMainHeader();
    }

    public void setSubHeaderVisible(LinearLayout subHeader, boolean visible) {
        subHeaderStates.put(subHeader, visible);
        updateMainHeader();
    }

    /**
     * Sets the main header directly; the next scroll or switch recomputes it.
     */
    public void resetHeaders(boolean visible) {
        subHeaderStates.clear();
        if (mainHeader != null) mainHeader.setVisibility(visible ? VISIBLE : GONE);
    }

    public final void updateMainHeader() {
        if (mainHeader == null) return;
        boolean show = false;
        // Example: at scrollY 300, a switched-on sub-header at top 250 shows the main header,
        // while one at top 400 does not; with no registered sub-headers the header is hidden.
        for (LinearLayout subHeader : subHeaders)
            if (Boolean.TRUE.equals(subHeaderStates.get(subHeader)) && subHeader.getTop() <= getScrollY()) show = true;
        mainHeader.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        updateMainHeader();
    }
}
