/*
 * Declares its own loading pair, with the hide method spelled ToHideLoading, instead of extending
 * BaseListener; it supplies a patient id and receives a ConcernedDoctorsListEntity.
 */
package com.brinevik.enjoybreath.listener;

import com.brinevik.enjoybreath.bean.ConcernedDoctorsListEntity;

public interface BeConcernedDoctorsListener {
	public void ToHideLoading();
	public void toShowLoading();
	public void initListView();
	public String getUserPatientInfoId();
	public void deliveryEntity(ConcernedDoctorsListEntity entity);
}
