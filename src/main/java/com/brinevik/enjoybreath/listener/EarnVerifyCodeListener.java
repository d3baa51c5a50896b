/*
 * Supplies the phone and a verify-code flag, stores a code handed in through setRealVerifyCode,
 * and offers toStartTimeThread and reRegister hooks.
 */
package com.brinevik.enjoybreath.listener;

public interface EarnVerifyCodeListener extends BaseListener {
	public String getVerifyCodeFlag();

	public void setFlag();

	public void setRealVerifyCode(String code);

	public void clearPhone();

	public String getPhone();

	public void toStartTimeThread();

	public void reRegister();
}
