/*
 * Holds a url, a response body, a patient id and a log date, all as Strings. They are set together
 * by the four-argument constructor or one at a time by setters, and nothing here checks or parses
 * them.
 */
package com.brinevik.enjoybreath.bean;

public class AsthmaLogEntry {
	private String url;
	private String response;
	private String userPatientId;
	/** 哮喘日志日期 */
	private String asthmaLogDate;

	public AsthmaLogEntry() {
	}

	/**
	 * Order is url, response, userPatientId, asthmaLogDate; all are Strings, so a misordered call
	 * still compiles.
	 */
	public AsthmaLogEntry(String url, String response, String userPatientId, String asthmaLogDate) {
		this.url = url;
		this.response = response;
		this.userPatientId = userPatientId;
		this.asthmaLogDate = asthmaLogDate;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public String getUserPatientId() {
		return userPatientId;
	}

	public void setUserPatientId(String userPatientId) {
		this.userPatientId = userPatientId;
	}

	public String getAsthmaLogDate() {
		return asthmaLogDate;
	}

	public void setAsthmaLogDate(String asthmaLogDate) {
		this.asthmaLogDate = asthmaLogDate;
	}

}
