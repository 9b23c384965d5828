/*
 * Turns a bar data set into a flat float array of rectangles, four floats per bar in left, top,
 * right, bottom order. feed walks the entries and writes one rectangle per plain entry, or one per
 * stack value when stacked is on and the entry has values. It scales heights by scaleY, limits how
 * many entries are walked by scaleX, and calls reset once every bar is written. stacked, inverted
 * and barWidth are read on every entry, so they must be set before feed.
 */
package unnamed;

import com.github.mikephil.charting.data.BarEntry;

public class BarBufferBuilder extends ScalableFloatBuffer<BarEntrySet> {

    /**
     * whether entries with several values are laid out as stacked bars
     */
    public boolean stacked = false;

    /**
     * whether top and bottom of each bar are swapped
     */
    public boolean inverted = false;
    /**
     * the width of the bars on the x-axis, in values (not pixels)
     */
    public float barWidth = 1f;

    // the data set index is not used
    public BarBufferBuilder(int size, int dataSetIndex, boolean stacked) {
        super(size);
        this.stacked = stacked;
    }

    /**
     * Writes the rectangle into four consecutive slots and moves position on by four; the array
     * needs four free slots from position, or an ArrayIndexOutOfBoundsException is thrown.
     */
    public void addBar(float left, float top, float right, float bottom) {
        data[position++] = left;
        data[position++] = top;
        data[position++] = right;
        data[position++] = bottom;
    }

    public void feed(BarEntrySet data) {
        // The entry count times scaleX bounds the loop as a float, so only the leading entries are
        // written: 10 entries with scaleX 0.5 give indices 0 to 4.
        float size = data.getEntryCount() * scaleX;
        float barWidthHalf = barWidth / 2f;

        for (int i = 0; i < size; i++)  {

            BarEntry e = data.getEntryForIndex(i);

            if(e == null)
                continue;

            float x = e.f();
            float y = e.c();
            float[] vals = e.j();

            if (!stacked || vals == null) {
                float left = x - barWidthHalf;
                float right = x + barWidthHalf;
                float bottom, top;
                // The bar runs between zero and y: y = -3 gives top 0 and bottom -3, and inverted
                // swaps the two.
                if (inverted) {
                    bottom = y >= 0 ? y : 0;
                    top = y <= 0 ? y : 0;
                } else {
                    top = y >= 0 ? y : 0;
                    bottom = y <= 0 ? y : 0;
                }
                // multiply the height of the rect with the phase
                if (top > 0)
                    top *= scaleY;
                else
                    bottom *= scaleY;
                addBar(left, top, right, bottom);
            } else {
                float posY = 0f;
                // Positive values stack upward from zero in posY, negative ones from negY, which
                // starts at minus e.g(): for vals {2, -1, 3} with e.g() = 1 the bars span 0..2,
                // -1..0 and 2..5.
                float negY = -e.g();

                // fill the stack
                for (int k = 0; k < vals.length; k++) {
                    float value = vals[k];
                    float stackY;
                    float yStart;

                    // A zero value while either running sum is still zero becomes a zero-height
                    // bar at 0 and leaves both sums as they are.
                    if (value == 0.0f && (posY == 0.0f || negY == 0.0f)) {
                        stackY = value;
                        yStart = stackY;
                    } else if (value >= 0.0f) {
                        stackY = posY;
                        yStart = posY + value;
                        posY = yStart;
                    } else {
                        stackY = negY;
                        yStart = negY + Math.abs(value);
                        negY += Math.abs(value);
                    }
                    float left = x - barWidthHalf;
                    float right = x + barWidthHalf;

                    float bottom, top;
                    if (inverted) {
                        bottom = stackY >= yStart ? stackY :  yStart;
                        top = stackY <= yStart ? stackY : yStart;
                    } else {
                        top = stackY >= yStart ? stackY : yStart;
                        bottom = stackY <= yStart ? stackY : yStart;
                    }

                    // multiply the height of the rect with the phase
                    top *= scaleY; bottom *= scaleY;

                    addBar(left, top, right, bottom);
                }
            }
        }
        reset();
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public void setDataSetIndex(int index) {}


}
