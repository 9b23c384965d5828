package unnamed;

import com.github.mikephil.charting.data.BarEntry;

/**
 * Buffer class for horizontal bar chart rendering.
 *
 */
public class BarBufferRenderer extends BarBufferBuilder {

    public BarBufferRenderer(int bars, int dataSetCount, boolean containsStacks) {
        super(bars, dataSetCount, containsStacks);
    }

    @Override
    public void feed(BarEntrySet data) {

        // scaleX limits how many entries are drawn during an animation. For example, 10 entries at
        // 0.5 give 5. A fractional size rounds up through the loop test: 5.5 draws indices 0 to 5.
        float size = data.getEntryCount() * scaleX;
        float barWidthHalf = barWidth / 2.0f;

        for (int i = 0; i < size; i++) {

            BarEntry e = data.getEntryForIndex(i);

            if (e == null) {
                continue;
            }

            // x-position of the bar
            final float x = e.getX();
            float y = e.getY();

            final float[] vals = e.getYVals();

            if (!stacked || vals == null) {

                float left, right;
                // Inverted swaps the side that positive values grow toward.
                if (inverted) {
                    left = y >= 0 ? y : 0;
                    right = y <= 0 ? y : 0;
                } else {
                    right = y >= 0 ? y : 0;
                    left = y <= 0 ? y : 0;
                }

                // multiply the height of the rect with the phase
                if (right > 0)
                    right *= scaleY;
                else
                    left *= scaleY;

                // The bar is centred on x across barWidth. For example, x 2 with width 0.8 spans
                // 1.6 to 2.4.
                addBar(left, x + barWidthHalf, right, x - barWidthHalf);

            } else {

                float posY = 0f;
                // Negative parts stack upward from the negated negative sum. If the sum is 3,
                // values -2 then -1 cover -3..-1 and then -1..0.
                float negY = -e.getNegativeSum();
                float yStart = 0f;

                // fill the stack
                for (int k = 0; k < vals.length; k++) {

                    float value = vals[k];

                    if (value >= 0f) {
                        y = posY;
                        yStart = posY + value;
                        posY = yStart;
                    } else {
                        y = negY;
                        yStart = negY + Math.abs(value);
                        negY += Math.abs(value);
                    }

                    float left, right;
                    if (inverted) {
                        left = y >= yStart ? y : yStart;
                        right = y <= yStart ? y : yStart;
                    } else {
                        right = y >= yStart ? y : yStart;
                        left = y <= yStart ? y : yStart;
                    }

                    // multiply the height of the rect with the phase
                    right *= scaleY;
                    left *= scaleY;
                    addBar(left, x + barWidthHalf, right, x - barWidthHalf);
                }
            }
        }

        reset();
    }

}
