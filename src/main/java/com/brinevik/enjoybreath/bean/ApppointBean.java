/*
 * Flat record of one service appointment: doctor, service name, type, duration and price, date,
 * week, time, location, patient phone, two status fields, a change flag and a record id. Every
 * value is a String with a plain getter and setter, and none is parsed or checked here. The
 * 14-argument constructor fills all fields at once; the no-arg constructor leaves every field null
 * until a setter runs.
 */
package com.brinevik.enjoybreath.bean;

public class ApppointBean {
	/** 医生姓名 */
	private String drname;
	/** 服务名称 */
	private String svcname;
	/** 服务类型 */
	private String svctype;
	/** 服务时长 */
	private String svcduration;
	/** 服务价格 */
	private String svcprice;
	/** 预约日期	 */
	private String svcdate;
	/** 预约周期 */
	private String svcwk;
	/** 预约时间 */
	private String svctime;
	/** 服务地址 */
	private String svclocat;
	/** 患者电话 */
	private String svcpattel;
	/** 预约状态 */
	private String svcstatus;
	/** 预约状态 */
	private String status;
	/** 服务修改标志 */
	private String svcchgflg;
	/** 预约记录id */
	private String svcrecodid;
	/**
	 * status is a separate field from svcstatus, and nothing here keeps the two in step, so a
	 * caller must read the one it relies on.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ApppointBean() {

	}

	/**
	 * Arguments follow field order, with status placed between svcstatus and svcchgflg; because
	 * all 14 are Strings, swapping two compiles silently and stores values in the wrong fields.
	 */
	public ApppointBean(String drname, String svcname, String svctype,
			String svcduration, String svcprice, String svcdate, String svcwk,
			String svctime, String svclocat, String svcpattel,
			String svcstatus, String status, String svcchgflg, String svcrecodid) {
		this.drname = drname;
		this.svcname = svcname;
		this.svctype = svctype;
		this.svcduration = svcduration;
		this.svcprice = svcprice;
		this.svcdate = svcdate;
		this.svcwk = svcwk;
		this.svctime = svctime;
		this.svclocat = svclocat;
		this.svcpattel = svcpattel;
		this.svcstatus = svcstatus;
		this.status = status;
		this.svcchgflg = svcchgflg;
		this.svcrecodid = svcrecodid;
	}

	public String getDrname() {
		return this.drname;
	}

	public void setDrname(String drname) {
		this.drname = drname;
	}

	public String getSvcname() {
		return this.svcname;
	}

	public void setSvcname(String svcname) {
		this.svcname = svcname;
	}

	public String getSvctype() {
		return this.svctype;
	}

	public void setSvctype(String svctype) {
		this.svctype = svctype;
	}

	public String getSvcduration() {
		return this.svcduration;
	}

	public void setSvcduration(String svcduration) {
		this.svcduration = svcduration;
	}

	public String getSvcprice() {
		return this.svcprice;
	}

	public void setSvcprice(String svcprice) {
		this.svcprice = svcprice;
	}

	public String getSvcdate() {
		return this.svcdate;
	}

	public void setSvcdate(String svcdate) {
		this.svcdate = svcdate;
	}

	public String getSvcwk() {
		return this.svcwk;
	}

	public void setSvcwk(String svcwk) {
		this.svcwk = svcwk;
	}

	public String getSvctime() {
		return this.svctime;
	}

	public void setSvctime(String svctime) {
		this.svctime = svctime;
	}

	public String getSvclocat() {
		return this.svclocat;
	}

	public void setSvclocat(String svclocat) {
		this.svclocat = svclocat;
	}

	public String getSvcpattel() {
		return this.svcpattel;
	}

	public void setSvcpattel(String svcpattel) {
		this.svcpattel = svcpattel;
	}

	public String getSvcstatus() {
		return this.svcstatus;
	}

	public void setSvcstatus(String svcstatus) {
		this.svcstatus = svcstatus;
	}

	/**
	 * svcchgflg is returned as the raw String; this class gives it no meaning.
	 */
	public String getSvcchgflg() {
		return svcchgflg;
	}

	public void setSvcchgflg(String svcchgflg) {
		this.svcchgflg = svcchgflg;
	}

	/**
	 * The record id is kept as a String, so it is compared as text, not as a number.
	 */
	public String getSvcrecodid() {
		return svcrecodid;
	}

	public void setSvcrecodid(String svcrecodid) {
		this.svcrecodid = svcrecodid;
	}

}
