/*
 * Asks for a patient's basic information by userPatientInfoId, sending the phone number and
 * password along in a POST tagged "editUser". The raw reply or the VolleyError goes to the
 * listener.
 */
package com.brinevik.enjoybreath.model;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class UserEditUserGetInfor implements IUserEditUserGetInfo {
	// 获取患者的基本信息
	@Override
	public void getEditUserInfo(String userPatientInfoId, String tel, String passWord, final OnResultListener2 listener) {
		Map<String, String> params = new HashMap<String, String>();
		// All three fields are sent on every call, whatever their values.
		params.put("userPatientInfoId", userPatientInfoId);
		params.put("tel", tel);
		params.put("passWord", passWord);
		VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/userPatientsInfo/getUserPatientInfoById.action", "editUser", params, new VolleyInterface() {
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
