/*
 * Holds a fixed-size float array, a position starting at zero and x/y scale factors that default
 * to 1. reset rewinds the position without clearing the array.
 */
package unnamed;

/** Buffer for scalable float types.
 */
public abstract class ScalableFloatBuffer<T> {
    public int position = 0;
    public final float[] data;
    public float scaleX = 1f;
    public float scaleY = 1f;

    public ScalableFloatBuffer(int capacity) {
        position = 0;
        data = new float[capacity];
    }

    public int capacity() {
        return data.length;
    }
    public void setScale(float sx, float sy) {
        scaleX = sx;
        scaleY = sy;
    }
    public void reset() {
        position = 0;
    }
}
