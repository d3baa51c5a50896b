/*
 * Performs a third-party quick login with QQ, Sina Weibo and WeChat tokens read from
 * ThirdSquareLoginListener and stores the returned account details. thirdLogin checks
 * connectivity, shows loading, and passes all three tokens to the model in one call. Both
 * callbacks hide loading; a reply with suc writes four values into SPUtils preferences before
 * calling thirdLoiginSuc, so code reacting to that call can read them, and a reply with fail calls
 * thirdLoiginFail.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.listener.ThirdSquareLoginListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.UserBizToThirdSquraeLoginer;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;
import com.brinevik.enjoybreath.utils.SPUtils;

public class ThirdSquareLoginPresenter {

	private ThirdSquareLoginListener listener;
	private UserBizToThirdSquraeLoginer ubtt;

	public ThirdSquareLoginPresenter(ThirdSquareLoginListener listener) {

		this.listener = listener;
		ubtt = new UserBizToThirdSquraeLoginer();
	}

	/**
	 * 方法摘要：第三方快捷登录
	 */
	public void thirdLogin() {
		
		if(!NetUtils.isNetworkAvailable(CustomApplication.getContext()))
		{

			Toast.makeText(CustomApplication.getContext(),
				"请检查网络连接",
				Toast.LENGTH_SHORT).show();
		}
		
		else
		{

		listener.toShowLoading();

		ubtt.toThirdSquraeLogin(listener.getTokenQQ(),
				listener.getTokenSinaWeiBo(), listener.getTokenWeChat(),
				new OnResultListener2() {

					@Override
					public void requestSuccess(String response) {

						// 响应中含有密码，不写入日志
						Log.v("show", "third login response received////****");
						
						listener.toHideLoading();

						if (TextUtils.isEmpty(response)) {
							
							Toast.makeText(CustomApplication.getContext(), "服务器暂时没有响应,请稍后再试！", Toast.LENGTH_SHORT).show();
							
						}

						else {

							// suc is checked before fail, so a reply holding both keys counts as
							// success; a reply with neither only hides the loading.
							JSONObject jsonObj = JSON.parseObject(response);

							// judge whether it is contained in the jsonObj

							if (jsonObj.containsKey("suc")) {

								// The stored keys differ from the JSON fields:
								// currentUserPatientInfoId is saved as CurrentUserPatientInfoId
								// and passWord as password, and readers must use the stored keys.
								SPUtils.put(CustomApplication.getContext(),
										"CurrentUserPatientInfoId",
										jsonObj.getString("currentUserPatientInfoId"));

								SPUtils.put(CustomApplication.getContext(),
										"userAccountGroupId",
										jsonObj.getString("userAccountGroupId"));

								SPUtils.put(CustomApplication.getContext(),
										"tel", jsonObj.getString("tel"));

								SPUtils.put(CustomApplication.getContext(),
										"password",
										jsonObj.getString("passWord"));

								listener.thirdLoiginSuc();

							}

							else if (jsonObj.containsKey("fail")) {

								listener.thirdLoiginFail();
							}

						}

					}

					@Override
					public void requestFaield(VolleyError error) {

						listener.toHideLoading();

						Toast.makeText(CustomApplication.getContext(),
								"网络不给力,请稍后再试！", Toast.LENGTH_SHORT).show();
					}
				});
	
	}
	}

}
