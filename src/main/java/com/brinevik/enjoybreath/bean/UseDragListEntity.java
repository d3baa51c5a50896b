/*
 * Wraps a list of UseDiffDragBean entries in data, each element carrying one drug name, and keeps
 * the caller's list reference directly.
 */
package com.brinevik.enjoybreath.bean;

import java.util.List;

public class UseDragListEntity {
	private List<UseDiffDragBean> data;

	public UseDragListEntity() {
		super();
	}

	public UseDragListEntity(List<UseDiffDragBean> data) {
		super();
		this.data = data;
	}

	public List<UseDiffDragBean> getData() {
		return data;
	}

	public void setData(List<UseDiffDragBean> data) {
		this.data = data;
	}

}
