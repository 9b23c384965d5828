package unnamed;

/** A screen that reloads its content on request. */
public interface RefreshListener {
    void onRefresh();
}
