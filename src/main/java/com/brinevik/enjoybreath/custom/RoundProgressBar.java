/*
 * Draws a progress ring as a 270-degree arc, or in FILL style as a pie wedge over a full circle,
 * with an optional percentage in the centre. The three-argument constructor reads colours, sizes,
 * max, the text flag and the style from XML attributes, using defaults when an attribute is
 * absent. onDraw reuses one Paint for three steps in order: the background arc, then the text,
 * then the progress arc. Each step therefore sets every paint property it depends on. Only
 * setProgress requests a redraw; the other setters just store their field.
 */
package com.brinevik.enjoybreath.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.brinevik.enjoybreath.R;

/**
 * 自定义圆形进度条
 */
public class RoundProgressBar extends View {

	/**
	 * These values match the style attribute and the cases of the switch in onDraw. Any other
	 * value draws only the background arc: no text and no progress.
	 */
	public static final int STROKE = 0;// 空心显示
	public static final int FILL = 1;// 实心显示

	/**
	 * This single Paint is shared by every drawing step in onDraw, so each step overwrites the
	 * settings the previous step left behind.
	 */
	private Paint mPaint = null;
	/**
	 * 圆环的颜色
	 */
	private int roundColor = 0;
	/**
	 * 圆环进度的颜色
	 */
	private int roundProgressColor = 0;
	/**
	 * 中间进度百分比的字符串的颜色
	 */
	private int centerTextColor = 0;
	/**
	 * 中间进度百分比的字符串的字号
	 */
	private float textSize = 0;
	/**
	 * 圆环的宽度
	 */
	private float roundWidth = 0;
	/**
	 * 最大进度
	 */
	private int max = 0;
	/**
	 * 当前进度
	 */
	private int progress = 0;
	/**
	 * 是否显示中间的进度
	 */
	private boolean textIsDisplay = false;
	/**
	 * 进度的风格，实心或者空心
	 */
	private int style = 0;

	public RoundProgressBar(Context context){
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		mPaint = new Paint();
		// With null attrs from the one-argument constructor, every read below falls back to its
		// default. recycle() at the end means no attribute may be read after it.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		// 获取自定义属性和默认值
		roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.RED);
		roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		centerTextColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, Color.GRAY);
		// These defaults are raw pixel values (15 for text, 5 for ring width) and are not scaled
		// by screen density.
		textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 15);
		roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		max = mTypedArray.getInt(R.styleable.RoundProgressBar_max, 100);
		textIsDisplay = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplay, true);
		style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, STROKE);
		mTypedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		/*
		 * 画最外层的大圆环
		 */
		int centre = getWidth() / 2; // 获取圆心的x坐标
		// The centre comes from the width alone and is used for y too, so a square view is
		// assumed. The radius is inset by half the stroke so the stroke stays inside the view.
		// Example: width 200 and roundWidth 10 give centre 100 and radius 95, and the stroke
		// covers 90 to 100 from the centre.
		int radius = (int)(centre - roundWidth / 2); // 圆环的半径
		mPaint.setColor(roundColor); // 设置圆环的颜色
		mPaint.setStyle(Paint.Style.STROKE); // 设置空心
		mPaint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		mPaint.setAntiAlias(true); // 消除锯齿
		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
		// Angles run clockwise from 3 o'clock, so starting at 135 and sweeping 270 ends at 45.
		// This leaves a 90-degree gap centred at the bottom.
		canvas.drawArc(oval, 135, 270, false, mPaint); // 画圆环背景

		/*
		 * 画字体
		 */
		mPaint.setColor(centerTextColor);
		// The stroke width is reset for the text, but the paint style is still STROKE from the
		// ring step.
		mPaint.setStrokeWidth(0);
		mPaint.setTextSize(textSize);
		mPaint.setTypeface(Typeface.DEFAULT_BOLD);
		// Example: progress 37 with max 80 gives 0.4625 * 100 = 46.25, which truncates to 46.
		int percent = (int)(((float)progress / (float)max) * 100);// 中间的进度百分比，先转换成float在进行除法运算，不然都为0
		float textWidth = mPaint.measureText(percent + "%");
		// The label appears only in STROKE style and never at 0%, so an empty ring shows no text.
		if(textIsDisplay && 0 != percent && STROKE == style){
			// x centres the measured width on the centre. Adding half the text size to the
			// baseline approximates vertical centring.
			canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize / 2, mPaint);
		}

		/*
		 * 画最外边的小圆环和进度
		 */
		mPaint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		mPaint.setColor(roundProgressColor); // 设置进度的颜色
		// Round caps extend each end of the arc by half the stroke width, so the drawn arc reaches
		// slightly past its computed sweep.
		mPaint.setStrokeCap(Paint.Cap.ROUND); // 定义线段端点形状为圆头
		RectF oval2 = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
		switch(style){
		case STROKE:

			mPaint.setStyle(Paint.Style.STROKE);
			Log.v("show", (progress * 360 / max) + "====");
			// Integer arithmetic multiplies before dividing. Example: progress 50 with max 100
			// gives 50 * 270 / 100 = 135 degrees. max must be nonzero or this division throws
			// ArithmeticException.
			canvas.drawArc(oval2, 135, progress * 270 / max, false, mPaint); // 根据进度画圆弧
			break;
		case FILL:
			mPaint.setStyle(Paint.Style.FILL);
			// useCenter true draws a wedge from 3 o'clock through the centre on a 360-degree
			// scale. Example: progress 25 of 100 gives 90 degrees.
			canvas.drawArc(oval2, 0, progress * 360 / max, true, mPaint); // 根据进度画圆弧
			break;
		}

	}

	public Paint getmPaint(){
		return mPaint;
	}

	public void setmPaint(Paint mPaint){
		this.mPaint = mPaint;
	}

	public int getRoundColor(){
		return roundColor;
	}

	public void setRoundColor(int roundColor){
		this.roundColor = roundColor;
	}

	public int getRoundProgressColor(){
		return roundProgressColor;
	}

	public void setRoundProgressColor(int roundProgressColor){
		this.roundProgressColor = roundProgressColor;
	}

	public int getCenterTextColor(){
		return centerTextColor;
	}

	public void setCenterTextColor(int centerTextColor){
		this.centerTextColor = centerTextColor;
	}

	public float getTextSize(){
		return textSize;
	}

	public void setTextSize(float textSize){
		this.textSize = textSize;
	}

	public float getRoundWidth(){
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth){
		this.roundWidth = roundWidth;
	}

	public int getMax(){
		return max;
	}

	/**
	 * Does not redraw, and does not clamp a stored progress that is above the new max.
	 */
	public void setMax(int max){
		this.max = max;
	}

	public int getProgress(){
		return progress;
	}

	/**
	 * Values above max are ignored, while zero and negative values are stored. postInvalidate can
	 * be called from any thread and schedules the redraw.
	 */
	public synchronized void setProgress(int progress){
		if(progress <= max){
			this.progress = progress;
			postInvalidate();
		}

	}

	public boolean isTextIsDisplay(){
		return textIsDisplay;
	}

	public void setTextIsDisplay(boolean textIsDisplay){
		this.textIsDisplay = textIsDisplay;
	}

	public int getStyle(){
		return style;
	}

	/**
	 * Expects STROKE or FILL, and takes effect only on the next redraw.
	 */
	public void setStyle(int style){
		this.style = style;
	}
}
