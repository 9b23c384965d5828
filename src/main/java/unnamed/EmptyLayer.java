package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * A layer with no content of its own: it draws nothing and reports zero-size bounds.
 */
public class EmptyLayer extends BaseLayer {

    public EmptyLayer(Drawable2 drawable, Layer layer) {
        super(drawable, layer);
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyTransformcan) {
        // Let the base layer run its bounds logic, then report empty bounds
        super.getBounds(outBounds, parentMatrix, applyTransformcan);
        outBounds.set(0, 0, 0, 0);
    }
}
