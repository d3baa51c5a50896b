package com.brinevik.enjoybreath.listener;

/**
 * Callback contract between a screen and its business logic; the two id getters supply the request
 * parameters for the doctor shown.
 */
public interface AboutDoctorListener extends BaseListener {
	
	public String getUserDoctorsInfoId();
	
	public String getUserPatientInfoId();
	
	public void toAboutDoctorAcitvity();
	
	public void updateView();
	
	public void loadWebView();
	
	public void loadImage();
	
	/**
	 * Receives the doctor's list position that the follow request was made with.
	 */
	public void setBtnStyle(int section);
	
}
