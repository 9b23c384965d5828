package com.pelveren.healthcocoplus.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** TextView drawn in the medium (semi-bold) weight of the default font. */
public class TextViewSemiBold extends TextView {

    public TextViewSemiBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
