/*
 * Multi-token auto-complete field that uses the SourceSansPro-Regular.ttf asset as its typeface
 * outside the layout editor, and passes each chosen suggestion to the base class as a plain
 * String.
 */
package com.pelveren.healthcocoplus.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

@SuppressLint("AppCompatCustomView")
public class NewMultiAutoCompleteTextView extends MultiAutoCompleteTextView {

    public NewMultiAutoCompleteTextView(Context context, AttributeSet attrs) {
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
            setTypeface(Typeface.createFromAsset(context.getAssets(),
                    "SourceSansPro-Regular.ttf"));
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void replaceText(CharSequence text) {
        String message = "replaceText " + text.getClass() + " " + text;
        // toString() drops any spans or custom CharSequence type from the suggestion, so the
        // inserted token is plain text.
        super.replaceText(text.toString());
    }
}
