/*
 * Supplies the account group id and nickname, gender, birthday, city, email and picture strings,
 * with toModifySuc as its result hook.
 */
package com.brinevik.enjoybreath.listener;

public interface UsermodifyUserAccoutGroupInfoListener extends BaseListener {

	public String getUserAccountGroupId();

	public String getNickName();

	public String getGender();

	public String getBirthday();

	public String getCity();

	public String getEmail();

	public String getPicIput();
	
	public void toModifySuc();
}
