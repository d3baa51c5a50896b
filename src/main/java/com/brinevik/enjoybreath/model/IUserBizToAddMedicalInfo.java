/*
 * Contract for saving one medication entry: drug, dose, form, course, frequency, and the used and
 * planned dates.
 */
package com.brinevik.enjoybreath.model;

public interface IUserBizToAddMedicalInfo {
	public void addMedicalInfo(String diariesInfoMedicationId,
			String userPatientInfoId, String drugName, String singleUse,
			String formulations, String course, String frequency,
			String useDate, String planUseDate,
			OnResultListener2 listener);

}
