/*
 * Sends form POST requests through the application's shared Volley queue. The anonymous
 * StringRequest answers Volley's getParams and getHeaders with the maps passed in, and its
 * listeners come from the VolleyInterface, so each outcome ends in requestSuc or requestFaild.
 */
package com.brinevik.enjoybreath.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Form POST requests on the application's queue; the tag lets a screen cancel its own requests.
 */
public class VolleyRequest {

	public static void doPostRequest(String url, String tag, Map<String, String> params, VolleyInterface vif) {
		// A fresh empty map stands in for absent headers, so getHeaders always hands Volley a map.
		doPostRequest(url, tag, params, new HashMap<String, String>(), vif);
	}

	public static void doPostRequest(String url, String tag, final Map<String, String> params,
			final Map<String, String> headers, VolleyInterface vif) {
		StringRequest request = new StringRequest(Request.Method.POST, url, vif.loadingListener(), vif.errorListener()) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return headers;
			}
		};
		request.setTag(tag);
		CustomApplication.getHttpRequestQueue().add(request);
	}
}
