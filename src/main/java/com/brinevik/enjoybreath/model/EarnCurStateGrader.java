/*
 * Three independent server calls behind the current-state screen: fetching the patient's grade for
 * a location, saving the device's push token for an account group, and checking for a newer app
 * version. Each builds a map of form parameters, posts it through VolleyRequest, and passes the
 * raw response string or the Volley error to the given listener unchanged; none parses or retries.
 * They share no state, so they can be called in any order.
 */
package com.brinevik.enjoybreath.model;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class EarnCurStateGrader implements IEarnCurStateGrade {
	// 当前状态评分,保存推送token,检查版本更新
	@Override
	public void earnGrade(String userPatientInfoId, String location, final OnResultListener2 listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userPatientInfoId", userPatientInfoId);
		params.put("location", location);
		// This request's tag is read from a string resource, while saveToken and toUpdate use
		// literal tags.
		VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/CurrentStatus/getCurrentStatus.action", CustomApplication.getContext().getResources().getString(R.string.stateFragment_request_tag), params, new VolleyInterface() {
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
	public void saveToken(String rdtType, String userAccountGroupId, String rdtToken, String rdtSysType, final OnResultListener2 listener) {
		Map<String, String> params = new HashMap<String, String>();
		// All four values are sent as given; none is checked here.
		params.put("rdtType", rdtType);
		params.put("userAccountGroupId", userAccountGroupId);
		params.put("rdtToken", rdtToken);
		params.put("rdtSysType", rdtSysType);
		VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/userAccountGroup/saveDeviceToken.action", "saveToken", params, new VolleyInterface() {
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
	public void toUpdate(String version, String platform, String client, final OnResultListener2 listener) {
		Map<String, String> params = new HashMap<String, String>();
		// The running version, platform and client are sent unchanged; whether an update exists is
		// left to the response the listener reads.
		params.put("version", version);
		params.put("platform", platform);
		params.put("client", client);
		VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/version/checkVersion.action", "upate", params, new VolleyInterface() {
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
