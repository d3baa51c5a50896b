/*
 * Callbacks of the patient base-info screen: showing loading and errors, moving on to the sickness
 * screen, String getters for each entered field plus ids and login data, and updateView, which
 * fills the form from a loaded profile.
 */
package com.brinevik.enjoybreath.listener;

/**
 * Patient base-info screen: the entered values and the loaded patient profile.
 */
public interface PatientEditInfoListener extends BaseListener {

	public void showLoading();

	public void hideLoading();

	public void toSicknessActivty();

	public void showFaildError();

	public String getIcon();

	public String getName();

	public String getRelationship();

	public String getBirthday();

	public String getCity();

	public String getGender();

	public String getUserPatientInfoId();

	public String getTel();

	public String getPassword();

	public void updateView(String picUrl, String relation, String name,
			String birthDate, String gender, String city, String height,
			String weight, String diagnosisDate, String illness,
			String diagnosisType);
}
