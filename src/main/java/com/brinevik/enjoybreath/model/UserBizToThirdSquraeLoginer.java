/*
 * Signs in with third-party tokens only. The QQ, Sina Weibo and WeChat tokens are posted as three
 * form fields tagged "thirdLogin", and the raw reply or the VolleyError goes to the listener.
 */
package com.brinevik.enjoybreath.model;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class UserBizToThirdSquraeLoginer implements IUserBizToThirdSquraeLogin {
	// 第三方账号快捷登录
	@Override
	public void toThirdSquraeLogin(String tokenQQ, String tokenSinaWeibo, String tokenWeChat, final OnResultListener2 listener) {
		Map<String, String> params = new HashMap<String, String>();
		// No phone number or password goes with this request, and all three token keys are sent
		// whichever of them are set.
		params.put("tokenQQ", tokenQQ);
		params.put("tokenSinaWeibo", tokenSinaWeibo);
		params.put("tokenWeChat", tokenWeChat);
		VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/userAccountGroup/thirdLogin.action", "thirdLogin", params, new VolleyInterface() {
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
