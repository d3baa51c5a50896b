/*
 * Requests the doctor's appointment items for the service type and doctor id given by the view,
 * and hands the parsed list to the view. The raw reply is first checked for a result.Service
 * object, and only a non-empty one is mapped to EinschListEntity. A missing Service, an empty
 * reply, offline state or a failed request each end in a toast instead.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.bean.EinschListEntity;
import com.brinevik.enjoybreath.listener.EinschreibenListener;
import com.brinevik.enjoybreath.model.EinschreibenGetServicelister;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;

public class EinschreibenPresenter extends BasePresenter<EinschreibenListener> {

	/**
	 * 获取加号项目列表
	 */
	public void getEinschList() {
		if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
			Toast.makeText(CustomApplication.getContext(), "请检查网络设置！",
					Toast.LENGTH_SHORT).show();
		} else {
			if (isViewAttached()) {
				getView().toShowLoading();
			}
			// A new model object is created per call, since the presenter keeps none.
			EinschreibenGetServicelister einschreibenGetter = new EinschreibenGetServicelister();
			einschreibenGetter.getEinschList(isViewAttached() ? getView()
					.getSvcType() : "", isViewAttached() ? getView()
					.getSvcDrid() : "", new OnResultListener2() {

				@Override
				public void requestSuccess(String response) {
					if (isViewAttached()) {
						getView().toHideLoading();
					}
					if (TextUtils.isEmpty(response)) {
						Toast.makeText(CustomApplication.getContext(),
								"服务器返回数据为空", Toast.LENGTH_SHORT).show();
					} else {
						JSONObject jsonService = JSON.parseObject(response)
								.getJSONObject("result");
						// Guards the chained lookup: a reply without result gives null here
						// instead of a dereference of null.
						jsonService = jsonService == null ? null : jsonService
								.getJSONObject("Service");
						// A missing or empty Service object means the doctor has no items, which is
						// shown as a message rather than an empty list.
						if (jsonService == null || jsonService.isEmpty()) {
							Toast.makeText(CustomApplication.getContext(),
									"抱歉！该医生暂时还没有加号预约项目！", Toast.LENGTH_SHORT)
									.show();
						} else {
							// The whole reply, not just Service, is parsed into the entity; the
							// view receives it before initListView is called.
							EinschListEntity entity = JSON.parseObject(
									response, EinschListEntity.class);
							if (isViewAttached()) {
								getView().deliveryEntity(entity);
								getView().initListView();
							}
						}
					}
				}

				@Override
				public void requestFaield(VolleyError error) {
					if (isViewAttached()) {
						getView().toHideLoading();
					}
					Toast.makeText(CustomApplication.getContext(),
							"抱歉！服务器没有响应!", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

}
