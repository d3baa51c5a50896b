/* Stand-in for MPAndroidChart 2.1.x (not served on Maven Central): stores what the app sets and draws plain lines. */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

public class LimitLine extends ComponentBase {

	public enum LimitLabelPosition {
		RIGHT_BOTTOM
	}

	private float mLimit;
	private String mLabel;
	private float mLineWidth = 2f;
	private int mLineColor = Color.RED;
	private DashPathEffect mDashPathEffect;
	private LimitLabelPosition mLabelPosition = LimitLabelPosition.RIGHT_BOTTOM;

	public LimitLine(float limit, String label) {
		mLimit = limit;
		mLabel = label;
	}

	public float getLimit() {
		return mLimit;
	}

	public String getLabel() {
		return mLabel;
	}

	/** Line width in dp. */
	public float getLineWidth() {
		return mLineWidth;
	}

	public void setLineWidth(float width) {
		// No clamping here; the real class keeps the width between 0.2 and 12.
		mLineWidth = width;
	}

	public int getLineColor() {
		return mLineColor;
	}

	public void setLineColor(int color) {
		mLineColor = color;
	}

	public void enableDashedLine(float lineLength, float spaceLength, float phase) {
		mDashPathEffect = new DashPathEffect(new float[] { lineLength, spaceLength }, phase);
	}

	/** The dash pattern, or null for a solid line. */
	public DashPathEffect getDashPathEffect() {
		return mDashPathEffect;
	}

	public LimitLabelPosition getLabelPosition() {
		return mLabelPosition;
	}

	public void setLabelPosition(LimitLabelPosition position) {
		mLabelPosition = position;
	}
}
