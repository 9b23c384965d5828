/*
 * Pie chart data set that keeps its drawing options in public fields and returns them through the
 * getters of PieDataSetInterface. Callers change options by assigning the fields directly, since
 * there are no setters. Entries go to the PieDatasetBase parent through the constructor and
 * addEntry.
 */
package unnamed;

import android.graphics.Color;

import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieDataSet extends PieDatasetBase<PieEntry> implements PieDataSetInterface {
	public float sliceSpace = 0f;
	public float valueTextSize = 18f;
	public ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE;
	/**
	 * Defaults to false, so value text stays off unless set, while entry labels default to on.
	 */
	public boolean drawValues;
	public ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
	public int valueTextColor = Color.BLACK;
	public float valueLinePart1Length = 1.f;
	public float maxAngle = 75f;
	public float holeRadiusPercent = 0.3f;
	public float transparentCircleRadius = 0.4f;
	public boolean drawEntryLabels = true;

	public PieDataSet(List<PieEntry> yVals, String label) {
		super(yVals, label);
	}

	@Override
	public float getHoleRadiusPercent() {

		return holeRadiusPercent;
	}

	@Override
	public float getTransparentCircleRadius() {
		return transparentCircleRadius;
	}

	@Override
	public void addEntry(PieEntry e) {

		// A null entry is dropped silently instead of being passed to processEntry.
		if (e == null) {
			return;
		}

		processEntry(e);
	}

	@Override
	public float getSliceSpace() {
		return sliceSpace;
	}

	@Override
	public float getValueTextSize() {
		return valueTextSize;
	}

	@Override
	public boolean isDrawValues() {
		return drawValues;
	}

	@Override
	public float getMaxAngle() {
		return maxAngle;
	}

	@Override
	public float getValueLinePart1Length() {
		return valueLinePart1Length;
	}

	@Override
	public ValuePosition getXValuePosition() {
		return xValuePosition;
	}

	@Override
	public ValuePosition getYValuePosition() {
		return yValuePosition;
	}

	@Override
	public boolean isDrawEntryLabels() {
		return drawEntryLabels;
	}

	@Override
	public int getValueTextColor() {
		return valueTextColor;
	}

	/**
	 * Used for both the x and the y value position, and both start at INSIDE_SLICE.
	 */
	public enum ValuePosition {
		INSIDE_SLICE, OUTSIDE_SLICE
	}
}
