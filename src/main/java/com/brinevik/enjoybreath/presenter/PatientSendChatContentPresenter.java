/*
 * Sends a chat message from a patient to a doctor and reports the outcome through
 * PatientSendChatContentListener. sendContent reads the patient id, doctor id and text from the
 * listener, calls the model, and turns its result into a Message posted to the handler field: what
 * 1 for success, what 4 with a failure text. The handler then hides loading and clears the input,
 * and on success also reloads the list through initList, so the listener is called from
 * handleMessage rather than from the model's callback.
 */
package com.brinevik.enjoybreath.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinevik.enjoybreath.listener.PatientSendChatContentListener;
import com.brinevik.enjoybreath.model.OnResultListener;
import com.brinevik.enjoybreath.model.PatientSendChatContenter;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;

public class PatientSendChatContentPresenter {

	private PatientSendChatContentListener listener = null;
	private PatientSendChatContenter pSCcer = null;

	public PatientSendChatContentPresenter(PatientSendChatContentListener listener) {
		
		this.listener = listener;
		pSCcer = new PatientSendChatContenter();
	}
	
	/**
	 * 方法摘要：处理发送操作
	 */
	
	public void sendContent()
	{
		
		if(!NetUtils.isNetworkAvailable(CustomApplication.getContext()))
		{

			Toast.makeText(CustomApplication.getContext(),
				"请检查网络设置！",
				Toast.LENGTH_SHORT).show();
		}
		
		else
		{
		
		   listener.toShowLoading();
		   
		   pSCcer.send(listener.getPatientId(),listener.getDoctorId(),listener.getInfoContent(), new OnResultListener() {
			
			@Override
			public void deliveryResult(Object res) {
				
				if (TextUtils.isEmpty(res.toString())) {
					Message msg = new Message();
					msg.what = 4;
					msg.obj = "发送失败";
					handler.sendMessage(msg);
				}

				else {

					JSONObject jsonObj = JSON.parseObject(res.toString());

					// Code "1" is the only success; an empty result, any other code or no code at
					// all produce the same "发送失败" message.
					if ("1".equals(jsonObj.getString("code"))) {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = jsonObj.getString("desc");
						handler.sendMessage(msg);
						return;

					}
					Message msg = new Message();
					msg.what = 4;
					msg.obj = "发送失败";
					handler.sendMessage(msg);

				}
			}
			
		});
		   
		}
		
	}
	
	/**
	 * The no-argument Handler constructor binds it to the Looper of the thread that constructs the
	 * presenter, so handleMessage runs on that thread.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg) 
		{
			
			if (msg.what == 1) {
				listener.toHideLoading();
				listener.initList();
				listener.clearContent();

			} else if (msg.what == 4) {

				listener.toHideLoading();

				Toast.makeText(CustomApplication.getContext(),
						msg.obj.toString(), Toast.LENGTH_SHORT).show();
				
				// The input is cleared after a failed send as well as after a successful one.
				listener.clearContent();

			}
		};
		
	};
}
