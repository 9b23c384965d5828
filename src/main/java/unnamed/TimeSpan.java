/*
 * Abstract base that holds a start and an end as public longs, with no methods.
 */
package unnamed;

public abstract class TimeSpan {
	public long start;
	public long end;
}
