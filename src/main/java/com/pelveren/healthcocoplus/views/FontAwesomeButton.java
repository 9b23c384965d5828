/*
 * Button whose typeface is set from the fontawesome-webfont.ttf asset in its constructor, so
 * characters in its text display as icon glyphs from that font.
 */
package com.pelveren.healthcocoplus.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class FontAwesomeButton extends Button {

    public FontAwesomeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyIconFont(context);
    }

    /**
     * Apply Icon Fonts to the button.
     *
     * @param context The App Context.
     */
    public final void applyIconFont(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf"));
    }
}
