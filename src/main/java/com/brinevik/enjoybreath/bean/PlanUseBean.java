package com.brinevik.enjoybreath.bean;

/**
 * One planned dose time of a drug and whether it was taken that day ("1") or not ("0").
 */
public class PlanUseBean {
	private String useTime;// 服药时间 HH:mm
	/**
	 * used is the string "1" or "0", so compare it with equals.
	 */
	private String used;// 是否已服 0/1

	public PlanUseBean() {
	}

	public String getUseTime() {
		return useTime;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}

	public String getUsed() {
		return used;
	}

	public void setUsed(String used) {
		this.used = used;
	}
}
