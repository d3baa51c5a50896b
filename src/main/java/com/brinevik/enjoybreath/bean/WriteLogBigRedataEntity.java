/*
 * Pairs a RedataEntity payload with a SuccessItem result in one object; each is set on its own and
 * stays null after the no-arg constructor.
 */
package com.brinevik.enjoybreath.bean;

public class WriteLogBigRedataEntity {
	private RedataEntity redata;
	private SuccessItem result;

	public WriteLogBigRedataEntity() {
		super();
	}

	public WriteLogBigRedataEntity(RedataEntity redata, SuccessItem result) {
		super();
		this.redata = redata;
		this.result = result;
	}

	public RedataEntity getRedata() {
		return redata;
	}

	public void setRedata(RedataEntity redata) {
		this.redata = redata;
	}

	public SuccessItem getResult() {
		return result;
	}

	public void setResult(SuccessItem result) {
		this.result = result;
	}
}
