/*
 * Supplies three token strings and reports the outcome through separate success and failure
 * callbacks.
 */
package com.brinevik.enjoybreath.listener;

public interface ThirdSquareLoginListener extends BaseListener {

	public String getTokenQQ();

	public void thirdLoiginSuc();

	public void thirdLoiginFail();

	public String getTokenWeChat();

	public String getTokenSinaWeiBo();
}
