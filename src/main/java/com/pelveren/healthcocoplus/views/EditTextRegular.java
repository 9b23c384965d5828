/*
 * Edit text that loads the SourceSansPro-Regular.ttf asset and sets it as its typeface during
 * inflation, except in the layout editor preview.
 */
package com.pelveren.healthcocoplus.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextRegular extends EditText {

    public EditTextRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    /**
     * Apply Typeface to the view.
     *
     * @param context The App Context.
     */
    public final void applyTypeface(Context context) {
        if (!isInEditMode()) {
            // Each instance creates its own Typeface object from the asset.
            setTypeface(Typeface.createFromAsset(context.getAssets(),
                    "SourceSansPro-Regular.ttf"));
        }
    }
}
