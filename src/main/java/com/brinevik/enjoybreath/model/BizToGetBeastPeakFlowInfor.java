/*
 * Requests a patient's best peak-flow record by posting userPatientInfoId through VolleyRequest
 * and passing the raw response string or VolleyError to the listener.
 */
package com.brinevik.enjoybreath.model;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class BizToGetBeastPeakFlowInfor implements IBizToGetBeastPeakFlowInfo {

	@Override
	public void getPeakInfo(String userPatientInfoId,
			final OnResultListener2 listener) {
		// There is no emptiness check here, unlike in the sibling loaders, so a null or empty ID
		// is still put into the map and handed to VolleyRequest.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userPatientInfoId", userPatientInfoId);
		VolleyRequest.doPostRequest("http://api.app-host.example/rdmp/api/userPatientsInfo/getPatBestPeakFlow.action", "peakflow", param, new VolleyInterface() {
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
