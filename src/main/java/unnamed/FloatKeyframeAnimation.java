/*
 * Supplies Float values for a keyframed animation. getValue and getFloatValue both pass through
 * getValueForKeyframe, which lets a value callback replace the result and otherwise interpolates
 * linearly between the keyframe's start and end.
 */
package unnamed;

import java.util.List;

public class FloatKeyframeAnimation extends BaseKeyframeAnimation2<Float> {

  public FloatKeyframeAnimation(List<Keyframe2<Float>> keyframes) {
    super(keyframes);
  }

  @SuppressWarnings("unused")
  public float getFloatValue() {
    return getValueForKeyframe(getCurrentKeyframe(), getInterpolatedCurrentKeyframeProgress());
  }

  @SuppressWarnings("WeakerAccess")
  public float getValueForKeyframe(Keyframe2<Float> keyFrame, float keyframeProgress) {
    // Both ends are required, even when a callback would supply the value.
    if (keyFrame.startValue == null || keyFrame.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }

    if (valueCallback != null) {
      Float value =
          valueCallback
              .resolveValue(keyFrame.startFrame, keyFrame.endFrame, keyFrame.startValue, keyFrame.endValue, keyframeProgress,
                  getLinearCurrentKeyframeProgress(), getProgress());
      if (value != null) {
        return value;
      }
    }

    // No callback, or a null from it, falls back to lerp; start 0, end 10 and progress 0.25 give
    // 2.5.
    return MiscUtils.lerp(
        keyFrame.getStartValueFloat(), keyFrame.getEndValueFloat(), keyframeProgress);
  }

  @Override
  public Float getValue(Keyframe2<Float> keyFrame, float keyframeProgress) {
    return getValueForKeyframe(keyFrame, keyframeProgress);
  }
}
