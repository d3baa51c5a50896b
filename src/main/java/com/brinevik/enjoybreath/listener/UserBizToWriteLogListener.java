/*
 * Supplies patient id, date, diary id, peak flux and two Param strings, and receives a description
 * string; UseBizToGetWriteLogInfoListener repeats all of these members.
 */
package com.brinevik.enjoybreath.listener;

public interface UserBizToWriteLogListener extends BaseListener {

	public String getUserPatientInfoId();

	public String getCurrentDate();

	public String getSymptomArrayParam();

	public String getDiariesInfoMedicationRecordParam();

	public String getDiariesInfoId();

	public String getPeakFlux();

	public void updateView(String description);
}
