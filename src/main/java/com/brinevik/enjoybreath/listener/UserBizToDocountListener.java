package com.brinevik.enjoybreath.listener;

import com.brinevik.enjoybreath.bean.MedicationRecordEntry;
import com.brinevik.enjoybreath.bean.SymptomEntry;

import java.util.List;

/**
 * Daily statistics for the patient on the current date, including peak flux, memos and advice.
 */
public interface UserBizToDocountListener extends BaseListener {

	public String getUserPatientInfoId();

	public String getCurrentDate();

	public void updateView(List<SymptomEntry> symptomEntries,
			List<MedicationRecordEntry> medicationRecordEntries,
			String peakFlux, String memos, String otcAdvice);
}
