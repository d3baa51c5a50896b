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

	public void updateView(String str);

	/**
	 * Fills the diary form with the date, symptoms, medications, a seek value and text.
	 */
	public void updateView(String date, List<SymptomBean> symptomBeans,
			List<UseDiffDragBean> dragDbList, int seek, String texe);

	/**
	 * Updates only the medication list and the seek value.
	 */
	void updateView2(List<UseDiffDragBean> dragDbList, int seek);
}
