/*
 * Fetches a patient's medication and diary reminder settings and passes the four strings from the
 * reply's "redata" object to the listener ubte. No loading indicator is shown. The patient id is
 * read from ubte.getPatId() at call time.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.listener.UserBizToRemindEatDragListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.UserBizToRemindEatDrager;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;

public class UserBizToRemindEatDragPresenter {
private UserBizToRemindEatDragListener  ubte;
private UserBizToRemindEatDrager ubter;
	public UserBizToRemindEatDragPresenter(
			UserBizToRemindEatDragListener ubte) {
		this.ubte=ubte;
		ubter=new UserBizToRemindEatDrager();
	}
    public void toRemind(){
    	// When offline, no request is sent and only a toast is shown.
    	if(!NetUtils.isNetworkAvailable(CustomApplication.getContext())){
    		Toast.makeText(CustomApplication.getContext(), "请检查网络设置！",
					Toast.LENGTH_SHORT).show();
    	}
    	else{
    	
    	ubter.remind(ubte.getPatId(), new OnResultListener2() {
			
			@Override
			public void requestSuccess(String response) {
				Log.v("show", response);
				if(TextUtils.isEmpty(response)){
					Toast.makeText(CustomApplication.getContext(), "服务器返回数据为空",
							Toast.LENGTH_SHORT).show();
				}else{
					JSONObject jsonObj=JSON.parseObject(response);
					JSONObject jsonRedata=jsonObj.getJSONObject("redata");
					// The fields are read as strings, so a missing key reaches updateView as null.
					// They are passed in the order medRemind, medTime, diaRemind, diaTime.
					String medRemind=jsonRedata.getString("medRemind");
					String medTime=jsonRedata.getString("medTime");
					String diaRemind=jsonRedata.getString("diaRemind");
					String diaTime=jsonRedata.getString("diaTime");
					ubte.updateView(medRemind, medTime, diaRemind, diaTime);
				}
					
			}
			
			@Override
			public void requestFaield(VolleyError error) {
				Toast.makeText(CustomApplication.getContext(), "网络不给力,请稍后再试!",
						Toast.LENGTH_SHORT).show();
				
			}
		});
    }
    
	}
}
