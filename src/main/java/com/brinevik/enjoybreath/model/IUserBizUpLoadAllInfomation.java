/*
 * Uploads a patient's full profile, with height, weight, diagnosis type and allergy type as ints
 * and the rest as Strings, and fetches a stored profile by patient info id; both answer through
 * OnResultListener2.
 */
package com.brinevik.enjoybreath.model;

public interface IUserBizUpLoadAllInfomation {
	public void upLoad(String userAccountGroupId, String userPatientInfoId,
			String icon, String relation, String name, String gender,
			String city, int height, int weight, int diagnosisType,
			String illness, String otherillness, int allergyType,
			String BirthDay1, String diagnosisDate1, String catalystAllergy,
			String Piciput, String stimulant, OnResultListener2 listener);

	public void getSths(String userPatientInfoId, OnResultListener2 listener);
}
