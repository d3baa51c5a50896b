/*
 * Holds one cached server reply together with the three values that key it: request type, patient
 * id and url. They are set through the four-argument constructor or the setters, with no checks.
 */
package com.brinevik.enjoybreath.bean;

/**
 * One cached server reply (table request_info), keyed by url, request type and patient id.
 */
public class RequestEntry {
	private int requestId;// 请求类型
	private String userPatientId;// 患者Id
	private String url;// 请求地址
	/**
	 * Kept as one raw string; parsing it is left to whoever reads the entry.
	 */
	private String response;// 返回数据

	public RequestEntry() {
	}

	/**
	 * The arguments follow field order: type, patient id, url, reply.
	 */
	public RequestEntry(int requestId, String userPatientId, String url, String response) {
		this.requestId = requestId;
		this.userPatientId = userPatientId;
		this.url = url;
		this.response = response;
	}

	public int getRequestId() {
		return requestId;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public String getUserPatientId() {
		return userPatientId;
	}

	public void setUserPatientId(String userPatientId) {
		this.userPatientId = userPatientId;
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
}
