package com.brinevik.enjoybreath.bean;

/**
 * One cell of the dose-time grid: an icon and a time.
 */
public class WriteLogGridItem {
	private int id;// 序号
	/**
	 * This holds a drawable resource id, not an image. The default 0 is never a valid resource id.
	 */
	private int drawableRes;// 图标
	private String time;// 时间

	public WriteLogGridItem() {
	}

	public WriteLogGridItem(int id, int drawableRes, String time) {
		this.id = id;
		this.drawableRes = drawableRes;
		this.time = time;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getDrawableRes() {
		return drawableRes;
	}

	public void setDrawableRes(int drawableRes) {
		this.drawableRes = drawableRes;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
