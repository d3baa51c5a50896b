/*
 * Submits a diary entry built entirely from getters on the listener ubter: patient id, date,
 * diaries info id, peak flux, and the symptom and medication parameters. When the reply's "suc"
 * status code is "1000", it passes the "description" text to updateView. Loading is shown before
 * the request and hidden in both callbacks.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.listener.UserBizToWriteLogListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.UserBizToWriteLoger;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;

public class UserBizToWriteLogPresenter {
private UserBizToWriteLogListener  ubter;
private UserBizToWriteLoger ubtger;
	public UserBizToWriteLogPresenter(UserBizToWriteLogListener ubter) {
		this.ubter=ubter;
		ubtger=new UserBizToWriteLoger();
	}
public void write(){
	// When offline, only a toast is shown and the loading state is not touched.
	if(NetUtils.isNetworkAvailable(CustomApplication.getContext())){
		ubter.toShowLoading();
		ubtger.toWrite(ubter.getUserPatientInfoId(),ubter.getCurrentDate(),ubter.getDiariesInfoId(),ubter.getPeakFlux(), ubter.getSymptomArrayParam(), ubter.getDiariesInfoMedicationRecordParam(), new OnResultListener2() {
			
			@Override
			public void requestSuccess(String response) {
				ubter.toHideLoading();
				Log.v("show", response);
				if(TextUtils.isEmpty(response)){
					Toast.makeText(CustomApplication.getContext(), "服务器返回数据为空",
							Toast.LENGTH_SHORT).show();
				}
				else {
					JSONObject jsonObj=JSON.parseObject(response);
					JSONObject jsonSuc=jsonObj.getJSONObject("suc");
					String code=jsonSuc.getString("statuscode");
					// Any other status code leaves the view unchanged and shows no message,
					// although loading has already been hidden.
					if("1000".equals(code)){
					 ubter.updateView(jsonSuc.getString("description"));
					}
				}	
			}
			
			@Override
			public void requestFaield(VolleyError error) {
				ubter.toHideLoading();
				Toast.makeText(CustomApplication.getContext(), "网络不给力,请稍后再试!",
						Toast.LENGTH_SHORT).show();
			}
		});
	}
	else {
		Toast.makeText(CustomApplication.getContext(), "请检查网络设置！",
				Toast.LENGTH_SHORT).show();
	}
	
}
}
