/*
 * Sends a login request with the phone number, password and the QQ, Sina Weibo and WeChat tokens
 * as five form fields in one POST tagged "Login". The raw reply or the VolleyError goes to the
 * listener as it comes.
 */
package com.brinevik.enjoybreath.model;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class UserBizToLoginer implements IUserBizToLogin {
	// 用户登录
	@Override
	public void login(String tokenQQ, String tokenSinaWeibo, String tokenWeChat, String tel, String passWord, final OnResultListener2 listener) {
		Map<String, String> params = new HashMap<String, String>();
		// All five keys are sent on every call, whatever their values, null ones included.
		params.put("tokenQQ", tokenQQ);
		params.put("tokenSinaWeibo", tokenSinaWeibo);
		params.put("tokenWeChat", tokenWeChat);
		params.put("tel", tel);
		params.put("passWord", passWord);
		VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/userAccountGroup/userAccountLogin.action", "Login", params, new VolleyInterface() {
			@Override
			public void requestSuc(String result) {
				listener.requestSuccess(result);
			}

			@Override
			public void requestFaild(VolleyError error) {
				listener.requestFaield(error);
			}
		});
	}
}
