/*
 * Follows a single doctor for a patient using HttpUtils_2's asynchronous POST instead of Volley.
 * It reports through OnConcernDoctorListener with a plain string: the server response on success
 * and an empty string on failure.
 */
package com.brinevik.enjoybreath.model;

import android.util.Log;

import com.brinevik.enjoybreath.utils.HttpUtils_2;

public class ConcernBizToConcernSingleDoctor implements
		IConcernBizToConcernSingleDoctor {
	@Override
	public void concernDoctor(String userPatientInfoId,
			String userDoctorsInfoId, final OnConcernDoctorListener listener) {
		// Any exception thrown synchronously while setting up or starting the post is only printed
		// in the catch below, and the listener is not told about it.
		try {
			HttpUtils_2.CallBack callBack = new HttpUtils_2.CallBack() {
				@Override
				public void onRequestFaild(Exception e) {
					// an empty result is what the presenter shows as a failure
					listener.concernResult("");
				}
				@Override
				public void onRequestComplete(String result) {
					Log.v("show", result+"88888888888888");
					listener.concernResult(result);
				}
			};
			// The IDs are joined into a form-style body, userPatientInfoId=A&userDoctorsInfoId=B,
			// with no emptiness check first.
			HttpUtils_2
					.doPostAsyn(
							"http://api.app-host.example/rdmp/api/consultLink/addConcernDoctors.action",
							"userPatientInfoId=" + userPatientInfoId
									+ "&userDoctorsInfoId=" + userDoctorsInfoId,
							callBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
