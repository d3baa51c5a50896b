package com.brinevik.enjoybreath.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A round avatar: the image is clipped to the largest circle centred in the view. Like
 * MyImageView, it reports its measured size.
 */
public class RoundImageView2 extends ImageView {
	private OnMeasureListener onMeasureListener;
	/**
	 * Reused on every draw instead of allocating a new path.
	 */
	private Path clipPath = new Path();

	public RoundImageView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
		this.onMeasureListener = onMeasureListener;
	}

	/**
	 * The listener hears every later measure pass, not the ones before it was set.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (onMeasureListener != null) {
			onMeasureListener.onMeasureSize(getMeasuredWidth(), getMeasuredHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		clipPath.reset();
		// The radius is half the shorter side: a 200 x 120 view gets a circle of radius 60 centred
		// at (100, 60), and the rest of the image is cut off.
		clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
		// save and restore keep the clip to this image only, not to anything drawn on the canvas
		// afterwards.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}

	public interface OnMeasureListener {
		void onMeasureSize(int width, int height);
	}
}
