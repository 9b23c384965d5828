package unnamed;

import java.util.Random;

/**
 * A {@link Backoff} which adds jitter to backoff results.
 */
public class JitteredBackoff implements Backoff {

    public final Backoff backoff;
    public final double jitterPercent;
    public final Random random;

    /**
     * Constructs a new {@link JitteredBackoff}.
     *
     * @param backoff the baseline backoff to introduce jitter to
     * @param jitterPercent a value between 0 and 1
     */
    public JitteredBackoff(Backoff backoff, double jitterPercent) {
        this(backoff, jitterPercent, new Random());
    }

    /**
     * Constructs a new {@link JitteredBackoff}.
     *
     * @param backoff the baseline backoff to introduce jitter to
     * @param jitterPercent a value between 0 and 1
     * @param random the random number generator to use when jittering backoff values
     */
    public JitteredBackoff(Backoff backoff, double jitterPercent, Random random) {
        // The range is checked before the null checks, so a bad range raises
        // IllegalArgumentException first.
        if (jitterPercent < 0 || jitterPercent > 1) {
            throw new IllegalArgumentException("jitterPercent must be between 0.0 and 1.0");
        }

        if (backoff == null) {
            throw new NullPointerException("backoff must not be null");
        }

        if (random == null) {
            throw new NullPointerException("random must not be null");
        }

        this.backoff = backoff;
        this.jitterPercent = jitterPercent;
        this.random = random;
    }

    @Override
    public long nextDelay(int attempt) {
        // Example: jitterPercent 0.2 and a baseline of 1000 give a delay from 800 to 1199, because
        // the long cast truncates.
        double jitteredPercent = nextJitter();
        return (long) (jitteredPercent * backoff.nextDelay(attempt));
    }

    /**
     * Returns a value in [1 - jitterPercent, 1 + jitterPercent), since nextDouble is in [0, 1).
     */
    public double nextJitter() {
        double minPercent = 1 - jitterPercent;
        double maxPercent = 1 + jitterPercent;
        return minPercent + (maxPercent - minPercent) * random.nextDouble();
    }

}
