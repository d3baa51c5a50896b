/*
 * Contract for writing a diary entry with peak flux, symptoms and medication records, but without
 * memos.
 */
package com.brinevik.enjoybreath.model;

public interface IUserBizToWriteLog {
	public void toWrite(String userPatientInfoId, String currentDate,
			String diariesInfoId, String peakFlux, String symptomArrayParam,
			String diariesInfoMedicationRecordParam, OnResultListener2 listener);
}
