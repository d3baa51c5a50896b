/*
 * Supplies a patient's diagnosis, allergy and profile values, mostly as strings, and receives
 * illness, diagnosis date, other-illness and two allergen lists through upateView, the same shape
 * InitSicknessViewsListener uses.
 */
package com.brinevik.enjoybreath.listener;

import com.brinevik.enjoybreath.bean.CatalystAllergenItem;
import com.brinevik.enjoybreath.bean.StimsItem;

import java.util.List;

public interface UserAllInfomationListener extends BaseListener {
	public String getUserPatientInfoId();

	/**
	 * Like getAllergyType, this returns an int, unlike the string detail getters around it.
	 */
	public int getDiagnosisType();

	public String getOtherillness();

	public String getDiagnosisDate1();

	public String getCatalystAllergy();

	public String getStimulant();

	public int getAllergyType();

	public String getPiciput();

	public String getName();

	public String getGender();

	public String getBirthDay1();

	public String getCity();

	public String getRelative();

	public String getUserAccountGroupId();

	public String getIcon();
	
	public String getIllness();

	public void toMainActivity();
	
	public void upateView(String illness, String diagnosisDate,
			String otherIllness, List<CatalystAllergenItem> catalystAllergen,
			List<StimsItem> stimsAllergen);

	/**
	 * Weight and height are the remaining int-typed getters.
	 */
	public int getWeight();
	
	public int getHeight();
}
