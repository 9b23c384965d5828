package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;

/**
 * A stopwatch that tells whether an hour has passed since it was last marked.
 */
public final class ElapsedTimer {

    /**
     * A clock to use.
     */
    public final Clock clock;

    /**
     * The last time the stopwatch was zeroed.
     */
    public long lastTime;

    public ElapsedTimer(Clock clock) {
        Preconditions.checkNotNull(clock);
        this.clock = clock;
    }

    /**
     * Zeros out the stopwatch.
     */
    public final void mark() {
        // A mark that reads 0 from the clock counts as never marked.
        this.lastTime = this.clock.elapsedRealtime();
    }

    /**
     * Tells if an hour has elapsed since the last call to {@link #mark}.
     * returns true if {@link #mark()} was never called, after {@link #reset()} or
     * if at least an hour passed since the last {@link #mark()}. False otherwise.
     */
    public final boolean hasElapsed(long time) {
        // Zero means never marked, so this is true. 3600000 ms is 60 × 60 × 1000, one hour.
        // Exactly one hour counts as elapsed.
        return (this.lastTime == 0L || this.clock.elapsedRealtime() - this.lastTime >= 3600000L);
    }

    public final void reset() {
        // After this, hasElapsed returns true until the next mark.
        this.lastTime = 0L;
    }
}
