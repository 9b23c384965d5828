/*
 * Check box whose label typeface is set from the fontawesome-webfont.ttf asset at construction,
 * with no isInEditMode() guard, so its text can show icon glyphs from that font.
 */
package com.pelveren.healthcocoplus.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class FontAwesomeCheckbox extends CheckBox {

    public FontAwesomeCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyIconFont(context);
    }

    /**
     * Apply Icon Fonts to the checkboxes.
     *
     * @param context The App Context.
     */
    public final void applyIconFont(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf"));
    }
}
