/*
 * Asks the server for the list of health information types and hands the raw reply string or the
 * VolleyError to the listener unchanged.
 */
package com.brinevik.enjoybreath.model;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class PatientBizToGetHealthInfoer implements PatientBizToGetHealthInfo {
	// 获取健康资讯类型
	@Override
	public void getHealthInfo(final OnResultListener2 onResultListener2) {
		// The map stays empty, so this request sends no form fields.
		Map<String, String> params = new HashMap<String, String>();
		// The tag is the text of a string resource, read through CustomApplication's context on
		// every call.
		VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/healthInfo/getHealthInfoType.action", CustomApplication.getContext().getResources().getString(R.string.HealthMainFragment_request_tag), params, new VolleyInterface() {
			@Override
			public void requestSuc(String result) {
				onResultListener2.requestSuccess(result);
			}

			@Override
			public void requestFaild(VolleyError error) {
				onResultListener2.requestFaield(error);
			}
		});
	}
}
