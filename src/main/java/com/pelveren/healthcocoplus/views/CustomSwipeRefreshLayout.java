/*
 * Swipe-to-refresh layout whose progress spinner is given the single color R.color.blue_action_bar
 * as soon as it is built from XML.
 */
package com.pelveren.healthcocoplus.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelveren.healthcocoplus.R;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyColorScheme(context);
    }

    /**
     * Apply Color Scheme to the SwipeRefreshLayout.
     *
     * @param context The Application context.
     */
    public final void applyColorScheme(Context context) {
        // With only one resource id, the spinner shows that one color instead of cycling through
        // several.
        setColorSchemeResources(R.color.blue_action_bar);
    }

}
