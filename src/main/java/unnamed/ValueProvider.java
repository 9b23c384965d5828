/*
 * Declares one accessor that returns an AnimationComposition target.
 */
package unnamed;

public interface ValueProvider {
  AnimationComposition getTarget();
}
