package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Tells whether a list is scrolled down (content moves up) or up. */
public abstract class ScrollDirectionListener extends RecyclerView.OnScrollListener {
    public abstract void onScrollDown();

    public abstract void onScrollUp();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) onScrollDown();
        else if (dy < 0) onScrollUp();
    }
}
