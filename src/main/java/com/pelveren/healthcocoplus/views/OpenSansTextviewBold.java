/*
 * AppCompat text view that, unless shown in the layout editor, replaces its typeface with the
 * open-sans.bold.ttf asset during inflation from XML.
 */
package com.pelveren.healthcocoplus.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class OpenSansTextviewBold extends AppCompatTextView {

    public OpenSansTextviewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }
    /**
     * Apply Typeface to the view.
     * @param context
     * 			The App Context.
     */
    public final void applyTypeface(Context context) {
        if (!isInEditMode()) {
            // The bold look comes from the asset alone; no style flag is passed to setTypeface.
            setTypeface(Typeface.createFromAsset(context.getAssets(), "open-sans.bold.ttf"));
        }
    }
}
