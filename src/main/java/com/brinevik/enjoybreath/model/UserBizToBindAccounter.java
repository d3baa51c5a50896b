/*
 * Sends a phone number and password together with the QQ, Sina Weibo and WeChat tokens in one POST
 * tagged "bind". The server's raw reply or the VolleyError is forwarded to the listener without
 * being read.
 */
package com.brinevik.enjoybreath.model;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class UserBizToBindAccounter implements IUserBizToBindAccount {
	// 手机账号与第三方账号绑定
	@Override
	public void toBind(String tel, String passWord, String tokenQQ, String tokenSinaWeibo, String tokenWeChat, final OnResultListener2 listener) {
		Map<String, String> params = new HashMap<String, String>();
		// Each token goes in as given, and a HashMap keeps the key even when its value is null.
		params.put("tokenQQ", tokenQQ);
		params.put("tokenSinaWeibo", tokenSinaWeibo);
		params.put("tokenWeChat", tokenWeChat);
		params.put("tel", tel);
		params.put("passWord", passWord);
		VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/userAccountGroup/userAccountLogin.action", "bind", params, new VolleyInterface() {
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
