/*
 * Draws a ring of short radial ticks centered in the view, with a gap around tick 0 and the
 * completed share redrawn in white. The ring radius and tick length come from the screen height,
 * not from the view's size. onDraw first paints every tick position in handColor, restores the
 * canvas, then paints white from tick 0 up to a count derived from progress.
 */
package com.brinevik.enjoybreath.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.ScreenUtils;

/**
 * 描述：自定义圆形进度条
 */
public class HandProgressBar extends View {
	/**
	 * 刻度线到圆心的距离
	 */
	private int handStart = 0;

	/**
	 * 最大进度，也是刻度总数
	 */
	private int max = 0;

	/**
	 * 当前进度
	 */
	private int progress = 0;

	/**
	 * 刻度的颜色
	 */
	private int handColor = 0;

	/**
	 * 大指针的长度
	 */
	private int handLength1 = 0;

	/**
	 * 小指针的长度
	 */
	private int handLength2 = 0;

	/**
	 * 进度条的样式
	 */
	private int style = 0;

	/**
	 * 屏幕高度
	 */
	private int screenHeight = ScreenUtils.getScreenHeight(CustomApplication.getContext());

	public HandProgressBar(Context context) {
		this(context, null);
	}

	public HandProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HandProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.handProgressBar);
		handColor = typeArray.getColor(R.styleable.handProgressBar_hpHandColor, context.getResources().getColor(R.color.handcolor));
		handLength1 = (int) typeArray.getDimension(R.styleable.handProgressBar_hpHandLength1, 30);
		handLength2 = (int) typeArray.getDimension(R.styleable.handProgressBar_hpHandLength2, 35);
		max = typeArray.getInt(R.styleable.handProgressBar_hpMax, 100);
		// The tick radius is one eighth of the screen height, so the ring size ignores the view's
		// own size.
		handStart = screenHeight / 2 / 4;
		style = typeArray.getInt(R.styleable.handProgressBar_hpStyle, STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The tick length is one fiftieth of the screen height: 1920 px gives 1920/2/25 = 38 px,
		// whatever the view's own size.
		int sHand = screenHeight / 2 / 25;
		Paint paint = new Paint();
		paint.setColor(handColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(6);

		// The origin moves to the view's center, so every tick is drawn at (0, handStart) and
		// placed only by rotation; the save lets the second pass start again at tick 0.
		canvas.translate(getWidth() / 2, getHeight() / 2);
		canvas.save();
		// 缺口处的刻度用透明画笔
		Paint mPaint = new Paint();
		mPaint.setColor(Color.TRANSPARENT);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(6);

		for (int x = 0; x < max; x++) {
			// Ticks 14 to 86 form the visible arc. The others use a transparent paint, which
			// leaves no mark but still rotates, keeping the spacing at 360/max degrees (3.6° for
			// max 100).
			if (x > 13 && x < 87) {
				canvas.drawLine(0, handStart, 0, handStart + sHand, paint);
				// 然后旋转画布画下一个点
				canvas.rotate(360f / (float) max, 0, 0);
			} else {
				canvas.drawLine(0, handStart, 0, handStart + sHand, mPaint);
				canvas.rotate(360f / (float) max, 0, 0);
			}

		}
		canvas.restore();
		// 已完成的进度画成白色
		paint.setColor(Color.WHITE);

		// The bound maps progress onto the arc with integer math: 0 gives 13 (no white tick), 50
		// gives 37+13 = 50 (ticks 14..50), and 100 gives 87 (ticks 14..86, the whole arc).
		for (int x = 0; x <= Math.round(progress * 74 / 100 + 13); x++) {
			if (x > 13 && x < 87) {
				canvas.drawLine(0, handStart, 0, handStart + sHand, paint);
				// 然后旋转画布画下一个点
				canvas.rotate(360f / (float) max, 0, 0);
			} else {
				canvas.drawLine(0, handStart, 0, handStart + sHand, mPaint);
				canvas.rotate(360f / (float) max, 0, 0);
			}

		}
	}

	public int getHandStart() {
		return handStart;
	}

	public void setHandStart(int handStart) {
		this.handStart = handStart;
	}

	public int getMax() {
		return max;
	}

	/**
	 * Changing max changes the tick count and angle only at the next redraw, since this setter
	 * does not invalidate.
	 */
	public void setMax(int max) {
		this.max = max;
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * 设置进度，刷新界面调用postInvalidate()能在非UI线程刷新
	 * 
	 * @param progress
	 */
	public void setProgress(int progress) {
		// Negative values throw. Values above max are clamped, so 150 with max 100 stores 100 and
		// schedules a redraw.
		if (progress < 0) {
			throw new IllegalArgumentException("进度不能小于零progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}
	}

	public int getHandColor() {
		return handColor;
	}

	public void setHandColor(int handColor) {
		this.handColor = handColor;
	}

	public int getHandLength1() {
		return handLength1;
	}

	public void setHandLength1(int handLength1) {
		this.handLength1 = handLength1;
	}

	public int getHandLength2() {
		return handLength2;
	}

	public void setHandLength2(int handLength2) {
		this.handLength2 = handLength2;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public static int getStroke() {
		return STROKE;
	}

	public static int getFill() {
		return FILL;
	}

	public static final int STROKE = 0;
	public static final int FILL = 1;

}
