package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** An even margin, given in dp, around each cell of the help topics grid. */
public class HelpItemDecoration extends RecyclerView.ItemDecoration {
    private final int marginDp;

    public HelpItemDecoration(int marginDp) {
        this.marginDp = marginDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int half = Math.round(marginDp * view.getResources().getDisplayMetrics().density / 2);
        outRect.set(half, half, half, half);
    }
}
