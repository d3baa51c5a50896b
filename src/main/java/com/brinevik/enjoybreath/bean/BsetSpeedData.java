/*
 * Carries a BestPeakFlowEntry under redata and a SuccessItem under result; the explicit super() in
 * the no-arg constructor only runs Object's constructor.
 */
package com.brinevik.enjoybreath.bean;

public class BsetSpeedData {
	private BestPeakFlowEntry redata;
	private SuccessItem result;

	public BsetSpeedData() {
		super();
	}

	public BsetSpeedData(BestPeakFlowEntry redata, SuccessItem result) {
		this.redata = redata;
		this.result = result;
	}

	public BestPeakFlowEntry getRedata() {
		return redata;
	}

	public void setRedata(BestPeakFlowEntry redata) {
		this.redata = redata;
	}

	public SuccessItem getResult() {
		return result;
	}

	public void setResult(SuccessItem result) {
		this.result = result;
	}

}
