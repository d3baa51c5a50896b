/*
 * Adapts Volley's two callback interfaces to one object: each listener factory returns a new
 * listener that forwards the answer string to requestSuc or the VolleyError to requestFaild, so a
 * subclass writes only those two methods.
 */
package com.brinevik.enjoybreath.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Callback of a Volley request: the answer as a string, or the error.
 */
public abstract class VolleyInterface {

	public abstract void requestSuc(String result);

	public abstract void requestFaild(VolleyError error);

	public Response.Listener<String> loadingListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				requestSuc(response);
			}
		};
	}

	public Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				requestFaild(error);
			}
		};
	}
}
