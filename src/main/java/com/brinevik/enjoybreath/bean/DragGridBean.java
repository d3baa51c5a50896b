package com.brinevik.enjoybreath.bean;

/**
 * One dose time "HH:mm" in the medication time grid.
 */
public class DragGridBean {
	private String time;// 服药时间

	public DragGridBean() {
	}

	/**
	 * The time is stored as given. Nothing checks the HH:mm form.
	 */
	public DragGridBean(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
