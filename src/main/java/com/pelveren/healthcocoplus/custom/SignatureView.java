/*
 * Records finger strokes into one Path and draws it in black 4 dp lines with rounded caps and
 * joins. getSignature renders the same path and paint onto a white bitmap the size of the view.
 */
package com.pelveren.healthcocoplus.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A pad the patient signs on with a finger; getSignature gives the strokes on white as a bitmap. */
public class SignatureView extends View {
    public final Path path = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        // Scales with screen density; for example, 4 × 2.0 gives 8 px at density 2.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down event starts a new stroke in the same path and a move event extends it; other
        // actions, such as up, are not consumed and trigger no redraw.
        if (event.getAction() == MotionEvent.ACTION_DOWN) path.moveTo(event.getX(), event.getY());
        else if (event.getAction() == MotionEvent.ACTION_MOVE) path.lineTo(event.getX(), event.getY());
        else return false;
        invalidate();
        return true;
    }

    /** Null while nothing has been drawn. */
    public Bitmap getSignature() {
        // An empty path or an unmeasured view gives null instead of a blank bitmap.
        if (path.isEmpty() || getWidth() == 0 || getHeight() == 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        return bitmap;
    }
}
