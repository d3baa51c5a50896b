/*
 * Supplies doctor id, patient id and content strings, with clearContent and initList hooks.
 */
package com.brinevik.enjoybreath.listener;

public interface PatientSendChatContentListener extends BaseListener {
	public void clearContent();
	
	public String getDoctorId();
	
	public String getPatientId();
	
	public String getInfoContent();
	
	public void initList();
	
}
