/*
 * Holds a list of AticlesItem rows together with a SuccessItem status; the constructor and setters
 * store the given references as they are.
 */
package com.brinevik.enjoybreath.bean;

import java.util.List;

public class ActicleEntity {
	/** 文章列表 */
	private List<AticlesItem> rows;
	/** 执行结果状态 */
	private SuccessItem suc;
	

	public ActicleEntity() {
	}

	public ActicleEntity(List<AticlesItem> rows, SuccessItem suc) {
		this.rows = rows;
		this.suc = suc;
	}

	public List<AticlesItem> getRows() {
		return rows;
	}

	public void setRows(List<AticlesItem> rows) {
		this.rows = rows;
	}

	public SuccessItem getSuc() {
		return suc;
	}

	public void setSuc(SuccessItem suc) {
		this.suc = suc;
	}

}
