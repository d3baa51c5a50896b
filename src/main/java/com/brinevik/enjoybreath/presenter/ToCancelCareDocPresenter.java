/*
 * Cancels a patient's follow of a doctor and refreshes the view when the server confirms it.
 * cancel checks connectivity, shows loading through ToCancelCareDocListener, and sends the patient
 * and doctor info ids to PatientCancelCareDoctor. The success callback hides loading, and only a
 * reply whose code is "1000" shows the server's desc as a toast and calls updateView; request
 * failures hide loading and show a fixed message.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.listener.ToCancelCareDocListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.PatientCancelCareDoctor;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;

public class ToCancelCareDocPresenter {

	private ToCancelCareDocListener listener = null;
	private PatientCancelCareDoctor cancelCareDoctorBiz = null;

	public ToCancelCareDocPresenter(ToCancelCareDocListener listener) {
		this.listener = listener;
		cancelCareDoctorBiz = new PatientCancelCareDoctor();
	}

	/**
	 * 方法摘要：确认取消关注动作
	 */

	public void cancel() {
		
		if(!NetUtils.isNetworkAvailable(CustomApplication.getContext()))
		{

			Toast.makeText(CustomApplication.getContext(),
				"请检查网络连接",
				Toast.LENGTH_SHORT).show();
		}
		
		else
		{
		
		listener.toShowLoading();

		// Both ids are read from the listener when the request starts, not when the reply arrives.
		cancelCareDoctorBiz.toCancel(listener.getUserPatientInfoId(),
				listener.getUserDoctorsInfoId(), new OnResultListener2() {

					@Override
					public void requestSuccess(String response) {

						listener.toHideLoading();

						if (TextUtils.isEmpty(response)) {

							Toast.makeText(CustomApplication.getContext(),
									"服务器暂时没有响应,请稍后再试！", Toast.LENGTH_SHORT)
									.show();
							return;

						}

						else {
							JSONObject jsonObj = JSON.parseObject(response);

							// Any other code, or no code at all, ends with loading hidden and
							// nothing shown.
							if (jsonObj.containsKey("code")&&"1000".equals(jsonObj.getString("code"))) {
								
								Toast.makeText(CustomApplication.getContext(), jsonObj.getString("desc"), Toast.LENGTH_SHORT).show();
								
								listener.updateView();
								
							}

						}
					}

					@Override
					public void requestFaield(VolleyError error) {

						listener.toHideLoading();

						Toast.makeText(CustomApplication.getContext(),
								"网络不给力,请稍后再试！", Toast.LENGTH_SHORT).show();
					}
				});
	}
	}

}
