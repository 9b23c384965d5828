/*
 * An image target with a URI, size and scale type but no view. It is never reused, has no wrapped
 * view and accepts every loaded drawable or bitmap by returning true. The constructor rejects a
 * null size or scale type, while the URI may be null or empty.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

public class ViewImageAware implements ImageAware {

    public final String uri;
    public final ImageScaleType scaleType;
    public final ImageSize imageSize;

    public ViewImageAware(String uri, ImageSize imageSize, ImageScaleType scaleType) {
        if (imageSize == null) {
            throw new IllegalArgumentException("imageSize must not be null");
        }
        if (scaleType == null) {
            throw new IllegalArgumentException("scaleType must not be null");
        }
        this.uri = uri;
        this.imageSize = imageSize;
        this.scaleType = scaleType;
    }

    @Override
    public boolean isReused() {
        return false;
    }


    @Override
    public ImageScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public int getCacheKey() {
        // A null or empty URI falls back to this object's identity hash, so such instances do not
        // share one key; equal URIs give equal keys.
        return TextUtils.isEmpty(uri) ? super.hashCode() : uri.hashCode();
    }

    @Override
    public int getHeight() {
        // Height comes from imageSize.a() and width from imageSize.b().
        return imageSize.a();
    }

    @Override
    public int getWidth() {
        return imageSize.b();
    }

    @Override
    public View getWrappedView() {
        return null;
    }

    @Override
    public boolean onDrawableLoaded(Drawable drawable) {
        return true;
    }

    @Override
    public boolean onBitmapLoaded(Bitmap bitmap) {
        return true;
    }
}
