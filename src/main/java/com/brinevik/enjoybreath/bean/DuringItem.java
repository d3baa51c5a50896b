/*
 * Holds three Strings: bucket, locat and num. The constructor takes them in that order, and
 * setters replace them one at a time. Because num is a String, any arithmetic on it needs parsing
 * first.
 */
package com.brinevik.enjoybreath.bean;

public class DuringItem {
	/** 空气湿度 */
	private String bucket;
	/** 发病地点 */
	private String locat;
	/** 哮喘发病次数 */
	private String num;

	public DuringItem() {
	}

	public DuringItem(String bucket, String locat, String num) {
		this.bucket = bucket;
		this.locat = locat;
		this.num = num;
	}

	public String getBucket() {
		return bucket;
	}

	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	public String getLocat() {
		return locat;
	}

	public void setLocat(String locat) {
		this.locat = locat;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

}
