/*
 * Supplies phone, password and three token strings, with toMainActivity as its only navigation
 * hook.
 */
package com.brinevik.enjoybreath.listener;

public interface UserBindAccountListener extends BaseListener {

	public String getTel();

	public String getPassword();

	public void toMainActivity();

	public String getTokenQQ();

	public String getTokenWeibo();

	public String getTokenWeChat();
}
