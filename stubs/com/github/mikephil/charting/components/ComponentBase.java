/* Stand-in for MPAndroidChart 2.1.x (not served on Maven Central): stores what the app sets and draws plain lines. */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

/** Text settings and the enabled flag shared by the legend, the axes and the limit lines. */
public abstract class ComponentBase {

	private Typeface mTypeface;
	private float mTextSize = 10f;
	private int mTextColor = Color.BLACK;
	private boolean mEnabled = true;

	public Typeface getTypeface() {
		return mTypeface;
	}

	public void setTypeface(Typeface tf) {
		mTypeface = tf;
	}

	/** Text size in dp. */
	public float getTextSize() {
		return mTextSize;
	}

	public void setTextSize(float size) {
		mTextSize = size;
	}

	public int getTextColor() {
		return mTextColor;
	}

	public void setTextColor(int color) {
		mTextColor = color;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}
}
