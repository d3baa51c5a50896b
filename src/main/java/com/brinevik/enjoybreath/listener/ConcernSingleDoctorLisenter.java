/*
 * Supplies patient and doctor ids, receives an int section through setBtnStyle, and inherits
 * BaseListener's loading pair.
 */
package com.brinevik.enjoybreath.listener;

public interface ConcernSingleDoctorLisenter extends BaseListener {
	
	public String getUserPatientInfoId();
	
	public String getUserDoctorsInfoId();
	
	public void setBtnStyle(int section);
	
	public void toAboutDoctorAcitvity();
}
