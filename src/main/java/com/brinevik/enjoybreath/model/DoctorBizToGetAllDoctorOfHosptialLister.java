/*
 * Serves a hospital's doctor list. earnDoctorList posts the patient and hospital IDs to fetch
 * every doctor of that hospital, and concernDoctor posts the patient and doctor IDs to follow one
 * of them. Both go through VolleyRequest.doPostRequest and pass the raw response string or
 * VolleyError to the caller's OnResultListener2; the class keeps no state.
 */
package com.brinevik.enjoybreath.model;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class DoctorBizToGetAllDoctorOfHosptialLister implements
		IDoctorBizToGetAllDoctorOfHospitalList {

	@Override
	public void earnDoctorList(String userPatientInfoId,
			String hospitalInfoId, final OnResultListener2 listener) {
		// Both IDs must be non-empty; otherwise the call returns without posting or notifying the
		// listener.
		if (!TextUtils.isEmpty(userPatientInfoId)
				&& !TextUtils.isEmpty(hospitalInfoId)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userPatientInfoId", userPatientInfoId);
			params.put("hospitalInfoId", hospitalInfoId);
			VolleyRequest.doPostRequest(
					"http://api.app-host.example/rdmp/api/consultLink/getAllDoctorsInfoForApp.action", "select_doc", params, new VolleyInterface() {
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
	public void concernDoctor(String userPatientInfoId, String userDoctorsInfoId, final OnResultListener2 listener) {
		// concernDoctor has no emptiness check, so null or empty IDs still reach VolleyRequest; it
		// uses the same action and label as AboutDoctorBizloader.concernDoctor.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userPatientInfoId", userPatientInfoId);
		param.put("userDoctorsInfoId", userDoctorsInfoId);
		VolleyRequest.doPostRequest("http://api.app-host.example/rdmp/api/consultLink/addConcernDoctors.action", "concernDoctor", param, new VolleyInterface() {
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
