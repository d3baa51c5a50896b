/*
 * Loads and saves an asthma diary entry for the attached view through the model's network calls.
 * getWriteAsthmaLogInfo fetches the entry for the view's patient and diary date, parses it with
 * fastjson and pushes symptoms, medication, peak flux and memo back to the view. write sends the
 * view's current field values and reports the server's description. Both methods check
 * connectivity first and read view values only while a view is attached, sending empty strings
 * otherwise. Each callback re-checks attachment before touching the view, since the view can
 * detach while a request is running.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.bean.SymptomBean;
import com.brinevik.enjoybreath.bean.UseDiffDragBean;
import com.brinevik.enjoybreath.bean.WriteLogBigRedataEntity;
import com.brinevik.enjoybreath.listener.UseBizToGetWriteLogInfoListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.UserBizToGetWriteAsthmaLogInfor;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.LogUtils;
import com.brinevik.enjoybreath.utils.NetUtils;
import com.brinevik.enjoybreath.utils.SPUtils;

import java.util.List;

/**
 * 该方法用来初始化记录哮喘日志的界面
 * 
 *
 */
public class UserBiztoWriteAsthmaLogPresenter  extends BasePresenter<UseBizToGetWriteLogInfoListener>{
	
	/**
	 * One model instance per presenter, shared by both the load and the write request.
	 */
	private UserBizToGetWriteAsthmaLogInfor userBizToWriteAsthmaLogInfor = new UserBizToGetWriteAsthmaLogInfor();
	
	public UserBiztoWriteAsthmaLogPresenter() {
	}

	/**
	 * type is not used for the request; it is passed through unchanged to updateView2 or
	 * updateView so the view can tell which caller asked.
	 */
	public void getWriteAsthmaLogInfo(final int type) {
		// When offline only a toast is shown: no request is made and no loading indicator is
		// started, so there is nothing to hide.
		if(!NetUtils.isNetworkAvailable(CustomApplication.getContext())){
			Toast.makeText(CustomApplication.getContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
		}else{
			if(isViewAttached()){
				getView().toShowLoading();
			}
			userBizToWriteAsthmaLogInfor.getWriteAsthmaLogInfo(isViewAttached()?getView().getUserPatientInfoId():"",isViewAttached()?getView().getDiaryDate():"",new OnResultListener2() {
				
				@Override
				public void requestSuccess(String jsonResult) {
					LogUtils.v("show", jsonResult);
					if(isViewAttached()){
						getView().toHideLoading();
					}
					// An empty or null body gives a toast and leaves the view's fields as they
					// were.
					if(TextUtils.isEmpty(jsonResult)){
						Toast.makeText(CustomApplication.getContext(), "服务器暂时没有响应,请稍后再试！", Toast.LENGTH_SHORT).show();
					}else{
						JSONObject parseObject = JSON.parseObject(jsonResult);
						// The status is read from the nested "result" object, while the diary data
						// comes from parsing the same text again into WriteLogBigRedataEntity and
						// reading its redata.
						JSONObject result = parseObject.getJSONObject("result");
						String statusCode = result.getString("statuscode");
						// Statuscode "3000" passes only the medication list through updateView2;
						// every other code takes the full branch below.
						if("3000".equals(statusCode)){
							WriteLogBigRedataEntity writeLogBigRedataEntity = JSON.parseObject(jsonResult, WriteLogBigRedataEntity.class);
							List<UseDiffDragBean> medication = writeLogBigRedataEntity.getRedata()
									.getMedication();
							if(isViewAttached()){
								getView().updateView2(medication,type);
							}
						}else{
							WriteLogBigRedataEntity writeLogBigRedataEntity = JSON.parseObject(jsonResult, WriteLogBigRedataEntity.class);
							// The diary ID is saved to preferences under "diariesInfoId" before
							// the view check, so it is kept even when no view is attached.
							SPUtils.put(CustomApplication.getContext(), "diariesInfoId", writeLogBigRedataEntity.getRedata().getDiaryID());
							List<SymptomBean> symptomBean = writeLogBigRedataEntity.getRedata().getSymptom();
							List<UseDiffDragBean> medication = writeLogBigRedataEntity.getRedata().getMedication();
							String memo = writeLogBigRedataEntity.getRedata().getMemo();
							if(isViewAttached()){
								// Full refresh, in this order: peak flux, symptoms, medication,
								// the caller's type and the memo.
								getView().updateView(writeLogBigRedataEntity.getRedata().getPeakFlux(),symptomBean,medication,type,memo);
							}
						}
					}
				}
				
				@Override
				public void requestFaield(VolleyError error) {
					if(isViewAttached()){
						getView().toHideLoading();
					}
					Toast.makeText(CustomApplication.getContext(), "服务器暂时没有响应,请稍后再试！", Toast.LENGTH_SHORT).show();
				}
			});
		}
		
	}

	/**
	 * 记录哮喘日志的逻辑方法
	 */
	public void write() {
		if(!NetUtils.isNetworkAvailable(CustomApplication.getContext())){
			Toast.makeText(CustomApplication.getContext(), "请检查网络设置！", Toast.LENGTH_SHORT).show();
		}else{
			if(isViewAttached()){
				getView().toShowLoading();
			}
			// Seven view values are sent in this order: patient id, current date, diary id, peak
			// flux, symptom array, medication record and memos.
			userBizToWriteAsthmaLogInfor.toWrite(isViewAttached()?getView().getUserPatientInfoId():"", 
					isViewAttached()?getView().getCurrentDate():"", 
					isViewAttached()?getView().getDiariesInfoId():"",
					isViewAttached()?getView().getPeakFlux():"", 
					isViewAttached()?getView().getSymptomArrayParam():"", 
					isViewAttached()?getView().getDiariesInfoMedicationRecordParam():"", 
					isViewAttached()?getView().getMemos():"",new OnResultListener2() {
				
				@Override
				public void requestSuccess(String jsonResult) {
					if(isViewAttached()){
						getView().toHideLoading();
					}
					if(TextUtils.isEmpty(jsonResult)){
						Toast.makeText(CustomApplication.getContext(), "服务器返回数据为空", Toast.LENGTH_SHORT).show();
					}else{
						com.alibaba.fastjson.JSONObject parseObject = JSON.parseObject(jsonResult);
						// Unlike the load response, the write response carries its status in a
						// "suc" object.
						com.alibaba.fastjson.JSONObject suc = parseObject.getJSONObject("suc");
						String statusCode = suc.getString("statuscode");
						// Only "1000" shows the server's description; with any other code the
						// loading indicator is already hidden and the view gets no message.
						if("1000".equals(statusCode)){
							if(isViewAttached()){
								getView().updateView(suc.getString("description"));
							}
						}
					}
					
				}
				
				@Override
				public void requestFaield(VolleyError error) {
					// The error message is logged before the view is updated.
					LogUtils.v("show",error.getMessage()+"-------------------------");
					if(isViewAttached()){
						getView().toHideLoading();
					}
					Toast.makeText(CustomApplication.getContext(), "服务器暂时没有响应,请稍后再试!", Toast.LENGTH_SHORT).show();
				}
			});
		}
		
	}
	
	
}
