/*
 * Removes a patient from a user account group on the server and tells the listener which list
 * position to drop. remove copies the position into a final local so the anonymous callback can
 * carry it, calls the model with the group id from the listener, and posts the outcome to the
 * handler field. Message what 1 carries the position in arg1 and the server description in obj;
 * what 4 carries an error text. The handler hides loading, shows the text as a toast, and only on
 * success calls updateView with the position.
 */
package com.brinevik.enjoybreath.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinevik.enjoybreath.listener.RemovePatitentListener;
import com.brinevik.enjoybreath.model.OnRemovePaitientListener;
import com.brinevik.enjoybreath.model.RemovePatitenter;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;

public class RemovePatitentPresenter {

	private RemovePatitentListener listener = null;
	private RemovePatitenter remover = null;
	public RemovePatitentPresenter(RemovePatitentListener listener) {
		
		this.listener = listener;
		remover = new RemovePatitenter();
	}
	
	/**
	 * 方法摘要：移除患者
	 *@param userPatientInfoId 患者信息 id
	 *@param position 列表中的位置
	 */
	
	public void remove(String userPatientInfoId,int position)
	{
		
		final int pos = position;
		
		if(!NetUtils.isNetworkAvailable(CustomApplication.getContext()))
		{

			Toast.makeText(CustomApplication.getContext(),
				"请检查网络设置！",
				Toast.LENGTH_SHORT).show();
		}
		
		else
		{
		
		listener.toShowLoading();
		
		remover.removePatient(listener.getUserAccountGroupId(), userPatientInfoId, new OnRemovePaitientListener() {
			
			@Override
			public void returnResult(String result) {
				
				
				// An empty reply has no description to show, so a fixed text is used instead.
				if(TextUtils.isEmpty(result))
				{
					
					Message msg = new Message();
					msg.what = 4;
					msg.obj = "服务器没有响应";
					handler.sendMessage(msg);
					return;
				}
				
				JSONObject jsonObj = JSON.parseObject(result);
				// Status 1000 is the only success; for example statuscode 1000 with position 3
				// becomes a message with what 1 and arg1 3, which later calls updateView(3).
				if("1000".equals(jsonObj.getString("statuscode")))
				{
					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = pos;
					msg.obj = jsonObj.getString("description");
					handler.sendMessage(msg);
					
				}
				else
				{
					// Any other code hides the loading and shows the server's description.
					Message msg = new Message();
					msg.what = 4;
					msg.obj = jsonObj.getString("description");
					handler.sendMessage(msg);
				}
			}
		});
		
		}
	}
	
	/**
	 * Bound to the Looper of the thread that constructs the presenter, so the listener calls below
	 * run on that thread.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg) 
		{
			
			if (msg.what == 1) {
				listener.toHideLoading();
				Toast.makeText(CustomApplication.getContext(),
						msg.obj.toString(), Toast.LENGTH_SHORT).show();
				listener.updateView(msg.arg1);
			}

			else if (msg.what == 4) {

				listener.toHideLoading();

				Toast.makeText(CustomApplication.getContext(),
						msg.obj.toString(), Toast.LENGTH_SHORT).show();
				
			}
		};
		
	};
}
