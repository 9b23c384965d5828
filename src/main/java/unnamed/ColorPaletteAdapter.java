/*
 * Builds grid cells from a list of ColorType values. Each cell is a new plain View filled with the
 * value's colour, whose click passes that ColorType to the DiagramCanvasListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.pelveren.healthcocoplus.enums.ColorType;
import com.pelveren.healthcocoplus.enums.DiagramCanvasListener;

import java.util.ArrayList;
import java.util.List;

/** Cells of the pen-colour grid: a square of each colour; a tap hands the colour to the canvas listener. */
public class ColorPaletteAdapter extends BaseAdapter {
    public final Context context;
    public final DiagramCanvasListener listener;
    public List<ColorType> colors = new ArrayList<>();

    public ColorPaletteAdapter(Context context, DiagramCanvasListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Callers pass a non-null list, since getCount reads its size; no redraw is triggered here.
     */
    public void setColors(List<ColorType> colors) {
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ColorType color = colors.get(position);
        // A new cell is made on every call, so each click listener holds the colour of its own
        // position.
        View cell = new View(context);
        // Forty density-independent pixels turned into pixels, e.g. 80 px on a screen of density
        // 2.0.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        cell.setBackgroundColor(color.getColor());
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onColorselected(color);
            }
        });
        return cell;
    }
}
