/*
 * Supplies a patient id and a diary date, and receives the week's log through one updateView or is
 * sent to its empty layout through setEmptyLayoutView.
 */
package com.brinevik.enjoybreath.listener;

import com.brinevik.enjoybreath.bean.MedicationRecordMapItem;
import com.brinevik.enjoybreath.bean.MemosItem;
import com.brinevik.enjoybreath.bean.PeekFluxesEntry;
import com.brinevik.enjoybreath.bean.SymptomMapItem;

import java.util.List;

public interface UserBizToLoad7daysAsthmaLogInfoListener extends BaseListener {

	public String getPatientId();

	public String getDiaryDate();

	/**
	 * Best and seven-day average peak flux arrive as ints and the diaries id as a string, followed
	 * by four lists.
	 */
	public void updateView(int bestPeakFlux, String diariesInfoId,
			int avg7DayPeakFlux, List<PeekFluxesEntry> peakFluxes,
			List<SymptomMapItem> symptomMapItemsList, List<MedicationRecordMapItem> medicationRecordMapList, List<MemosItem> memoList);

	public void setEmptyLayoutView();
}
