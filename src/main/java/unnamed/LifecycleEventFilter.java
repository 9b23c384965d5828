package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Accepts start, resume, pause and stop events without a parent whose key does not hash into bucket zero.
 */
public class LifecycleEventFilter implements EventFilter {

  public static final Set<LifecycleEvent.Type> ACTIVE_LIFECYCLE_EVENTS = new HashSet<LifecycleEvent.Type>() {{
    add(LifecycleEvent.Type.START);
    add(LifecycleEvent.Type.RESUME);
    add(LifecycleEvent.Type.PAUSE);
    add(LifecycleEvent.Type.STOP);
  }};

  public final int bucketCount;

  /**
   * Constructs a new filter.
   *
   * @param bucketCount The filter will accept an event only if the hash of its key modulo
   *                    {@code bucketCount} is not zero.
   */
  public LifecycleEventFilter(int bucketCount) {
    this.bucketCount = bucketCount;
  }

  @Override
  public boolean accept(LifecycleEvent event) {
    boolean isActiveEvent = ACTIVE_LIFECYCLE_EVENTS.contains(event.type)
        && event.info.parent == null;
    // The remainder lies strictly between -bucketCount and bucketCount, so abs is exact even for
    // Integer.MIN_VALUE hashes. For example, hash 7 with 3 buckets gives 1 and is accepted, while
    // 9 gives 0 and is rejected. A bucketCount of 0 throws ArithmeticException, and 1 rejects
    // everything.
    boolean isInUserBucket = !(Math.abs(event.info.key.hashCode() % bucketCount) == 0);
    return isActiveEvent && isInUserBucket;
  }
}
