/*
 * Holds a list of DoctorListItem rows; the constructor and setter keep the given list reference
 * without copying it.
 */
package com.brinevik.enjoybreath.bean;

import java.util.List;

public class DoctorListEntity {
	
	private List<DoctorListItem> rows;
	
	
	public DoctorListEntity() {
	}

	
	public List<DoctorListItem> getRows() {
		return rows;
	}
	
	public void setRows(List<DoctorListItem> rows) {
		this.rows = rows;
	}
	public DoctorListEntity(List<DoctorListItem> rows) {
		this.rows = rows;
	}
}
