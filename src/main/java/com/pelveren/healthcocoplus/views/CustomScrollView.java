/*
 * Scroll view that calls CommonUtils.hideSoftKeyboard with its context and itself on every scroll
 * position change, after the normal ScrollView handling has run.
 */
package com.pelveren.healthcocoplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.CommonUtils;

public class CustomScrollView extends ScrollView {

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        CommonUtils.hideSoftKeyboard(getContext(), this);

    }

}
