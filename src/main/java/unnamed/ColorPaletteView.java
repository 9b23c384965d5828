/*
 * Inflates a color palette layout into this view and fills its grid through a ColorPaletteAdapter
 * that gets every ColorType value in declaration order, along with a DiagramCanvasListener. The
 * constructor's context must be a BaseDoctorActivity because init casts it. populateColors relies
 * on the grid that init looks up during construction.
 */
package unnamed;

import android.content.Context;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.ColorType;
import com.pelveren.healthcocoplus.enums.DiagramCanvasListener;

import java.util.Arrays;

public class ColorPaletteView extends LinearLayout {
    public GridView colorGrid;
    public BaseDoctorActivity activityContext;

    public ColorPaletteView(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        this.activityContext = (BaseDoctorActivity) context;
        LinearLayout.inflate(getContext(), R.layout.layout_diagram_color_pallete, this);
        colorGrid = findViewById(R.id.gv_colors);
    }

    public void populateColors(DiagramCanvasListener listener) {
        ColorPaletteAdapter adapter = new ColorPaletteAdapter(activityContext, listener);
        adapter.setColors(Arrays.asList(ColorType.values()));
        colorGrid.setAdapter(adapter);
    }
}
