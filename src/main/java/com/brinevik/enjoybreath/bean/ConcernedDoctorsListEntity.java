/*
 * Outer Serializable wrapper giving the nesting concernedDoctors, then rows, then
 * BeConcernedDoctorsItem. Its explicit super() calls only invoke Object's constructor, and the
 * stored entity is neither copied nor checked for null.
 */
package com.brinevik.enjoybreath.bean;

import java.io.Serializable;

public class ConcernedDoctorsListEntity implements Serializable {

	private static final long serialVersionUID = -1872828005934877777L;
	private ConcernedDoctorsEntity concernedDoctors;

	public ConcernedDoctorsListEntity() {
		super();
	}

	public ConcernedDoctorsListEntity(ConcernedDoctorsEntity concernedDoctors) {
		super();
		this.concernedDoctors = concernedDoctors;
	}

	public ConcernedDoctorsEntity getConcernedDoctors() {
		return concernedDoctors;
	}

	public void setConcernedDoctors(ConcernedDoctorsEntity concernedDoctors) {
		this.concernedDoctors = concernedDoctors;
	}

}
