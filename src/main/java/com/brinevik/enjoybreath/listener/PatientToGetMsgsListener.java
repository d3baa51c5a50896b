/*
 * Supplies a patient id and receives the messages as a list of MsgItem.
 */
package com.brinevik.enjoybreath.listener;

import com.brinevik.enjoybreath.bean.MsgItem;

import java.util.List;

public interface PatientToGetMsgsListener extends BaseListener {

	public String getPatientId();
	
	public void updateView(List<MsgItem> msgs);
	
}
