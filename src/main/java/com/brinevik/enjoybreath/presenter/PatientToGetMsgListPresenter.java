/*
 * Fetches a patient's system message list and hands it to the attached PatientToGetMsgsListener as
 * MsgItem objects. getMsgs checks the network, shows loading, then creates a new
 * PatientBizToGetMsgLister for each call and passes it the patient id from the view. On success
 * the response is read as a JSON object with result and redata parts, and the redata.sysmsgs array
 * is converted element by element into a list; request failures hide loading and show a toast.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.bean.MsgItem;
import com.brinevik.enjoybreath.listener.PatientToGetMsgsListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.PatientBizToGetMsgLister;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class PatientToGetMsgListPresenter extends BasePresenter<PatientToGetMsgsListener>{
	
	/**
	 * 方法摘要：获取消息列表
	 */
	
	public void getMsgs()
	{
		
		if(!NetUtils.isNetworkAvailable(CustomApplication.getContext()))
		{

			Toast.makeText(CustomApplication.getContext(),
				"请检查网络设置！",
				Toast.LENGTH_SHORT).show();
		}
		
		else
		{
			
			if (isViewAttached()) {

				getView().toShowLoading();

			}
			PatientBizToGetMsgLister pbtm = new PatientBizToGetMsgLister();
			pbtm.getMsgs(isViewAttached()?getView().getPatientId():"", new OnResultListener2() {

				@Override
				public void requestSuccess(String response) {

					if (isViewAttached()) {

						getView().toHideLoading();

					}

					if (TextUtils.isEmpty(response)) {

						Toast.makeText(CustomApplication.getContext(),
								"服务器返回数据为空", Toast.LENGTH_SHORT).show();
					}

					else {
						JSONObject jsonObj = JSON.parseObject(response);
						// 状态码 2003 时不更新列表
						if (!"2003".equals(jsonObj.getJSONObject("result")
								.getString("statuscode"))) {

							JSONArray jsonArr;

							// Any status other than 2003 is taken to carry redata.sysmsgs; an
							// empty array yields an empty list that is still passed to updateView.
							jsonArr = jsonObj.getJSONObject("redata")
									.getJSONArray("sysmsgs");

							List<MsgItem> list = new ArrayList<MsgItem>();

							for (int x = 0; x < jsonArr.size(); x++) {

								// Each element is bound to a MsgItem by fastjson, and the list
								// keeps the server's order.
								list.add(jsonArr.getObject(x, MsgItem.class));
							}

							if (isViewAttached())
								getView().updateView(list);
							
						}

					}

				}

				@Override
				public void requestFaield(VolleyError error) {

					if (isViewAttached()) {

						getView().toHideLoading();

					}

					Toast.makeText(CustomApplication.getContext(),
							"网络不给力,请稍后再试!", Toast.LENGTH_SHORT).show();
				}
			});
		}

	}

}
