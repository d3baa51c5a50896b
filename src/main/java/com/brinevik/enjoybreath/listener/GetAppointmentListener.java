/*
 * Supplies Svc type and drid strings, receives an AppointmentEntity, and has separate hooks for
 * the list and for an empty view.
 */
package com.brinevik.enjoybreath.listener;

import com.brinevik.enjoybreath.bean.AppointmentEntity;

public interface GetAppointmentListener extends BaseListener {

	public void delivery(AppointmentEntity entity);

	public String getSvcType();

	public String getSvcDrid();
	
	public void iniListView();
	
	public void showEmptyView();

}
