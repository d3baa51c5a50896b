package com.brinevik.enjoybreath.listener;

import com.brinevik.enjoybreath.bean.SymptomBean;
import com.brinevik.enjoybreath.bean.UseDiffDragBean;

import java.util.List;

/**
 * Loads and saves a diary entry; the symptom and medication parameters are passed as prepared
 * strings.
 */
public interface UseBizToGetWriteLogInfoListener extends BaseListener {

	public String getUserPatientInfoId();

	public String getCurrentDate();

	public String getSymptomArrayParam();

	public String getDiariesInfoMedicationRecordParam();

	public String getDiariesInfoId();

	public String getPeakFlux();

	public String getMemos();

	public String getDiaryDate();

	public void updateView(String description);

	/**
	 * Fills the diary form with the peak flow, symptoms, medications, a load type and the memo.
	 */
	public void updateView(String peakFlux, List<SymptomBean> symptomBeans,
			List<UseDiffDragBean> dragDbList, int type, String memo);

	/**
	 * Updates only the medication list, for the given load type.
	 */
	void updateView2(List<UseDiffDragBean> dragDbList, int type);
}
