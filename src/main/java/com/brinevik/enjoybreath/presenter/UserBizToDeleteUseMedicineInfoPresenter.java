/*
 * Deletes one medication record on the server and, if the reply reports success, tells the
 * listener ubtdu to drop the row at the given list position. Loading is shown before the request
 * and hidden in both callbacks. When offline, it only shows a toast and never touches the loading
 * state.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.listener.UserBizToDeleteUseMedicineInfoListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.UserBizToDeleteUseMedicineInfor;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;

public class UserBizToDeleteUseMedicineInfoPresenter {
	private UserBizToDeleteUseMedicineInfoListener ubtdu;
	private UserBizToDeleteUseMedicineInfor ubtdr;
	public UserBizToDeleteUseMedicineInfoPresenter(
			UserBizToDeleteUseMedicineInfoListener ubtdu) {
		this.ubtdu=ubtdu;
		ubtdr=new UserBizToDeleteUseMedicineInfor();
	}
	/**
	 * position is never sent to the server; it is handed back unchanged to updateView so the view
	 * can remove the matching row.
	 */
	public void remove(String diarInfoMedicationId,final int position){
		if(NetUtils.isNetworkAvailable(CustomApplication.getContext())){
			ubtdu.toShowLoading();
		ubtdr.delete(diarInfoMedicationId, new OnResultListener2() {
			
			@Override
			public void requestSuccess(String response) {
				ubtdu.toHideLoading();
				Log.v("show", response);
				if(TextUtils.isEmpty(response)){
					Toast.makeText(CustomApplication.getContext(), "服务器暂时没有响应,请稍后再试！", Toast.LENGTH_SHORT).show();
				}
				else{
					JSONObject jsonObject=JSON.parseObject(response);
					JSONObject jsonSuc=jsonObject.getJSONObject("suc");
					// A missing "suc" object gives a null code, so the "1000" test below fails and
					// the view is left unchanged.
					String code=jsonSuc==null?null:jsonSuc.getString("statuscode");
					if("1000".equals(code)){
							
						ubtdu.updateView(position);
					}
				}
					
			}
			
			@Override
			public void requestFaield(VolleyError error) {
				ubtdu.toHideLoading();
				Toast.makeText(CustomApplication.getContext(), "网络不给力,请稍后再试！", Toast.LENGTH_SHORT).show();
			}
		});
		}
		else {
			Toast.makeText(CustomApplication.getContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
		}	
		}

}
