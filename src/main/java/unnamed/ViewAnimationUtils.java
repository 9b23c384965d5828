/*
 * Slides a view sideways by whole widths of its parent over 300 ms using a TranslateAnimation. The
 * four public methods differ only in where the slide starts and ends.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Slides the steps of a form in and out: forward moves to the left, backward to the right. */
public class ViewAnimationUtils {
    private static final long DURATION = 300;

    private static void slide(View view, float fromX, float toX) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
                Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }

    /**
     * Offsets are fractions of the parent's width. Exit forward goes from 0 to -1, out to the
     * left, and enter forward comes in from 1 at the right to 0. Backward mirrors both.
     */
    public static void animateExitForward(Context context, View view) { slide(view, 0, -1); }
    public static void animateEnterForward(Context context, View view) { slide(view, 1, 0); }
    public static void animateExitBackward(Context context, View view) { slide(view, 0, 1); }
    public static void animateEnterBackward(Context context, View view) { slide(view, -1, 0); }
}
