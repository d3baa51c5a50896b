/*
 * Callback pair: toEarnSuccess receives a String, and earnFaild receives the Exception raised
 * instead.
 */
package com.brinevik.enjoybreath.model;

public	interface OnEarnVerifyCodeListener {
	public	void	toEarnSuccess(String verifyCode);
	public	void	earnFaild(Exception e);
}
