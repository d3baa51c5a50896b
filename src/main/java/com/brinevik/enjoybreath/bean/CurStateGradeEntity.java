/*
 * Pairs a StateHandItem under status with a SuccessItem under suc; the no-arg constructor plus
 * setters let the fields be filled one at a time.
 */
package com.brinevik.enjoybreath.bean;

public class CurStateGradeEntity {

	private StateHandItem status;
	private SuccessItem suc;

	public CurStateGradeEntity() {

	}

	public CurStateGradeEntity(StateHandItem status, SuccessItem suc) {
		this.status = status;
		this.suc = suc;
	}

	public StateHandItem getStatus() {
		return status;
	}

	public void setStatus(StateHandItem status) {
		this.status = status;
	}

	public SuccessItem getSuc() {
		return suc;
	}

	public void setSuc(SuccessItem suc) {
		this.suc = suc;
	}

}
