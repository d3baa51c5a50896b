/*
 * Exchanges a WeChat authorization code for an access token by posting appid, secret, code and
 * grant_type to the WeChat OAuth endpoint under the tag "weixin_token". The reply or the error
 * reaches the listener unread.
 */
package com.brinevik.enjoybreath.model;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class UserEarnWeiXinTokener implements IUserEarnWeiXinToken {
	// 用微信授权码换取access_token
	@Override
	public void toGetToken(String appid, String secret, String code, String grant_type, final OnResultListener2 listener) {
		Map<String, String> params = new HashMap<String, String>();
		// All four values are sent exactly as the caller passes them, grant_type included.
		params.put("appid", appid);
		params.put("secret", secret);
		params.put("code", code);
		params.put("grant_type", grant_type);
		VolleyRequest.doPostRequest("http://api.weixin.qq.com/sns/oauth2/access_token", "weixin_token", params, new VolleyInterface() {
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
