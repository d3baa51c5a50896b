/*
 * Requests a verification code for the phone number held by the listener and reports the outcome
 * through that same listener. The phone is checked in a fixed order: connectivity, then non-empty
 * after trimming, then the number pattern. Each failed check shows a toast and calls setFlag
 * without sending anything. When every check passes, the countdown thread and the loading
 * indicator start before the request. The response is branched on a top-level statuscode and on
 * "suc" and "error" objects. This class does not extend BasePresenter, so the listener is called
 * with no attachment check.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.listener.EarnVerifyCodeListener;
import com.brinevik.enjoybreath.model.IUserBizToEarnVerifyCode;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.UserBizToResetPassworder;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;

/**
 * 该方法是处理获取验证码的逻辑类
 * 
 *
 */
public class UserEarnVerifyCodePrensenter {
	
	/**
	 * Set once in the constructor and used for every callback, so it must not be null.
	 */
	private EarnVerifyCodeListener earnVerifyCodeListener = null;
	private IUserBizToEarnVerifyCode earnVerifyCoder = null;
	/**
	 * Holds the code from the last successful response, which is also handed to the listener.
	 */
	private String verifyCode = null;
	
	public UserEarnVerifyCodePrensenter(EarnVerifyCodeListener eVcl) {
		earnVerifyCodeListener = eVcl;
		// The reset-password model serves as the code requester, through the
		// IUserBizToEarnVerifyCode interface.
		earnVerifyCoder = new UserBizToResetPassworder();
		
	}
	
	public void eranVerifyCode() {
		if(!NetUtils.isConnected(CustomApplication.getContext())){
			Toast.makeText(CustomApplication.getContext(), "请检测网络连接", Toast.LENGTH_SHORT).show();
			earnVerifyCodeListener.setFlag();
		}else if(TextUtils.isEmpty(earnVerifyCodeListener.getPhone().trim())){
			Toast.makeText(CustomApplication.getContext(), "手机号码不能为空！", Toast.LENGTH_SHORT).show();
			earnVerifyCodeListener.setFlag();
		}else if(!(earnVerifyCodeListener.getPhone().matches("13\\d{9}|14\\d{9}|15\\d{9}|18\\d{9}|17\\d{9}"))){
			Toast.makeText(CustomApplication.getContext(), "手机号码类型不正确", Toast.LENGTH_SHORT).show();
			earnVerifyCodeListener.setFlag();
		}else{
			// The countdown starts before the request; failure paths call reRegister so the view
			// can let the user request a code again.
			earnVerifyCodeListener.toStartTimeThread();
			earnVerifyCodeListener.toShowLoading();
			earnVerifyCoder.earnVerifyCode(earnVerifyCodeListener.getPhone(),earnVerifyCodeListener.getVerifyCodeFlag(),new OnResultListener2() {
				
				@Override
				public void requestSuccess(String jsonResult) {
					earnVerifyCodeListener.toHideLoading();
					if(TextUtils.isEmpty(jsonResult)){
						earnVerifyCodeListener.reRegister();
						Toast.makeText(CustomApplication.getContext(), "服务器返回数据为空！", Toast.LENGTH_SHORT).show();
					}else{
						JSONObject jsonObject = JSON.parseObject(jsonResult);
						// A top-level statuscode of "1001" shows the server description when the
						// flag is "register" or "reset"; both branches act the same. With any
						// other flag value, a "1001" response falls through to the "suc" and
						// "error" checks.
						if("1001".equals(jsonObject.getString("statuscode")) && earnVerifyCodeListener.getVerifyCodeFlag().equals("register")){
							earnVerifyCodeListener.reRegister();
							Toast.makeText(CustomApplication.getContext(), jsonObject.getString("description"), Toast.LENGTH_SHORT).show();
						}else if("1001".equals(jsonObject.getString("statuscode")) && earnVerifyCodeListener.getVerifyCodeFlag().equals("reset")){
							earnVerifyCodeListener.reRegister();
							Toast.makeText(CustomApplication.getContext(), jsonObject.getString("description"), Toast.LENGTH_SHORT).show();
						}else if(jsonObject.containsKey("suc")){
								JSONObject jsonSucObj = jsonObject.getJSONObject("suc");
								if(jsonSucObj.getString("statuscode").equals("1000")){
									// The code is read from the top level of the response, not
									// from inside "suc", and passed to the listener so the view
									// can check what the user types.
									verifyCode = jsonObject.getString("code");
									earnVerifyCodeListener.setRealVerifyCode(verifyCode);
									Toast.makeText(CustomApplication.getContext(), "验证码即将发送到您的手机，请注意查收", Toast.LENGTH_SHORT).show();
								}
						}else if(jsonObject.containsKey("error")){
							JSONObject jsonErrorObj = jsonObject.getJSONObject("error");
							if(jsonErrorObj.getString("statuscode").equals("1001")){
								earnVerifyCodeListener.reRegister();
								Toast.makeText(CustomApplication.getContext(), jsonErrorObj.getString("description")+"，请重新获取", Toast.LENGTH_SHORT).show();
							}
						}
						
					}
				}
				
				@Override
				public void requestFaield(VolleyError error) {
					// On a network failure, loading is hidden and reRegister is called so a new
					// request can be made.
					earnVerifyCodeListener.toHideLoading();
					earnVerifyCodeListener.reRegister();
					Toast.makeText(CustomApplication.getContext(), "网络不给力,请稍后再试！", Toast.LENGTH_SHORT).show();
				}
			});
		}
	
	}
	
}
