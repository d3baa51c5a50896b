/* Stand-in for MPAndroidChart 2.1.x (not served on Maven Central): stores what the app sets and draws plain lines. */
package com.github.mikephil.charting.components;

/** The chart draws the x labels below the plot with this axis's text settings; the rest is stored only. */
public class XAxis extends ComponentBase {

	public enum XAxisPosition {
		BOTTOM
	}

	private boolean mDrawGridLines;
	private boolean mDrawAxisLine;
	private int mSpaceBetweenLabels;
	private XAxisPosition mPosition = XAxisPosition.BOTTOM;

	public void setDrawGridLines(boolean enabled) {
		mDrawGridLines = enabled;
	}

	public void setDrawAxisLine(boolean enabled) {
		mDrawAxisLine = enabled;
	}

	public void setSpaceBetweenLabels(int spaceCharacters) {
		mSpaceBetweenLabels = spaceCharacters;
	}

	public void setPosition(XAxisPosition position) {
		mPosition = position;
	}
}
