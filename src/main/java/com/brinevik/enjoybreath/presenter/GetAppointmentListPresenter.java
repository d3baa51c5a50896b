/*
 * Fetches the booked appointments for the view's service type and doctor id through a model object
 * created once in the constructor. A reply must contain a non-empty result.Service object before
 * it is parsed into AppointmentEntity and shown as a list; otherwise the view's empty state is
 * shown. Offline state, an empty reply and a failed request produce toasts. Every view call waits
 * on isViewAttached because the reply arrives after the request returns.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.bean.AppointmentEntity;
import com.brinevik.enjoybreath.listener.GetAppointmentListener;
import com.brinevik.enjoybreath.model.BizGetAppointLister;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.LogUtils;
import com.brinevik.enjoybreath.utils.NetUtils;

public class GetAppointmentListPresenter extends
		BasePresenter<GetAppointmentListener> {
	/**
	 * Created in the constructor and reused by every getAppointList call.
	 */
	private BizGetAppointLister appointmentGetter = null;

	public GetAppointmentListPresenter() {
		super();
		appointmentGetter = new BizGetAppointLister();
	}

	/**
	 * 获取已预约的列表
	 */
	public void getAppointList() {
		if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
			Toast.makeText(CustomApplication.getContext(), "请检查网络设置！",
					Toast.LENGTH_SHORT).show();
		} else {
			if (isViewAttached()) {
				getView().toShowLoading();
			}
			appointmentGetter.getApponintList(
					isViewAttached() ? getView().getSvcType() : "",
					isViewAttached() ? getView().getSvcDrid() : "",
					new OnResultListener2() {

						@Override
						public void requestSuccess(String response) {
							LogUtils.v("show", response);
							if (isViewAttached()) {
								getView().toHideLoading();
							}
							if (TextUtils.isEmpty(response)) {
								Toast.makeText(CustomApplication.getContext(),
										"服务器返回数据失败！", Toast.LENGTH_SHORT)
										.show();
							} else {
								JSONObject jsonService = JSON
										.parseObject(response)
										.getJSONObject("result");
								// Avoids dereferencing null when the reply has no result object.
								jsonService = jsonService == null ? null : jsonService
										.getJSONObject("Service");
								// A missing or empty result.Service object shows the empty view
								// instead of a list, so the entity is not parsed.
								if (jsonService == null || jsonService.isEmpty()) {
									if (isViewAttached()) {
										getView().showEmptyView();
									}
								} else {
									// The full reply is parsed, not only Service; delivery is
									// called before iniListView so the entity is in place when the
									// list is set up.
									AppointmentEntity entity = JSON
											.parseObject(response,
													AppointmentEntity.class);
									if (isViewAttached()) {
										getView().delivery(entity);
										getView().iniListView();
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
									"网络不给力,请稍后再试！", Toast.LENGTH_SHORT).show();
						}
					});
		}

	}

}
