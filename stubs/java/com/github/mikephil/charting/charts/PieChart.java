/*
 * Unlike the library, the Description is never drawn, transparentCircleRadius draws no translucent
 * ring, negative values count as zero, and the legend is one row that does not wrap.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stands in for MPAndroidChart's PieChart (com.github.PhilJay:MPAndroidChart is not served here): a
 * view that draws the entries of its PieData plainly, one slice per entry sized by its share of the
 * total (Canvas.drawArc, in the data set's colours), each slice's value as the data set's formatter
 * writes it, an optional hole with the centre text, and a one-line legend. No touch or animation.
 */
public class PieChart extends View {
    public PieData data;
    public boolean drawHole = true, drawEntryLabels = true;
    public float holeRadius = 50f, transparentCircleRadius = 55f;
    public CharSequence centerText = "";
    public final Description description = new Description();
    public final Legend legend = new Legend();
    public final ViewPortHandler viewPortHandler = new ViewPortHandler();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public Description getDescription() {
        return description;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /** The library fades the slices in over this time; here the chart is simply redrawn. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        viewPortHandler.width = getWidth();
        viewPortHandler.height = getHeight();
        DataSet<? extends PieEntry> set = data == null ? null : data.getDataSet();
        float legendHeight = legend.isEnabled() && set != null ? 20 * dp : 0;
        float top = legend.verticalAlignment == Legend.LegendVerticalAlignment.TOP ? legendHeight : 0;
        float radius = Math.min(getWidth(), getHeight() - legendHeight) / 2f - 4 * dp;
        if (set == null || radius <= 0) return;
        float cx = getWidth() / 2f, cy = top + (getHeight() - legendHeight) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.max(0, set.getEntryForIndex(i).getValue());
        float start = 270, labelRadius = drawHole ? radius * (1 + holeRadius / 100f) / 2 : radius * 0.6f;
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = 360f * Math.max(0, entry.getValue()) / total;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            if (sweep > 0) {
                double mid = Math.toRadians(start + sweep / 2);
                float x = cx + labelRadius * (float) Math.cos(mid), y = cy + labelRadius * (float) Math.sin(mid);
                // With no formatter set, the raw float is written, so 12.5 shows as "12.5". The
                // library would apply its default formatter instead.
                String value = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(entry.getValue(), entry, 0, viewPortHandler) : String.valueOf(entry.getValue());
                drawText(canvas, value, x, y, data.valueTextSize * dp, data.valueTextColor);
                if (drawEntryLabels && entry.getLabel() != null)
                    drawText(canvas, entry.getLabel(), x, y + data.valueTextSize * dp, data.valueTextSize * dp, data.valueTextColor);
            }
            start += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
            drawText(canvas, centerText.toString(), cx, cy, 12 * dp, Color.BLACK);
        }
        if (legendHeight > 0) drawLegend(canvas, set, legend.verticalAlignment == Legend.LegendVerticalAlignment.TOP ? 0 : getHeight() - legendHeight, dp);
    }

    /** One row of colour boxes and labels, against the left or right edge as the legend is aligned. */
    public void drawLegend(Canvas canvas, DataSet<? extends PieEntry> set, float top, float dp) {
        float box = 10 * dp, gap = 4 * dp, y = top + 5 * dp, total = 0;
        paint.setTextSize(11 * dp);
        for (int i = 0; i < set.getEntryCount(); i++) total += box + gap + paint.measureText(label(set, i)) + 2 * gap;
        float x = legend.horizontalAlignment == Legend.LegendHorizontalAlignment.RIGHT ? getWidth() - total : gap;
        for (int i = 0; i < set.getEntryCount(); i++) {
            int index = legend.direction == Legend.LegendDirection.RIGHT_TO_LEFT ? set.getEntryCount() - 1 - i : i;
            paint.setColor(set.getColor(index));
            canvas.drawRect(x, y, x + box, y + box, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label(set, index), x + box + gap, y + box, paint);
            x += box + gap + paint.measureText(label(set, index)) + 2 * gap;
        }
    }

    public static String label(DataSet<? extends PieEntry> set, int index) {
        String label = set.getEntryForIndex(index).getLabel();
        return label == null ? "" : label;
    }

    public void drawText(Canvas canvas, String text, float x, float y, float size, int color) {
        paint.setColor(color);
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y + size / 3, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
