/*
 * Supplies phone, password and three token strings, clears the phone and password fields, and
 * offers a failure display plus moves to the main or building screens; the password getter is
 * named password().
 */
package com.brinevik.enjoybreath.listener;

public interface LoginAndViewListener extends BaseListener {
	public void toLoginView();

	public String getPhone();

	public void clearPhone();

	public String password();

	public void clearPassword();

	public void showFaildError();

	public void toMainActivity();

	/**
	 * The account group id is forwarded to the archive-building screen.
	 */
	public void toBuildingActivity(String userAccountGroupId);

	public void isToDeleteDataOnDB();
	
	public String getTokenQQ();
	
	public String getTokenWeiChat();
	
	public String getTokenSinaWeibo();
}
