/*
 * Supplies a health info type id, receives an ActicleEntity, and has a separate no-argument
 * updateView.
 */
package com.brinevik.enjoybreath.listener;

import com.brinevik.enjoybreath.bean.ActicleEntity;

public interface PatientHealthListListener extends BaseListener {

	public String getHealthInfoTypeId();

	public void delivery(ActicleEntity healthEntity);
	
	public void updateView();
}
