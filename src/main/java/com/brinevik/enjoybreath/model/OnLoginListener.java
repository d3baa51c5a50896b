/*
 * Callback pair: loginSuccess carries a message String, and loginFailed carries no data at all.
 */
package com.brinevik.enjoybreath.model;

//登录业务的数据返回接口
public	interface	OnLoginListener {
	public	void	loginSuccess(String message);
	public	void	loginFailed();
}
