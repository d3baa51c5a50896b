/*
 * Handles the about-doctor screen. load runs the view-side listener through its loading, image and
 * web-view steps and then reports completion. concernDoctor and toCancel each post the patient and
 * doctor IDs to a server action and pass the Volley outcome to an OnResultListener2. All network
 * calls go through VolleyRequest.doPostRequest, and no state is kept between calls.
 */
package com.brinevik.enjoybreath.model;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.listener.AboutDoctorListener;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class AboutDoctorBizloader implements IAboutDoctorBizload {
	@Override
	public void load(AboutDoctorListener adl, OnResultListener listener) {
		// With no network available, only a short toast about network settings is shown, and
		// neither adl nor listener is called, so the caller gets no result in that case.
		if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
			Toast.makeText(CustomApplication.getContext(), "请检查网络设置！",
					Toast.LENGTH_SHORT).show();
		} else {
			// The three view steps run in this order, and deliveryResult runs right after they
			// return.
			adl.toShowLoading();
			adl.loadImage();
			adl.loadWebView();

			listener.deliveryResult("加载完成");
		}
	}

	@Override
	public void concernDoctor(String userPatientInfoId, String userDoctorsInfoId, final OnResultListener2 listener) {
		// Both IDs must be non-empty (TextUtils.isEmpty treats null and "" alike); otherwise
		// nothing is posted and the listener is never called.
		if (!TextUtils.isEmpty(userDoctorsInfoId)
				&& !TextUtils.isEmpty(userPatientInfoId)) {
			Map<String, String> param = new HashMap<String, String>();
			param.put("userPatientInfoId", userPatientInfoId);
			param.put("userDoctorsInfoId", userDoctorsInfoId);
			VolleyRequest.doPostRequest("http://api.app-host.example/rdmp/api/consultLink/addConcernDoctors.action", "concernDoctor", param, new VolleyInterface() {
				// The adapter passes the raw response string or VolleyError straight through;
				// listener is declared final so the anonymous class can capture it.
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
	
	@Override
	public void toCancel(String userPatientInfoId, String userDoctorsInfoId, final OnResultListener2 listener) {
		// Same guard as concernDoctor: the removal action is posted only when both IDs are
		// present.
		if (!TextUtils.isEmpty(userPatientInfoId)
				&& !TextUtils.isEmpty(userDoctorsInfoId)) {
			Map<String, String> param = new HashMap<String, String>();
			param.put("userPatientInfoId", userPatientInfoId);
			param.put("userDoctorsInfoId", userDoctorsInfoId);
			VolleyRequest.doPostRequest(
					"http://api.app-host.example/rdmp/api/consultLink/removeConcernedDoctors.action",
					"cancel_about", param, new VolleyInterface() {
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
