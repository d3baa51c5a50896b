/*
 * Wraps the two registration calls. earnVerifyCode asks for an identify code for a phone number,
 * and regiset sends a phone number with a password. Each posts under its own tag and forwards the
 * raw reply or the VolleyError to the listener. Nothing here makes one call depend on the other.
 */
package com.brinevik.enjoybreath.model;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class UserBizToRegister implements IUserBizToRegist {
	// 用户注册
	@Override
	public void earnVerifyCode(String phone, String flag, final OnResultListener2 listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("tel", phone);
		// flag is sent exactly as given, and this code does not check it.
		params.put("flag", flag);
		VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/userAccountGroup/getIdentifyCode.action", "earnVerifyCode", params, new VolleyInterface() {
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

	@Override
	public void regiset(String phone, String passWord, final OnResultListener2 listener) {
		// Only the phone number and password are sent, so no identify code from earnVerifyCode
		// goes with this request.
		Map<String, String> params = new HashMap<String, String>();
		params.put("tel", phone);
		params.put("passWord", passWord);
		VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/userAccountGroup/userAccountRegister.action", "register", params, new VolleyInterface() {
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
