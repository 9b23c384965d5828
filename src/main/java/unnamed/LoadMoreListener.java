package unnamed;

/** The name some screens give the LocalBackgroundTask callbacks. */
public interface LoadMoreListener extends LocalBackgroundTaskListener {
}
