/*
 * Loads a seven-day diary summary for a date and caches each server reply in a local SQLite table.
 * The cache key is the URL constant, the patient id stored in shared preferences under
 * "CurrentUserPatientInfoId", and the date. When offline, it shows the cached reply or sets an
 * empty layout. When online, a cached reply is used directly, and the server is asked only when no
 * row exists. Both paths end in updateUI, which parses the stored JSON text and pushes the parsed
 * fields to the attached view.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.bean.AsthmaLogEntry;
import com.brinevik.enjoybreath.bean.MedicationRecordMapItem;
import com.brinevik.enjoybreath.bean.MemosItem;
import com.brinevik.enjoybreath.bean.PeekFluxesEntry;
import com.brinevik.enjoybreath.bean.PeekFluxesListEntry;
import com.brinevik.enjoybreath.bean.ResultEntry;
import com.brinevik.enjoybreath.bean.SymptomMapItem;
import com.brinevik.enjoybreath.db.AsthmaLogDAOImp;
import com.brinevik.enjoybreath.listener.UserBizToLoad7daysAsthmaLogInfoListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.UserBizToLoad7daysAsthmaLogInfor;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.LogUtils;
import com.brinevik.enjoybreath.utils.NetUtils;
import com.brinevik.enjoybreath.utils.SPUtils;

import java.util.List;

public class UserBizToLoad7daysAsthmaLogInfoPresenter extends BasePresenter<UserBizToLoad7daysAsthmaLogInfoListener>{
	private AsthmaLogDAOImp mDaoImp=null;
    /**
     * In the code below it serves only as part of the cache key passed to the DAO.
     */
    private final static String URL="http://www.diary-service.example/rdmp/api/newDiaryInfo/get7DayDiariesInfoById.action";
	public UserBizToLoad7daysAsthmaLogInfoPresenter() {
		mDaoImp=new AsthmaLogDAOImp(CustomApplication.getContext());
	}
	public void load7daysInfo(String diareDate){
		if(!NetUtils.isNetworkAvailable(CustomApplication.getContext())){
			getDataFromSqliteDateBase(diareDate);
			Toast.makeText(CustomApplication.getContext(), "请检查网络设置！", Toast.LENGTH_SHORT).show();
	}else{
		
		// A cache hit skips the request entirely, so this method never refreshes a date that is
		// already stored.
		if(mDaoImp.isExists(URL, SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString(), diareDate)){
			List<AsthmaLogEntry>logs=mDaoImp.getAsthmaLogs(URL, SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString(), diareDate);
			updateUI(logs.get(0).getResponse());
		}
		else {
			
			if(isViewAttached()) getView().toShowLoading();	
			UserBizToLoad7daysAsthmaLogInfor ubtr=new UserBizToLoad7daysAsthmaLogInfor();
			// The request uses the view's getPatientId(), while the cache key uses the preference
			// id. With no view attached, an empty patient id is sent.
			ubtr.load7daysLogInfo(isViewAttached()?getView().getPatientId():"", diareDate, new OnResultListener2() {
				
				@Override
				public void requestSuccess(String response) {
					if (isViewAttached())
						getView().toHideLoading();
					LogUtils.v("show", response);
					if(TextUtils.isEmpty(response)){
						Toast.makeText(CustomApplication.getContext(), "服务器返回数据为空", Toast.LENGTH_SHORT).show();
					}else{
						
						// This is rechecked at reply time: if a row for the key now exists, it is
						// updated in place instead of a second row being inserted.
						if(!mDaoImp.isExists(URL, SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString(), diareDate)){
							mDaoImp.insertAsthmaLog(new AsthmaLogEntry(URL, response, SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString(), diareDate));
						}else {
							mDaoImp.updateAsthmaLog(response,URL, SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString(), diareDate);
						}
						// The row is written before the view update, so the view shows the same
						// text that was cached.
						updateUI(response);
						}	
				}
				
				@Override
				public void requestFaield(VolleyError error) {
					if (isViewAttached())
						getView().toHideLoading();
					Toast.makeText(CustomApplication.getContext(), "网络不给力,请稍后再试!", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
		
	}
	/**
	 * On the offline path, if no row exists for the key, the view gets the empty layout instead of
	 * data.
	 */
	private void getDataFromSqliteDateBase(String diareDate){
		if(mDaoImp.isExists(URL, SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString(), diareDate)){
			List<AsthmaLogEntry>infos=mDaoImp.getAsthmaLogs(URL, SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString(), diareDate);
			updateUI(infos.get(0).getResponse());
		}
		else{
			if (isViewAttached())
				getView().setEmptyLayoutView();
		}
	}
	/**
	 * Expects text that parses into PeekFluxesListEntry with a result object. From it come the
	 * best and seven-day average peak flux, the diaries info id, and the four lists.
	 */
	protected void updateUI(String result){
		PeekFluxesListEntry peekFluxeslis= JSON.parseObject(result, PeekFluxesListEntry.class);
		ResultEntry resultEntry=peekFluxeslis.getResult();
		final int bestPeakFlux=resultEntry.getBestPeakFlux();
		final String diariesInfoId=resultEntry.getDiariesInfoId();
		final int avg7DayPeakFlux=resultEntry.getAvg7DayPeakFlux();
		final List<PeekFluxesEntry> peakFluxesCount=resultEntry.getPeakFluxesCount();
		final List<SymptomMapItem> symptoms=resultEntry.getSymptoms();
		final List<MedicationRecordMapItem> medicationRecords=resultEntry.getMedicationRecords();
		final List<MemosItem> memos=resultEntry.getMemos();
		// The "diariesInfoId" preference is reset to an empty string on every update, while the
		// parsed id goes to the view.
		SPUtils.put(CustomApplication.getContext(), "diariesInfoId", "");
		if(isViewAttached()) 
		getView().updateView(bestPeakFlux, diariesInfoId, avg7DayPeakFlux, peakFluxesCount, symptoms, medicationRecords,memos);
		
	}
}
