package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a list is scrolled near its end (Edge.BOTTOM, the default) or, for
 * lists that grow upwards such as chats, near its start (Edge.TOP). A new request is made only
 * after the list has grown since the last one. Override onLoadMore(page) or onLoadMore(page, total).
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public enum Edge { TOP, BOTTOM }

    /** How close to the edge (in items) the next page is asked for. */
    private static final int THRESHOLD = 5;
    private final LinearLayoutManager layoutManager;
    private final Edge edge;
    private int page, lastTotal;
    private boolean loading = true;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this(layoutManager, Edge.BOTTOM);
    }

    public EndlessScrollListener(LinearLayoutManager layoutManager, Edge edge) {
        this.layoutManager = layoutManager;
        this.edge = edge;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        if (total < lastTotal) {
            page = 0;
            loading = total == 0;
            lastTotal = total;
        }
        if (loading && total > lastTotal) {
            loading = false;
            lastTotal = total;
        }
        boolean nearEdge = edge == Edge.BOTTOM ? dy > 0 && layoutManager.findLastVisibleItemPosition() + THRESHOLD >= total
                : dy < 0 && layoutManager.findFirstVisibleItemPosition() <= THRESHOLD;
        if (!loading && nearEdge) {
            loading = true;
            onLoadMore(++page, total);
        }
    }

    /** The next page is wanted; total is the number of items now in the list. */
    public void onLoadMore(int page, int total) {
        onLoadMore(page);
    }

    public void onLoadMore(int page) {
    }
}
