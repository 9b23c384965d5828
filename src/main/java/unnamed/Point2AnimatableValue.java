/*
 * Holds point keyframes and turns them into a Point2Animation over the same keyframe list.
 */
package unnamed;

import java.util.List;

public class Point2AnimatableValue extends BaseKeyframedValue<Point2, Point2> {

    public Point2AnimatableValue(List<Keyframe<Point2>> keyframes) {
        super(keyframes);
    }

    @Override
    public Point2Animation createAnimation() {
        return new Point2Animation(keyframes);
    }
}
