/*
 * Supplies a patient id and receives illness, diagnosis date and other-illness strings plus two
 * allergen lists.
 */
package com.brinevik.enjoybreath.listener;

import com.brinevik.enjoybreath.bean.CatalystAllergenItem;
import com.brinevik.enjoybreath.bean.StimsItem;

import java.util.List;

public interface InitSicknessViewsListener extends BaseListener {
	public String getUserPatientInfoId();

	/**
	 * Same parameter shape as UserAllInfomationListener's upateView.
	 */
	public void upateView(String illness, String diagnosisDate,
			String otherIllness, List<CatalystAllergenItem> catalystAllergen,
			List<StimsItem> stimsAllergen);
}
