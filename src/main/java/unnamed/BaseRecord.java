/*
 * Abstract base type that gives each subclass four public long fields and no behavior.
 */
package unnamed;

public abstract class BaseRecord {
    public long primaryValue;
    public long secondaryValue;
    public long tertiaryValue;
    public long quaternaryValue;
}
