/*
 * Holds the list of BeConcernedDoctorsItem rows. Because it is Serializable, writing it also
 * serializes the list and its items, so it succeeds only if the list implementation is
 * serializable too.
 */
package com.brinevik.enjoybreath.bean;

import java.io.Serializable;
import java.util.List;

public class ConcernedDoctorsEntity implements Serializable {

	private static final long serialVersionUID = -6414927535858749774L;
	private List<BeConcernedDoctorsItem> rows;// 关注医生列表

	public ConcernedDoctorsEntity() {
	}

	public ConcernedDoctorsEntity(List<BeConcernedDoctorsItem> rows) {

		this.rows = rows;
	}

	public List<BeConcernedDoctorsItem> getRows() {
		return rows;
	}

	public void setRows(List<BeConcernedDoctorsItem> rows) {
		this.rows = rows;
	}

}
