package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal list to whole pages of itemsPerPage items and reports the item position
 * while scrolling (onPageChanged) and where it came to rest (onPageSelected).
 */
public class RecyclerPageSnapper extends LinearSnapHelper {
    public interface OnPageChangeListener {
        void onPageChanged(int position);

        void onPageSelected(int position);
    }

    private final int itemsPerPage;
    private OnPageChangeListener listener;

    public RecyclerPageSnapper(int itemsPerPage) {
        this.itemsPerPage = Math.max(1, itemsPerPage);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        return position == RecyclerView.NO_POSITION ? position : position / itemsPerPage * itemsPerPage;
    }

    /**
     * Brings the start of the target's page, not the target's centre, to the list's start, so a
     * drag let go without a fling also rests on a whole page (the items are all one width).
     */
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int pageStart = layoutManager.getDecoratedLeft(targetView) - layoutManager.getPosition(targetView) % itemsPerPage * layoutManager.getDecoratedMeasuredWidth(targetView);
        return new int[]{pageStart - layoutManager.getPaddingLeft(), 0};
    }

    @Override
    public void attachToRecyclerView(@Nullable final RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        if (recyclerView == null) return;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                View first = rv.getChildCount() > 0 ? rv.getChildAt(0) : null;
                if (listener != null && first != null) listener.onPageChanged(rv.getChildAdapterPosition(first));
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                View snapped = rv.getLayoutManager() == null ? null : findSnapView(rv.getLayoutManager());
                if (listener != null && snapped != null && newState == RecyclerView.SCROLL_STATE_IDLE)
                    listener.onPageSelected(rv.getChildAdapterPosition(snapped));
            }
        });
    }
}
