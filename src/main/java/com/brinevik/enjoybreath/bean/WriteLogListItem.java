package com.brinevik.enjoybreath.bean;

/**
 * One medicine row with its number of doses a day.
 */
public class WriteLogListItem {
	private int id;// 序号
	private String name;// 药物名称
	/**
	 * This is doses per day, so 3 means three doses daily. It defaults to 0.
	 */
	private int times;// 每天次数

	public WriteLogListItem() {
	}

	public WriteLogListItem(int id, String name, int times) {
		this.id = id;
		this.name = name;
		this.times = times;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}
}
