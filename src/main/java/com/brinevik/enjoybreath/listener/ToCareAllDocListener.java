/*
 * Supplies patient and hospital ids; upateView takes an int section.
 */
package com.brinevik.enjoybreath.listener;

public interface ToCareAllDocListener extends BaseListener {

	public void upateView(int section);

	public String getUserPatientInfoId();

	public String getHospitalInfoId();

}
