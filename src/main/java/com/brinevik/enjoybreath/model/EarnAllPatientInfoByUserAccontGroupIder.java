/*
 * Two account-level calls through VolleyRequest: listing every patient linked to an account group,
 * and removing one patient from it. Both post form parameters under the same request tag,
 * "changeone", and hand the raw response string or the Volley error straight to the caller's
 * listener without parsing.
 */
package com.brinevik.enjoybreath.model;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class EarnAllPatientInfoByUserAccontGroupIder implements IEarnAllPatientInfoByUserAccontGroupId {
	// 获取账户下的所有患者,删除其中一个患者
	@Override
	public void earnAllPatientInfo(String userAccountGroupId, final OnResultListener2 listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userAccountGroupId", userAccountGroupId);
		// Only the group id is sent; the patient list comes back as text for the listener to
		// parse.
		VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/userAccountGroup/getAllRelatedUserPatientInfosById.action", "changeone", params, new VolleyInterface() {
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
	public void removePatient(String userAccountGroupId, String userPatientInfoId, final OnResultListener2 listener) {
		// The group id and the patient info id together name the link to remove.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userAccountGroupId", userAccountGroupId);
		params.put("userPatientInfoId", userPatientInfoId);
		VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/userAccountGroup/removeUserPatientInfoById.action", "changeone", params, new VolleyInterface() {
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
