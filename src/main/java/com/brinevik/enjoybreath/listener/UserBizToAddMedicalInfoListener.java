/*
 * Supplies patient and record ids plus drug name, single use, formulations, course, frequency, use
 * date and plan date, all as strings, and has a no-argument updateView.
 */
package com.brinevik.enjoybreath.listener;

public interface UserBizToAddMedicalInfoListener extends BaseListener {

	public String getUserPatientInfoId();

	public String getDiariesInfoMedicationId();

	public String getDrugName();

	public String getSingleUse();

	public String getFormulations();

	public String getCourse();

	public String getFrequency();

	public String getUseDate();

	public String getPlanUseDate();

	public void updateView();
}
