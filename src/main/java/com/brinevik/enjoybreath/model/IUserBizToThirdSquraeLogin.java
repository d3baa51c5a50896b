/*
 * Contract for logging in with QQ, Sina Weibo or WeChat tokens alone.
 */
package com.brinevik.enjoybreath.model;

public interface IUserBizToThirdSquraeLogin {
	public void toThirdSquraeLogin(String tokenQQ,String tokenSinaWeibo,String tokenWeChat,OnResultListener2 listener);
}
