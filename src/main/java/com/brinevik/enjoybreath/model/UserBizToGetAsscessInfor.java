/*
 * Requests the assessment page for one patient by userPatientInfoId under the tag "assess", and
 * passes the reply string or the VolleyError to the listener unchanged.
 */
package com.brinevik.enjoybreath.model;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class UserBizToGetAsscessInfor implements IUserBizToGetAsscessInfo {
	// 获取评估页面(HTML)
	@Override
	public void getAsscessInfo(String userPatientInfoId, final OnResultListener2 listener) {
		Map<String, String> params = new HashMap<String, String>();
		// The patient id is the only form field, and the reply is handed on unparsed as text.
		params.put("userPatientInfoId", userPatientInfoId);
		VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/CurrentStatus/getAssessInfo.action", "assess", params, new VolleyInterface() {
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
