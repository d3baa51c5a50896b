/*
 * Updates an account group's profile. Email, nick name, gender, birthday, picture and city are
 * posted with the userAccountGroupId in one request tagged "modify_usergroup_info", and the raw
 * reply or the VolleyError goes to the listener.
 */
package com.brinevik.enjoybreath.model;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class UsermodifyUserAccoutGroupInfor implements IUsermodifyUserAccoutGroupInfo {
	// 修改账户信息
	@Override
	public void toModify(String email, String nickName, String gender, String userAccountGroupId, String birthDay, String picIput, String city, final OnResultListener2 listener) {
		Map<String, String> params = new HashMap<String, String>();
		// All seven fields are sent on every call, and null values are not skipped.
		params.put("email", email);
		params.put("nickName", nickName);
		params.put("gender", gender);
		params.put("userAccountGroupId", userAccountGroupId);
		params.put("birthDay", birthDay);
		// The key "picIput" is sent exactly as spelled here.
		params.put("picIput", picIput);
		params.put("city", city);
		VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/userAccountGroup/updateUserAccountGroupById.action", "modify_usergroup_info", params, new VolleyInterface() {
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
