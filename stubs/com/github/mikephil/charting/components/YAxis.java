/* Stand-in for MPAndroidChart 2.1.x (not served on Maven Central): stores what the app sets and draws plain lines. */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends ComponentBase {

	public enum AxisDependency {
		LEFT, RIGHT
	}

	public enum YAxisLabelPosition {
		INSIDE_CHART
	}

	private float mAxisMaxValue = Float.NaN;
	private YAxisLabelPosition mPosition;
	private boolean mDrawGridLines;
	private final List<LimitLine> mLimitLines = new ArrayList<LimitLine>();

	/** The top of the axis, or NaN when the chart takes it from the data. */
	public float getAxisMaxValue() {
		return mAxisMaxValue;
	}

	public void setAxisMaxValue(float max) {
		mAxisMaxValue = max;
	}

	public void setPosition(YAxisLabelPosition position) {
		mPosition = position;
	}

	public void setDrawGridLines(boolean enabled) {
		mDrawGridLines = enabled;
	}

	public void addLimitLine(LimitLine l) {
		mLimitLines.add(l);
	}

	public void removeAllLimitLines() {
		mLimitLines.clear();
	}

	public List<LimitLine> getLimitLines() {
		return mLimitLines;
	}
}
