/*
 * Shrinks a single-line TextView one pixel at a time, starting from the inflated size, until the
 * text fits the width inside the padding or reaches a third of that size. The size is applied
 * before the normal measure.
 */
package com.pelveren.healthcocoplus.custom;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** Single-line TextView that shrinks its text, down to a third of the set size, to fit its width. */
public class AutoFitTextView extends TextView {
    public float maxTextSize;

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        setSingleLine();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (width > 0) {
            Paint paint = new Paint(getPaint());
            float size = maxTextSize;
            paint.setTextSize(size);
            // Example: from 48 px the loop stops by 16 px at the latest; a width of 0 or less
            // skips resizing.
            while (size > maxTextSize / 3 && paint.measureText(String.valueOf(getText())) > width)
                paint.setTextSize(--size);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
