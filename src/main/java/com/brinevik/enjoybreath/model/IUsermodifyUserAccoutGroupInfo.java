/*
 * Contract for updating account group profile fields such as email, nickname, gender, birthday,
 * picture and city.
 */
package com.brinevik.enjoybreath.model;

public interface IUsermodifyUserAccoutGroupInfo {
	public void toModify(String email, String nickName, String gender,
			String userAccountGroupId, String birthDay, String picIput, String city,
			OnResultListener2 listenr);
}
