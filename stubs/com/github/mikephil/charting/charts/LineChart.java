/* Stand-in for MPAndroidChart 2.1.x (not served on Maven Central): stores what the app sets and draws plain lines. */
package com.github.mikephil.charting.charts;

import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Draws each data set as a polyline over the x labels (y from 0 to the axis maximum, or to the
 * largest value when no maximum is set), the limit lines of the enabled y axes with their labels at
 * the right, and the no-data text while there are no entries. Touch, animation and other styling
 * are stored only.
 */
public class LineChart extends ViewGroup {

	private LineData mData;
	private final Legend mLegend = new Legend();
	private final XAxis mXAxis = new XAxis();
	private final YAxis mAxisLeft = new YAxis();
	private final YAxis mAxisRight = new YAxis();
	private OnChartValueSelectedListener mSelectionListener;
	private String mDescription = "";
	private String mNoDataText = "No chart data available.";
	private boolean mTouchEnabled = true;
	private float mDragDecelerationFrictionCoef;
	private boolean mDragEnabled;
	private boolean mScaleEnabled;
	private boolean mPinchZoom;
	private boolean mDrawGridBackground;
	private boolean mHighlightPerDragEnabled;
	private int mGridBackgroundColor;
	private boolean mDrawBorders;
	private int mBorderColor;
	private float mBorderWidth;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// no child views
	}

	public void setData(LineData data) {
		mData = data;
		invalidate();
	}

	public LineData getData() {
		return mData;
	}

	/**
	 * The legend is only stored and never drawn, whereas MPAndroidChart draws an enabled legend
	 * from the data sets' labels and colours.
	 */
	public Legend getLegend() {
		return mLegend;
	}

	public XAxis getXAxis() {
		return mXAxis;
	}

	public YAxis getAxisLeft() {
		return mAxisLeft;
	}

	public YAxis getAxisRight() {
		return mAxisRight;
	}

	/**
	 * The listener is never called, since nothing here highlights a value; MPAndroidChart calls it
	 * when a tap selects or clears a value.
	 */
	public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
		mSelectionListener = l;
	}

	public void setNoDataText(String text) {
		mNoDataText = text;
		invalidate();
	}

	public String getNoDataText() {
		return mNoDataText;
	}

	/**
	 * Stored only: onDraw never draws the description, which MPAndroidChart draws in the chart's
	 * bottom-right corner.
	 */
	public void setDescription(String desc) {
		mDescription = desc;
	}

	public void setTouchEnabled(boolean enabled) {
		mTouchEnabled = enabled;
	}

	public void setDragDecelerationFrictionCoef(float coef) {
		mDragDecelerationFrictionCoef = coef;
	}

	public void setDragEnabled(boolean enabled) {
		mDragEnabled = enabled;
	}

	public void setScaleEnabled(boolean enabled) {
		mScaleEnabled = enabled;
	}

	public void setPinchZoom(boolean enabled) {
		mPinchZoom = enabled;
	}

	public void setDrawGridBackground(boolean enabled) {
		mDrawGridBackground = enabled;
	}

	public void setHighlightPerDragEnabled(boolean enabled) {
		mHighlightPerDragEnabled = enabled;
	}

	public void setGridBackgroundColor(int color) {
		mGridBackgroundColor = color;
	}

	public void setDrawBorders(boolean enabled) {
		mDrawBorders = enabled;
	}

	public void setBorderColor(int color) {
		mBorderColor = color;
	}

	public void setBorderWidth(float width) {
		mBorderWidth = width;
	}

	/** No animation: the chart is drawn complete at once. */
	public void animateX(int durationMillis) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float density = getResources().getDisplayMetrics().density;
		if (mData == null || mData.getYValCount() <= 0) {
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setPathEffect(null);
			mPaint.setTypeface(null);
			mPaint.setColor(Color.rgb(247, 189, 51));
			mPaint.setTextSize(12f * density);
			mPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
			return;
		}
		float pad = 10f * density;
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setPathEffect(null);
		mPaint.setTypeface(mXAxis.getTypeface());
		mPaint.setTextSize(mXAxis.getTextSize() * density);
		mPaint.setColor(mXAxis.getTextColor());
		mPaint.setTextAlign(Paint.Align.CENTER);
		float left = pad;
		float top = pad;
		float right = getWidth() - pad;
		float bottom = getHeight() - 2 * pad - mPaint.getTextSize();

		List<String> xVals = mData.getXVals();
		float step = xVals.size() > 1 ? (right - left) / (xVals.size() - 1) : 0f;
		// Every label is drawn, even where labels overlap; MPAndroidChart skips labels to keep
		// them apart.
		for (int i = 0; i < xVals.size(); i++) {
			canvas.drawText(xVals.get(i), left + i * step, getHeight() - pad, mPaint);
		}

		float leftMax = axisMax(mAxisLeft, AxisDependency.LEFT);
		float rightMax = axisMax(mAxisRight, AxisDependency.RIGHT);
		mPaint.setStyle(Paint.Style.STROKE);
		// Plain lines only: no circles at the points, which MPAndroidChart draws by default, and
		// no y-axis labels or grid lines.
		for (LineDataSet set : mData.getDataSets()) {
			float max = set.getAxisDependency() == AxisDependency.LEFT ? leftMax : rightMax;
			Path path = new Path();
			List<Entry> entries = set.getYVals();
			for (int i = 0; i < entries.size(); i++) {
				Entry e = entries.get(i);
				float x = left + e.getXIndex() * step;
				float y = bottom - (bottom - top) * e.getVal() / max;
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			mPaint.setColor(set.getColor());
			mPaint.setStrokeWidth(set.getLineWidth() * density);
			canvas.drawPath(path, mPaint);
		}

		drawLimitLines(canvas, mAxisLeft, leftMax, left, top, right, bottom, density);
		drawLimitLines(canvas, mAxisRight, rightMax, left, top, right, bottom, density);
	}

	/** The axis maximum when set, else the largest value of the data sets drawn against the axis. */
	private float axisMax(YAxis axis, AxisDependency dependency) {
		if (!Float.isNaN(axis.getAxisMaxValue())) {
			return axis.getAxisMaxValue();
		}
		// Unlike MPAndroidChart, which by default leaves space above the largest value, the top
		// here is that value itself.
		float max = 0f;
		for (LineDataSet set : mData.getDataSets()) {
			if (set.getAxisDependency() == dependency) {
				for (Entry e : set.getYVals()) {
					max = Math.max(max, e.getVal());
				}
			}
		}
		return max > 0f ? max : 1f;
	}

	private void drawLimitLines(Canvas canvas, YAxis axis, float max, float left, float top,
			float right, float bottom, float density) {
		if (!axis.isEnabled()) {
			return;
		}
		for (LimitLine ll : axis.getLimitLines()) {
			float y = bottom - (bottom - top) * ll.getLimit() / max;
			Path path = new Path();
			path.moveTo(left, y);
			path.lineTo(right, y);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(ll.getLineColor());
			mPaint.setStrokeWidth(ll.getLineWidth() * density);
			mPaint.setPathEffect(ll.getDashPathEffect());
			canvas.drawPath(path, mPaint);

			// label at the right, below the line
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setPathEffect(null);
			mPaint.setColor(ll.getTextColor());
			mPaint.setTypeface(ll.getTypeface());
			mPaint.setTextSize(ll.getTextSize() * density);
			mPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(ll.getLabel(), right - 4f * density,
					y + ll.getLineWidth() * density + mPaint.getTextSize(), mPaint);
		}
	}
}
