package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels. The splash screen stores the exact size in screenWidth/screenHeight; the
 * other names start from the same display size and are what image and dialog sizes are cut to.
 */
public class DisplayConstants {
    private static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();
    public static int screenWidth = METRICS.widthPixels, screenHeight = METRICS.heightPixels;
    public static int WIDTH = screenWidth, HEIGHT = screenHeight, MAX_WIDTH = screenWidth, MAX_HEIGHT = screenHeight;
    public static int IMAGE_WIDTH = screenWidth, IMAGE_HEIGHT = screenHeight, maxImageSize = Math.max(screenWidth, screenHeight);
}
