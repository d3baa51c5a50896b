/*
 * Supplies six profile strings, names its loading pair showLoading and hideLoading without
 * extending BaseListener, and offers failure and sickness-screen hooks.
 */
package com.brinevik.enjoybreath.listener;

public interface UserBaseInfoListener {

	public String getName();

	public String getGender();

	public String getBirthday();

	public String getCity();

	public String getRelationship();

	public String getIcon();
	
	public void showLoading();
	
	public void hideLoading();

	public void showFaildError();
	
	public void toSicknessActivty();
}
