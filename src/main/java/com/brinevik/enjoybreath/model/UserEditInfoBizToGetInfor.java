/*
 * Fetches account information for an account group id and patient id pair, tags the request with a
 * string resource, and forwards the raw reply or the VolleyError to the listener.
 */
package com.brinevik.enjoybreath.model;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class UserEditInfoBizToGetInfor implements IUserEditInfoBizToGetInfo {
	// 获取账户信息
	@Override
	public void getInfos(String userAccountGroupId, String userPatientInfoId, final OnResultListener2 listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userAccountGroupId", userAccountGroupId);
		params.put("userPatientInfoId", userPatientInfoId);
		// The tag text is read from resources through CustomApplication's context each time the
		// method runs.
		VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/userAccountGroup/getUserAccountGroupById.action", CustomApplication.getContext().getResources().getString(R.string.MineFragment_request_tag), params, new VolleyInterface() {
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
