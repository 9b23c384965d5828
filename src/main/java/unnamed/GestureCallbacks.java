/*
 * Receives touch gestures: drag start and end, scroll and move deltas, fling velocities, long
 * press, tap and double tap. Drag start and tap also get a TouchTracker pointer.
 */
package unnamed;

import android.view.MotionEvent;

public interface GestureCallbacks {
        void onDragStart(MotionEvent e, TouchTracker.Pointer lastDown);
        void onDragEnd(MotionEvent e);
        void onScroll(MotionEvent e, float dx, float dy);
        void onMove(MotionEvent e, float dx, float dy);
        void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
        void onLongPress(MotionEvent e);
        void onTap(MotionEvent e, TouchTracker.Pointer hitPoint);
        void onDoubleTap(MotionEvent e);
    }
