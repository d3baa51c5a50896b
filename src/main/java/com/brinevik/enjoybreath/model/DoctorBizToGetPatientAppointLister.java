/*
 * Loads a patient's appointment list by posting rsvPatid through VolleyRequest under the fixed tag
 * "patient_appoints". The response string goes unparsed to requestSuccess, and a Volley error to
 * requestFaield.
 */
package com.brinevik.enjoybreath.model;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class DoctorBizToGetPatientAppointLister implements IDoctorBizToGetPatientAppointList {
	// 获取患者的预约列表
	@Override
	public void getAppoints(String rsvPatid, final OnResultListener2 listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("rsvPatid", rsvPatid);
		VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/reservRecord/getReservRecordsByPatId.action", "patient_appoints", params, new VolleyInterface() {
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
