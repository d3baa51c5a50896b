package com.brinevik.enjoybreath.listener;

import com.brinevik.enjoybreath.bean.MedicationRecordEntry;
import com.brinevik.enjoybreath.bean.SymptomEntry;

import java.util.List;

/**
 * The patient's statistics up to the current date, with the evaluation score, result and month.
 */
public interface UserBizToDocountListener extends BaseListener {

	public String getUserPatientInfoId();

	public String getCurrentDate();

	public void updateView(List<SymptomEntry> symptomEntries,
			List<MedicationRecordEntry> medicationRecordEntries,
			String evaluateScore, String evaluateResult, String month);
}
