/*
 * An IntentService that logs in with the tel and password extras plus any stored QQ, Weibo and
 * WeChat tokens, through HttpUtils_Login. Every completed response clears the three stored tokens.
 * A "suc" status of "1000" stores the account group id, tel and password. A "fail.error" status of
 * "1001" shows its description as a toast through mHandler. mHandler is created when the service
 * is instantiated on the main thread, so its toasts run there.
 */
package com.brinevik.enjoybreath.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinevik.enjoybreath.utils.HttpUtils_Login;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.SPUtils;

import java.net.URLEncoder;

public class RegisterLaterToLoginService extends IntentService  {

	public RegisterLaterToLoginService() {
		// The string passed here names the worker thread that runs onHandleIntent.
		super("MyIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// The intent must carry extras. A null password makes URLEncoder.encode throw, which is
		// caught below, and no request is sent.
		final String tel = intent.getExtras().getString("tel");
		final String password = intent.getExtras().getString("password");
		try {
			// Each token is read when the request is built and is sent as an empty value if it was
			// never stored.
			HttpUtils_Login.doPostAsyn(
					"http://192.168.1.100:8080/rdmp/api/userAccountGroup/userAccountLogin.action",
					"tokenQQ="+ SPUtils.get(CustomApplication.getContext(), "qqaccessToken", "").toString()
							+"&tokenSinaWeibo=" +SPUtils.get(CustomApplication.getContext(), "mAccessToken", "").toString()
							+"&tokenWeChat="+SPUtils.get(CustomApplication.getContext(), "access_token", "").toString()
							+"&tel=" + tel
							+ "&passWord=" + URLEncoder.encode(password, "UTF-8"),
					tel, password,new HttpUtils_Login.CallBack() {
						@Override
						public void onRequestComplete(String result) {
							// The tokens are cleared before the body is examined, so an error
							// reply also uses them up.
							SPUtils.put(CustomApplication.getContext(), "qqaccessToken", "");
							SPUtils.put(CustomApplication.getContext(), "mAccessToken", "");
							SPUtils.put(CustomApplication.getContext(), "access_token", "");
							Log.v("show", result);
							JSONObject jsonObj = JSON.parseObject(result);
							if (jsonObj.containsKey("suc")) {
								// Any other statuscode under "suc" is ignored, and nothing more is
								// stored.
								if (jsonObj.getJSONObject("suc")
										.getString("statuscode").equals("1000")) {
									SPUtils.put(CustomApplication.getContext(),
											"userAccountGroupId",
											jsonObj.getString("userAccountGroupId"));
									SPUtils.put(CustomApplication.getContext(),
											"tel", tel);
									SPUtils.put(CustomApplication.getContext(),
											"password", password);
									Message msg = new Message();
									msg.what = 1000;
									// Code 1000 has an empty branch in mHandler, so this message
									// currently produces no visible effect.
									msg.obj = jsonObj.getString("userAccountGroupId");
									mHandler.sendMessage(msg);
								}
							} else if (jsonObj.containsKey("fail")) {
								JSONObject errorObj = jsonObj
										.getJSONObject("fail")
										.getJSONObject("error");
								if (errorObj.getString("statuscode").equals(
										"1001")) {
									Message msg = new Message();
									msg.what = 1001;
									msg.obj = errorObj.getString("description");
									mHandler.sendMessage(msg);

								}
							}

						}

						// A failed request shows nothing and leaves the stored tokens in place.
						@Override
						public void onRequestFaild(Exception e) {

						}
					});
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v("show","service stop");
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1000){

			}else if(msg.what == 1001){
				// An empty description produces no toast.
				if (!TextUtils.isEmpty(msg.obj.toString())) {
					Toast.makeText(CustomApplication.getContext(), msg.obj.toString(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

}
