/*
 * Fetches service items for a given service type and doctor by posting svcType and svcDrid with
 * VolleyRequest, then passes the raw response or VolleyError to the OnResultListener2.
 */
package com.brinevik.enjoybreath.model;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class BizGetAppointLister implements IBizGetAppointList {
	@Override
	public void getApponintList(String svcType, String svcDrid,
			final OnResultListener2 listener) {
		// If either value is null or empty, nothing is posted and the listener gets no callback;
		// EinschreibenGetServicelister posts the same parameters to the same action under a
		// different label.
		if (!TextUtils.isEmpty(svcDrid) && !TextUtils.isEmpty(svcType)) {
			Map<String, String> param = new HashMap<String, String>();
			param.put("svcType", svcType);
			param.put("svcDrid", svcDrid);
			VolleyRequest
					.doPostRequest(
							"http://api.app-host.example/rdmp/api/serviceItem/getServiceItem.action",
							"selecttime", param, new VolleyInterface() {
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
}
