package com.brinevik.enjoybreath.model;

public interface IUsermodifyUserAccoutGroupInfo {
	public void toModify(String userId, String userName, String gender,
			String age, String contactPhone, String zipcode, String level,
			OnResultListener2 listenr);
}
