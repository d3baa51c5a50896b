package com.brinevik.enjoybreath.bean;

/**
 * One cached user/patient info row, keyed by the current patient id and the url.
 */
public class UserMgrEntry {
	private String currentPatientInfoId;// 当前患者Id
	private String response;// 数据
	private String url;// 请求地址

	public UserMgrEntry() {
	}

	/**
	 * The arguments go patient id, response, url. RequestEntry takes url before response, so the
	 * two are easy to swap.
	 */
	public UserMgrEntry(String currentPatientInfoId, String response, String url) {
		this.currentPatientInfoId = currentPatientInfoId;
		this.response = response;
		this.url = url;
	}

	public String getCurrentPatientInfoId() {
		return currentPatientInfoId;
	}

	public void setCurrentPatientInfoId(String currentPatientInfoId) {
		this.currentPatientInfoId = currentPatientInfoId;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
