/*
 * Supplies the Rsvpatid string, receives an AppointListEntity, and has a no-argument upateView
 * hook.
 */
package com.brinevik.enjoybreath.listener;

import com.brinevik.enjoybreath.bean.AppointListEntity;

public interface PatientBizToGetAppointsListener extends BaseListener {

	public String getRsvpatid();
	
	public void delivery(AppointListEntity entity);
	
	public void upateView();
}
