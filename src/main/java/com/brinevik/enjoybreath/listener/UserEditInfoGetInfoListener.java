package com.brinevik.enjoybreath.listener;

/**
 * Loads the profile for editing; height and weight arrive as strings here.
 */
public interface UserEditInfoGetInfoListener extends BaseListener {
	public String getUserPatientInfoId();

	public String getUserAccountGroupId();

	public void updateView(String userName, String userGender,
			String userBirthday, String userCity, String userRole,
			String userIcon ,String userHeight,String userWeight);
}
