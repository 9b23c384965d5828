/*
 * Abstract base that gives every subclass a mutable public long timestamp field.
 */
package unnamed;

public abstract class BaseEntity {
    public long timestamp;
}
