/*
 * Contract for the about-doctor model: a view-driven load step, plus following and unfollowing a
 * doctor, each reporting through a listener.
 */
package com.brinevik.enjoybreath.model;

import com.brinevik.enjoybreath.listener.AboutDoctorListener;

public interface IAboutDoctorBizload {
	public void load(AboutDoctorListener adl, OnResultListener listener);

	public void concernDoctor(String userPatientInfoId,
			String userDoctorsInfoId, OnResultListener2 listener);

	public void toCancel(String userPatientInfoId, String userDoctorsInfoId,
			OnResultListener2 listener);
}
