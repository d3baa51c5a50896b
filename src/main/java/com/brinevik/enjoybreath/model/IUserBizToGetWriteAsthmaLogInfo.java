/*
 * Contract for writing an asthma diary entry with peak flux, symptoms, medication records and
 * memos, and for reading the entry for a date.
 */
package com.brinevik.enjoybreath.model;

public interface IUserBizToGetWriteAsthmaLogInfo {
	public void toWrite(String userPatientInfoId, String currentDate,
			String diariesInfoId, String peakFlux, String symptomArrayParam,
			String diariesInfoMedicationRecordParam, String memos, OnResultListener2 listener);

	public void getWriteAsthmaLogInfo(String userPatientInfoId, String date,
			OnResultListener2 listener);
}
