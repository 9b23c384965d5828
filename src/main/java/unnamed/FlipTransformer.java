/*
 * Builds the matrix that offsets chart values to the bottom-left content corner, or that mirrors x
 * about the right content edge when flipped.
 */
package unnamed;

/**
 * Transformer class that mirrors the chart horizontally when flipped.
 *
 */
public class FlipTransformer extends BaseMatrixHelper {

    public FlipTransformer(ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
    }

    @Override
    public void setFlipped(boolean flipped) {

        mMatrix.reset();

        if (!flipped) {
            mMatrix.postTranslate(mViewPortHandler.offsetLeft(), mViewPortHandler.getChartHeight() - mViewPortHandler.offsetBottom());
        } else {
            // Translating first and scaling after maps x to chartWidth - offsetRight - x. So x = 0
            // lands on the right content edge, and larger x moves left.
            mMatrix.setTranslate(-(mViewPortHandler.getChartWidth() - mViewPortHandler.offsetRight()),
                    mViewPortHandler.getChartHeight() - mViewPortHandler.offsetBottom());
            mMatrix.postScale(-1, 1);
        }
    }
}
