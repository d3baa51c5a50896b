/*
 * Loads every patient under the view's user account group and deletes single patients from that
 * list, both through one model object created in the constructor. Each operation checks
 * connectivity first and, when offline, only shows a toast. Otherwise it shows the loading
 * indicator, sends the request with the view's group id (an empty string when no view is
 * attached), and hides the indicator in both callbacks. Results reach the view only while it is
 * attached, because the callbacks run after the request returns.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.bean.EarnPatientInfoByAccoutListEntity;
import com.brinevik.enjoybreath.listener.EarnPatientInfoByAccoutListener;
import com.brinevik.enjoybreath.model.EarnAllPatientInfoByUserAccontGroupIder;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.LogUtils;
import com.brinevik.enjoybreath.utils.NetUtils;
import com.brinevik.enjoybreath.utils.SPUtils;

public class EarnAllPatientInfoByAccoutIdPresenter extends
		BasePresenter<EarnPatientInfoByAccoutListener> {
	/**
	 * Shared by both requests; it is assigned in the constructor and never reassigned, so it is
	 * never null.
	 */
	private EarnAllPatientInfoByUserAccontGroupIder earnAllPatientInfoModel = null;

	public EarnAllPatientInfoByAccoutIdPresenter() {
		super();
		earnAllPatientInfoModel = new EarnAllPatientInfoByUserAccontGroupIder();
	}

	/**
	 * 获取用户下对应所有的患者
	 */
	public void earnPatientInfos() {
		if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
			Toast.makeText(CustomApplication.getContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
		} else {
			if (isViewAttached()) {
				getView().toShowLoading();
			}
			// The group id is read again here, so a view that detached after the loading step
			// sends an empty id.
			earnAllPatientInfoModel.earnAllPatientInfo(
					isViewAttached() ? getView().getUserAccountGroupId() : "",
					new OnResultListener2() {

						@Override
						public void requestSuccess(String response) {
							// The indicator is hidden before the reply is checked, so it also goes
							// away for an empty reply.
							if (isViewAttached()) {
								getView().toHideLoading();
							}
							LogUtils.v("show", response);
							if (TextUtils.isEmpty(response)) {
								Toast.makeText(
										CustomApplication.getContext(),
										"服务器暂时没有响应,请稍后再试！",
										Toast.LENGTH_SHORT).show();
							} else {
								// fastjson maps the whole reply onto the list entity; the view
								// receives it before initListView is called, so the list is set up
								// after its data is delivered.
								EarnPatientInfoByAccoutListEntity entity = JSON
										.parseObject(
												response,
												EarnPatientInfoByAccoutListEntity.class);
								if (isViewAttached()) {
									getView().delivery(entity);
									getView().initListView();
								}
							}
						}

						@Override
						public void requestFaield(VolleyError error) {
							if (isViewAttached()) {
								getView().toHideLoading();
							}
							Toast.makeText(CustomApplication.getContext(),
									"服务器暂时无响应,请稍后再试！", Toast.LENGTH_SHORT).show();
						}
					});
		}
	}

	/**
	 * position is final so the callback can pass it to updateView once the server confirms the
	 * removal.
	 */
	public void remove(String userPatientInfoId, final int position) {
		if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
			Toast.makeText(CustomApplication.getContext(), "请检查网络设置！",
					Toast.LENGTH_SHORT).show();
		} else {
			// The patient stored as current in shared preferences (key CurrentUserPatientInfoId,
			// default empty) is refused with a toast; equals is called on userPatientInfoId, so a
			// null id throws.
			if (userPatientInfoId.equals(SPUtils.get(
					CustomApplication.getContext(), "CurrentUserPatientInfoId",
					"").toString())) {
				Toast.makeText(CustomApplication.getContext(), "不能删除当前患者",
						Toast.LENGTH_SHORT).show();
			} else {
				if (isViewAttached()) {
					getView().toShowLoading();
				}
				earnAllPatientInfoModel.removePatient(
						isViewAttached() ? getView().getUserAccountGroupId()
								: "", userPatientInfoId,
						new OnResultListener2() {

							@Override
							public void requestSuccess(String response) {
								if (isViewAttached()) {
									getView().toHideLoading();
								}
								LogUtils.v("show", response);
								if (TextUtils.isEmpty(response)) {
									Toast.makeText(
											CustomApplication.getContext(),
											"服务器暂时没有响应,请稍后再试！",
											Toast.LENGTH_SHORT).show();
								} else {
									JSONObject jsonObj = JSON
											.parseObject(response);
									// Only a statuscode of "1000" removes the row and shows the
									// server's description; any other code leaves the list
									// unchanged and shows no message.
									if ("1000".equals(jsonObj
											.getString("statuscode"))) {
										if (isViewAttached()) {
											getView().updateView(position);
										}
										Toast.makeText(
												CustomApplication.getContext(),
												jsonObj.getString("description"),
												Toast.LENGTH_SHORT).show();
									}
								}
							}

							@Override
							public void requestFaield(VolleyError error) {
								if (isViewAttached()) {
									getView().toHideLoading();
								}
								Toast.makeText(CustomApplication.getContext(),
										"服务器暂时无响应,请稍后再试！", Toast.LENGTH_SHORT)
										.show();
							}
						});
			}
		}
	}
}
