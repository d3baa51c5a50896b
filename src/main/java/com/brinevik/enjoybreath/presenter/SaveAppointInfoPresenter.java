/*
 * Submits an appointment reservation built from the attached SaveAppointInfoListener's fields and,
 * on success, moves the view to payment. save passes ten values to a new SaveAppointInfor per
 * call, with the flag as the ninth; each field read from the view becomes an empty string when the
 * view is detached. A reply containing suc picks the next step by flag: an empty flag opens the
 * payment screen directly, while a non-empty flag needs a non-empty charge object, which is
 * serialized back to JSON and delivered to the view before the payment screen opens.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.listener.SaveAppointInfoListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.SaveAppointInfor;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;

public class SaveAppointInfoPresenter extends BasePresenter<SaveAppointInfoListener>{

	/**
	 * 方法摘要：准备保存预约信息
	 */

	public void save(String flag) {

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

		SaveAppointInfor saIfor = new SaveAppointInfor();

		// flag+"" sends the text "null" when flag is null, while the isEmpty check in the callback
		// still treats a null flag as empty.
		saIfor.saveAppointInfo(isViewAttached() ? getView().getRsvDrid() : "",
				isViewAttached() ? getView().getRsvSvctype() : "",
				isViewAttached() ? getView().getRsvDttm1() : "",
				isViewAttached() ? getView().getRsvLocat() : "",
				isViewAttached() ? getView().getRsvPatid() : "",
				isViewAttached() ? getView().getRsvPattel() : "",
				isViewAttached() ? getView().getRsvPrice() : "",
				isViewAttached() ? getView().getRsvDuration() : "", flag+"",
				isViewAttached() ? getView().getUserAccountGroupId() : "",
				new OnResultListener2() {

					@Override
					public void requestSuccess(String response) {

						if (isViewAttached()) {
							getView().toHideLoading();
						}

						if (TextUtils.isEmpty(response)) {

							Toast.makeText(CustomApplication.getContext(),
									"服务器返回数据为空！", Toast.LENGTH_SHORT)
									.show();
							return;
						}

						else {

							JSONObject jsonObj = JSON.parseObject(response);

							// A reply without suc ends here with loading hidden and no message
							// shown.
							if (jsonObj.containsKey("suc")) {

								// 准备支付,获取charge对象
								if (TextUtils.isEmpty(flag)) {
									if (isViewAttached())
										getView().toPaymentActivity();
								} else {
									// With a flag, the reply is expected to hold a charge object;
									// an empty one, or a detached view, skips both delivery and
									// navigation.
									if (isViewAttached()&&!jsonObj.getJSONObject("charge").isEmpty()) {
										String chargeRes = JSON
												.toJSONString(jsonObj
														.getJSONObject("charge"));
										if (!TextUtils.isEmpty(chargeRes)) {
											getView().delivery(chargeRes);

											getView().toPaymentActivity();
										}
									}
								}

							}
						}

					}

					@Override
					public void requestFaield(VolleyError error) {

						// Unlike the other presenters, the error toast sits inside the attachment
						// check, so a detached view gets no message.
						if (isViewAttached()) {
							getView().toHideLoading();

							Toast.makeText(CustomApplication.getContext(),
									"服务器访问出错！", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
	}
}
