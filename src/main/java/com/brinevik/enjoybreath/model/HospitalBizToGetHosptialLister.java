/*
 * Backs the hospital list. getHospitalList posts a paged query of patient ID, location, page
 * number and page size. toCareAll posts a patient ID and hospital ID to follow every doctor of
 * that hospital at once. Each call goes through VolleyRequest.doPostRequest and passes the raw
 * response or VolleyError unchanged to the OnResultListener2.
 */
package com.brinevik.enjoybreath.model;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class HospitalBizToGetHosptialLister implements IHospitalBizToGetHospitalList {
	@Override
	public void toCareAll(String userPatientInfoId, String hospitalInfoId, final OnResultListener2 listener) {
		// There is no guard here, so null or empty IDs are still put into the map and handed to
		// VolleyRequest.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userPatientInfoId", userPatientInfoId);
		param.put("hospitalInfoId", hospitalInfoId);
		VolleyRequest.doPostRequest("http://api.app-host.example/rdmp/api/consultLink/addConcernAllDoctors.action", "careall", param, new VolleyInterface() {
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
	public void getHospitalList(String userPatientInfoId, String location,
			String pageNow, String pageSize, final OnResultListener2 listener) {
		// Only userPatientInfoId is checked; location, pageNow and pageSize go into the map
		// unchecked, as strings exactly as the caller supplied them.
		if (!TextUtils.isEmpty(userPatientInfoId)) {
			Map<String, String> param = new HashMap<String, String>();
			param.put("userPatientInfoId", userPatientInfoId);
			param.put("location", location);
			param.put("pageNow", pageNow);
			param.put("pageSize", pageSize);

			VolleyRequest.doPostRequest("http://api.app-host.example/rdmp/api/consultLink/getAllHospitalsInfoForApp.action", "get_hos_request", param, new VolleyInterface() {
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
