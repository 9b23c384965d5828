package unnamed;

import android.view.animation.Interpolator;

/** Damped spring: overshoots and settles, bouncing frequency times with the given amplitude. */
public class BounceInterpolator implements Interpolator {
    public final double amplitude, frequency;

    public BounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
