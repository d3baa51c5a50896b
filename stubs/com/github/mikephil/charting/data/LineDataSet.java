/* Stand-in for MPAndroidChart 2.1.x (not served on Maven Central): stores what the app sets and draws plain lines. */
package com.github.mikephil.charting.data;

import java.util.List;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis.AxisDependency;

public class LineDataSet {

	private List<Entry> mYVals;
	private String mLabel;
	private AxisDependency mAxisDependency = AxisDependency.LEFT;
	private int mColor = Color.BLACK;
	private float mLineWidth = 1f;
	private int mCircleColor;
	private float mCircleSize;
	private int mFillAlpha;
	private int mFillColor;
	private int mHighLightColor;
	private boolean mDrawCircleHole;

	public LineDataSet(List<Entry> yVals, String label) {
		mYVals = yVals;
		mLabel = label;
	}

	public List<Entry> getYVals() {
		return mYVals;
	}

	public String getLabel() {
		return mLabel;
	}

	public AxisDependency getAxisDependency() {
		return mAxisDependency;
	}

	public void setAxisDependency(AxisDependency dependency) {
		mAxisDependency = dependency;
	}

	public int getColor() {
		return mColor;
	}

	public void setColor(int color) {
		mColor = color;
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	/**
	 * Stores the width as given. In MPAndroidChart 2.x, setLineWidth clamps the width to 0.2–10 dp
	 * and converts it to pixels.
	 */
	public void setLineWidth(float width) {
		mLineWidth = width;
	}

	// Styling below is stored only; the stand-in draws no circles, fills or highlights.
	public void setCircleColor(int color) {
		mCircleColor = color;
	}

	public void setCircleSize(float size) {
		mCircleSize = size;
	}

	public void setFillAlpha(int alpha) {
		mFillAlpha = alpha;
	}

	public void setFillColor(int color) {
		mFillColor = color;
	}

	public void setHighLightColor(int color) {
		mHighLightColor = color;
	}

	public void setDrawCircleHole(boolean enabled) {
		mDrawCircleHole = enabled;
	}
}
