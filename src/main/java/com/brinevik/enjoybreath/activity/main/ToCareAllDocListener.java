/*
 * Callback contract for refreshing one list position and supplying hospital and patient ids.
 */
package com.brinevik.enjoybreath.activity.main;

import com.brinevik.enjoybreath.listener.BaseListener;

public interface ToCareAllDocListener extends BaseListener{
	void upateView(int pos);
	String getHospitalInfoId();
	String getUserPatientInfoId();
}
