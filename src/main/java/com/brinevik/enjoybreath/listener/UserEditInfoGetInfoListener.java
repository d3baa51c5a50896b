package com.brinevik.enjoybreath.listener;

/**
 * Loads the account group's profile; every value arrives as a string.
 */
public interface UserEditInfoGetInfoListener extends BaseListener {
	public String getUserPatientInfoId();

	public String getUserAccountGroupId();

	public void updateView(String planUseDate, String picUrl,
			String nickName, String city, String gender,
			String email ,String birthDay,String msgCoount);
}
