/*
 * Carries one status snapshot for display: a name, an integer status mark with its text form,
 * integer assessment and usage-day counts, and weather, temperature, air index, shidu, influIdx
 * and advice values kept as strings. Nothing is computed or checked; the full constructor and the
 * setters store each value exactly as given.
 */
package com.brinevik.enjoybreath.bean;

public class StateHandItem {
	private String patname;// 名字
	private int statusMark;// 状态标志
	private String statusStr;// 状态描述
	private int assessment;// 考核指标
	private int usingDays;// 使用天数
	private String weather;// 天气
	/**
	 * Temperature and the index values are Strings, so units and number formatting are whatever
	 * the caller supplies.
	 */
	private String temperature;// 温度
	private String airIdx;// 空气指数
	private String shidu;// 湿度
	private String influIdx;// 流行指数
	private String advice;// 建议

	public StateHandItem() {
		super();
	}

	/**
	 * Arguments are assigned in declaration order, so the two ints after statusStr are assessment
	 * then usingDays; the six trailing Strings share one type, and swapping two of them still
	 * compiles.
	 */
	public StateHandItem(String patname, int statusMark, String statusStr, int assessment, int usingDays,
						 String weather, String temperature, String airIdx, String shidu, String influIdx, String advice) {
		super();
		this.patname = patname;
		this.statusMark = statusMark;
		this.statusStr = statusStr;
		this.assessment = assessment;
		this.usingDays = usingDays;
		this.weather = weather;
		this.temperature = temperature;
		this.airIdx = airIdx;
		this.shidu = shidu;
		this.influIdx = influIdx;
		this.advice = advice;
	}

	public String getPatname() {
		return patname;
	}

	public void setPatname(String patname) {
		this.patname = patname;
	}

	public int getStatusMark() {
		return statusMark;
	}

	public void setStatusMark(int statusMark) {
		this.statusMark = statusMark;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	public int getAssessment() {
		return assessment;
	}

	public void setAssessment(int assessment) {
		this.assessment = assessment;
	}

	public int getUsingDays() {
		return usingDays;
	}

	public void setUsingDays(int usingDays) {
		this.usingDays = usingDays;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getAirIdx() {
		return airIdx;
	}

	public void setAirIdx(String airIdx) {
		this.airIdx = airIdx;
	}

	public String getShidu() {
		return shidu;
	}

	public void setShidu(String shidu) {
		this.shidu = shidu;
	}

	public String getInfluIdx() {
		return influIdx;
	}

	public void setInfluIdx(String influIdx) {
		this.influIdx = influIdx;
	}

	public String getAdvice() {
		return advice;
	}

	public void setAdvice(String advice) {
		this.advice = advice;
	}

}
