/* Stand-in for MPAndroidChart 2.1.x (not served on Maven Central): stores what the app sets and draws plain lines. */
package com.github.mikephil.charting.components;

/** Stored only: the stand-in chart draws no legend. */
public class Legend extends ComponentBase {

	public enum LegendForm {
		LINE
	}

	public enum LegendPosition {
		BELOW_CHART_LEFT
	}

	private LegendForm mForm;
	private LegendPosition mPosition;
	private float mYOffset;

	public void setForm(LegendForm form) {
		mForm = form;
	}

	public void setPosition(LegendPosition position) {
		mPosition = position;
	}

	public void setYOffset(float offset) {
		mYOffset = offset;
	}
}
