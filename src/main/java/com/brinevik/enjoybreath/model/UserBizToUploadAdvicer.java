/*
 * Submits feedback text for a patient in a POST tagged "advice" and passes the raw reply or the
 * VolleyError to the listener unchanged.
 */
package com.brinevik.enjoybreath.model;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class UserBizToUploadAdvicer implements IUserBizToUploadAdvice {
	// 提交意见反馈
	@Override
	public void uploadAdvice(String userPatientInfoId, String advice, final OnResultListener2 listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userPatientInfoId", userPatientInfoId);
		// The text is sent exactly as given, so an empty string is posted like any other.
		params.put("advice", advice);
		VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/userAccountGroup/addAdvice.action", "advice", params, new VolleyInterface() {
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
