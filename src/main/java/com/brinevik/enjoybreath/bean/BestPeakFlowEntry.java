/*
 * Pairs a patient name with a best peak flow value, both as Strings; callers must parse the value
 * before using it as a number. BsetSpeedData carries one instance as redata.
 */
package com.brinevik.enjoybreath.bean;

public class BestPeakFlowEntry {
	/** 患者姓名 */
	private String patName;
	/** 患者最佳峰流速 */
	private String bestPeakFlow;

	public BestPeakFlowEntry() {
	}

	public BestPeakFlowEntry(String patName, String bestPeakFlow) {
		this.patName = patName;
		this.bestPeakFlow = bestPeakFlow;
	}

	public String getPatName() {
		return patName;
	}

	public void setPatName(String patName) {
		this.patName = patName;
	}

	public String getBestPeakFlow() {
		return bestPeakFlow;
	}

	public void setBestPeakFlow(String bestPeakFlow) {
		this.bestPeakFlow = bestPeakFlow;
	}

}
