/*
 * Text view that sets its typeface from the bundled app_logo_font.ttf asset while being inflated
 * from XML, so layouts that use it show that font with no extra code.
 */
package com.pelveren.healthcocoplus.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppLogoTextView extends TextView {

	public AppLogoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		applyTypeface(context);
	}

	/**
	 * Apply Typeface to the view.
	 * 
	 * @param context
	 *            The App Context.
	 */
	public final void applyTypeface(Context context) {
		// Skipped when isInEditMode() is true, so the layout editor preview keeps the default
		// font.
		if (!isInEditMode()) {
			setTypeface(Typeface.createFromAsset(context.getAssets(),
					"app_logo_font.ttf"));
		}
	}
}
